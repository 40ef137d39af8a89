/*
 * Lists the user's registration history page by page. ListUserRegiserHistoryTask fetches it using
 * the patient id, name and ID card kept in the "Treated" shared preferences. Tapping an entry
 * sends the whole model to UserRegisterDetailActivity for a result. A returned 1002, which that
 * screen sends after a successful cancellation, reloads the list with forceRefresh.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemRegitserHistoryAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterHistoryModel;
import com.lanrelor.rubik.registration.task.ListUserRegiserHistoryTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.utils.Toaster;

public class UserRegisterHistoryFragment extends PagedItemFragment<ListItemRegisterHistoryModel> {
    /**
     * Request code 111 links the startActivityForResult call in onListItemClick to the check in
     * onActivityResult.
     */
    private final int REQUEST_CANCLE_REGISTER = 111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CANCLE_REGISTER:
                // Any other result, such as leaving the detail screen without cancelling, keeps
                // the current list.
                if (resultCode == 1002) {
                    forceRefresh();
                }
                break;
        }
    }

    public static UserRegisterHistoryFragment newInstance(String idCard) {
        UserRegisterHistoryFragment f = new UserRegisterHistoryFragment();

        Bundle data = new Bundle();
        data.putString("id_card", idCard);
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<ListItemRegisterHistoryModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Sets a 20-pixel gap between entries; the booking history fragment does the same in
        // createAdapter.
        getListView().setDividerHeight(20);
        // All three request parameters are read from preferences at the moment the loader is
        // built.
        return new ListUserRegiserHistoryTask(getActivity(), this)
                .addParam("patientid", SharedSaveUtils.getStringInfo(getActivity(), "Treated", "patient_id"))
                .addParam("patientname", SharedSaveUtils.getStringInfo(getActivity(), "Treated", "name"))
                .addParam("patientidcard", SharedSaveUtils.getStringInfo(getActivity(), "Treated", "id_card"));
    }

    @Override
    protected FactoryAdapter<ListItemRegisterHistoryModel> createAdapter(List<ListItemRegisterHistoryModel> items) {
        return new ListItemRegitserHistoryAdapter(getActivity(), items);
    }

    @Override
    public void onLoadFinish(List<ListItemRegisterHistoryModel> t) {
        // A null or empty page shows the no-data toast but is still passed to the base class, so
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
            ListItemRegisterHistoryModel model = (ListItemRegisterHistoryModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), UserRegisterDetailActivity.class);
            // The whole model goes along as an extra, and the detail screen reads it with
            // getSerializableExtra, so it shows the record without another request.
            intent.putExtra("model", model);
            startActivityForResult(intent, REQUEST_CANCLE_REGISTER);
        }
    }
}
