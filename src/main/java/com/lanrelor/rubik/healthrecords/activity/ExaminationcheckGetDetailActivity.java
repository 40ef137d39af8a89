/*
 * Shows the detail of one examination report identified by the barcode passed in the intent.
 * onCreate prepares a cancellable spinner dialog, hides the send, seek and nomorl buttons, shows
 * the barcode and opens the dialog. When a response reaches onRequestFinished, code 1001 closes
 * the screen and any other code goes to detailFinish. detailFinish keeps the "obj" part of
 * "return_params" in returnCode. On the UI thread it dismisses the dialog and fills the report
 * fields through initView only when ret_code is 0.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.db.AccessInfoHelper;
import com.lanrelor.rubik.healthrecords.db.ExzaminInfo;
import com.lanrelor.rubik.healthrecords.db.ExzaminInfoHelper;
import com.lanrelor.rubik.healthrecords.db.FullCheckInfo;
import com.pelvofen.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ExaminationcheckGetDetailActivity extends BaseActivity
{

    /**
     * Report object from the last parsed response, read by initView.
     */
    JSONObject returnCode;

    Button back, settings, setting;

    Button nomorl;

    ProgressDialog mProgressDialog;

    String barcode = "";

    int count = 0;

    Button b1, b2;

    View mFooter;

    int j = 0;

    /**
     * Examination id taken from the report; it stays -1 until initView reads one.
     */
    int SAMPLEID = -1;

    FullCheckInfo fullCheckInfo;
    ExzaminInfo exzaminInfo;
    TextView report_id, report_name, report_result, report_time, report_consult;

    ExzaminInfoHelper exzaminInfoHelper;
    AccessInfoHelper infoHelper;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back dismisses a showing progress dialog and stops there; with no dialog showing, the
        // normal back handling runs. Any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mProgressDialog.isShowing())
            {
                mProgressDialog.dismiss();
                return false;
            } else
            {
                return super.onKeyDown(keyCode, event);
            }
        } else
        {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityInfo.startTraceActivity(getClass()
                .getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exzamin_report_detail);
        // The dialog is created first, so onKeyDown and detailFinish always have one to check and
        // dismiss.
        mProgressDialog = new ProgressDialog(ExaminationcheckGetDetailActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(this.getResources().getText(R.string.ui_temp8)
                .toString());
        back = (Button) findViewById(R.id.back);
        back.setBackgroundResource(R.drawable.btn_back);
        settings = (Button) findViewById(R.id.settings);
        settings.setVisibility(View.GONE);

        b1 = (Button) findViewById(R.id.send_report);
        b2 = (Button) findViewById(R.id.seek_report);
        // Both report buttons stay hidden on this screen.
        ViewUtils.setGone(b1, true);
        ViewUtils.setGone(b2, true);
        nomorl = (Button) findViewById(R.id.nomorl);
        nomorl.setBackgroundResource(R.drawable.btn_expert);
        nomorl.setText(this.getResources().getText(R.string.phone_report_temp2)
                .toString());
        // Hidden until a report is loaded; initView makes it visible.
        nomorl.setVisibility(View.GONE);
        nomorl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CrashTrail.getInstance().onClickEventEnter(v, ExaminationcheckGetDetailActivity.class);
                askAgain();
            }
        });

        barcode = getIntent().getStringExtra("barcode");
        report_id = (TextView) findViewById(R.id.report_id);
        report_name = (TextView) findViewById(R.id.report_name);
        report_result = (TextView) findViewById(R.id.report_result);
        report_time = (TextView) findViewById(R.id.report_time);
        report_consult = (TextView) findViewById(R.id.report_consult);

        JSONObject params = new JSONObject();

        report_id.setText(getIntent().getStringExtra("barcode"));
        try
        {
            params.put("name", getIntent().getStringExtra("name"));
            params.put("barcode", getIntent().getStringExtra("barcode"));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        mProgressDialog.show();
        ActivityInfo.endTraceActivity(getClass()
                .getName());
    }

    public void onRequestFinished(JSONObject response, int what)
    {

        if (what == 1001)
        {
            finish();
        } else
        {
            detailFinish(response);
        }

    }

    private void detailFinish(final JSONObject response)
    {
        try
        {
            // A missing "return_params" throws here. The exception is caught and the dialog is
            // dismissed.
            JSONObject doc1 = response.getJSONObject("return_params");
            returnCode = doc1.optJSONObject("obj");
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // ret_code is read again on the UI thread. A missing code gives 0 through
                    // optInt, so the report is still shown.
                    if (response.optJSONObject("return_params")
                            .optInt("ret_code") == 0)
                    {
                        mProgressDialog.dismiss();
                        initView();

                    } else
                    {
                        // A non-zero code only closes the dialog, and the fields keep their layout
                        // defaults.
                        mProgressDialog.dismiss();

                    }
                }
            });

        } catch (Exception e)
        {
            e.printStackTrace();
            // The dialog is closed on the UI thread even when parsing fails, so the spinner does
            // not stay up after an error.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    public void askAgain()
    {

    }

    private void initView()
    {
        nomorl.setVisibility(View.VISIBLE);
        // optString yields an empty string for absent keys, so missing report parts show as blank
        // text.
        report_name.setText(returnCode.optString("item_name"));
        report_time.setText(returnCode.optString("check_date"));
        report_result.setText(returnCode.optString("result"));
        report_consult.setText(returnCode.optString("conclusion"));
        // SAMPLEID falls back to -1 when examination_id is absent.
        SAMPLEID = returnCode.optInt("examination_id", -1);
    }

    public void showErrorMessage(int what, Message msg)
    {
        switch (what)
        {

        }
    }

}
