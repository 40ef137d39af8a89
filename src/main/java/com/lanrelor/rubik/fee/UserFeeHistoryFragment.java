/*
 * Lists the user's paid fee records. ItemListFragment drives the load: it takes an empty list from
 * createListData, a FeeSuccListTask from createLoader and a ListItemSuccFeeAdapter from
 * createAdapter, and it hands results to onLoadFinish. Tapping a row opens FeeDetailActivity for
 * that record, and coming back from it forces a reload. Build the fragment with newInstance so
 * idCard arrives in its arguments.
 */
package com.lanrelor.rubik.fee;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.fee.adapter.ListItemSuccFeeAdapter;
import com.lanrelor.rubik.fee.model.FeeItemSuccModel;
import com.lanrelor.rubik.fee.task.FeeSuccListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ItemListFragment;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class UserFeeHistoryFragment extends ItemListFragment<List<FeeItemSuccModel>, FeeItemSuccModel> {
    private String idCard;
    private final int REQUEST_CANCLE_REGISTER = 111;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, including a cancel, since only the request code is checked.
        if (requestCode == REQUEST_CANCLE_REGISTER){
            forceRefresh();
        }
    }

    public static UserFeeHistoryFragment newInstance(String idCard) {
        UserFeeHistoryFragment f = new UserFeeHistoryFragment();
        Bundle data = new Bundle();
        data.putString("id_card", idCard);
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment wasn't made through newInstance, and this line
        // would then throw.
        idCard = getArguments().getString("id_card");
    }

    @Override
    protected List<FeeItemSuccModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new FeeSuccListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<FeeItemSuccModel> createAdapter(List<FeeItemSuccModel> feeItemModels) {
        return new ListItemSuccFeeAdapter(getActivity(), feeItemModels);
    }

    @Override
    public void onLoadFinish(List<FeeItemSuccModel> t) {
        // A null or empty result still goes on to the base class after the no-data toast.
        if(t == null || t.size() == 0) {
            Toaster.showLong(getActivity(), R.string.tip_no_data);
        }
        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The cast holds as long as the adapter's rows are FeeItemSuccModel objects.
            FeeItemSuccModel model = (FeeItemSuccModel)l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), FeeDetailActivity.class);
            intent.putExtra("id", model.id);
            Log.i("---id---","onListItemClick: "+model.id);
            // The detail screen always gets type 1 from this list.
            intent.putExtra("type",1);
            startActivityForResult(intent,REQUEST_CANCLE_REGISTER);
        }
    }

    @Override
    public int getLoadingText() {
        return 0;
    }
}
