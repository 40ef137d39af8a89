/*
 * Shows one medicine-use article. The list entry passed in under "list_item", or restored after
 * recreation, fills the title and date at once. A task then fetches the full article by its id,
 * and onLoadFinish renders the HTML body. The photo area is hidden and no image is loaded. The
 * model field is shared by init, the task request and state saving, so init must run before the
 * request.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.MedicineNewsDetailTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class MedinineNewsDetailActivity extends BaseLoadViewActivity<ArticleDetailModel> {

    TextView title, date, from, body;
    NetworkedCacheableImageView phone;
    LinearListView listView;
    View view;
    FrameLayout layout_2;
    private static final String LIST_ITEM = "list_item";
    /**
     * The list entry being shown; init writes it, and the companion Icicle class reads or writes
     * it when state is saved or restored.
     */
    ListItemActicleModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        initView();
        // Runs after initView because it writes into the views found there, and before the task
        // request because model.id comes from the model it sets.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.article_medicine_use_need_know);
        // Hides the photo container, since onLoadFinish here never loads an image into it.
        ViewUtils.setGone(layout_2, true);
        new MedicineNewsDetailTask(this, this).setClass(model.id).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        title = BK.findById(this, R.id.article_detail_title);
        date = BK.findById(this, R.id.article_detail_date);
        from = BK.findById(this, R.id.article_detail_from);
        phone = BK.findById(this, R.id.article_photo);
        layout_2 = BK.findById(this, R.id.article_photo_layout);
        body = BK.findById(this, R.id.article_body);
        listView = BK.findById(this, R.id.article_detial_sub_list);
        view = BK.findById(this, R.id.article_detial_sub_article);
    }

    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // On first launch the model comes from the starting Intent; on recreation the saved
            // bundle supplies it instead.
            model = getIntent().getParcelableExtra(LIST_ITEM);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        title.setText(model.title);

        date.setText(model.date);
        from.setText(R.string.article_source);

        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MedinineNewsDetailActivity.class);
                // Opens the fixed address through whatever app handles ACTION_VIEW for it.
                MedinineNewsDetailActivity.this.startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://download.example/zwjk.apk")));
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.article_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.article_detail_scroll;
    }

    @Override
    public void onLoadFinish(ArticleDetailModel m) {
        // Parses the HTML content into styled text, so tags are rendered rather than shown
        // literally.
        body.setText(Html.fromHtml(m.content));

    }


}
