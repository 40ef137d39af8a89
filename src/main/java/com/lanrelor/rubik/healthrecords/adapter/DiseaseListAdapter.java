/*
 * Binds disease-history items into a key/value/time row, colouring the key label by the item's
 * numeric type. Taps on the row's right-hand area go to one listener shared by the whole class.
 * The two-argument constructor resolves three colours into static fields that every ViewHolder
 * reads during init. Because those fields are static ints, they stay 0 until an adapter is built
 * with a data list. createFactory wraps an inflated row view in a ViewHolder, and init then fills
 * it for a given item and position.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class DiseaseListAdapter extends FactoryAdapter<ListItemDiseaseHistoryModel> {

    public DiseaseListAdapter(Context context) {
		super(context);
	}
	/**
	 * Colours for types 1 to 3, shared by all instances; each two-argument construction overwrites
	 * them, and the one-argument constructor leaves them as they were.
	 */
	public static int DISEASE_TYPE_1;
	public static int DISEASE_TYPE_2;
	public static int DISEASE_TYPE_3;
	public DiseaseListAdapter(Context context,
			List<ListItemDiseaseHistoryModel> datas) {
		super(context, datas);
		// Type 1 maps to black, 2 to TextColorBlue and 3 to TextColorRed; they are resolved once
		// here instead of on every bind.
		DISEASE_TYPE_1 = context.getResources().getColor(R.color.black);
		DISEASE_TYPE_2 = context.getResources().getColor(R.color.TextColorBlue);
		DISEASE_TYPE_3 = context.getResources().getColor(R.color.TextColorRed);
	}

	@Override
	protected ViewHolderFactory<ListItemDiseaseHistoryModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_key_value_time;
	}

	static class ViewHolder implements ViewHolderFactory<ListItemDiseaseHistoryModel> {
		TextView key, value, time;
		View left,right;
		ColorStateList keyColors;
		public ViewHolder(View view) {
			key=BK.findById(view, R.id.key);
			// Captured before any setTextColor call, so the default branch can put back the
			// layout's own colour list on a row that earlier showed type 1, 2 or 3.
			keyColors=key.getTextColors();
			value=BK.findById(view, R.id.value);
			time=BK.findById(view, R.id.time);
			left=BK.findById(view, R.id.item_left);
			right=BK.findById(view, R.id.item_right);
		}
		@Override
		public void init(final ListItemDiseaseHistoryModel item, final int position,
				FactoryAdapter<ListItemDiseaseHistoryModel> adapter) {
			// item.type must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException. The default branch restores the colour key had in the layout.
			switch (Integer.valueOf(item.type)) {
			case 1:
				key.setText(R.string.health_data_disease_type_1);
				key.setTextColor(DISEASE_TYPE_1);
				break;
			case 2:
				key.setText(R.string.health_data_disease_type_2);
				key.setTextColor(DISEASE_TYPE_2);
				break;
			case 3:
				key.setText(R.string.health_data_disease_type_3);
				key.setTextColor(DISEASE_TYPE_3);
				break;
			default:
				key.setText(R.string.health_data_disease_type_4);
				key.setTextColor(keyColors);
				break;
			}
			// The item's time goes into the value view and its name into the time view.
			value.setText(item.time);
			time.setText(item.name);
			// Params are rebuilt on every bind, so each row gets the same split: the left part
			// fills its parent, and the right part is fixed at 240 pixels and centred.
			LinearLayout.LayoutParams lparm = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			left.setLayoutParams(lparm);
			lparm = new LinearLayout.LayoutParams(240, LinearLayout.LayoutParams.MATCH_PARENT);
			lparm.gravity=Gravity.CENTER;
			right.setLayoutParams(lparm);
			// A new listener is set on each bind so that the captured position matches the item
			// now shown. mListener is read only when the tap happens, so while it is null the tap
			// does nothing.
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, DiseaseListAdapter.class);
					if (mListener != null) {
						mListener.onRightItemClick(v, position);
					}
				}
			});
		}

	}
	public interface onRightItemClickListener {
		public void onRightItemClick(View v, int position);
	}

	/**
	 * Static, so one listener serves every instance and every row; each
	 * setOnRightItemClickListener call replaces the previous one.
	 */
	private static onRightItemClickListener mListener = null;

	public static void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
