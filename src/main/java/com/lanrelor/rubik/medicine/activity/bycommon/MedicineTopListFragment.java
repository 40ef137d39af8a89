/*
 * Lists common medicines in two steps through the same API, "Z004002", keyed by class_id. The
 * factory stores class_id in the arguments, onCreate reads it back, and createLoader sends it with
 * the request and parses the "list" array into rows drawn by StringFactroyAdapter. A tap starts
 * another activity with the row's id as "class_id" and its name as "class_name". The class screen
 * opens when this fragment lists classes, and the detail screen opens when it lists medicines.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.adapter.StringFactroyAdapter;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Common medicines ("Z004002"): class_id 0 lists their classes, each opening
 * MedicineTopSecondListActivity; a class id lists its medicines, each opening the detail.
 */
public class MedicineTopListFragment extends PagedItemFragment<ListItemMedicineModel> {

    long class_id;

    public static MedicineTopListFragment newInstance() {
        // Class id 0 asks for the list of classes rather than for the medicines of one class.
        return newInstance(0);
    }

    public static MedicineTopListFragment newInstance(long class_id) {
        MedicineTopListFragment f = new MedicineTopListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", class_id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments stay with the fragment when it is recreated.
        class_id = getArguments().getLong("class_id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.medicine_no_data);
    }

    @Override
    public int getLoadingText() {
        return R.string.medicine_load_more;
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new RequestPagerBuilder(getActivity(), this).api("Z004002")
                .param("class_id", class_id)
                .setParse("list", ListItemMedicineModel.class);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemMedicineModel model = (ListItemMedicineModel) l.getItemAtPosition(position);
            // The choice rests only on this fragment's class_id. At 0 each row is a class;
            // otherwise each row is a medicine, whose id MedicineDetailActivity reads back as its
            // "class_id" extra.
            Intent intent = new Intent(getActivity(), class_id == 0 ? MedicineTopSecondListActivity.class : MedicineDetailActivity.class);
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.name);
            startActivity(intent);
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
