/*
 * Static factories for the app's common dialogs: loading dialogs with a message resource and
 * alert-style confirmation dialogs. warnDialog builds every confirmation, while delItemDialog and
 * titleDialog fix its button labels to OK and Cancel. Dialogs come back unshown, so the caller
 * must call show().
 */
package com.lanrelor.rubik.healthrecords;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrelor.rubik.healthrecord.R;
import com.pelvofen.widget.LoadingDialog;

public final class DialogHelper {

    /**
     * A private constructor keeps this holder of static methods from being instantiated.
     */
    private DialogHelper() {
    }

    public static  Dialog loadingDialog(Context context){
        // Uses the default loading text resource.
        return loadingDialog(context,R.string.dialog_loading_text);
    }

    public static  Dialog loadingDialog(Context context, int resId) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setResId(resId);
        return loadingDialog;
    }

    public static Dialog delItemDialog(Context ctx, DialogInterface.OnClickListener onClickListener) {
        return warnDialog(ctx, R.string.dlg_delete_info, R.string.tip_ok, R.string.tip_cancel, onClickListener);
    }

    public static Dialog titleDialog(Context ctx, int title, DialogInterface.OnClickListener onClickListener) {
        return warnDialog(ctx, title, R.string.tip_ok, R.string.tip_cancel, onClickListener);
    }

    /**
     * The title is always dlg_error whatever info says. Only the positive button calls the
     * listener; the negative button has a null listener and just closes the dialog, as does the
     * back key since the dialog is cancelable.
     */
    public static Dialog warnDialog(Context ctx, int info, int ok, int cancel, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(ctx);
        dlg.setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dlg_error);
        dlg.setMessage(info);
        dlg.setCancelable(true);
        dlg.setPositiveButton(ok, onClickListener).setNegativeButton(cancel, null);
        return dlg.create();
    }
}
