/*
 * Search screen for doctors. The search button stays disabled until the text field holds at least
 * one character. Pressing it runs DoctorAddListTask with the typed text, and the results replace
 * the list's adapter. When the list has no rows, the android.R.id.empty text showing tip_no_data
 * is displayed. The hidden progress bar and the list are handed to the base class as its loading
 * and content views.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.HealthDataAddDoctorListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.lanrelor.rubik.healthrecords.task.DoctorAddListTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressWarnings("ALL")
@Instrumented
public class HealthDoctorAddSearchActivity extends BaseLoadViewActivity<ArrayList<ListItemAddDoctorModel>> implements View.OnClickListener {
    EditText search;
    ListView listview;
    ProgressBar loading;
    TextView text;
    View searchB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_search);
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.health_data_invitationclde_title);

        initView();
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        listview = BK.findById(this, android.R.id.list);
        text = BK.findById(this, android.R.id.empty);
        loading = BK.findById(this, R.id.pb_loading);
        searchB = BK.findById(this, R.id.search_button);
        // Disabled until text is typed, so an empty query cannot be sent before the watcher first
        // runs.
        searchB.setEnabled(false);
        searchB.setOnClickListener(this);
        search = BK.findById(this, R.id.search_edit);

        // Starts hidden; it is shown through loadResId only while a search is in progress.
        ViewUtils.setGone(loading, true);
        text.setText(R.string.tip_no_data);
        search.setHint(R.string.health_data_add_doctor_searhc_tip);
        // The empty view stands in for the list whenever the adapter is absent or has no rows,
        // including before the first search.
        listview.setEmptyView(text);
        search.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-zero length enables the button, so a query of only spaces can be sent.
				searchB.setEnabled(search.getText().toString().length() > 0);				
			}
		});
    }

    public void searchButton() {
        // The raw field text is passed as the parameter, untrimmed.
        new DoctorAddListTask(this, this).setParams(search.getText().toString()).requestIndex();
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return android.R.id.list;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemAddDoctorModel> result) {
        // Each search builds a new adapter, so earlier results are replaced, not appended.
        HealthDataAddDoctorListAdapter adapter = new HealthDataAddDoctorListAdapter(this, result);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.search_button)
            searchButton();
    }
}
