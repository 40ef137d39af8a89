/*
 * Shows the vaccine schedule for one birth date as a paged list. newInstance stores scope and the
 * birth date in the arguments; onCreate reads them on a first start and otherwise passes the saved
 * state to Bundles, which onSaveInstanceState also writes through. createLoader hands the four
 * values to a VaccineListTask, whose pages return through onLoadFinish into the list from
 * createListData, shown by ListItemVaccineAdapter.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.adapter.ListItemVaccineAdapter;
import com.lanrelor.rubik.healthpedia.event.VaccineEvent;
import com.lanrelor.rubik.healthpedia.model.ListItemVaccineModel;
import com.lanrelor.rubik.healthpedia.vaccine.task.VaccineListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged vaccine schedule for a child born on year-month-day, for the next scope months. Item clicks
 * are posted on the bus as a VaccineEvent.
 */
public class VaccineFragment extends PagedItemFragment<ListItemVaccineModel> {
    /**
     * The four request values; all stay 0 when the fragment has no arguments.
     */
    long scope, year, month, day;

    public static VaccineFragment newInstance(long scope, long year, long month, long day) {
        VaccineFragment f = new VaccineFragment();
        Bundle b = new Bundle();
        b.putLong("scope", scope);
        b.putLong("year", year);
        b.putLong("month", month);
        b.putLong("day", day);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only on a first start; after recreation the fields come from the
        // saved state through Bundles instead.
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            if (b != null) {
                scope = b.getLong("scope");
                year = b.getLong("year");
                month = b.getLong("month");
                day = b.getLong("day");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass state goes in first, then Bundles adds this fragment's values to the same
        // bundle.
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<ListItemVaccineModel> createListData() {
        return new ArrayList<ListItemVaccineModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The task copies the four values now, so changes to the fields after this call are not
        // sent by this loader.
        return new VaccineListTask(getActivity(), this).setParams(scope, year, month, day);
    }

    @Override
    protected FactoryAdapter<ListItemVaccineModel> createAdapter(List<ListItemVaccineModel> dataSource) {
        return new ListItemVaccineAdapter(getActivity(), dataSource);
    }

    @Override
    public int getLoadingText() {
        // Replaces the superclass's loading text with the vaccine-specific string.
        return R.string.vaccine_load_more;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The row comes back from the ListView's adapter, so it is one of the
            // ListItemVaccineModel objects the task loaded.
            ListItemVaccineModel entity = (ListItemVaccineModel) l.getItemAtPosition(position);
            BusProvider.getInstance().post(new VaccineEvent(entity.id, entity.name));
        }
    }
}
