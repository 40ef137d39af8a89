/*
 * Shows one level of the first-aid list as a paged list. newInstance puts type and id into the
 * fragment arguments, onCreate copies them into fields, and createLoader hands them to a
 * FristAidListTask, which fetches pages and returns each one through onLoadFinish into the list
 * from createListData, shown by ListItemFristAidAdapter. A tap posts a FristAidEvent with the
 * tapped row's id and name.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.adapter.ListItemFristAidAdapter;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;
import com.lanrelor.rubik.healthpedia.fristaid.task.FristAidListTask;
import com.lanrelor.rubik.healthpedia.model.ListItemFristAid;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * A paged first-aid list: level 1 lists the classes, level 2 the entries of class id. Item clicks
 * are posted on the bus for the hosting activity to handle.
 */
public class FristAidFragment extends PagedItemFragment<ListItemFristAid> {
    /**
     * Read only from the arguments; both stay 0 when the fragment has none.
     */
    int type;
    long id;

    /**
     * Build the fragment through this, since onCreate reads type and id only from the arguments;
     * one made with the bare constructor loads with 0 for both.
     */
    public static FristAidFragment newInstance(int type, long id) {
        FristAidFragment f = new FristAidFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putLong("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments stay with the fragment when it is recreated.
        Bundle b = getArguments();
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
    protected List<ListItemFristAid> createListData() {
        return new ArrayList<ListItemFristAid>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The task keeps type and id from this moment, so later changes to the fields do not reach
        // this loader.
        return new FristAidListTask(getActivity(), this).setParams(type, id);
    }

    @Override
    protected FactoryAdapter<ListItemFristAid> createAdapter(List<ListItemFristAid> listData) {
        return new ListItemFristAidAdapter(getActivity(), listData);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Inside this method id is the clicked row's id, not the class id field, which it hides.
        super.onListItemClick(l, v, position, id);
        if (this.isUsable()) {
            // The row comes back from the ListView's adapter, so it is one of the ListItemFristAid
            // objects the task loaded.
            ListItemFristAid model = (ListItemFristAid) l.getItemAtPosition(position);
            BusProvider.getInstance().post(new FristAidEvent(model.id, model.name));
        }
    }
}
