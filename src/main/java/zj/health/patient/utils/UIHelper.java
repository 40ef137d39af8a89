package zj.health.patient.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrelor.resource.R;

/**
 * Common dialogs.
 */
public final class UIHelper {

	private UIHelper() {
	}

	/**
	 * A "提示" dialog with the message and one OK button that calls the listener; the caller shows
	 * it.
	 */
	public static Dialog SystemInfo(Context context, int message, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context)
				.setTitle(R.string.utils_system_info_title)
				.setMessage(message)
				.setPositiveButton(R.string.utils_ok, listener)
				.create();
	}
}
