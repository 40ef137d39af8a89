/*
 * Loads a paged list of ListItemTalkNews entries and delivers each page to
 * GroupDoctorTalkActivity. setParams must run before paging starts, because it sets both the API
 * name and the id parameter. The paging methods call requestMax for the first page and request for
 * later ones. Each page's "list" array is parsed as InstantMessagingModel objects, and each one is
 * wrapped in a ListItemTalkNews.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity;
import com.lanrelor.rubik.groupdoctor.model.InstantMessagingModel;
import com.lanrelor.rubik.groupdoctor.model.ListItemTalkNews;
import zj.health.patient.utils.ParseUtil;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.AndroidUtil;

public class GroupDoctorNewsDetailTask extends RequestCallBackAdapter<ArrayList<ListItemTalkNews>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemTalkNews>> appHttpPageRequest;

    /**
     * No API name is set here, unlike in the other two tasks; setParams sets it.
     */
    public GroupDoctorNewsDetailTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemTalkNews>>(context, this);
        appHttpPageRequest.add("S", AppContext.session);
        appHttpPageRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
    }

    /**
     * When team_type is "1" the id goes under "id"; otherwise, including null since
     * "1".equals(null) is false, it goes under "team_id". Both branches use the same API name and
     * type 2. Example: setParams(42, "1") sends id=42, while setParams(42, "0") sends team_id=42.
     */
    public GroupDoctorNewsDetailTask setParams(long id, String team_type) {

        if ("1".equals(team_type)) {
            appHttpPageRequest.setApiName("HT001005");
            appHttpPageRequest.add("type", 2);
            appHttpPageRequest.add("id", id);

        } else {

            appHttpPageRequest.setApiName("HT001005");
            appHttpPageRequest.add("team_id", id);
            appHttpPageRequest.add("type", 2);
        }
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    /**
     * Precondition: the target must be a GroupDoctorTalkActivity, or this cast throws
     * ClassCastException.
     */
    @Override
    public void result(ArrayList<ListItemTalkNews> result) {
        GroupDoctorTalkActivity activity = (GroupDoctorTalkActivity) getTarget();
        activity.onLoadFinish(result);
    }

    /**
     * Parses in two passes, first into InstantMessagingModel and then wrapping each one in
     * ListItemTalkNews. Order is kept, so three rows give three items in the same order.
     */
    @Override
    public ArrayList<ListItemTalkNews> parse(JSONObject jsonObject) throws AppPaserException {
        JSONArray rows = jsonObject.optJSONArray("list");
        ArrayList<InstantMessagingModel> datas = new ArrayList<InstantMessagingModel>();
        ParseUtil.parseList(datas, rows, InstantMessagingModel.class);
        ArrayList<ListItemTalkNews> news_datas = new ArrayList<ListItemTalkNews>();
        for (int i = 0; i < datas.size(); i++) {
            news_datas.add(new ListItemTalkNews(datas.get(i)));
        }
        return news_datas;
    }
}
