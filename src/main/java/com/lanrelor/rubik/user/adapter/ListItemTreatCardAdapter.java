/*
 * Binds treatment-card models to rows of list_item_treat_card and masks phone numbers for display.
 * FactoryAdapter gets one ViewHolder per row from createFactory and the layout from
 * getLayoutResourceId, and init fills the holder from one model. The delete button removes nothing
 * by itself: it posts the card id through BusProvider.p. Taking a row off the shown list goes
 * through remove(int), which a caller has to invoke.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemTreatCardAdapter extends FactoryAdapter<UserTreateCardModel> {

	public ListItemTreatCardAdapter(Context context, List<UserTreateCardModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<UserTreateCardModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_treat_card;
	}

	class ViewHolder implements ViewHolderFactory<UserTreateCardModel> {

		private TextView tv_name;

		private TextView tv_phone,treate_card;
		private ImageView tv_sex,card_type ;

		/**
		 * Looks up every row view once when the holder is created, so init only has to set values.
		 */
		public ViewHolder(View view) {
			tv_name = BK.findById(view, R.id.name);
			tv_phone = BK.findById(view, R.id.phone);
			treate_card=BK.findById(view, R.id.treate_card);
			tv_sex = BK.findById(view, R.id.sex);
			card_type = BK.findById(view, R.id.card_type);
			delete= BK.findById(view, R.id.delete);
		}
		Button delete;
		@Override
		public void init(final UserTreateCardModel item, int position, FactoryAdapter<UserTreateCardModel> adapter) {
			if (item != null) {
				tv_name.setText(item.name);
				tv_phone.setText(replaceStr(item.phone,3,6)); 
				treate_card.setText(item.patient_id);
				// Any sex value other than "男" shows the female icon.
				if (item.sex.equals("男")) {
					tv_sex.setImageResource(R.drawable.man);
				} else {
					tv_sex.setImageResource(R.drawable.feman);
				}

				// An is_virtual of "1" or "0" picks one of the two card-type icons. Any other
				// value leaves the icon as it was.
				if ("1".equals(item.is_virtual)) {

					card_type.setImageResource(R.drawable.ico_treatedcard_type);
				}
				if ("0".equals(item.is_virtual)) {

					card_type.setImageResource(R.drawable.ico_treatedcard_type2);
				}

				// Sets a new listener on every bind, so a click always carries the id of the item
				// this row currently shows.
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, ListItemTreatCardAdapter.class);
						BusProvider.p(item.id);
					}
				});

			}
		}

	}
	public void remove(int index){
		// A negative or out-of-range index is ignored. A valid index removes the item and
		// refreshes the list.
		if (items!=null && items.size()>index && index>-1){
			items.remove(index);
			notifyDataSetChanged();
		}
	}
	/**
	 * 手机号码替换
	 * @param Str 原始字符串
	 * @param StartIndex 从第几位数开托替换
	 * @param EndIndex   到第几位数截止
	 */
	public String replaceStr(String Str, int StartIndex,
			int EndIndex) {
		// Keeps the first StartIndex characters and everything from EndIndex on, with exactly four
		// asterisks between them. With 3 and 6, "13812345678" becomes "138****5678". A string
		// shorter than EndIndex + 1 characters becomes all asterisks of its own length, so "12345"
		// becomes "*****". An empty string gives an empty result.
		String result = "";
		String replacedStrStart = "";
		String replacedStrEnd = "";
		if (Str.length() != 0) {
			//判断是否够位数
			if (Str.length() >= EndIndex + 1) {
				//获取前面不用替换的字符
				replacedStrStart = Str.substring(0, StartIndex);
				//获取后面不用替换的字符
				replacedStrEnd = Str.substring(EndIndex, Str.length());
				//拼接字符串
				result = replacedStrStart + "****" + replacedStrEnd;
			} else {
				for (int k = 0; k < Str.length(); k++) {
					result = result + "*";
				}
			}
		}
		return result;
	}
}
