/*
 * Shows ListItemFristAid items in list_item_singel_key rows. createFactory makes a ViewHolder for
 * each row view, and init writes the item's name into the row's single text view.
 */
package com.lanrelor.rubik.healthpedia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.model.ListItemFristAid;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One line per first-aid class or entry: its name.
 */
public class ListItemFristAidAdapter extends FactoryAdapter<ListItemFristAid> {

    /**
     * The list passed in becomes the adapter's data, and its items are the ones bound to rows.
     */
    public ListItemFristAidAdapter(Context context, List<ListItemFristAid> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemFristAid> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemFristAid> {
        TextView name;

        public ViewHolder(View view) {
            // Found once when the holder is built, so binding an item only sets the text.
            name = BK.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void init(ListItemFristAid e) {
            name.setText(e.name);
        }
    }
}
