/*
 * Draws rows of any ListItemTextCategoryModel subtype with a single layout. getLayoutResourceId
 * names the row layout the base adapter uses, and createFactory wraps each row view in a
 * ViewHolder. The holder finds its text view once, and init writes the row's name into it. The
 * type bound lets the medicine lists pass in ListItemMedicineModel rows.
 */
package com.lanrelor.rubik.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.model.ListItemTextCategoryModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One line per row of a medicine list: its name.
 */
public class StringFactroyAdapter<E extends ListItemTextCategoryModel> extends FactoryAdapter<E> {

    public StringFactroyAdapter(Context context) {
        super(context);
    }

    public StringFactroyAdapter(Context context, List<E> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<E> createFactory(View view) {
        return new ViewHolder<E>(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }

    static class ViewHolder<E extends ListItemTextCategoryModel> extends ViewHolderFactoryAdapter<E> {
        TextView name;

        public ViewHolder(View view) {
            // The text view is looked up once for each holder, so init only has to set the text.
            name = BK.findById(view, R.id.list_item_single_key_text);
        }

        @Override
        public void init(E e) {
            name.setText(e.name);
        }
    }
}
