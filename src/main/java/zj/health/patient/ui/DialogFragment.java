package zj.health.patient.ui;

import android.content.Context;

import zj.health.patient.activitys.base.BaseFragment;

/**
 * Base of the list fragments; a BaseFragment, so pagers hold them with the other screens. isUsable
 * tells whether the fragment is still attached, so a late result or click is dropped.
 */
public abstract class DialogFragment extends BaseFragment {

	protected boolean isUsable() {
		return getActivity() != null;
	}

	/**
	 * The hosting activity; this support library's Fragment has no getContext of its own.
	 */
	public Context getContext() {
		return getActivity();
	}
}
