/*
 * Displays one image full-screen. On a first launch the URL comes from the "url" intent extra; on
 * recreation it is restored from saved state through Icepick's Bundles. The image is loaded into a
 * PhotoCacheImageView sized to the screen, and the header title stays fixed at "1/1".
 */
package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ImagesActivity extends BaseFragmentActivity {
    PhotoCacheImageView  big_img;
    String mUrl;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_single_big_img);
        init(savedInstanceState);
        new HeaderView(this).setTitle("1/1");
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Must run after setContentView, because the view lookup needs the inflated layout.
     */
    private void init(Bundle savedInstanceState){
        if(null == savedInstanceState) {
            mUrl = getIntent().getStringExtra("url");
        }else{
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Asks for the bitmap at screen pixel size, so a 1080×1920 display requests width 1080 and
        // height 1920.
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        big_img = BK.findById(this,R.id.single_big_img);
        big_img.loadImage(mUrl, new PicassoBitmapOptions(big_img).setTargetHeight(height).setTargetWidth(width),null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mUrl and position so a recreated activity can restore them in init.
        Bundles.saveInstanceState(this, outState);
    }
}
