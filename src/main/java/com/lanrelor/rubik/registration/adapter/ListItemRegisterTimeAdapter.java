/*
 * Lists selectable time ranges through FactoryAdapter, showing each ListItemRegisterTimeModel as a
 * single line made of its start and end time.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterTimeModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterTimeAdapter extends FactoryAdapter<ListItemRegisterTimeModel> {

    public ListItemRegisterTimeAdapter(Context context, List<ListItemRegisterTimeModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterTimeModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }

    class ViewHolder implements ViewHolderFactory<ListItemRegisterTimeModel> {

        public TextView tvKey;
        public ViewHolder(View view){
            // Looks the view up with a plain cast instead of the helper used by the other holders.
            tvKey = (TextView)view.findViewById(R.id.list_item_single_key_text);
        }

        @Override
        public void init(ListItemRegisterTimeModel item, int position, FactoryAdapter<ListItemRegisterTimeModel> adapter) {
            // Joins the two values with a hyphen, so start "08:00" and end "08:30" show as
            // "08:00-08:30".
            tvKey.setText(item.start_time + "-" + item.end_time);
        }
    }

}
