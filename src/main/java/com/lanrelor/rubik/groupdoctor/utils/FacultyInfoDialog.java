/*
 * Shows a dialog with a title, an info text and an ok button. The window is 90% of the screen
 * width and as tall as its content. The caller fills in the texts through one of the two
 * setMsgTitle overloads, plain or styled, and tapping ok or outside the dialog closes it.
 */
package com.lanrelor.rubik.groupdoctor.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.umed.rubik.groupdoctor.R;

import zj.health.patient.BK;

@Instrumented
public class FacultyInfoDialog extends Dialog implements View.OnClickListener {

    TextView title;
    TextView ok;
    TextView info;

    @SuppressLint("InflateParams")
	public FacultyInfoDialog(Context context) {
        super(context, R.style.EditText);
        setCanceledOnTouchOutside(true);
        View alert_view = LayoutInflater.from(context).inflate(R.layout.dialog_register_facult, null);
        ok = BK.findById(alert_view, R.id.ok);
        title = BK.findById(alert_view, R.id.title);
        info=BK.findById(alert_view, R.id.info);

        ok.setOnClickListener(this);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives (int)(1080 * 0.9) = 972 pixels.
        int width = (int) (dm.widthPixels * 0.9);
        setContentView(alert_view);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the inflated content.
        getWindow().setLayout(width, -2);
    }


    public void setMsgTitle(String title, String info) {
        this.title.setText(title);
        this.info.setText(info);
    }

    public void setMsgTitle(String title, SpannableString info){
    	this.title.setText(title);
        this.info.setText(info);
    }
    
    /**
     * Reports the click to CrashTrail first; after that only the ok button has an effect, and any
     * other id does nothing.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FacultyInfoDialog.class);

        if (v.getId() == R.id.ok) {
            dismiss();
        }


    }

}
