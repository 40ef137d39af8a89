/*
 * A paged list of physical examination results for one patient. Its two identifiers come from the
 * arguments set by newInstance on first creation, or from saved state afterwards. createLoader
 * passes them to a PhysicalExaminationTask, which the PagedItemFragment base uses to fill the list
 * from createListData, shown through createAdapter. onLoadFinish sets a no-result message for a
 * null or empty page before passing it on. Tapping a row opens ReportExaminationActivity for that
 * item.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.report.adapter.ListItemReportExaminationAdapter;
import com.lanrelor.rubik.report.model.PhysicalExaminationModel;
import com.lanrelor.rubik.report.task.PhysicalExaminationTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class ReportExaminationListFragment extends
		PagedItemFragment<PhysicalExaminationModel> {
	String patientName;
	String patientCode;

	public ReportExaminationListFragment() {
		super();
	}

	public static ReportExaminationListFragment newInstance(String patientName,
			String patientCode) {
		ReportExaminationListFragment fragment = new ReportExaminationListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("patientName", patientName);
		bundle.putString("patientCode", patientCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				this.patientName = args.getString("patientName");
				this.patientCode = args.getString("patientCode");
			}
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}
	public void onDateDelay() {
		// Stores an empty string under "jc" in the "Treated" shared values before closing the host
		// activity.
		SharedSaveUtils.saveStringInfo(getContext(),"Treated","jc","");
		getActivity().finish();
	}

	@Override
	protected List<PhysicalExaminationModel> createListData() {
		return new ArrayList<PhysicalExaminationModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		PhysicalExaminationTask task = new PhysicalExaminationTask(
				getActivity(), this);
		// The task receives patientCode first and patientName second.
		task.setClass(patientCode, patientName);
		return task;
	}

	@Override
	protected FactoryAdapter<PhysicalExaminationModel> createAdapter(
			List<PhysicalExaminationModel> arrayList) {
		return new ListItemReportExaminationAdapter(getActivity(), arrayList);
	}

	public void onLoadFinish(ArrayList<PhysicalExaminationModel> t) {
		// A null page and an empty page are treated alike; the empty text is set before the list
		// reaches the base class.
		if (t == null || t.size() == 0) {
			setEmptyText(R.string.tip_no_searh_result);
		}
		super.onLoadFinish(t);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The base handler always runs first; when isUsable is false no screen is opened.
		if (!isUsable())
			return;
		PhysicalExaminationModel item = (PhysicalExaminationModel) l
				.getItemAtPosition(position);
		Intent in = new Intent(getActivity(), ReportExaminationActivity.class);
		// The item's item_id goes out as "exame_no" and its conclusion as "patient_id".
		in.putExtra("exame_no", item.item_id);
		in.putExtra("patient_id", item.conclusion);
		startActivity(in);
	}
}
