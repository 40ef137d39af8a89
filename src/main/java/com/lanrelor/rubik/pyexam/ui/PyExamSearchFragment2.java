/*
 * Lets the user pick one of three groups of exam results and opens pyExamDetailMainActivity for
 * that group. onCreate reads name and code from the arguments and starts a PyExamResult1Task2.
 * onLoadFinish keeps the returned model and switches between the empty view and the main block.
 * onClick forwards the kept model and a group index to the detail screen. The model field is the
 * state shared by the load callback and the click handler.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamResultTotalModel;
import com.lanrelor.rubik.pyexam.task.PyExamResult1Task2;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseFragment;

@Instrumented
public class PyExamSearchFragment2 extends BaseFragment implements View.OnClickListener {
    String number;
    String name;
    String code;

    Button pyexam_detail_main_type1;
    Button pyexam_detail_main_type2;
    Button pyexam_detail_main_type3;
    TextView empty;

    LinearLayout main;
    Button add_card;
    Button submit;
    EditText report_id;
    EditText patient_id;
    /**
     * Stays null until onLoadFinish runs, and until then taps on the three buttons do nothing.
     */
    PyExamResultTotalModel model = null;
    public static PyExamSearchFragment2 newInstance(String name, String code) {
        PyExamSearchFragment2 f = new PyExamSearchFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("code", code);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle b = getArguments();
            if (b != null) {
                name = b.getString("name");
                code = b.getString("code");
            }else {
                // A fresh start without arguments returns here, before the request, so no model is
                // ever loaded and the buttons stay inert.
                return;
            }
        } else {
            // Saved number and name are restored first; name is then taken again from the
            // arguments when they are present.
            Bundles.restoreInstanceState(this, savedInstanceState);
            Bundle b = getArguments();
            if (b != null) {
                name = b.getString("name");
                code = b.getString("code");
            }
        }

        // The request is made in onCreate rather than onViewCreated, so it runs once per fragment
        // instance, not once per view.
        PyExamResult1Task2 task = new PyExamResult1Task2(getActivity(), this);
        task.setClass(name, code);
        task.requestIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_py_detail_mian, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pyexam_detail_main_type1 = BK.findById(view, R.id.pyexam_detail_main_type1);
        pyexam_detail_main_type2 = BK.findById(view, R.id.pyexam_detail_main_type2);
        pyexam_detail_main_type3 = BK.findById(view, R.id.pyexam_detail_main_type3);
        empty = BK.findById( view,R.id.empty);
        main = BK.findById( view,R.id.main);
        pyexam_detail_main_type1.setOnClickListener(this);
        pyexam_detail_main_type2.setOnClickListener(this);
        pyexam_detail_main_type3.setOnClickListener(this);
    }

    /**
     * All three lists must be non-null here. The empty view is shown only when every list is
     * empty; for example, list1 and list3 empty with list2 holding two entries still shows the
     * main block.
     */
    public void onLoadFinish(PyExamResultTotalModel result) {
        model = result;
        if (result.list1.isEmpty()&&result.list2.isEmpty()&&result.list3.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
        }else {
            empty.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, PyExamSearchFragment2.class);
        if (model!=null ) {
            if (v.getId() == R.id.pyexam_detail_main_type1) {
                Intent it = new Intent();
                // Index 0, 1 and 2 select list1, list2 and list3 in the detail activity's switch,
                // which reads the model back with getParcelableExtra under the same "model" key.
                it.putExtra("type",0);
                it.putExtra("model",model);
                it.setClass(getActivity(), pyExamDetailMainActivity.class);
                getActivity().startActivity(it);
            }
            if (v.getId() == R.id.pyexam_detail_main_type2) {
                Intent it = new Intent();
                it.putExtra("type",1);
                it.putExtra("model",model);
                it.setClass(getActivity(), pyExamDetailMainActivity.class);
                getActivity().startActivity(it);
            }
            if (v.getId() == R.id.pyexam_detail_main_type3) {
                Intent it = new Intent();
                it.putExtra("type",2);
                it.putExtra("model",model);
                it.setClass(getActivity(), pyExamDetailMainActivity.class);
                getActivity().startActivity(it);
            }
        }
    }
}
