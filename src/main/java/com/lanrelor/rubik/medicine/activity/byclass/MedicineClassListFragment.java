/*
 * Shows one level of the medicine class tree as a paged list and reports taps instead of
 * navigating itself. The factory methods put class_id, relation_id and flag into the arguments. On
 * a fresh start onCreate reads them from there; after recreation it lets Icepick's Bundles restore
 * the fields that onSaveInstanceState saved. createLoader sends both ids to "Z004001" and parses
 * the "list" array into ListItemMedicineModel rows drawn by StringFactroyAdapter. A tapped row is
 * posted as a MedicineEvent, and a flag-1 level posts MedicineDetachEvent when it detaches.
 */
package com.lanrelor.rubik.medicine.activity.byclass;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.adapter.StringFactroyAdapter;
import com.lanrelor.rubik.medicine.event.MedicineDetachEvent;
import com.lanrelor.rubik.medicine.event.MedicineEvent;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.ui.RequestPagerBuilder;

/**
 * One level of the medicine classes ("Z004001"): flag 0 the top classes, flag 1 the subclasses and
 * medicines of class_id. Taps are posted on the bus; a deeper level posts a detach event when it
 * is removed, so the activity puts the previous title back.
 */
public class MedicineClassListFragment extends PagedItemFragment<ListItemMedicineModel> {

    /**
     * Both ids stay 0 for a top level made by newInstance() without arguments, and they are sent
     * to the request unchanged.
     */
    long class_id;
    long relation_id;
    /**
     * 1 marks a deeper level created with ids; 0 is the top level, whose detach posts nothing.
     */
    int flag;

    public static MedicineClassListFragment newInstance() {
        return new MedicineClassListFragment();
    }

    public static MedicineClassListFragment newInstance(long class_id, long relation_id) {
        MedicineClassListFragment f = new MedicineClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", class_id);
        bundle.putLong("relation_id", relation_id);
        // Only this factory sets flag 1, so only levels opened for a tapped class post
        // MedicineDetachEvent when they detach.
        bundle.putInt("flag", 1);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the arguments; a top-level fragment has none and
        // keeps the field defaults of 0.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                class_id = bundle.getLong("class_id");
                relation_id = bundle.getLong("relation_id");
                flag = bundle.getInt("flag");
            }
        } else {
            // After recreation the fields come from the state written in onSaveInstanceState, not
            // from the arguments again.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.medicine_no_data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flag == 1) {
            BusProvider.getInstance().post(new MedicineDetachEvent());
        }
    }

    @Override
    public int getLoadingText() {
        return R.string.medicine_load_more;
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new RequestPagerBuilder(getActivity(), this).api("Z004001")
                .param("class_id", class_id)
                .param("relation_id", relation_id)
                .setParse("list", ListItemMedicineModel.class);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Taps are dropped while the base fragment reports itself as not usable.
        if (isUsable()) {
            ListItemMedicineModel model = (ListItemMedicineModel) l.getItemAtPosition(position);
            // The row's id goes out as class_id together with its relation_id, the same two values
            // that newInstance(long, long) takes to build the next level.
            BusProvider.getInstance().post(new MedicineEvent(model.flag, model.id, model.relation_id, model.name));
        }
    }

    @Override
    protected FactoryAdapter<ListItemMedicineModel> createAdapter(List<ListItemMedicineModel> items) {
        return new StringFactroyAdapter<ListItemMedicineModel>(getActivity(), items);
    }

    @Override
    protected List<ListItemMedicineModel> createListData() {
        return new ArrayList<ListItemMedicineModel>();
    }
}
