/*
 * Shows a weekly article and its related sub-articles. The list entry from the Intent or the saved
 * bundle fills the title and date, and a task fetches the week detail by id. onLoadFinish loads
 * the photo and renders the HTML body. When sub-entries exist, it also reveals and fills a list of
 * them. Tapping a sub-entry opens WeekArticleDetail2Activity with that entry under the same
 * "list_item" key.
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
import com.lanrelor.rubik.article.adapter.ListItemActicleAdapter;
import com.lanrelor.rubik.article.model.ArticleWeekDetailModel;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.WeekArticleDetailTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

@Instrumented
public class WeekArticleDetailActivity extends BaseLoadViewActivity<ArticleWeekDetailModel> {

    TextView title, date, from, body;
    NetworkedCacheableImageView phone;
    /**
     * Holds the related sub-articles; view is their container, made visible only when there are
     * entries.
     */
    LinearListView listView;
    View view;
    private static final String LIST_ITEM = "list_item";
    ListItemActicleModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        initView();
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.article_week_detail_title);
        // Requests the week detail for model.id; only the title and date are on screen until
        // onLoadFinish runs.
        new WeekArticleDetailTask(this, this).setClass(model.id).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        title = BK.findById(this, R.id.article_detail_title);
        date = BK.findById(this, R.id.article_detail_date);
        from = BK.findById(this, R.id.article_detail_from);
        phone = BK.findById(this, R.id.article_photo);
        body = BK.findById(this, R.id.article_body);
        listView = BK.findById(this, R.id.article_detial_sub_list);
        view = BK.findById(this, R.id.article_detial_sub_article);
    }

    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            model = getIntent().getParcelableExtra(LIST_ITEM);
        } else {
            // On recreation model is read back from the saved bundle, the value
            // onSaveInstanceState stored.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        title.setText(model.title);

        date.setText(model.date);

        from.setText(R.string.article_source);
        
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, WeekArticleDetailActivity.class);
                WeekArticleDetailActivity.this.startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://download.example/zwjk.apk")));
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
    public void onLoadFinish(final ArticleWeekDetailModel model) {
        phone.loadImage(model.big_photo, new PicassoBitmapOptions(phone).placeholder(Utils.getResId(this, R.attr.bg_article_default_big)), null);
        body.setText(Html.fromHtml(model.content));
        // With an empty datas list, the container keeps its layout visibility and no adapter is
        // set; with three entries, the container is shown with three rows.
        if (!model.datas.isEmpty()) {
            ViewUtils.setGone(view, false);
            listView.setAdapter(new ListItemActicleAdapter(this, model.datas));
        }
        // The listener is attached even when datas is empty; position indexes into datas, so
        // tapping the second row (position 1) sends datas.get(1).
        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                Intent intent = new Intent(parent.getContext(), WeekArticleDetail2Activity.class);
                // Uses the same "list_item" key that WeekArticleDetail2Activity reads in its init.
                intent.putExtra(LIST_ITEM, model.datas.get(position));
                startActivity(intent);
            }
        });
    }

}
