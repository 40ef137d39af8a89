/*
 * List header holding a history button. Once a target activity class is set, a tap starts that
 * activity, first handing the Intent to an optional listener. setList attaches the header to a
 * HeaderFooterListAdapter, and setVisible adds or removes it. showing records whether the header
 * is currently added, so it is not added twice.
 */
package zj.health.patient.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.R;

@Instrumented
public final class ResourceHistoryIndicator implements View.OnClickListener {
	
	private final Context mContext;

	private final View view;

	private final ImageButton history;

	private boolean showing;

	private Class<?> clazz;

	private OnIntentHistoryPutListener historyPutListener;

	private HeaderFooterListAdapter<?> adapter;

	public ResourceHistoryIndicator(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.layout_talk_history, null);
		history = (ImageButton) view.findViewById(R.id.talk_history);
		history.setOnClickListener(this);
		mContext = context;
	}

	/**
	 * Adds the header right away only when isShowing is true; later changes go through setVisible.
	 */
	public ResourceHistoryIndicator setList(HeaderFooterListAdapter<?> adapter, boolean isShowing) {
		this.adapter = adapter;
		if (isShowing) {
			adapter.addHeader(view);
		}
		this.showing = isShowing;
		return this;
	}

	public ResourceHistoryIndicator setVisible(boolean visible) {
		// Only a real change touches the adapter; before setList, only the flag is updated, and
		// setList later replaces it.
		if (this.showing != visible && this.adapter != null) {
			if (visible) {
				this.adapter.addHeader(view);
			} else {
				this.adapter.removeHeader(view);
			}
		}
		this.showing = visible;
		return this;
	}

	public ResourceHistoryIndicator setClass(Class<?> clazz) {
		return setClass(clazz, null);
	}

	public ResourceHistoryIndicator setClass(Class<?> clazz,
			OnIntentHistoryPutListener intentPutListener) {
		this.clazz = clazz;
		this.historyPutListener = intentPutListener;
		return this;
	}

	public interface OnIntentHistoryPutListener {
		void put(Intent intent);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, ResourceHistoryIndicator.class);
		// Taps do nothing until setClass has supplied an activity class.
		if (clazz != null) {
			Intent intent = new Intent(mContext, clazz);
			if (historyPutListener != null) {
				historyPutListener.put(intent);
			}
			mContext.startActivity(intent);
		}
	}

}
