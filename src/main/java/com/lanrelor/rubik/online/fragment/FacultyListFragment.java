/*
 * Shows the faculties that answer questions online and opens one faculty's doctors on tap. It
 * keeps no state of its own: createLoader builds a FacultyListTask that reports to this fragment,
 * and ListItemFacultyAdapter draws the rows. A tap starts DoctorListActivity with the row's id as
 * the "faculty_id" extra, the same key that DoctorListFragment reads from its arguments.
 */
package com.lanrelor.rubik.online.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.online.activity.DoctorListActivity;
import com.lanrelor.rubik.online.adapter.ListItemFacultyAdapter;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.lanrelor.rubik.online.task.FacultyListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the faculties that answer questions online (FacultyListTask); a row opens that
 * faculty's doctors.
 */
public class FacultyListFragment extends PagedItemFragment<OnlineFacultyListItemModel> {

    public static FacultyListFragment newInstance() {
        return new FacultyListFragment();
    }

    @Override
    protected List<OnlineFacultyListItemModel> createListData() {
        return new ArrayList<OnlineFacultyListItemModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The fragment is passed as the target, so the task's results come back to this list.
        return new FacultyListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<OnlineFacultyListItemModel> createAdapter(List<OnlineFacultyListItemModel> items) {
        return new ListItemFacultyAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        OnlineFacultyListItemModel item = (OnlineFacultyListItemModel) l.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), DoctorListActivity.class);
        // Only the faculty's id is passed to the next screen.
        intent.putExtra("faculty_id", item.id);
        startActivity(intent);
    }
}
