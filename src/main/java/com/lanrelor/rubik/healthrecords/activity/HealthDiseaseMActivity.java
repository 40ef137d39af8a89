/*
 * Hosts the disease-record list fragment under a titled header, with an add button that opens a
 * three-choice dialog. Each choice starts HealthDiseaseAddActivity for result (request 1000) with
 * class_type "1", "2" or "3" and class_id -1. When an activity returns result code 1001, the list
 * fragment is swapped for a fresh instance so the list is rebuilt. The activity is registered on
 * the BusProvider bus only between onResume and onPause, and its state goes through Bundles on
 * save and restore.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AbsPhotoDialog;
import com.lanrelor.rubik.healthrecords.fragment.HealthDiseaseMFragment;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@SuppressWarnings("ALL")
@Instrumented
public class HealthDiseaseMActivity extends BaseFragmentActivity {

    /**
     * Looked up in init and relabelled with the add string, so the shared list-with-button layout
     * acts as an add button here.
     */
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_list_fragment_btn);
        // init must run before initUI and the header so the button and any restored state exist
        // before the fragment is placed.
        init(savedInstanceState);
        initUI();
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.health_data_disease_title);
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        // Bundles is asked to restore only on recreation; a first launch has nothing saved.
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        submit = BK.findById(this, R.id.submit);
        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The click is reported to CrashTrail before the dialog is shown, so the trail
            	// records the tap even if showing the dialog fails.
            	CrashTrail.getInstance().onClickEventEnter(v,HealthDiseaseMActivity.class);
                onSubmit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        // replace rather than add, so calling this again from onActivityResult leaves a single
        // fragment in list_container; commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, HealthDiseaseMFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code, so any activity returning 1001
        // triggers the rebuild.
        if (resultCode == 1001) {
            initUI();
        }
    }

    private void onSubmit() {
        new PickPhotoDialog(this).show();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass()
                .getName(), this.getClass().getName());
        super.onResume();
        // Registered here and unregistered in onPause, so bus events reach this activity only
        // while it is in the foreground.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Maps the three dialog buttons to the three disease types: button 1 with onTakeAction gives
     * "1", button 2 with onLocationAction gives "2", and button 3 with onCancelAction gives "3".
     */
    class PickPhotoDialog extends AbsPhotoDialog {

        public PickPhotoDialog(Context context) {
            super(context);
            setButton1Title(R.string.health_data_disease_type_1);
            setButton2Title(R.string.health_data_disease_type_2);
            setButton3Title(R.string.health_data_disease_type_3);
        }

        @Override
        public void onTakeAction() {
            Intent intent = new Intent(HealthDiseaseMActivity.this, HealthDiseaseAddActivity.class);
            intent.putExtra("class_type", "1");
            // class_id -1 is passed the same way by all three actions.
            intent.putExtra("class_id", -1L);
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onLocationAction() {
            Intent intent = new Intent(HealthDiseaseMActivity.this, HealthDiseaseAddActivity.class);
            intent.putExtra("class_type", "2");
            intent.putExtra("class_id", -1L);
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onCancelAction() {
            Intent intent = new Intent(HealthDiseaseMActivity.this, HealthDiseaseAddActivity.class);
            intent.putExtra("class_type", "3");
            intent.putExtra("class_id", -1L);
            startActivityForResult(intent, 1000);
        }
    }
}
