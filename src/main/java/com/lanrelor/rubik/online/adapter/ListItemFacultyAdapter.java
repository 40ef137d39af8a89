/*
 * Lists faculties as single text rows: createFactory builds a ViewHolder around the
 * list_item_single_key_text view of the list_item_singel_key layout, and init sets each item's
 * name into it.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemFacultyAdapter extends FactoryAdapter<OnlineFacultyListItemModel> {

    public ListItemFacultyAdapter(Context c, List<OnlineFacultyListItemModel> items) {
        super(c, items);
    }

    /**
     * Extends ViewHolderFactoryAdapter, so it overrides the one-argument init that receives only
     * the item.
     */
    static class ViewHolder extends ViewHolderFactoryAdapter<OnlineFacultyListItemModel> {
        TextView name;

        public ViewHolder(View root) {
            name = BK.findById(root, R.id.list_item_single_key_text);
        }

        @Override
        public void init(OnlineFacultyListItemModel item) {
            // Only the name is read from the item.
            name.setText(item.name);
        }
    }

    @Override
    protected ViewHolderFactory<OnlineFacultyListItemModel> createFactory(View root) {
        return new ViewHolder(root);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }
}
