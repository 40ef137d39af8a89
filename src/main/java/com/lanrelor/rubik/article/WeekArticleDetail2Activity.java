/*
 * Shows an article opened from the week article screen's sub-list. The entry passed under
 * "list_item" fills the title and date, and a task then fetches the full article by its id.
 * onLoadFinish then loads the large photo and renders the HTML body. Unlike the other two detail
 * screens, it keeps the photo area visible and has no sub-article list. State saving keeps only
 * model.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.WeekArticleDetailTask2;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

@Instrumented
public class WeekArticleDetail2Activity extends BaseLoadViewActivity<ArticleDetailModel> {

    TextView title, date, from, body;
    NetworkedCacheableImageView phone;
    /**
     * Must match the key WeekArticleDetailActivity uses when it starts this screen for a
     * sub-article.
     */
    private static final String LIST_ITEM = "list_item";
    ListItemActicleModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        initView();
        // Needs the views from initView, and must set model before the task below reads model.id.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.article_detail_title);
        new WeekArticleDetailTask2(this, this).setClass(model.id).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        title = BK.findById(this, R.id.article_detail_title);
        date = BK.findById(this, R.id.article_detail_date);
        from = BK.findById(this, R.id.article_detail_from);
        phone = BK.findById(this, R.id.article_photo);
        body = BK.findById(this, R.id.article_body);
    }

    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // On first launch the model arrives in the Intent; on recreation it is read back from
            // the saved bundle through the Icicle companion.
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
                CrashTrail.getInstance().onClickEventEnter(v, WeekArticleDetail2Activity.class);
                WeekArticleDetail2Activity.this.startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://download.example/zwjk.apk")));
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores model so a recreated activity restores the same entry instead of reading the
        // Intent.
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
        // Loads big_photo into the image view, showing the theme's default big article background,
        // resolved from an attribute, until the picture arrives.
        phone.loadImage(m.big_photo, new PicassoBitmapOptions(phone).placeholder(Utils.getResId(this, R.attr.bg_article_default_big)), null);
        body.setText(Html.fromHtml(m.content));

    }


}
