/*
 * Pages disease search results for a keyword through DiseaseSearchListTask. The keyword comes from
 * the arguments on a first create and from restored state on a re-create. DiseaseListAdapter shows
 * one name per row. A tap opens DiseaseDetailActivity with that disease's id and name.
 */
package com.lanrelor.rubik.disease.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.lanrelor.rubik.disease.task.DiseaseSearchListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged disease search results for the keyword. A tap opens the disease detail.
 */
public class DiseaseSearchFragment extends PagedItemFragment<ListItemDiseaseModel> {

	/**
	 * null when there were neither arguments nor saved state; it is passed to setParams as it is.
	 */
	String keyword;

	public static DiseaseSearchFragment newInstance(String keyword) {
		DiseaseSearchFragment f = new DiseaseSearchFragment();
		Bundle b = new Bundle();
		b.putString("keyword", keyword);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a re-create the arguments are not read; the saved state is restored instead.
		if (savedInstanceState == null) {
			Bundle b = getArguments();
			if (b != null) {
				keyword = b.getString("keyword");
			}
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	/**
	 * Keeps the keyword for saved state; the loader gets it through setParams.
	 */
	public void setKeyword(String keyword) {
		// Reaches only loaders created after this call, because createLoader reads the field when
		// it builds the task.
		this.keyword = keyword;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(R.string.tip_no_searh_result);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate, so a re-created fragment searches the same keyword.
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected List<ListItemDiseaseModel> createListData() {
		return new ArrayList<ListItemDiseaseModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		// Each new loader uses the keyword current at the time it is built.
		return new DiseaseSearchListTask(getActivity(), this).setParams(keyword);
	}

	@Override
	protected FactoryAdapter<ListItemDiseaseModel> createAdapter(List<ListItemDiseaseModel> items) {
		return new DiseaseListAdapter(getActivity(), items);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			// The row model is the source of the detail screen's id and title extras.
			ListItemDiseaseModel model = (ListItemDiseaseModel) l.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), DiseaseDetailActivity.class);
			intent.putExtra(DiseaseDetailActivity.CLASS_ID, model.id);
			intent.putExtra(DiseaseDetailActivity.CLASS_NAME, model.name);
			startActivity(intent);
		}
	}
}
