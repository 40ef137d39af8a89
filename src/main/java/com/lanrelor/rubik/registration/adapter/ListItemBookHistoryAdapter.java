/*
 * Binds each booking-history record to one row of the list_item_register_book layout. The base
 * FactoryAdapter gets the row layout id and, through createFactory, a ViewHolder that keeps the
 * row's three text views and fills them from a record in init.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 预约历史记录
 */
public class ListItemBookHistoryAdapter extends FactoryAdapter<ListItemRegisterBookHistoryModel> {
    public ListItemBookHistoryAdapter(Context context, List<ListItemRegisterBookHistoryModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterBookHistoryModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_book;
    }

    /**
     * Holds the name, date and status views of one row, captured once in the constructor, so that
     * init only has to set text.
     */
    class ViewHolder implements ViewHolderFactory<ListItemRegisterBookHistoryModel> {


        TextView name;
        TextView date;
        TextView status;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.name);
            date = BK.findById(view, R.id.date);
            status = BK.findById(view, R.id.status);
        }

        @Override
        public void init(ListItemRegisterBookHistoryModel item, int position, FactoryAdapter<ListItemRegisterBookHistoryModel> adapter) {
            name.setText(item.doct_name);
            // Date and weekday share one view, joined by one space: pre_date P and week_day W show
            // as "P W". A null part appears as the text null through string concatenation.
            date.setText(item.pre_date + " " +  item.week_day);
            // The status text is shown exactly as stored in the record, with no mapping to a label
            // or colour.
            status.setText(item.status);
        }
    }


}
