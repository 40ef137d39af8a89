/*
 * Shows the user's treatment cards as a list and opens a fee screen when a card is tapped.
 * newInstance stores a page position in the arguments, onCreate copies it into type, and type
 * later decides which fee activity a click opens. The rows come from a TreateCardListTask built in
 * createLoader, which calls back onLoadFinish with the parsed cards. A result that comes back
 * under request code 111 calls forceRefresh so the list is loaded again.
 */
package com.lanrelor.rubik.user;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.lanrelor.rubik.user.task.TreateCardListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ItemListFragment;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.Toaster;

public class UserTreatedCardFragment extends
		ItemListFragment<List<UserTreateCardModel>, UserTreateCardModel> {
	/**
	 * Request code matched in onActivityResult; a result that arrives with any other code does not
	 * refresh the list.
	 */
	private final int REQUEST_CANCLE_REGISTER = 111;
	int type = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CANCLE_REGISTER) {
			forceRefresh();
		}
	}
	/**
	 * Keeps the position in the arguments Bundle rather than a constructor parameter, so it
	 * survives when the system re-creates the fragment.
	 */
	public static UserTreatedCardFragment newInstance(int position) {
		UserTreatedCardFragment f = new UserTreatedCardFragment();
		Bundle data=new Bundle();
		data.putInt("position", position);
		f.setArguments(data);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the fragment must come from newInstance, because the arguments are read
		// here with no null check.
		type=getArguments().getInt("position");

	}
	@Override
	protected List<UserTreateCardModel> createListData() {
		return new ArrayList<UserTreateCardModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new TreateCardListTask(getActivity(), this);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected FactoryAdapter<UserTreateCardModel> createAdapter(List<UserTreateCardModel> items) {
		// Adds 20 pixels of top padding to the list each time an adapter is built.
		getListView().setPadding(0, 20, 0, 0);

		return new ListItemTreatCardAdapter(getActivity(), items);
	}

	@Override
	public void onLoadFinish(List<UserTreateCardModel> t) {
		// A null or empty result shows a no-data toast and is still handed on to
		// super.onLoadFinish.
		if (t == null || t.size() == 0) {
			Toaster.showLong(getActivity(), R.string.tip_no_data);
		}
		super.onLoadFinish(t);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		// Acts only while isUsable() is true. When type is 0, FeeListActivity opens with the
		// card's patient_id. When type is 1, FeePreActivity opens with patient_id and name. Any
		// other position opens nothing. Both targets are named by class-name strings, so they are
		// resolved only at run time.
		if (isUsable()) {
			//点击已就诊卡进入账单查询页面
			if(type==0){
				UserTreateCardModel model = (UserTreateCardModel) l.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getActivity(), "com.lanrelor.rubik.fee.FeeListActivity"));
				intent.putExtra("patient_id",model.patient_id);
				startActivity(intent);
			}
			//点击未绑定就诊卡进入预约挂号账单查询页面
			if(1==type){
				UserTreateCardModel model = (UserTreateCardModel) l.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getActivity(), "com.lanrelor.rubik.fee.FeePreActivity"));
				intent.putExtra("patient_id",model.patient_id);
				intent.putExtra("name",model.name);
				startActivity(intent);
			}
		}
	}

	@Override
	public int getLoadingText() {
		// Returns 0 in place of a string resource id for the loading text.
		return 0;
	}
}
