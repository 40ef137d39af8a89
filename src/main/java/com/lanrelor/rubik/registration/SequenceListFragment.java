/*
 * Paged pull-to-refresh list of sequence number entries for one patient. instance stores
 * patient_id and type in the arguments, and onCreate reads them back. createLoader builds a
 * request to API G002012 with that patient_id and parses its "list" field into SequenceNumModel
 * items, which createAdapter displays through ListItemSequenceNumAdapter.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemSequenceNumAdapter;
import com.lanrelor.rubik.registration.model.SequenceNumModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemRefreshFragment;
import zj.health.patient.ui.RequestPagerBuilder;

public class SequenceListFragment extends PagedItemRefreshFragment<SequenceNumModel> {
    private String patient_id;
    int mType = 0;

    public static SequenceListFragment instance(String patient_id, int type) {
        Bundle b = new Bundle();
        b.putString("patient_id", patient_id);
        b.putInt("type", type);
        SequenceListFragment fragment = new SequenceListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Both branches read the fragment arguments, which Android keeps across recreation, so the
     * fields come back the same either way.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            patient_id = getArguments().getString("patient_id");
            mType = getArguments().getInt("type", 0);
        } else {
            patient_id = getArguments().getString("patient_id");
            mType = getArguments().getInt("type", 0);
        }
    }

    @Override
    protected List<SequenceNumModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new RequestPagerBuilder(getActivity(), this).api("G002012")
                .param("patient_id", patient_id).setParse("list", SequenceNumModel.class);
    }

    @Override
    protected FactoryAdapter<SequenceNumModel> createAdapter(List<SequenceNumModel> items) {
        return new ListItemSequenceNumAdapter(getActivity(), items);
    }
}
