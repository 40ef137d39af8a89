/*
 * Binds a list of doctor entries to rows that show each doctor's name and department, and each row
 * has an add button that opens GroupDoctorAddApplyActivity with the row's barcode as the "barcode"
 * extra. FactoryAdapter inflates the layout returned by getLayoutResourceId and builds one holder
 * per row view through createFactory. It then calls init to bind the current item, so a recycled
 * row is rebound rather than rebuilt.
 */
package com.lanrelor.rubik.groupdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorAddApplyActivity;
import com.lanrelor.rubik.groupdoctor.model.ListItemAllDoctor;
import com.umed.rubik.groupdoctor.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemDoctorAdapter extends FactoryAdapter<ListItemAllDoctor> {

    public ListItemDoctorAdapter(Context context, List<ListItemAllDoctor> items) {
        super(context, items);
        ListItemDoctorAdapter.context = context.getApplicationContext();
    }

    /**
     * Set by the constructor to the application context; the add buttons start the apply screen
     * from the clicked view's context.
     */
    public static Context context;

    static class ViewHolder implements ViewHolderFactory<ListItemAllDoctor> {
        TextView name, faculty;
        Button add;

        /**
         * Replaced on every init. The click listener is made once per holder and reads this field
         * at click time, so a recycled row sends the barcode of the item it shows now, not of the
         * first item it showed.
         */
        ListItemAllDoctor model;

        public ViewHolder(View view) {
            this.name = BK.findById(view, R.id.name);
            this.faculty = BK.findById(view, R.id.faculty);
            this.add = BK.findById(view, R.id.add);
            this.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to the crash-trail agent before the apply screen
                    // starts.
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemDoctorAdapter.class);
                    v.getContext().startActivity(new Intent(v.getContext(),
                            GroupDoctorAddApplyActivity.class).putExtra
                            ("barcode", model.barcode));
                }
            });

        }

        @Override
        public void init(ListItemAllDoctor m, int p, FactoryAdapter<ListItemAllDoctor> a) {
            model = m;
            name.setText(m.name);
            faculty.setText(m.department);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_group_doctor_all;
    }

    @Override
    protected ViewHolderFactory<ListItemAllDoctor> createFactory(View v) {
        return new ViewHolder(v);
    }
}
