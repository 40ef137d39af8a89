package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.MedinineNewsDetailActivity;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Single request to API "Z002007" for the body of one medicine news item.
 */
public class MedicineNewsDetailTask extends RequestCallBackAdapter<ArticleDetailModel> implements ListPagerRequestListener {

    private AppHttpRequest<ArticleDetailModel> appHttpPageRequest;

    public MedicineNewsDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<ArticleDetailModel>(activity, this);
        appHttpPageRequest.setApiName("Z002007");
    }

    /**
     * Sends the news item's id as "id" and returns this for chaining.
     */
    public MedicineNewsDetailTask setClass(long id) {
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
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ArticleDetailModel t) {
        MedinineNewsDetailActivity f = (MedinineNewsDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArticleDetailModel parse(JSONObject object) throws AppPaserException {
        // The body is read from the "article" object of the response.
        return new ArticleDetailModel(object.optJSONObject("article"));
    }
}
