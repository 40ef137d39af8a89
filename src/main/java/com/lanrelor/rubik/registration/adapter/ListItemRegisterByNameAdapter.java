/*
 * Lists doctors found by name in an expandable list whose groups are the only rows, reusing the
 * list_item_doctor_by_time layout. The ViewHolder fills a row from a ListItemRegisterByName: the
 * time view is hidden and availability comes from reserve_flag. Fee and code name are taken from
 * the first entry of the item's doctorsByName list rather than from the item itself. Every child
 * method reports or returns nothing, since getChildrenCount is zero for each group.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterByName;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryExpandableListAdapter;

/**
 * 按医生姓名看号
 */
public class ListItemRegisterByNameAdapter extends FactoryExpandableListAdapter<ListItemRegisterByName> {
    public ListItemRegisterByNameAdapter(Context context) {
        super(context);
    }

    public ListItemRegisterByNameAdapter(Context context, List<ListItemRegisterByName> items) {
        super(context, items);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterByName> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor_by_time;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemRegisterByName> {

        TextView tvDoctorName;
        TextView tvType;
        TextView tvFee;
        TextView tvTime;
        TextView tvCodeName;
        TextView tvAvailable;
        TextView tvDescription;


        public ViewHolder(View v) {
            tvDoctorName = BK.findById(v, R.id.doctor_name);
            tvType = BK.findById(v, R.id.type);
            tvFee = BK.findById(v, R.id.fee);
            tvTime = BK.findById(v, R.id.time);
            tvCodeName = BK.findById(v, R.id.code_name);
            tvAvailable = BK.findById(v, R.id.available);
            tvDescription = BK.findById(v, R.id.description);
        }


        @Override
        public void init(ListItemRegisterByName item, int position, FactoryExpandableListAdapter<ListItemRegisterByName> adapter) {
            tvDoctorName.setText(item.doctor_name);
            tvType.setText(item.outp_type_name);
            // Logs clinicTypeName under the tag 号名 on each bind. The value goes to the log only;
            // the view text comes from doctorsByName below.
            Log.i("号名", "clinicTypeName"+item.clinicTypeName);
            // GONE removes the time view from the layout so it takes no space; it is set again on
            // every bind.
            tvTime.setVisibility(View.GONE);

            // Availability follows the same rule as the time-based list: "7" alone shows an
            // enabled white 有号, and anything else shows a disabled grey 号满.
            if ("7".equals(item.reserve_flag)) {
                tvAvailable.setEnabled(true);
                tvAvailable.setTextColor(Color.parseColor("#ffffff"));
                tvAvailable.setText("有号");
            } else {
                tvAvailable.setEnabled(false);
                tvAvailable.setTextColor(Color.parseColor("#AAAAAA"));
                tvAvailable.setText("号满");
            }
            // Fee and code name are set only when doctorsByName has a non-null first entry with a
            // non-empty fee. Otherwise both views are cleared.
            if(item.doctorsByName != null && !item.doctorsByName.isEmpty() && item.doctorsByName.get(0) != null
                    && !TextUtils.isEmpty(item.doctorsByName.get(0).registration_fee)){
                // Example: a first entry with registration_fee "15" and clinicTypeName N gives
                // "15元" and "号名：N". An empty list, a null first entry or an empty fee blanks both
                // views, so a holder bound earlier to another doctor keeps no old fee.
                tvFee.setText(item.doctorsByName.get(0).registration_fee + "元");
                tvCodeName.setText("号名：" + item.doctorsByName.get(0).clinicTypeName);
            } else {
                tvFee.setText("");
                tvCodeName.setText("");
            }

            tvDescription.setText("简介：" + item.specialty);
            // Three line heights fix the description's height independent of its text, the same
            // height rule the time-based list applies to this shared layout.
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
     * Position serves as the id and shifts with the list, so ids are reported as unstable.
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

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Null is returned because no group has children to display.
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
