/*
 * Pages disease departments through DiseaseDepartListTask, using the type and id taken from the
 * fragment arguments. Type 1 with id 0 loads the first level; type 2 loads the departments under
 * id. ListItemDeptAdapter shows the rows. A tap parses the row's string class_id into a long and
 * posts a DepartEvent on the BusProvider bus, so the host decides what opens next.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.adapter.ListItemDeptAdapter;
import com.lanrelor.rubik.disease.event.DepartEvent;
import com.lanrelor.rubik.disease.model.ListItemDeptModel;
import com.lanrelor.rubik.disease.task.DiseaseDepartListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged disease departments: level 1 the first-level departments, level 2 those under id. A tap
 * posts a DepartEvent for the host activity.
 */
public class DepartClassFragment extends PagedItemFragment<ListItemDeptModel> {
    /**
     * Sent as "type" to Z001001; 0 when no arguments were set.
     */
    int type;
    long id;

    public static DepartClassFragment newInstance(int type, long id) {
        DepartClassFragment f = new DepartClassFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putLong("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Without arguments, type and id keep their default 0.
        if (b != null) {
            type = b.getInt("type");
            id = b.getLong("id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<ListItemDeptModel> createListData() {
        return new ArrayList<ListItemDeptModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The loader is built from the current type and id, so both must be set before it is
        // created.
        return new DiseaseDepartListTask(getActivity(), this).setParams(type, id);
    }

    @Override
    protected FactoryAdapter<ListItemDeptModel> createAdapter(List<ListItemDeptModel> items) {
        return new ListItemDeptAdapter(getActivity(), items, false);
    }

    /**
     * The id parameter here is the list row id and hides the department id field.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemDeptModel model = (ListItemDeptModel) l.getItemAtPosition(position);
            // class_id is a string, so "12" becomes 12L; a non-numeric class_id makes
            // Long.parseLong throw NumberFormatException.
            BusProvider.getInstance().post(new DepartEvent(Long.parseLong(model.class_id), model.class_name));
        }
    }
}
