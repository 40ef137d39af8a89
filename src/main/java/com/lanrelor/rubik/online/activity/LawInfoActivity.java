/*
 * Fills eight statement text views from string resources in which the literal words "hospital" and
 * "app" act as placeholders. initView looks up each view and sets its text once, and onCreate
 * calls it after the layout and header are set.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.expertonline.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class LawInfoActivity extends BaseActivity {

    private HeaderView headerView;

    private TextView law1_ha;
    private TextView law2_ha;
    private TextView law3_h;
    private TextView law4_h;
    private TextView law5_a;
    private TextView law6_a;
    private TextView law7_a;
    private TextView law8_a;
    public final String TAG_HOSPITAL = "hospital";
    public final String TAG_APP = "app";

    @Override
    protected void onCreate(Bundle bundle) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(bundle);
        setContentView(R.layout.layout_ask_online_statement_detail);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.ask_online_law_info);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        // The hospital name is a fixed string. The app name comes from the application's label
        // resource, so it follows whatever label the app declares.
        String hospital_name ="示例诊疗中心";
        String app_name = getString(getApplicationInfo().labelRes);
        law1_ha = BK.findById(this, R.id.law_1);
        // String.replace swaps every occurrence of a placeholder, and the hospital placeholder is
        // replaced first, so an app label that contains "hospital" is left intact. For example,
        // "Use app at hospital" becomes the text with the app label and the fixed hospital name in
        // place of those two words.
        law1_ha.setText(getString(R.string.ask_online_law_content_1).replace(TAG_HOSPITAL, hospital_name).replace(
                TAG_APP, app_name));
        law2_ha = BK.findById(this, R.id.law_2);
        law2_ha.setText(getString(R.string.ask_online_law_content_1_1).replace(TAG_HOSPITAL, hospital_name).replace(
                TAG_APP, app_name));
        law3_h = BK.findById(this, R.id.law_3);
        // Views 3 and 4 substitute only the hospital placeholder, and views 5 to 8 only the app
        // placeholder. Any "app" left in strings 3 and 4, or "hospital" left in strings 5 to 8, is
        // shown as plain text.
        law3_h.setText(getString(R.string.ask_online_law_content_3_1).replace(TAG_HOSPITAL, hospital_name));
        law4_h = BK.findById(this, R.id.law_4);
        law4_h.setText(getString(R.string.ask_online_law_content_4_2).replace(TAG_HOSPITAL, hospital_name));
        law5_a = BK.findById(this, R.id.law_5);
        law5_a.setText(getString(R.string.ask_online_law_content_2_1).replace(TAG_APP, app_name));
        law6_a = BK.findById(this, R.id.law_6);
        law6_a.setText(getString(R.string.ask_online_law_content_4).replace(TAG_APP, app_name));
        law7_a = BK.findById(this, R.id.law_7);
        law7_a.setText(getString(R.string.ask_online_law_content_5_1).replace(TAG_APP, app_name));
        law8_a = BK.findById(this, R.id.law_8);
        law8_a.setText(getString(R.string.ask_online_law_content_7_1).replace(TAG_APP, app_name));
    }
}
