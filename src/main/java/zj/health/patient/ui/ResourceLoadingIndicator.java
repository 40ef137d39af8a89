package zj.health.patient.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.resource.R;

/**
 * The "loading more" row of a paged list: a progress bar and a text, added to the list as a
 * footer (or a header, for lists that page upwards) only while it is visible.
 */
public final class ResourceLoadingIndicator {

	private final View view;

	private final TextView textView;

	private HeaderFooterListAdapter<?> adapter;

	private boolean footer;

	private boolean showing;

	public ResourceLoadingIndicator(Context context, int loadingResId) {
		view = LayoutInflater.from(context).inflate(R.layout.layout_list_loading_more, null);
		textView = (TextView) view.findViewById(R.id.list_loading_more_text);
		textView.setText(loadingResId);
	}

	/**
	 * footer puts the row below the list's rows, otherwise above them. The row is only added when
	 * visible; the flag records this so setVisible does not add it a second time.
	 */
	public ResourceLoadingIndicator setList(HeaderFooterListAdapter<?> adapter, boolean footer,
			boolean visible) {
		this.adapter = adapter;
		this.footer = footer;
		if (visible) {
			add();
		}
		this.showing = visible;
		return this;
	}

	public HeaderFooterListAdapter<?> getAdapter() {
		return adapter;
	}

	public boolean isShow() {
		return showing;
	}

	public ResourceLoadingIndicator setVisible(boolean visible) {
		// Acts only on a change, so repeated calls never add or remove the row twice. Without an
		// adapter only the flag is updated.
		if (this.showing != visible && this.adapter != null) {
			if (visible) {
				add();
			} else if (footer) {
				adapter.removeFooter(view);
			} else {
				adapter.removeHeader(view);
			}
		}
		this.showing = visible;
		return this;
	}

	private void add() {
		if (footer) {
			adapter.addFooter(view);
		} else {
			adapter.addHeader(view);
		}
	}
}
