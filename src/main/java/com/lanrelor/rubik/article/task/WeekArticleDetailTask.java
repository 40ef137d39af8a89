/*
 * Makes one request to API "Z002002" for a weekly article. setClass adds the article id before
 * requestIndex sends the request. parse builds an ArticleWeekDetailModel from the response's
 * "article" object, and result hands it to the target, which must be a WeekArticleDetailActivity.
 * No next page is ever loaded.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.WeekArticleDetailActivity;
import com.lanrelor.rubik.article.model.ArticleWeekDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Single request to API "Z002002" for one weekly article and its related articles.
 */
public class WeekArticleDetailTask extends RequestCallBackAdapter<ArticleWeekDetailModel> implements ListPagerRequestListener {

    private AppHttpRequest<ArticleWeekDetailModel> appHttpPageRequest;

    /**
     * The target passed here is the object that result later casts to WeekArticleDetailActivity.
     */
    public WeekArticleDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<ArticleWeekDetailModel>(activity, this);
        appHttpPageRequest.setApiName("Z002002");
    }

    /**
     * Sends the article's id as "id" and returns this for chaining.
     */
    public WeekArticleDetailTask setClass(long id) {
        // Must run before requestIndex, or the request goes out without the id.
        appHttpPageRequest.add("id", id);
        return this;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        // The one and only request for this screen.
        appHttpPageRequest.request();
    }

    /**
     * Does nothing, since the whole article comes in one response.
     */
    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        // false, so a pager never asks for a next page.
        return false;
    }

    @Override
    public void result(ArticleWeekDetailModel t) {
        // Throws ClassCastException if the target is not a WeekArticleDetailActivity.
        WeekArticleDetailActivity f = (WeekArticleDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArticleWeekDetailModel parse(JSONObject object) throws AppPaserException {
        // The article is read from the "article" object of the response.
        return new ArticleWeekDetailModel(object.optJSONObject("article"));
    }
}
