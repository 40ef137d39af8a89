/*
 * Paged list of assay reports for one patient. newInstance stores two strings as arguments, and
 * onCreate reads them or restores them from saved state. createLoader builds a PhysicalAssayTask
 * from them, and createAdapter passes patientCode to the adapter as the card value. onLoadFinish
 * sets the empty text when nothing comes back, and a tapped row opens ReportAssayActivity for that
 * assay.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.adapter.ListItemReportAssayAdapter;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayModel;
import com.lanrelor.rubik.report.task.PhysicalAssayTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class ReportAssayListFragment extends PagedItemFragment<PhysicalMircoAssayModel> {

    String patientName;
    String patientCode;

    /**
     * param1 becomes patientName and param2 becomes patientCode; the host activity passes them in
     * that order.
     */
    public static ReportAssayListFragment newInstance(String param1, String param2) {
        ReportAssayListFragment fragment = new ReportAssayListFragment();
        Bundle args = new Bundle();
        args.putString("patientName", param1);
        args.putString("patientCode", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; after recreation the Icicle-saved values are
        // used.
        if (savedInstanceState == null) {
            Bundle data = getArguments();
            if (data != null) {
                patientName = data.getString("patientName");
                patientCode = data.getString("patientCode");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle oSaver) {
        super.onSaveInstanceState(oSaver);
        Bundles.saveInstanceState(this, oSaver);
    }

    @Override
    protected List<PhysicalMircoAssayModel> createListData() {
        List<PhysicalMircoAssayModel> list = new ArrayList<PhysicalMircoAssayModel>();
        return list;
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        PhysicalAssayTask task = new PhysicalAssayTask(getActivity(), this);
        // The code is passed first and the name second, the reverse of newInstance's order.
        task.setClass(patientCode, patientName);
        return task;
    }

    /**
     * Stores an empty string under "Treated"/"jy" through SharedSaveUtils and then finishes the
     * host activity.
     */
    public void onDateDelay() {
        SharedSaveUtils.saveStringInfo(getContext(), "Treated", "jy", "");
        getActivity().finish();
    }

    @Override
    protected FactoryAdapter<PhysicalMircoAssayModel> createAdapter(List<PhysicalMircoAssayModel> listData) {
        ListItemReportAssayAdapter adapter=new ListItemReportAssayAdapter(getActivity(), listData);
        adapter.setCard(patientCode);
        return adapter;

    }

    @Override
    public void onLoadFinish(List<PhysicalMircoAssayModel> t) {

        // Both a null and an empty result set the no-result text before the base class handles the
        // list.
        if (t == null || t.size() == 0) {
            setEmptyText(R.string.tip_no_searh_result);
        }

        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // isUsable guards the navigation; when it is false the tap does nothing beyond the base
        // handling.
        if (isUsable()) {
            PhysicalMircoAssayModel activity = (PhysicalMircoAssayModel) l.getItemAtPosition(position);

            Intent it = new Intent(getActivity(), ReportAssayActivity.class);
            it.putExtra("test_no", activity.assay_id);
            // patientName came from the host's "patient_id" extra, so the same value goes back out
            // as "patient_id".
            it.putExtra("patient_id", patientName);
            startActivity(it);
        }

    }
}
