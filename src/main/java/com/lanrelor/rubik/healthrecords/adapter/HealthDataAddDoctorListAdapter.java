/*
 * Lists doctors by name and department, and opens HealthDoctorAddApplyActivity for the doctor
 * whose add button is tapped, passing that doctor's barcode. The adapter supplies the layout and a
 * ViewHolder per row. The holder fills the two text views on each bind and replaces the click
 * listener so that it refers to the row's current item.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddApplyActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 添加医生订阅 列表adapter
 *
 */
public class HealthDataAddDoctorListAdapter extends FactoryAdapter<ListItemAddDoctorModel> {

    /**
     * The context passed to the two-argument constructor.
     */
    Context context;

    public HealthDataAddDoctorListAdapter(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores the context.
     */
    public HealthDataAddDoctorListAdapter(Context context, List<ListItemAddDoctorModel> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected ViewHolderFactory<ListItemAddDoctorModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_add_doctor;
    }

    static class ViewHolder implements ViewHolderFactory<ListItemAddDoctorModel> {

        TextView name, poistion;
        ImageButton add;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.name);
            poistion = BK.findById(view, R.id.poistion);
            add = BK.findById(view, R.id.add);
            BK.inject(this, view);
        }

        @Override
        public void init(final ListItemAddDoctorModel item, int position, FactoryAdapter<ListItemAddDoctorModel> adapter) {
            this.name.setText(item.name);
            this.poistion.setText(item.department);

            // A new listener is set on every bind, so a recycled row launches with the barcode of
            // the item it now shows, not the one it was first built for.
            add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HealthDataAddDoctorListAdapter.class);
                    // The activity is started from the clicked view's context, so this path does
                    // not use the context field, which only the two-argument constructor sets.
                    v.getContext().startActivity(new Intent(v.getContext(), HealthDoctorAddApplyActivity.class)
                            .putExtra("barcode", item.barcode));
                }
            });
        }
    }
}
