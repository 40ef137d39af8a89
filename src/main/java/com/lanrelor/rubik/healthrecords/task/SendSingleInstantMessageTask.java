/*
 * Sends one instant message, either text through setContent or a single file through setFile,
 * using the AppHttpFileRequest built in the constructor, and turns the JSON reply into an
 * InstantMessagingModel. Callers chain setParams and one of those setters, then call requestIndex;
 * requestNext sends the same request again. The msg_type chosen there is kept in a field because
 * parse needs it to set the model type, and the Icicle class saves it across recreation. result
 * passes the parsed model to the target activity's onSendMessage.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class SendSingleInstantMessageTask extends RequestCallBackAdapter<InstantMessagingModel> implements ListPagerRequestListener
{
	private  AppHttpFileRequest<InstantMessagingModel> appHttpRequest;
	
	public SendSingleInstantMessageTask(Activity activity, Object target)
	{
		super(activity, target);
		this.appHttpRequest = new AppHttpFileRequest<InstantMessagingModel>(activity, this);
		this.appHttpRequest.setApiName("HT001004");
	}
	
	public SendSingleInstantMessageTask setParams(long targetId, String type)
	{
		this.appHttpRequest.add("id", targetId);
		this.appHttpRequest.add("type", type);
		
		return this;
	}
	
	String msg_type;
	
	public SendSingleInstantMessageTask setFile(File file, String msg_type)
	{
		this.msg_type = msg_type;
		this.appHttpRequest.add("msg_type", msg_type);
		this.appHttpRequest.add("file_count", 1);
		
		// Clearing first keeps exactly one attachment, matching file_count 1, even if setFile is
		// called again on the same task.
		this.appHttpRequest.cleanFile();
		this.appHttpRequest.addFile(file);
		
		return this;
	}
	
	public SendSingleInstantMessageTask setContent(String content, String msg_type)
	{
		this.msg_type = msg_type;
		this.appHttpRequest.add("content", content);
		this.appHttpRequest.add("msg_type", msg_type);
		
		return this;
	}
	
	@Override
	public int getSuccess()
	{
		return 0;
	}

	@Override
	public int getError()
	{
		return -1;
	}

	@Override
	public void requestIndex()
	{
		this.appHttpRequest.request();
	}

	@Override
	public void requestNext()
	{
		this.appHttpRequest.request();
	}

	@Override
	public boolean hasMore()
	{
		return true;
	}

	@Override
	public void result(InstantMessagingModel model)
	{
		// The target given to the constructor must be a NewsInstantMessagingTalkActivity, or this
		// cast throws ClassCastException.
		NewsInstantMessagingTalkActivity f = (NewsInstantMessagingTalkActivity)getTarget();
		f.onSendMessage(model);
	}

	@Override
	public InstantMessagingModel parse(JSONObject object) throws AppPaserException
	{
		
		InstantMessagingModel model = new InstantMessagingModel();
		String filePath = object.optString("file_path");
		
		model.date = object.optString("time");
		
		// "1" gives type 3, "2" gives 4 and "3" gives 5, the last two carrying the returned
		// file_path as content; any other msg_type, including null, leaves type unset.
		if("1".equals(msg_type))
		{
			model.type = 3;
		}
		else if("2".equals(msg_type))
		{
			model.type = 4;
			model.content = filePath;
		}
		else if("3".equals(msg_type))
		{
			model.type = 5;
			model.content = filePath;
		}
		return model;
	}
}
