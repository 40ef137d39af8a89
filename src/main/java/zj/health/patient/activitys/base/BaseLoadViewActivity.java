package zj.health.patient.activitys.base;

import android.os.Message;
import android.view.View;

import zj.health.patient.OnLoadingDialogListener;

/**
 * A screen that shows its loading view (loadResId) in place of its content (contentResId) while a
 * request runs; the content comes back when the request succeeds (msg.what 200). An id of 0 means
 * the screen has no such view.
 */
public abstract class BaseLoadViewActivity<T> extends BaseActivity implements
		OnLoadingDialogListener<T> {
	protected View loadView;
	protected View contentView;

	protected abstract int loadResId();

	protected abstract int contentResId();

	/**
	 * Runs after every setContentView, so the views are found in the layout just set.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		loadView = find(loadResId());
		contentView = find(contentResId());
	}

	private View find(int id) {
		return id == 0 ? null : findViewById(id);
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void show() {
		setVisible(loadView, true);
		setVisible(contentView, false);
	}

	/**
	 * After a failure the content stays hidden.
	 */
	@Override
	public void dismiss(Message msg) {
		setVisible(loadView, false);
		if (msg.what == 200) {
			setVisible(contentView, true);
		}
	}

	@Override
	public int getLoadingText() {
		return 0;
	}
}
