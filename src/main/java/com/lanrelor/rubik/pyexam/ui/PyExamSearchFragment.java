/*
 * Shows one exam report's content, diagnosis and suggestion for the name and code passed as
 * arguments. onCreate reads those arguments. onViewCreated binds the three text views and the
 * empty and content containers, then starts a PyExamResult1Task with name and code. onLoadFinish
 * fills the views from the returned model. Because the request is issued from onViewCreated, each
 * new view hierarchy triggers a fresh request.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PySucccessResult1lModel;
import com.lanrelor.rubik.pyexam.task.PyExamResult1Task;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseLoadingFragment;

public class PyExamSearchFragment extends BaseLoadingFragment<PySucccessResult1lModel> {
    String number;
    String name;
    String code;
    TextView tv_pyexam_search_result_item_3;
    TextView tv_pyexam_search_result_item_4;
    TextView tv_pyexam_search_result_item_5;
    TextView empty;
    LinearLayout main;
    Button add_card;
    Button submit;
    EditText report_id;
    EditText patient_id;
    /**
     * The framework keeps arguments across recreation, which is why onCreate can read name and
     * code back from them in both branches.
     */
    public static PyExamSearchFragment newInstance(String name, String code) {
        PyExamSearchFragment f = new PyExamSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("code", code);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on a fresh start. On recreation name and code are read again from
        // the arguments, as nothing saves them.
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            if (b != null) {
                name = b.getString("name");
                code = b.getString("code");
            }
        } else {
            // Restoring first and reading the arguments afterwards means a name found in the
            // arguments replaces the saved one, while number is set only by this restore.
            Bundles.restoreInstanceState(this, savedInstanceState);
            Bundle b = getArguments();
            if (b != null) {
                name = b.getString("name");
                code = b.getString("code");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_pyexam_tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_pyexam_search_result_item_3 = BK.findById(view, R.id.tv_pyexam_search_result_item_3);
        tv_pyexam_search_result_item_4 = BK.findById(view, R.id.tv_pyexam_search_result_item_4);
        tv_pyexam_search_result_item_5 = BK.findById(view, R.id.tv_pyexam_search_result_item_5);
        empty = BK.findById( view,R.id.empty);
        main = BK.findById( view,R.id.content);

        // The request starts only after every view that onLoadFinish writes to has been looked up,
        // so those fields are assigned when the result is applied.
        PyExamResult1Task task = new PyExamResult1Task(getActivity(), this);
        task.setClass(name, code);
        task.requestIndex();
    }

    @Override
    public void onLoadFinish(PySucccessResult1lModel result) {
        // Only an exactly empty exam_content counts as no result: "" shows the error tip, while
        // null or any text shows the main block. The three texts are set in both cases, so an
        // empty result still writes its diagnosis and suggestion.
        if ("".equals(result.exam_content)) {
            empty.setVisibility(View.VISIBLE);
            empty.setText(getString(R.string.pyexam_report_result_error_tips));
        }else {
            main.setVisibility(View.VISIBLE);
        }
        tv_pyexam_search_result_item_3.setText(result.exam_content);
        tv_pyexam_search_result_item_4.setText(result.exam_diagResult );
        tv_pyexam_search_result_item_5.setText(result.exam_suggestion);
        }
}
