/*
 * Hosts the registration history list for one id card. It reads type and the id_card extra from
 * the launching intent, or restores both after recreation. It then sets the header title and
 * places a PyExamSuccessHistoryFragment built for that id card into list_container.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.pyexam.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class PyExamSuccListActivity extends BaseFragmentActivity implements View.OnClickListener {
    int type;
    String idCard;
    Button btn_book;
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_pyexam);
        // Must run before init() so that idCard is set when the history fragment is created.
        init(savedInstanceState);
        init();
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // With no type extra the field keeps its current value, which is still 0 at this
            // point.
            type = getIntent().getIntExtra("type", type);
            idCard = getIntent().getStringExtra("id_card");
        }else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {
        new HeaderView(this)
                .setTitle(getString(R.string.pyexam_register_list_title));
        // Runs on every onCreate, so after recreation a new fragment built from the restored
        // idCard replaces the one the fragment manager brought back.
        replace(PyExamSuccessHistoryFragment.newInstance(idCard));
    }

    private void replace(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.list_container, fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
    }
}
