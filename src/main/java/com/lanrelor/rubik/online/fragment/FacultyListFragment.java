package com.lanrelor.rubik.online.fragment;

import com.lanrelor.rubik.online.adapter.ListItemFacultyAdapter;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.lanrelor.rubik.online.task.FacultyListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged list of the faculties that answer questions online (FacultyListTask).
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
        return new FacultyListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<OnlineFacultyListItemModel> createAdapter(List<OnlineFacultyListItemModel> items) {
        return new ListItemFacultyAdapter(getActivity(), items);
    }
}
