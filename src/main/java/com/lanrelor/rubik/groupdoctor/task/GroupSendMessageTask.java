/*
 * Sends a single message through a file-capable request and hands the parsed reply to
 * GroupDoctorTalkActivity. The constructor sets the session, client id and API name, and setParams
 * adds id and type. Then one of three setters shapes the body: setContent for text (msg_type "1"),
 * setPictureFile for a picture (msg_type "2" with one file), or setReportFile with the caller's
 * msg_type. requestIndex and requestNext send the same request, and the whole response becomes a
 * ListItemTalkNews.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity;
import com.lanrelor.rubik.groupdoctor.model.ListItemTalkNews;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.AndroidUtil;

public class GroupSendMessageTask extends RequestCallBackAdapter<ListItemTalkNews> implements ListPagerRequestListener {

    private AppHttpFileRequest<ListItemTalkNews> appHttpRequest;
    /**
     * Package-private so that GroupSendMessageTask$$Icicle can save and restore it.
     */
    String msg_type;

    public GroupSendMessageTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpFileRequest<ListItemTalkNews>(context, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.add("K", "ZW5sNWVWOWhibVJ5YjJsaw==");
        appHttpRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
        appHttpRequest.setApiName("HT001004");
    }

    public GroupSendMessageTask setParams(long id, String type) {
        appHttpRequest.add("id", id);
        appHttpRequest.add("type", type);
        return this;
    }

    /**
     * cleanFile drops any picture attached earlier, so a report sent after setPictureFile on the
     * same task carries no file.
     */
    public GroupSendMessageTask setReportFile(String content_id, String content, String msg_type) {
        appHttpRequest.add("content_id", content_id);
        appHttpRequest.add("content", content);
        appHttpRequest.cleanFile();
        appHttpRequest.add("msg_type", msg_type);
        return this;
    }


    /**
     * file_count 1 matches the single file attached after cleanFile, which removes any earlier
     * file so a reused task does not send two.
     */
    public GroupSendMessageTask setPictureFile(File file) {
        appHttpRequest.add("msg_type", "2");
        appHttpRequest.add("file_count", 1);
        appHttpRequest.cleanFile();
        appHttpRequest.addFile(file);

        return this;
    }

    /**
     * cleanFile removes a file attached by an earlier setPictureFile, so the text message goes out
     * without it.
     */
    public GroupSendMessageTask setContent(String content) {
        appHttpRequest.add("content", content);
        appHttpRequest.cleanFile();
        appHttpRequest.add("msg_type", "1");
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
        appHttpRequest.request();
    }

    /**
     * Same call as requestIndex: there is no paging here, and each call sends the request again
     * with whatever parameters are currently set.
     */
    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    /**
     * Always true, so a pager never sees this task as finished.
     */
    @Override
    public boolean hasMore() {
        return true;
    }

    /**
     * Precondition: the target must be a GroupDoctorTalkActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void result(ListItemTalkNews item) {
        GroupDoctorTalkActivity activity = (GroupDoctorTalkActivity) getTarget();
        activity.onSendMessage(item);
    }

    /**
     * The whole response object goes to the ListItemTalkNews constructor; no "list" array is read.
     */
    @Override
    public ListItemTalkNews parse(JSONObject jsonObject) throws AppPaserException {
        ListItemTalkNews model = new ListItemTalkNews(jsonObject);
        return model;
    }
}
