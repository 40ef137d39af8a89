/*
 * Lists possible-symptom entries, each with its symptom text and a delete button. A holder keeps
 * the model it was last bound to, and a tap on delete posts that model object itself on the shared
 * bus. Any subscriber to ListItemPossibleSymptomModel decides what deleting means; this adapter
 * does not change its own list.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.symptom.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * Description: adapter
 * <p/>
 * 问诊/症状显示
 */
public class ListItemSymptomAdapter extends FactoryAdapter<ListItemPossibleSymptomModel> {
    public ListItemSymptomAdapter(Context context, List<ListItemPossibleSymptomModel> models) {
        super(context, models);
    }


    @Override
    protected FactoryAdapter.ViewHolderFactory<ListItemPossibleSymptomModel> createFactory(View view) {

        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_delete;
    }

    @Instrumented
    class ViewHolder extends FactoryAdapter.ViewHolderFactoryAdapter<ListItemPossibleSymptomModel> implements View.OnClickListener {
        /**
         * Set in init; holders are reused across rows, so this always points at the model most
         * recently bound to this holder.
         */
        private ListItemPossibleSymptomModel item;
        TextView text;
        Button delete;

        public ViewHolder(View view) {
            text = BK.findById(view, R.id.list_item_delete_text);
            delete = BK.findById(view, R.id.list_item_delete);
        }

        @Override
        public void init(ListItemPossibleSymptomModel model) {
            text.setText(model.symptom);
            item = model;
            // The holder is its own listener, so the click posts whichever item is current at the
            // time of the tap.
            delete.setOnClickListener(this);
        }

        @Override
        public void  onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, ListItemSymptomAdapter.class);
            // The event type is the model class, so subscribers must take
            // ListItemPossibleSymptomModel as their parameter.
            BusProvider.getInstance().post(item);
        }
    }
}
