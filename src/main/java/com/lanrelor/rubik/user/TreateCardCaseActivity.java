/*
 * Shows a fixed picture that explains the treated card, under a header with a back button and
 * title. PhotoViewAttacher makes the image zoomable by touch, starting in FIT_CENTER so the whole
 * picture is visible.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.widget.ImageView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class TreateCardCaseActivity extends BaseActivity {

    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_case);
        new HeaderView(this).setBack().setTitle(R.string.treate_card_case);
        image = (ImageView) findViewById(R.id.image_layout);
        image.setImageResource(R.drawable.bg_jiuzhenkashuoming);
        // The attacher must be created after the image resource is set, since it fits and scales
        // whatever the view already shows.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(image);
        photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
}
