/*
 * Binds doctor message models into rows showing title, name and creation time, with a point marker
 * switched by the unread flag. createFactory wraps each inflated row in a ViewHolder whose init
 * sets all four views. Because every view is set on each bind, a reused row keeps no text or
 * marker state from a previous item.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorModel;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class DoctorRecordAdapter extends FactoryAdapter<ListItemDoctorModel> {

    public DoctorRecordAdapter(Context context) {
		super(context);
	}

	public DoctorRecordAdapter(Context context,
			List<ListItemDoctorModel> datas) {
		super(context, datas);
		
		// Static fields, so every instance shares them and each two-argument construction
		// overwrites them; the one-argument constructor leaves them as they were.
		RECORD_STATE_1 = context.getResources().getString(R.string.report_record_state_1);
		RECORD_STATE_2 = context.getResources().getString(R.string.report_record_state_2);
		RECORD_STATE_3 = context.getResources().getString(R.string.report_record_state_3);
	}
	
	public static String RECORD_STATE_1;
	public static String RECORD_STATE_2;
	public static String RECORD_STATE_3;

	@Override
	protected ViewHolderFactory<ListItemDoctorModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_health_doctor;
	}

	static class ViewHolder implements ViewHolderFactory<ListItemDoctorModel> {
		private ImageView point;
		private TextView key;
		private TextView value;
		private TextView time;

		public ViewHolder(View view) {
			point = BK.findById(view, R.id.point);
			key = BK.findById(view, R.id.key);
			value = BK.findById(view, R.id.value);
			time = BK.findById(view, R.id.time);
		}

		@Override
		public void init(ListItemDoctorModel item, int position,
						 FactoryAdapter<ListItemDoctorModel> adapter) {
            // is_read "1" passes false to setInvisible. Any other value, including null, passes
            // true. Both branches set the state explicitly, so a reused row never keeps the
            // previous item's marker.
            if("1".equals(item.is_read)){
                ViewUtils.setInvisible(point, false);
            }else{
                ViewUtils.setInvisible(point, true);
            }
			key.setText(item.title);
			value.setText(item.name);
			time.setText(item.create_time);
		}
	}
}
