/*
 * Renders a detail screen as one list built from three kinds of rows: a title line, a block of
 * text, and a row that holds a nested list of departments. The view type picks both the row layout
 * in getChildLayoutId and the holder in createViewHolder, so the two switches must stay in step.
 * The nested list gets a ListItemDeptAdapter, and its height is then set to the sum of its rows.
 * The showDirectToRegister flag is shared with that nested adapter. When the flag is set, tapping
 * a department opens the doctor registration screen, passing patient details read from the
 * "Treated" shared store.
 */
package com.lanrelor.rubik.disease.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.model.DetailModel;
import com.lanrelor.rubik.disease.model.ListItemDeptModel;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.model.TreateCardModel;

public class DetailAdapter extends MultiTypeFactoryAdapter<DetailModel> {

	/**
	 * The context that this adapter's holders use to build nested adapters and start activities.
	 */
	public Context mActivity;
	/**
	 * Fixed for the adapter's lifetime, passed to every nested ListItemDeptAdapter, and it alone
	 * decides whether department clicks are wired.
	 */
	boolean showDirectToRegister;

	public DetailAdapter(Context context, List<DetailModel> datas,
			boolean showDirectToRegister) {
		super(context, datas);
		mActivity = context;
		this.showDirectToRegister = showDirectToRegister;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires every view type reported for a row to lie in 0 to this count minus one,
		// so it must cover the cases 0, 1 and 2 handled below.
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disables selection and clicks on all outer rows; taps inside the nested department list
		// go to that list's own listener instead.
		return false;
	}

	@Override
	protected int getChildLayoutId(int viewType) {
		int layoutId;
		switch (viewType) {
		case 0:
			layoutId = R.layout.list_item_detial_title;
			break;
		case 1:
			layoutId = R.layout.list_item_detial_content;
			break;
		case 2:
			layoutId = R.layout.list_item_detial_conten_list;
			break;
		default:
			layoutId = R.layout.list_item_detial_content;
			break;
		}
		return layoutId;
	}

	@Override
	protected MultiTypeViewHolderFactory<DetailModel> createViewHolder(
			View view, int viewType) {
		MultiTypeViewHolderFactory<DetailModel> holder;
		switch (viewType) {
		case 0:
			holder = new TitleViewHolder(view);
			break;
		case 1:
			holder = new ContentViewHolder(view);
			break;
		case 2:
			holder = new ContentListViewHolder(view);
			break;
		default:
			holder = new TitleViewHolder(view);
			break;
		}
		return holder;
	}

	/**
	 * Sizes a list to show all its rows at once. It builds a fresh view for each item, measures it
	 * unconstrained, sums the heights and adds one divider between each pair of rows. For example,
	 * three rows of 40px with a 1px divider give 120 + 2 = 122px. The list must already have
	 * layout params for the height to be written.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Kept non-static because it reads the outer adapter's context and showDirectToRegister.
	 */
	class ContentListViewHolder implements
			MultiTypeViewHolderFactory<DetailModel> {
		ListView listView;

		public ContentListViewHolder(View view) {
			this.listView = BK.findById(view, R.id.dept_list);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void init(DetailModel model, int position,
				final MultiTypeFactoryAdapter<?> adapter) {
			// With no department data, the nested adapter and the height are left untouched.
			if (model.datas != null) {
				listView.setAdapter(new ListItemDeptAdapter(mActivity,
						model.datas, showDirectToRegister));
				// Must run after setAdapter, because the height is measured from the list's
				// current adapter.
				setListViewHeightBasedOnChildren(listView);
			}

			if (showDirectToRegister) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Records the item click with the crash-trail agent before handling it.
						CrashTrail.getInstance().onItemClickEnter(view, position, DetailAdapter.class);
						ListItemDeptModel deptModel = (ListItemDeptModel) listView
								.getItemAtPosition(position);
						Intent i = new Intent();
						// The target activity is named only by a string, so a class with that
						// exact name must exist in the installed app at runtime, or starting it
						// throws ActivityNotFoundException.
						i.setComponent(new ComponentName(
								mActivity,
								"com.lanrelor.rubik.registration.RegisterDoctorListActivity"));
						TreateCardModel card = new TreateCardModel();
						// Each card field is read fresh from the "Treated" shared store on every
						// click, so the screen opened always carries the currently stored patient.
						card.name = SharedSaveUtils.getStringInfo(mActivity, "Treated", "name");
						card.id_card = SharedSaveUtils.getStringInfo(mActivity, "Treated", "id_card");
						card.patient_id = SharedSaveUtils.getStringInfo(mActivity, "Treated", "patient_id");
						card.phone = SharedSaveUtils.getStringInfo(mActivity, "Treated", "phone");
						card.sex = SharedSaveUtils.getStringInfo(mActivity, "Treated", "sex");
						i.putExtra("card", card);
						// The clicked row's model supplies the department id and name the
						// registration screen receives.
						i.putExtra("dept_id", deptModel.class_id);
						i.putExtra("dept_name", deptModel.class_name);
						mActivity.startActivity(i);
					}
				});
			}
		}

	}

	/**
	 * Static because it uses only its own text view; it shows the model's content text.
	 */
	static class ContentViewHolder implements
			MultiTypeViewHolderFactory<DetailModel> {
		TextView content;

		public ContentViewHolder(View view) {
			content = BK.findById(view, R.id.detail_content_text);
		}

		@Override
		public void init(DetailModel model, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			content.setText(model.getContent());
		}

	}

	/**
	 * Shows the model's text field as a section title.
	 */
	static class TitleViewHolder implements
			MultiTypeViewHolderFactory<DetailModel> {
		TextView title;

		public TitleViewHolder(View view) {
			title = BK.findById(view, R.id.detail_title_text);
		}

		@Override
		public void init(DetailModel model, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			title.setText(model.text);
		}

	}
}
