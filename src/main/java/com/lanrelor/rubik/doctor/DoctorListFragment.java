/*
 * Shows a paged list of doctors and reports a tapped doctor over the app's event bus. newInstance
 * packs type, id and dept_id into arguments, and onCreate reads them on first creation or restores
 * them from saved state. The base class then asks createLoader, createListData and createAdapter
 * for the request, the backing list and the row adapter. Only type 1 yields a request, keyed by
 * id.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.event.DoctorEvent;
import com.lanrelor.rubik.doctor.model.DoctorModel;
import com.lanrelor.rubik.doctor.task.DoctorLIstNewTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DoctorListFragment extends PagedItemFragment<DoctorModel> {

    int type;
    String id;
    String dept_id;

    public static DoctorListFragment newInstance(int type, long id, String dept_id) {
        DoctorListFragment f = new DoctorListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // stored as a string because onCreate reads it back with getString
        args.putString("id", String.valueOf(id));
        args.putString("dept_id", dept_id);
        f.setArguments(args);
        return f;
    }

    @SuppressWarnings("unused")
    public DoctorListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; after recreation the values written by
        // onSaveInstanceState take precedence.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                type = args.getInt("type");
                id = args.getString("id");
                dept_id = args.getString("dept_id");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore call in onCreate so that type, id and dept_id come back under the
        // same keys.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected List<DoctorModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        DoctorLIstNewTask task = null;
        // Type 1 builds a DoctorLIstNewTask for the id string, e.g. "42" from newInstance(1, 42,
        // d); any other type returns null.
        switch (type) {
            case 1:
                task = new DoctorLIstNewTask(getActivity(), this).setParams(id);
                break;
        }
        return task;
    }

    @Override
    protected FactoryAdapter<DoctorModel> createAdapter(List<DoctorModel> items) {
        return new ListItemDoctorAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The tapped row's model supplies the doctor name and department code for the posted
            // DoctorEvent; no screen is opened here.
            DoctorModel model = (DoctorModel) l.getItemAtPosition(position);
            DoctorEvent departEvent = new DoctorEvent(model.doctor_name, model.dept_code);
            BusProvider.getInstance().post(departEvent);

        }
    }

}
