/*
 * Runs a version check through the UpdataManager instance for the given activity, and can show a
 * loading dialog while it runs. The parse listener dismisses that dialog on the UI thread, then
 * reads the JSON reply. Only when the reply's "R" field is 200 does it copy edition, link, content
 * and is_update into the manager. The exit listener finishes the activity and, unless it is
 * already the home activity, brings the home activity forward with an "exit" extra. Both listeners
 * are set before request is called, so they are in place when the manager uses them.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bonree.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lanrelor.resource.AppContext;
import com.pelvofen.updata.manager.UpdataManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanrelor.rubik.healthrecords.DialogHelper;

/**
 * 监测版本更新
 */
public final class UpdateUitl {
    /**
     * isShow decides whether the loading dialog is shown, and it is also passed on to request.
     */
    public static void update(final Activity activity, boolean isShow) {
        final UpdataManager mUpdataManager = UpdataManager.getInstance(activity);
        // The dialog is always created, because the parse listener dismisses it whether or not it
        // was shown.
        final Dialog dialog = DialogHelper.loadingDialog(activity);
        if (isShow && !dialog.isShowing()) {
            dialog.show();
        }
        mUpdataManager
                .setParseInfoListener(new UpdataManager.ParseInfoListener() {
                    @Override
                    public void parse(UpdataManager um, String info) {
                        // The dismissal goes through runOnUiThread so it runs on the UI thread
                        // from whatever thread parse is called on. It happens before the null
                        // checks, so even an empty reply closes the dialog.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // With no manager or no reply text, the manager keeps whatever values it
                        // already had.
                        if (um == null || info == null) {
                            return;
                        }
                        try {
                            JSONObject retObj = JSONObjectInstrumentation.init(info);
                            // optInt gives 0 when "R" is missing or not a number, so such a reply
                            // skips the update fields, just like any status other than 200.
                            if (retObj.optInt("R") == 200) {
                                JSONObject paramsObj = retObj;
                                String currentVersion = paramsObj
                                        .optString("edition");
                                String downloadUrl = paramsObj.optString("link");
                                String describ = paramsObj.optString("content");
                                String is_update = paramsObj.optString("is_update");
                                um.setCurrentVersion(currentVersion);
                                um.setDownloadUrl(downloadUrl);
                                um.setMessage(describ);
                                um.setUpdateStatus(is_update);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the manager's earlier values are
                            // left as they were.
                            e.printStackTrace();
                        }

                    }
                });
        mUpdataManager.setOnExitListener(new UpdataManager.OnExitListener() {
            @Override
            public void exit() {
                activity.finish();
                // If the current activity is itself the home class, finishing it is enough and no
                // intent is sent.
                if (activity.getClass() != AppContext.appContext().home()) {
                    Intent intent = new Intent(activity, AppContext.appContext()
                            .home());
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing home instance and
                    // removes the activities above it, and the "exit" extra reaches that instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("exit", true);
                    activity.startActivity(intent);
                }
            }
        });
        mUpdataManager.request(isShow);
    }
}
