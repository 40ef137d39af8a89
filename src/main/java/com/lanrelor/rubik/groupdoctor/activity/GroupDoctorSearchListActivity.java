/*
 * Lists the doctors or teams that match a keyword. onCreate restores saved state, sets the header,
 * binds the list and its empty-text view, and then sends DoctorOrTeamListTask with keyword.
 * onLoadFinish shows the result in a new ListItemDoctorAdapter. keyword is a required extra: its
 * injector throws when the extra is absent.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.f2prateek.dart.InjectExtra;
import com.lanrelor.rubik.groupdoctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.groupdoctor.model.ListItemAllDoctor;
import com.lanrelor.rubik.groupdoctor.task.DoctorOrTeamListTask;
import com.umed.rubik.groupdoctor.R;

import java.util.ArrayList;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 功能：群组医生->团队查询 列表<br>
 * <br>
 */
@Instrumented
public class GroupDoctorSearchListActivity extends BaseLoadingActivity<ArrayList<ListItemAllDoctor>> {
    // 医生列表控件
    ListView list_view;
    // 关键字
    @InjectExtra("keyword")
    String keyword;
    TextView empty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_header_groupdoctor);
        BK.inject(this);
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.service_action_5);
        initView();
        // initDate reads keyword, so it is called only after BK.inject and init have run.
        initDate();
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initDate() {
        new DoctorOrTeamListTask(this, this).setParamter(keyword).requestIndex();
    }

    private void initView() {
        list_view = BK.findById(this, R.id.lv);
        empty = BK.findById(this, R.id.tv_empty);
        // When there are no rows, including an empty result, the list is hidden and tv_empty is
        // shown instead.
        list_view.setEmptyView(empty);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemAllDoctor> t) {
        ListItemDoctorAdapter adapter =
        		new ListItemDoctorAdapter(GroupDoctorSearchListActivity.this, t);
        list_view.setAdapter(adapter);
    }

    private void init(Bundle savedInstanceState) {
        //获取上个页面传值
        BI.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State saving is passed to BI after the framework's own saving, matching the restore call
        // in init.
        BI.saveInstanceState(this, outState);
    }
}
