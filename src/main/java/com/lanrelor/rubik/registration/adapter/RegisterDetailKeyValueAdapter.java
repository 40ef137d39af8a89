/*
 * Shows registration details as key–value rows through FactoryAdapter. Each KeyValueModel's key
 * and value go into two text views of the detail layout.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.KeyValueModel;

public class RegisterDetailKeyValueAdapter extends FactoryAdapter<KeyValueModel> {

    public RegisterDetailKeyValueAdapter(Context context, List<KeyValueModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<KeyValueModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_detail_key_value;
    }

    class ViewHolder implements ViewHolderFactory<KeyValueModel> {
        TextView key;
        TextView value;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
        }

        @Override
        public void init(KeyValueModel item, int position, FactoryAdapter<KeyValueModel> adapter) {
            // Both texts are copied as given, with no formatting or null handling.
            key.setText(item.key);
            value.setText(item.value);
        }
    }
}
