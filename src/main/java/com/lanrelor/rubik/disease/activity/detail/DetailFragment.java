/*
 * Shows a disease's detail rows as a multi-type list that a DiseaseDetailTask fills. newInstance
 * puts id, type and from into the arguments. On first creation onCreate copies them into fields;
 * after recreation it restores them from saved state instead. createLoader and createAdapter read
 * those fields, so onCreate has to fill them first.
 */
package com.lanrelor.rubik.disease.activity.detail;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.disease.adapter.DetailAdapter;
import com.lanrelor.rubik.disease.model.DetailModel;
import com.lanrelor.rubik.disease.task.DiseaseDetailTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ItemListMultiTypeFragment;
import zj.health.patient.ui.ListPagerRequestListener;

public class DetailFragment extends
		ItemListMultiTypeFragment<List<DetailModel>, DetailModel> {

	long id;
	int type;
	String from;

	public static DetailFragment newInstance(long id, int type, String from) {
		DetailFragment f = new DetailFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("id", id);
		bundle.putInt("type", type);
		bundle.putString("from", from);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read only on first creation; after recreation the saved bundle holds the
		// same values, and missing arguments leave the defaults of 0 and null.
		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				id = bundle.getLong("id");
				type = bundle.getInt("type");
				from = bundle.getString("from");
			}
		} else
			Bundles.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected List<DetailModel> createListData() {
		return new ArrayList<DetailModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		// The sex preference picks the string sent to the task: true, which is also the default
		// when the preference is unset, gives "男", and false gives "女".
		return new DiseaseDetailTask(getActivity(), this).setClass(id,
				getSex() ? "男" : "女");
	}

	@Override
	public int getLoadingText() {
		return 0;
	}

	@Override
	protected MultiTypeFactoryAdapter<DetailModel> createAdapter(
			List<DetailModel> data) {
		// The flag is true only when from exactly equals "from symptom"; a null or any other value
		// gives false.
		return new DetailAdapter(getActivity(), data, "from symptom"
				.equals(from));
	}

	public boolean getSex() {
		// Needs an attached activity, since getActivity supplies the preferences; private mode 0,
		// and it defaults to true when "symptom_sex" has never been saved.
		return getActivity().getSharedPreferences("symptom_info", 0)
				.getBoolean("symptom_sex", true);
	}
}
