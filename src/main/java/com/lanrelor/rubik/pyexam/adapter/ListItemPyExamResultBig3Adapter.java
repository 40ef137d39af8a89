/*
 * Binds each tech-clinic exam result row to its name, doctor and exam time, and can show a nested
 * list of that result's components inside the row. The FactoryAdapter base is given the row layout
 * id and a ViewHolder factory. Each ViewHolder looks up its views once and then fills them in init
 * for every item it shows. When an item's isExpend flag is set, init builds a
 * ListItemPyExamResultBig3ChildAdapter over the item's child list. init only reads isExpend and
 * never changes it, so the caller must flip the flag and refresh the list.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamTechClinic;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemPyExamResultBig3Adapter extends FactoryAdapter<PyExamResultPhysicalExamTechClinic> {

    /**
     * Kept so init can build the child adapter and load drawables from the resources.
     */
    private Context mContext;

    public ListItemPyExamResultBig3Adapter(Context context, List<PyExamResultPhysicalExamTechClinic> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<PyExamResultPhysicalExamTechClinic> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_pyexam_result_big3;
    }

    /**
     * Caches the row's view references so each bind only sets values and visibility.
     */
    public class ViewHolder implements ViewHolderFactory<PyExamResultPhysicalExamTechClinic> {

        private TextView itemName;
        private TextView name;
        private TextView time;
        private LinearListView list;

        private LinearLayout expend;
        private ImageView list_ico;

        public ViewHolder(View view) {
            itemName = BK.findById(view, R.id.item);
            name = BK.findById(view, R.id.name);
            time = BK.findById(view, R.id.time);
            expend = BK.findById(view, R.id.expend);
            list_ico = BK.findById(view, R.id.list_ico);
            list = BK.findById(view, R.id.fee_detail_list_item);
        }

        @SuppressLint("NewApi")
        @Override
        public void init(PyExamResultPhysicalExamTechClinic obj, int position, FactoryAdapter<PyExamResultPhysicalExamTechClinic> factoryAdapter) {
            itemName.setText(obj.GroupExamItem);
            name.setText(obj.ExamDr);
            time.setText(obj.ExamDT);//查体时间

            // The expand icon is made visible only for a non-empty child list. obj.list must not
            // be null, or isEmpty throws.
            if (!obj.list.isEmpty())
                ViewUtils.setGone(list_ico, false);

            if (obj.isExpend) {
                ViewUtils.setGone(expend, false);
                // A new child adapter is built on every bind of an expanded row, over the same
                // obj.list, so the nested rows always match the current item.
                ListItemPyExamResultBig3ChildAdapter listItempyExamAdapter = new ListItemPyExamResultBig3ChildAdapter(mContext, obj.list);

                list.setDividerPadding(1);
                list.setAdapter(listItempyExamAdapter);

                // The two icon drawables mirror the state: ico_list_item_1 when expanded,
                // ico_list_item when collapsed.
                list_ico.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_list_item_1));
            } else {
                // When collapsed, the nested list is only hidden. Its adapter is not replaced
                // until the row is next bound in the expanded state.
                ViewUtils.setGone(expend, true);
                list_ico.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_list_item));
            }
        }
    }
}
