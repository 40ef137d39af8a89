/*
 * Lists doctors by time slot in an expandable list whose groups are the only rows:
 * getChildrenCount reports zero for every group, so no group has child rows. Each group row reuses
 * the list_item_doctor_by_time layout and is filled by the ViewHolder from a ListItemDoctorByTime.
 * Availability is decided by reserve_flag.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemDoctorByTime;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryExpandableListAdapter;

/**
 * 按时间看号
 */
public class ListItemDoctorByTimeAdapter extends FactoryExpandableListAdapter<ListItemDoctorByTime> {
    public ListItemDoctorByTimeAdapter(Context context) {
        super(context);
    }

    public ListItemDoctorByTimeAdapter(Context context, List<ListItemDoctorByTime> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemDoctorByTime> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor_by_time;
    }

    /**
     * Holds the seven text views of one row; init writes all of them on every bind, so no view
     * keeps a value from an earlier item.
     */
    static class ViewHolder implements ViewHolderFactory<ListItemDoctorByTime> {

        TextView tvDoctorName;
        TextView tvType;
        TextView tvTime;
        TextView tvCodeName;
        TextView tvFee;
        TextView tvAvailable;
        TextView tvDescription;

        public ViewHolder(View v) {
            tvDoctorName = BK.findById(v, R.id.doctor_name);
            tvType = BK.findById(v, R.id.type);
            tvTime = BK.findById(v, R.id.time);
            tvCodeName = BK.findById(v, R.id.code_name);
            tvFee = BK.findById(v, R.id.fee);
            tvAvailable = BK.findById(v, R.id.available);
            tvDescription = BK.findById(v, R.id.description);
        }

        @Override
        public void init(ListItemDoctorByTime item, int position, FactoryExpandableListAdapter<ListItemDoctorByTime> adapter) {
            tvDoctorName.setText(item.doctor_name);
            tvType.setText(item.outp_type_name);
            tvTime.setText(item.time_interval);
            // Labels come from concatenation: registration_fee "8" shows as "8元" and
            // clinicTypeName C as "号名：C".
            tvCodeName.setText("号名：" + item.clinicTypeName);
            tvFee.setText(item.registration_fee + "元");
            // Only reserve_flag "7" is shown as available (enabled, white, 有号). Any other value,
            // null included, gives a disabled grey 号满 badge.
            if ("7".equals(item.reserve_flag)) {
                tvAvailable.setEnabled(true);
                tvAvailable.setTextColor(Color.parseColor("#ffffff"));
                tvAvailable.setText("有号");
            } else {
                tvAvailable.setEnabled(false);
                tvAvailable.setTextColor(Color.parseColor("#AAAAAA"));
                tvAvailable.setText("号满");
            }

            tvDescription.setText("简介：" + item.specialty);
            // Fixes the description to three line heights whatever its length, e.g. a 40 px line
            // height gives 120 px, so longer text does not make the row taller.
            tvDescription.setHeight(tvDescription.getLineHeight() * 3);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Group ids are simply positions, which shift when the list changes, so hasStableIds reports
     * false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns null; with zero children reported for each group, there is no child position for the
     * list to request a view for.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
