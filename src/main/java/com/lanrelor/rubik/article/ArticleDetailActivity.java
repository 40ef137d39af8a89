/*
 * Shows one article. The title and date come at once from the list item passed in the intent,
 * while the photo and HTML body arrive through the Z002006 request, which is keyed by that item's
 * id. onCreate binds the views and header, then starts the request, and onLoadFinish fills in the
 * parsed article. loadResId and contentResId give the base activity the ids of the loading view
 * and the content view. The list item is kept across recreation through saved instance state.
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

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Utils;

/**
 * 文章详情页
 */
@Instrumented
public class ArticleDetailActivity extends BaseLoadViewActivity<ArticleDetailModel> {

    /**
     * Intent extra key for the list item; ArticleMultiListFragment puts the item under the same
     * literal.
     */
    private static final String LIST_ITEM="list_item";
    TextView title;
    TextView date;
    TextView from;
    NetworkedCacheableImageView phone;
    TextView body;
    ListItemActicleModel model;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(bundle);
		setContentView(R.layout.layout_article_detail);
        // init must run before the request, because the request reads model.id.
        init(bundle);
        new HeaderView(this).setTitle(R.string.article_detail_title);
        new RequestBuilder(this).api("Z002006")
                .param("id",model.id)
                .setParse("article", ArticleDetailModel.class).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // On a fresh start the list_item extra is required; without it model is null and
            // setting the title throws.
            model=getIntent().getParcelableExtra(LIST_ITEM);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        title=BK.findById(this,R.id.article_detail_title);
        date=BK.findById(this,R.id.article_detail_date);
        from=BK.findById(this,R.id.article_detail_from);
        phone=BK.findById(this,R.id.article_photo);
        body=BK.findById(this,R.id.article_body);
        title.setText(model.title);
        date.setText(model.date);
        from.setText(R.string.article_source);
        // Tapping the source label opens a fixed web address in whichever app handles ACTION_VIEW.
        from.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {
                                     CrashTrail.getInstance().onClickEventEnter(v, ArticleDetailActivity.class);
                                     Uri myBlogUri = Uri.parse("http://vendor.example/app.apk");
                                     Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
                                     startActivity(returnIt);
                                 }
                             }
        );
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
    public void onLoadFinish(ArticleDetailModel model) {

        // The placeholder drawable is resolved from the theme attribute bg_article_default_big.
        // The content is HTML and is rendered with Html.fromHtml. This parameter hides the
        // list-item field of the same name.
        phone.loadImage(model.big_photo, new PicassoBitmapOptions(phone).placeholder(Utils.getResId(this, R.attr.bg_article_default_big)), null);
        body.setText(Html.fromHtml(model.content));
    }

}
