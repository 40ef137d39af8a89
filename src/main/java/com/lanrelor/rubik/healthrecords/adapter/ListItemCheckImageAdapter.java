/*
 * Builds the image-check entry list from two kinds of row: type 1 rows take a typed value plus a
 * unit chosen from a dialog, and all other rows offer a two-way radio choice. Each holder keeps
 * the model it was last bound to and writes user input straight into that model, so the adapter's
 * data list itself carries the entered results. Radio choices store "2" or "1" in value, typed
 * text replaces value on every edit, and a picked unit stores its index in utilPos.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckRecordImageModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

/**
 * 体检录入 图像检查
 */
public class ListItemCheckImageAdapter extends MultiTypeFactoryAdapter<ListItemCheckRecordImageModel> {
    public ListItemCheckImageAdapter(Context context, List<ListItemCheckRecordImageModel> datas) {
        super(context, datas);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected int getChildLayoutId(int type) {
        int layout_id;
        switch (type) {
            case 1:
                layout_id = R.layout.list_item_check_add;
                break;
            default:
                layout_id = R.layout.list_item_check_record_image;
        }
        return layout_id;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemCheckRecordImageModel> createViewHolder(
            View view, int type) {
        MultiTypeViewHolderFactory<ListItemCheckRecordImageModel> viewHolderFactory;
        switch (type) {
            case 1:
                viewHolderFactory = new ViewInputHolder(view);
                break;
            default:
                viewHolderFactory = new ViewHolder(view);
        }
        return viewHolderFactory;
    }

    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemCheckRecordImageModel> {

        private ListItemCheckRecordImageModel item;
        TextView name;
        RadioButton yang, yin;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.check_record_image_text);
            yang = BK.findById(view, R.id.check_record_image_yang);
            yin = BK.findById(view, R.id.check_record_image_yin);
            // These listeners are set once per holder but act on the item field, which init
            // replaces on each bind, so a tap changes the model the row currently shows.
            yang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemCheckImageAdapter.class);
                    yang();
                }
            });

            yin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemCheckImageAdapter.class);
                    yin();
                }
            });
        }

        /**
         * Records "2" and sets both buttons explicitly so that exactly one is checked.
         */
        public void yang() {
            item.value = "2";
            yang.setChecked(true);
            yin.setChecked(false);
        }

        /**
         * The counterpart of yang, recording "1".
         */
        public void yin() {
            item.value = "1";
            yin.setChecked(true);
            yang.setChecked(false);
        }

        @Override
        public void init(ListItemCheckRecordImageModel item, int position,
                         MultiTypeFactoryAdapter<?> adapter) {
            this.item = item;
            name.setText(item.name);
            // The values "1" and "*" show the yin choice; anything else, including null or "2",
            // shows yang. Binding only sets the buttons and leaves item.value unchanged.
            if ("1".equals(item.value) || "*".equals(item.value)) {
                yin.setChecked(true);
                yang.setChecked(false);
            } else {
                yin.setChecked(false);
                yang.setChecked(true);
            }
        }

    }

    static class ViewInputHolder implements MultiTypeViewHolderFactory<ListItemCheckRecordImageModel>, TextWatcher, DialogInterface.OnClickListener {

        private ListItemCheckRecordImageModel item;
        TextView title, util;
        EditText value;
        private View view;

        public ViewInputHolder(View view) {
            title = BK.findById(view, R.id.check_item_title);
            util = BK.findById(view, R.id.check_item_model);
            value = BK.findById(view, R.id.check_item_value);
            this.view = view;
            // The holder is its own watcher and is added once, so every edit is copied into
            // whichever item is bound at that moment.
            value.addTextChangedListener(this);
        }

        private CharSequence[] utilArray;

        @Override
        public void init(ListItemCheckRecordImageModel item, int position,
                         MultiTypeFactoryAdapter<?> adapter) {
            // item is replaced before any setText below, so text written during binding goes to
            // the new model rather than to the previous row's.
            this.item = item;
            // The unit names are rebuilt on each bind; item.utilPos must be a valid index into
            // modelList whenever that list is non-empty.
            utilArray = new CharSequence[item.modelList.size()];
            // With an empty modelList the unit label is cleared, and the picker never
            // opens.
            if (item.modelList.size() > 0) {
                for (int i = 0; i < utilArray.length; i++) {
                    utilArray[i] = item.modelList.get(i).name;
                }
                // The label shows the unit held in utilPos.
                util.setText(utilArray[item.utilPos]);
            } else {
                util.setText("");
            }
            title.setText(item.name);
            // With is_show "1" the stored value is displayed, and the watcher writes that same
            // text back into item.value.
            if ("1".equals(item.is_show)) {
                value.setText(item.value);
            } else {
                // Otherwise the field is cleared with the watcher detached, so the blank text is
                // not written into item.value and the model keeps its value.
                value.removeTextChangedListener(this);
                value.setText("");
                value.addTextChangedListener(this);
            }
            util.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemCheckImageAdapter.class);
                    if (utilArray.length > 0) {
                        // The dialog uses the row view's context and passes this holder as the
                        // item listener, so the user's choice arrives in onClick below.
                        AlertDialog.Builder b = new AlertDialog.Builder(view
                                .getContext());
                        b.setTitle(R.string.check_record_unit_select);

                        b.setItems(utilArray, ViewInputHolder.this);

                        b.create().show();
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change overwrites value with the full current text, so an emptied field leaves
            // an empty string.
            item.value = s.toString();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the index of the tapped entry in utilArray; for example, tapping the second
            // unit stores 1 in utilPos and shows that unit's name.
            item.utilPos = which;
            util.setText(utilArray[which]);

        }
    }

}
