/*
 * Lists shop items by report number and test name, each with a delete button that removes its row.
 * A delete first passes the position to the static DelShopItemListener, then removes the item from
 * the list and refreshes. getAdapterList returns that same list object, so callers see removals.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemReportShopModel;

import java.util.ArrayList;

public class ReportShopListAdapter extends BaseAdapter {

	private ArrayList<ListItemReportShopModel.ShopItem> shopList;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater;


	public ReportShopListAdapter(Context context, ArrayList<ListItemReportShopModel.ShopItem> list) {
		this.shopList = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return shopList.size();
	}

	public Object getItem(int position) {
		return shopList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the delete handler keeps the row index it had when it was bound.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.list_item_report_shop, null, false);
		TextView no = (TextView) view.findViewById(R.id.report_shop_no);
		TextView name = (TextView) view.findViewById(R.id.report_shop_name);
		ImageButton delbtn = (ImageButton) view.findViewById(R.id.report_shop_del);
		no.setText(shopList.get(position).report_no);
		name.setText(shopList.get(position).test_name);
		delbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ReportShopListAdapter.class);
				// The listener runs before removal, so at that moment position still indexes the
				// deleted item in getAdapterList().
				if(listener!= null){
					listener.onDelShopItem(position);
				}
				shopList.remove(position);
				// Refreshing rebinds the rows so each button's captured position fits the shorter
				// list; for example, deleting index 1 of three items leaves two rows, bound as 0
				// and 1.
				updata();
			}
		});
		return view;
	}

	public void updata() {
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public ArrayList<ListItemReportShopModel.ShopItem> getAdapterList(){
		return shopList;
	}

	public static void setOnDelShopListener(DelShopItemListener listener){
		ReportShopListAdapter.listener = listener;
	}

	public interface DelShopItemListener{
		void onDelShopItem(int position);
	}
	/**
	 * Static, so one listener serves all instances until it is replaced; when it is null, delete
	 * skips the notification.
	 */
	static DelShopItemListener listener;
}
