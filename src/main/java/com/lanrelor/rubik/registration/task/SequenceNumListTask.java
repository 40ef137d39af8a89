/*
 * Loads a paged sequence-number list from the "CA001001" API and passes each page to a
 * SequenceListFragment. The class adds no parameters itself. requestIndex starts paging and
 * requestNext continues on the same AppHttpPageRequest. result checks the target type before
 * delivering anything.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.SequenceListFragment;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class SequenceNumListTask extends RequestCallBackAdapter<ArrayList<SequenceNumModel>> implements ListPagerRequestListener {

    /**
     * This field is package-private, unlike the private request fields in the other tasks, so
     * classes in this package can reach it directly.
     */
    AppHttpPageRequest<ArrayList<SequenceNumModel>> request;

    public SequenceNumListTask(Activity activity, Object target) {
        super(activity, target);
        request = new AppHttpPageRequest<ArrayList<SequenceNumModel>>(activity, this);
        request.setApiName("CA001001");
    }

    @Override
    public void result(ArrayList<SequenceNumModel> obj) {
        // Because of the instanceof check, a target of any other type gets no callback at all,
        // rather than a ClassCastException.
        if (mTarget instanceof SequenceListFragment) {
            ((SequenceListFragment) mTarget).onLoadFinish(obj);
        }
    }

    @Override
    public ArrayList<SequenceNumModel> parse(JSONObject data) throws AppPaserException {
        ArrayList<SequenceNumModel> list = new ArrayList<SequenceNumModel>();
        // parseList fills list in place, and its return value is not kept.
        ParseUtil.parseList(list, data.optJSONArray("list"), SequenceNumModel.class);
        return list;
    }

    @Override
    public void requestIndex() {
        request.requestInit();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean hasMore() {
        return request.isEnd();
    }
}
