/*
 * Shows the online doctors of one faculty and opens a doctor's pages when a row is tapped.
 * newInstance stores faculty_id in the arguments, and onCreate reads it back before the list
 * loads. createLoader passes the id to DoctorListTask, and ListItemDoctorAdapter draws the rows it
 * returns. A tapped row is sent whole to DoctorItemPagerActivity as the "doctor_model" extra.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.online.activity.DoctorItemPagerActivity;
import com.lanrelor.rubik.online.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.lanrelor.rubik.online.task.DoctorListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of one faculty's online doctors (DoctorListTask); a row opens that doctor's pager.
 */
public class DoctorListFragment extends PagedItemFragment<OnlineDoctorListItemModel> {

    long faculty_id;

    public static DoctorListFragment newInstance(long faculty_id) {
        DoctorListFragment f = new DoctorListFragment();
        Bundle args = new Bundle();
        args.putLong("faculty_id", faculty_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read in onCreate so that it is set before createLoader builds the task. A
        // fragment created without newInstance has no arguments, so this line throws
        // NullPointerException.
        faculty_id = getArguments().getLong("faculty_id");
    }

    @Override
    protected List<OnlineDoctorListItemModel> createListData() {
        return new ArrayList<OnlineDoctorListItemModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DoctorListTask(getActivity(), this).setParams(faculty_id);
    }

    @Override
    protected FactoryAdapter<OnlineDoctorListItemModel> createAdapter(List<OnlineDoctorListItemModel> items) {
        return new ListItemDoctorAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        OnlineDoctorListItemModel item = (OnlineDoctorListItemModel) l.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), DoctorItemPagerActivity.class);
        // The whole row goes into the Intent, not only its id.
        intent.putExtra("doctor_model", item);
        startActivity(intent);
    }
}
