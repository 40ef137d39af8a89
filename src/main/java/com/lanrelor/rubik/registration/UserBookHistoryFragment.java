/*
 * Shows a paged list of the user's booking history for the ID card given to newInstance. Pages are
 * loaded by ListUserBookHistoryTask and drawn by ListItemBookHistoryAdapter. Tapping an entry
 * opens UserBookDetailActivity for a result, and a returned result code 1002 reloads the list with
 * forceRefresh. The ID card is kept in the fragment arguments rather than only in a field, so
 * Android restores it with the arguments when the fragment is recreated.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemBookHistoryAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.registration.task.ListUserBookHistoryTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.utils.Toaster;

public class UserBookHistoryFragment extends PagedItemFragment<ListItemRegisterBookHistoryModel> {
    private String idCard;
    /**
     * Request code sent with startActivityForResult in onListItemClick and matched again in
     * onActivityResult.
     */
    private final int REQUEST_CANCEL_REGISTER = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CANCEL_REGISTER:
                // Only result 1002 triggers a reload; any other result, including a plain back
                // press (RESULT_CANCELED), leaves the list as it is.
                if (resultCode == 1002) {
                    forceRefresh();
                }
                break;
        }
    }

    public static UserBookHistoryFragment newInstance(String idCard) {
        UserBookHistoryFragment f = new UserBookHistoryFragment();

        Bundle data = new Bundle();
        data.putString("id_card", idCard);
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built without newInstance, and this line
        // would then throw.
        this.idCard = getArguments().getString("id_card");
    }

    @Override
    protected List<ListItemRegisterBookHistoryModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new ListUserBookHistoryTask(getActivity(), this).setParam("id_card", idCard);
    }

    @Override
    protected FactoryAdapter<ListItemRegisterBookHistoryModel> createAdapter(List<ListItemRegisterBookHistoryModel> items) {
        // Sets a 20-pixel gap between list entries as part of building the adapter.
        getListView().setDividerHeight(20);
        return new ListItemBookHistoryAdapter(getActivity(), items);
    }

    @Override
    public void onLoadFinish(List<ListItemRegisterBookHistoryModel> t) {
        // A null or empty page shows the no-data toast but is still handed to the base class, so
        // its paging state is updated either way.
        if (t == null || t.size() == 0) {
            Toaster.showLong(getActivity(), R.string.tip_no_data);
        }
        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The entry is looked up by position through the ListView's adapter.
            ListItemRegisterBookHistoryModel model = (ListItemRegisterBookHistoryModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), UserBookDetailActivity.class);
            intent.putExtra("id", model.id);
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_CANCEL_REGISTER);
        }
    }
}
