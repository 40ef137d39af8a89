/*
 * Lists FeePreSuccessListModel records. ItemListFragment runs the load: it takes an empty list
 * from createListData, a FeePreSuccListTask from createLoader and a ListItemSuccPreFeeAdapter from
 * createAdapter, and it passes results to onLoadFinish. Tapping a row opens FeePreDetailActivity
 * with that row's id, and returning from it reloads the list. Create the fragment through
 * newInstance so idCard is in its arguments.
 */
package com.lanrelor.rubik.fee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.fee.adapter.ListItemSuccPreFeeAdapter;
import com.lanrelor.rubik.fee.model.FeePreSuccessListModel;
import com.lanrelor.rubik.fee.task.FeePreSuccListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ItemListFragment;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class UserFeeHistoryFragment2 extends ItemListFragment<List<FeePreSuccessListModel>, FeePreSuccessListModel> {
    private String idCard;
    private final int REQUEST_CANCLE_REGISTER = 111;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, even a cancel, triggers the reload, because only the request code 111 is
        // compared.
        if (requestCode == REQUEST_CANCLE_REGISTER){
            forceRefresh();
        }
    }

    public static UserFeeHistoryFragment2 newInstance(String idCard) {
        UserFeeHistoryFragment2 f = new UserFeeHistoryFragment2();
        Bundle data = new Bundle();
        data.putString("id_card", idCard);
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was built without arguments, since getArguments() then returns
        // null.
        idCard = getArguments().getString("id_card");
    }

    @Override
    protected List<FeePreSuccessListModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new FeePreSuccListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<FeePreSuccessListModel> createAdapter(List<FeePreSuccessListModel> feePreSuccessListModels) {
        return new ListItemSuccPreFeeAdapter(getActivity(), feePreSuccessListModels);
    }

    @Override
    public void onLoadFinish(List<FeePreSuccessListModel> t) {
        // The no-data toast is shown for a null or empty list, but the base class still receives
        // the result.
        if(t == null || t.size() == 0) {
            Toaster.showLong(getActivity(), R.string.tip_no_data);
        }
        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // Assumes the adapter holds FeePreSuccessListModel rows, as createAdapter sets up.
            FeePreSuccessListModel model = (FeePreSuccessListModel)l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(),FeePreDetailActivity.class);
            intent.putExtra("id",model.id);
            // Type is fixed at 1 for every record opened from this list.
            intent.putExtra("type",1);
            startActivityForResult(intent, REQUEST_CANCLE_REGISTER);
        }
    }

    @Override
    public int getLoadingText() {
        return 0;
    }
}
