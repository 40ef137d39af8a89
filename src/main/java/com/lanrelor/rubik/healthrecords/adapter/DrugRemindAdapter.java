/*
 * Lists medication alarms with drug name, start day, rate, reminder times and an on/off checkbox,
 * and marks the alarm whose id equals a chosen target. The context and the target id are static,
 * so every instance and ViewHolder share the last values set. Binding talks outward through
 * BusProvider. It posts the target row's position when that row is bound, and it posts the Alarm
 * whenever the user toggles its checkbox. setTargetId triggers a refresh so the marker moves to
 * the new target.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.Arrays;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class DrugRemindAdapter extends FactoryAdapter<Alarm> {

    /**
     * Static, so the static ViewHolder can build time-list adapters. Each constructor overwrites
     * it.
     */
    private static Context mContext;
    /**
     * Starts at 0 as a static int; init treats -1 as no target.
     */
    private static int targetId;

    public DrugRemindAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public DrugRemindAdapter(Context context,
                             List<Alarm> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<Alarm> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_drug_remind_new;
    }

    public void setTargetId(int id) {
        targetId = id;
        notifyDataSetChanged();
    }

    static class ViewHolder implements ViewHolderFactory<Alarm> {
        ImageView ico;
        TextView tv_drug_name, tv_start_time, tv_drug_period;
        LinearListView ll_time_list;
        CheckBox box;

        public ViewHolder(View view) {
            ico = BK.findById(view, R.id.ico_alarm);
            tv_drug_name = BK.findById(view, R.id.tv_drug_name);
            tv_start_time = BK.findById(view, R.id.tv_start_time);
            tv_drug_period = BK.findById(view, R.id.tv_drug_period);
            ll_time_list = BK.findById(view, R.id.ll_time_list);
            box = BK.findById(view, R.id.check_box);
        }

        @Override
        public void init(final Alarm item, final int position,
                         FactoryAdapter<Alarm> adapter) {
            // After setTargetId(5), only the row whose alarm id is 5 shows the icon. That row
            // posts its position on the bus each time init runs for it.
            if ((targetId != -1)
                    && (targetId == item.id)) {
                ViewUtils.setInvisible(ico, false);
                BusProvider.getInstance().post(position);
            } else {
                ViewUtils.setInvisible(ico, true);
            }
            tv_drug_name.setText(item.drugName);
            tv_start_time.setText(item.startDay);
            tv_drug_period.setText(item.rate);
            // timeString must not be null. "08:00,12:00" gives two time entries, and an empty
            // string gives an empty time list.
            if (item.timeString.length() > 0) {
                String[] timeArray;
                timeArray = item.timeString.split(",");
                ll_time_list.setAdapter(new DrugRemindTimeItemAdapter(mContext, Arrays.asList(timeArray)));
            } else {
                ll_time_list.setAdapter(new DrugRemindTimeItemAdapter(mContext, Arrays.asList(new String[0])));
            }
            // The old listener is removed before setChecked, so restoring a reused row's state
            // cannot fire the previous item's listener and post a false change.
            box.setOnCheckedChangeListener(null);
            // isOpen "0" leaves the box unchecked; any other value, including null, checks it.
            if ("0".equals(item.isOpen)) {
                box.setChecked(false);
            } else {
                box.setChecked(true);
            }
            // A toggle writes "1" or "0" back into the Alarm object and posts that same object on
            // the bus.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.isOpen = "1";
                    } else {
                        item.isOpen = "0";
                    }
                    BusProvider.getInstance().post(item);
                }
            });
        }
    }
}
