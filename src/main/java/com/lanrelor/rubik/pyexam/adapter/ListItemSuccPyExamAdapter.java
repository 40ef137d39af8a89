/*
 * Shows a list of exam bookings, one row per PyListItemModel, with the exam name and its status
 * text. The FactoryAdapter base receives this layout id and a ViewHolder factory. The ViewHolder
 * looks up the two text views once, and init copies the model strings into them.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyListItemModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemSuccPyExamAdapter extends FactoryAdapter<PyListItemModel> {

    /**
     * The context is stored alongside the one passed to the base adapter.
     */
    private Context mContext;

    public ListItemSuccPyExamAdapter(Context context, List<PyListItemModel> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<PyListItemModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_succ_pyexam;
    }

    public class ViewHolder implements ViewHolderFactory<PyListItemModel> {

        private TextView name;
        private TextView status;

        public ViewHolder(View v) {
            name = BK.findById(v, R.id.name);
            status = BK.findById(v, R.id.status);
        }

        @Override
        public void init(PyListItemModel obj, int position, FactoryAdapter<PyListItemModel> factoryAdapter) {
            // status is shown as the raw string from the model, with no mapping to labels or
            // colours.
            name.setText(obj.exam_name);
            status.setText(obj.status);
        }
    }
}
