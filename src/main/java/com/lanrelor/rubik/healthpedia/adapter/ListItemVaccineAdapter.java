/*
 * Shows ListItemVaccineModel items in key/value rows of list_item_key_value. Each row's ViewHolder
 * finds the key and value views once, and init fills them with the vaccine's name and
 * inoculation_time.
 */
package com.lanrelor.rubik.healthpedia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.model.ListItemVaccineModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One line per vaccine: its name and when it is given.
 */
public class ListItemVaccineAdapter extends FactoryAdapter<ListItemVaccineModel> {

    public ListItemVaccineAdapter(Context context, List<ListItemVaccineModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemVaccineModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_key_value;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemVaccineModel> {
        TextView name, time;

        public ViewHolder(View view) {
            // The shared layout's generic key and value ids hold the name and the time here.
            name = BK.findById(view, R.id.key);
            time = BK.findById(view, R.id.value);
        }

        @Override
        public void init(ListItemVaccineModel e) {
            name.setText(e.name);
            // inoculation_time is shown as the model holds it, with no formatting.
            time.setText(e.inoculation_time);
        }
    }
}
