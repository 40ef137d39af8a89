/*
 * Lists treatment cards as key/value rows, using the list_item_key_value_card layout. Each row
 * shows a TreateCardModel's name as the key and its patient_id as the value.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.report.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.TreateCardModel;

public class ListItemCardAdapter extends FactoryAdapter<TreateCardModel> {

    public ListItemCardAdapter(Context context, List<TreateCardModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<TreateCardModel> {

        TextView key;
        TextView value;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
        }

        @Override
        public void init(TreateCardModel item, int position, FactoryAdapter<TreateCardModel> adapter) {
            // There is no null check before reading the item, so every entry in the list passed to
            // the constructor must be non-null.
            key.setText(item.name);
            value.setText(item.patient_id);
        }
    }
     @Override
	protected int getLayoutResourceId(){
		return R.layout.list_item_key_value_card;
	}
}
