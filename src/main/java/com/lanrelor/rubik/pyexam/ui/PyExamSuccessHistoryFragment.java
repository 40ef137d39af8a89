/*
 * Lists successful exam registrations for one id card. It supplies the base list fragment with an
 * empty starting list, a PyExamSuccListTask loader given idCard, and a ListItemSuccPyExamAdapter.
 * Tapping a row opens pyExamRegisterSuccessActivity for that row's id, and returning from it
 * forces the list to reload.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.adapter.ListItemSuccPyExamAdapter;
import com.lanrelor.rubik.pyexam.model.PyListItemModel;
import com.lanrelor.rubik.pyexam.task.PyExamSuccListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ItemListFragment;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class PyExamSuccessHistoryFragment extends ItemListFragment<List<PyListItemModel>, PyListItemModel> {

    /**
     * Request code that ties startActivityForResult in onListItemClick to the refresh in
     * onActivityResult.
     */
    private final int REQUEST_CANCLE_REGISTER = 111;
    private String idCard;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the detail screen, including backing
        // out, reloads the list.
        if (requestCode == REQUEST_CANCLE_REGISTER) {
            forceRefresh();
        }
    }

    public static PyExamSuccessHistoryFragment newInstance(String idCard) {
        PyExamSuccessHistoryFragment f = new PyExamSuccessHistoryFragment();
        Bundle data = new Bundle();
        data.putString("id_card", idCard);
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; if the fragment is created without them,
        // getArguments() returns null and this line throws.
        idCard = getArguments().getString("id_card");
    }

    @Override
    protected List<PyListItemModel> createListData() {
        return new ArrayList<PyListItemModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new PyExamSuccListTask(getActivity(), this).setParamter(idCard);
    }

    @Override
    protected FactoryAdapter<PyListItemModel> createAdapter(List<PyListItemModel> data) {
        return new ListItemSuccPyExamAdapter(getActivity(), data);
    }

    @Override
    public void onLoadFinish(List<PyListItemModel> data) {
        // Empty or null data only adds a toast; the data is still handed to the base class.
        if (data == null || data.size() == 0) {
            Toaster.showLong(getActivity(), R.string.tip_no_data);
        }
        super.onLoadFinish(data);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The row is read from the ListView itself, so position is resolved through the list's
            // own adapter.
            PyListItemModel item = (PyListItemModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), pyExamRegisterSuccessActivity.class);
            intent.putExtra("id", item.id);
            intent.putExtra("from", 1);
            startActivityForResult(intent, REQUEST_CANCLE_REGISTER);
        }
    }

    @Override
    public int getLoadingText() {
        return 0;
    }

}
