package com.lanrelor.rubik.healthpedia;

import android.os.Bundle;

import com.lanrelor.rubik.disease.model.DetailModel;
import com.lanrelor.rubik.healthpedia.adapter.DetailAdapter;
import com.lanrelor.rubik.healthpedia.assay.task.AssayDetailTask;
import com.lanrelor.rubik.healthpedia.vaccine.task.VaccineDetailTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ItemListMultiTypeFragment;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Title and text rows of one vaccine or assay item, loaded by id; the type picks the request.
 */
public class DetailFragment extends ItemListMultiTypeFragment<List<DetailModel>, DetailModel> {

    /**
     * The type VaccineDetailActivity sends; any other type is an assay item.
     */
    public static final int TYPE_VACCINE = 4;

    long id;
    int type;

    public static DetailFragment newInstance(long id, int type) {
        DetailFragment f = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments stay with the fragment when it is recreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getLong("id");
            type = bundle.getInt("type");
        }
    }

    @Override
    protected List<DetailModel> createListData() {
        return new ArrayList<DetailModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        if (type == TYPE_VACCINE) {
            return new VaccineDetailTask(getActivity(), this).setClass(id);
        }
        return new AssayDetailTask(getActivity(), this).setClass(id);
    }

    @Override
    public int getLoadingText() {
        return 0;
    }

    @Override
    protected MultiTypeFactoryAdapter<DetailModel> createAdapter(List<DetailModel> data) {
        return new DetailAdapter(getActivity(), data);
    }
}
