/*
 * Uploads an image file and returns the server's answer, wrapped as an ImageUploadResultModel, to
 * whichever screen started the upload. addImage attaches the file, request() sends it with the
 * session, parse wraps the JSON response and result dispatches it by target type.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.activity.QuestionSubmitActivity;
import com.lanrelor.rubik.online.model.ImageUploadResultModel;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 说明:上传图片
 */
public class UploadImageTask extends RequestCallBackAdapter<ImageUploadResultModel> {

    private AppHttpFileRequest<ImageUploadResultModel> request;

    public UploadImageTask(Activity activity, Object target) {
        super(activity, target);
        request = new AppHttpFileRequest<ImageUploadResultModel>(activity, this);
        request.setApiName("HT002011");
        request.add("S", AppContext.session);
    }

    public UploadImageTask addImage(File image) {
        // A null file is skipped, so request() would then send only the session.
        if (image != null) {
            request.addFile(image);
        }
        return this;
    }

    public void request() {
        request.request();
    }

    @Override
    public void result(ImageUploadResultModel result) {
        // Both the submit and the detail screen accept the result; any other target type gets
        // nothing.
        if (mTarget instanceof QuestionSubmitActivity) {
            ((QuestionSubmitActivity) mTarget).onUploadImageFinish(result);
        } else if (mTarget instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) mTarget).onUploadImageFinish(result);
        }
    }

    @Override
    public ImageUploadResultModel parse(JSONObject response) throws AppPaserException {
        // All field reading happens in the model's constructor; parse only wraps the response.
        return new ImageUploadResultModel(response);
    }
}
