/*
 * Binds disease rows that show only the name. createFactory makes one ViewHolder for each inflated
 * list_item_singel_key view, and init sets that holder's text for each item.
 */
package com.lanrelor.rubik.disease.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Disease rows showing the name only.
 */
public class DiseaseListAdapter extends FactoryAdapter<ListItemDiseaseModel> {

	public DiseaseListAdapter(Context context, List<ListItemDiseaseModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<ListItemDiseaseModel> createFactory(View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_singel_key;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter.
	 */
	class ViewHolder extends ViewHolderFactoryAdapter<ListItemDiseaseModel> {
		TextView key;

		public ViewHolder(View convertView) {
			// The text view is looked up once per row view and reused on every rebind.
			key = BK.findById(convertView, R.id.list_item_single_key_text);
		}

		@Override
		public void init(ListItemDiseaseModel model) {
			key.setText(model.name);
		}
	}
}
