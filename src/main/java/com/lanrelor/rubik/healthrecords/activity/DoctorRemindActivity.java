/*
 * Shows the text and creation time of one doctor reminder. onCreate takes class_type and three ids
 * from the Intent, or restores them after recreation. It then sets the header title from
 * class_type and starts DoctorRemindTask with those values; onLoadFinish writes the loaded model
 * into the two text views. The activity stays registered on the shared event bus only between
 * onResume and onPause, and a child result code of 1001 repeats the request.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorRemindModel;
import com.lanrelor.rubik.healthrecords.task.DoctorRemindTask;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class DoctorRemindActivity extends BaseLoadingActivity<DoctorRemindModel> {
    // 医生提醒详情
    TextView content, time;
    /**
     * Must hold a decimal integer string, because initTitle parses it with Integer.valueOf, which
     * throws on null or non-numeric text.
     */
    String class_type;
    long news_id, content_id, accept_id;
    private static final String CLASS_TYPE = "class_type";
    private static final String CONTENT_ID = "content_id";
    /**
     * Callers must use these key strings, which differ from the field names: news_id arrives under
     * "class_news_id" and accept_id under "class_accept_id".
     */
    private static final String NEWS_ID = "class_news_id";
    private static final String ACCEPT_ID = "class_accept_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_remind);
        // init has to run before initTitle and requestList, because both read the fields it sets.
        init(savedInstanceState);
        initTitle();
        requestList();
    }

    private void requestList() {
        new DoctorRemindTask(this, this).setParams(class_type, content_id, accept_id, news_id).requestIndex();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing id extra becomes 0, and a missing class_type becomes null.
            content_id = getIntent().getLongExtra(CONTENT_ID, 0);
            class_type = getIntent().getStringExtra(CLASS_TYPE);
            news_id = getIntent().getLongExtra(NEWS_ID, 0);
            accept_id = getIntent().getLongExtra(ACCEPT_ID, 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // The views are looked up in both branches, so onLoadFinish can always write to them.
        content = BK.findById(this, R.id.key);
        time = BK.findById(this, R.id.time);
    }

    private void initTitle() {
        // For example, class_type "5" selects the type_7 title string, while any value other than
        // 4, 5 or 6 leaves the header without a title.
        switch (Integer.valueOf(class_type)) {
            case 4:
                //检验
                new HeaderView(this).setTitle(R.string.health_data_doctor_title_type_8);
                break;
            case 5:
                //护理
                new HeaderView(this).setTitle(R.string.health_data_doctor_title_type_7);
                break;
            case 6:
                //预约
                new HeaderView(this).setTitle(R.string.health_data_doctor_title_type_11);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so bus events reach this activity only while it
        // is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result code is checked, so any child that returns 1001 triggers a reload
        // whatever the request code was.
        if (resultCode == 1001) {
            requestList();
        }
    }

    @Override
    public void onLoadFinish(DoctorRemindModel rModel) {
        // Both fields of the loaded model are displayed exactly as delivered.
        content.setText(rModel.content);
        time.setText(rModel.create_time);
    }
}
