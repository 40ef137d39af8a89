/*
 * Binds question items to checkable rows: each row shows the item's content and a check glyph that
 * reflects isCheck. update() toggles one item's isCheck, posts a CheckEvent on the shared bus with
 * the item id and new state, and redraws only that row by binding a fresh holder to the given
 * view. The adapter updates the row itself and does not notify the list of the change.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.R;
import com.lanrelor.rubik.symptom.event.CheckEvent;
import com.lanrelor.rubik.symptom.model.ListItemQuestionItem;
import com.pelvofen.widget.fonts.CheckableFontTextView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Description: 问诊问题adapter
 */
public class ListItemCheckAdapter extends FactoryAdapter<ListItemQuestionItem> {
    public ListItemCheckAdapter(Context context, List<ListItemQuestionItem> models) {
        super(context, models);
    }


    @Override
    protected ViewHolderFactory<ListItemQuestionItem> createFactory(View view) {
        return new ViewHolder(view);
    }

    /**
     * i is the item's position and v the row view currently showing it; the item is changed in
     * place, so later binds of that position also see the new state.
     */
    public void update(int i, View v){
        ListItemQuestionItem item= getItem(i);
        item.isCheck=!item.isCheck;
        BusProvider.getInstance().post(new CheckEvent(item.id, item.isCheck));
        new ViewHolder(v).init(item);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_check;
    }

    class ViewHolder extends FactoryAdapter.ViewHolderFactoryAdapter<ListItemQuestionItem> {
        TextView text;
        CheckableFontTextView check;

        public ViewHolder(View view) {
            text = BK.findById(view, R.id.list_item_check_text);
            check = BK.findById(view, R.id.list_item_check);
        }

        @Override
        public void init(ListItemQuestionItem model) {
            text.setText(model.content);

            // A checked row is disabled and shows ico_check; an unchecked row is enabled and shows
            // ico_check_n.
            if (model.isCheck) {
                check.setEnabled(false);
                check.setText(R.string.ico_check);
            } else {
                check.setEnabled(true);
                check.setText(R.string.ico_check_n);
            }

        }
    }
}
