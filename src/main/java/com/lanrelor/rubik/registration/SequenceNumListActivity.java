/*
 * Shows a pull-to-refresh list of sequence numbers for the patient_id taken from the intent. init
 * builds a single ListSequeueTask and binds the list, and then onCreate fires the first request.
 * Every pull reuses the same task, and onLoadFinish installs a fresh adapter with the results and
 * ends the refresh indicator.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrelor.rubik.registration.adapter.ListItemSequenceNumAdapter;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.lanrelor.rubik.registration.task.ListSequeueTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class SequenceNumListActivity extends BaseLoadingActivity<ArrayList<SequenceNumModel>> {

  PullToRefreshListView list_view;
  private String patient_id;
  ListSequeueTask loader;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    patient_id= getIntent().getStringExtra("patient_id");
    setContentView(R.layout.layout_sequence_list);
    new HeaderView(this).setTitle(R.string.sequence_title);
    init();
    // Must follow init(), because loader is created there.
    request();
  }

  private void request(){
    loader.requestIndex();
  }

  private void init() {
    loader = new ListSequeueTask(this, this).setParam("patient_id", patient_id);
    list_view = BK.findById(this, R.id.pull_sequence_list);
    list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        loader.requestIndex();
      }
    });
  }

  @Override public void onLoadFinish(ArrayList<SequenceNumModel> data) {
    ListItemSequenceNumAdapter adapter = new ListItemSequenceNumAdapter(this, data);
    list_view.setAdapter(adapter);
    // Also runs after the first load, which was not started by a pull.
    list_view.onRefreshComplete();
  }
}
