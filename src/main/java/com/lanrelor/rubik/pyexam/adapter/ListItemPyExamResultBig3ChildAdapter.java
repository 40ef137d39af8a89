/*
 * Renders one component of a tech-clinic result as a row showing the exam item, the study result
 * and the disease text. The parent row adapter creates one instance per expanded bind. The
 * FactoryAdapter base gets this layout and a ViewHolder, which copies three string fields into
 * text views.
 */
package com.lanrelor.rubik.pyexam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamClinicalComponent;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * The constructor takes an ArrayList, which matches the list field of the parent item passed in by
 * the parent adapter.
 */
public class ListItemPyExamResultBig3ChildAdapter extends FactoryAdapter<PyExamResultPhysicalExamClinicalComponent> {

    public ListItemPyExamResultBig3ChildAdapter(Context context, ArrayList<PyExamResultPhysicalExamClinicalComponent> list) {
        super(context, list);
    }

    @Override
    protected ViewHolderFactory<PyExamResultPhysicalExamClinicalComponent> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_pyexam_result_chind2;
    }

    /**
     * Looks up the three text views once per row view.
     */
    public class ViewHolder implements ViewHolderFactory<PyExamResultPhysicalExamClinicalComponent> {

        private TextView name;
        private TextView result;
        private TextView diseart;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.name);
            result = BK.findById(view, R.id.result);
            diseart = BK.findById(view, R.id.diseart);
        }

        /**
         * The fields are set directly with no null or empty handling, so whatever the model holds
         * is shown as is.
         */
        @Override
        public void init(PyExamResultPhysicalExamClinicalComponent obj, int position, FactoryAdapter<PyExamResultPhysicalExamClinicalComponent> factoryAdapter) {
            name.setText(obj.ExamItem);
            result.setText(obj.StudyResult);
            diseart.setText(obj.Disease);
        }
    }
}
