/*
 * Shows a canteen's phone, address and description from a CanteenModel passed in the fragment
 * arguments. newInstance stores the model in the argument bundle, onCreate reads it back and
 * onCreateView fills three text views from it, so the fragment must be built with newInstance. The
 * lifecycle methods wrap the normal calls with ActivityInfo trace calls.
 */
package com.lanrelor.rubik.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.order.model.CanteenModel;

import zj.health.patient.BK;

/**
 * 院内食堂信息界面
 */
@Instrumented
public class CanteenInfoFragment extends Fragment {

    private CanteenModel model;

    /**
     * Arguments are kept by the framework across recreation, so the model is still there when the
     * system rebuilds the fragment without calling newInstance.
     */
    public static CanteenInfoFragment newInstance(CanteenModel model) {
        CanteenInfoFragment fragment = new CanteenInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment not made by newInstance, which would fail here.
        // onCreate runs before onCreateView, so model is set before any view reads it.
        model = (CanteenModel) getArguments().getSerializable("model");
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The start and end trace calls bracket the whole view creation.
        com.bonree.agent.android.harvest.ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflater.inflate(R.layout.layout_fragment_canteen_info, container, false);

        TextView tvPhone = BK.findById(view, R.id.canteen_phone);
        TextView tvAdress = BK.findById(view, R.id.canteen_address);
        TextView tvInfo = BK.findById(view, R.id.canteen_info);

        // Phone and address get a fixed text label in front. A null field shows as the text "null"
        // through string concatenation.
        tvPhone.setText("电话：" + model.phone);
        tvAdress.setText("地址：" + model.adress);
        // The description is shown as it is, with no label.
        tvInfo.setText(model.memo);

        com.bonree.agent.android.harvest.ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onPause() {
        com.bonree.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing opens before super.onResume and closes after it, matching the start pair
        // below.
        com.bonree.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        com.bonree.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.bonree.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        com.bonree.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.bonree.agent.android.harvest.ActivityInfo.stopActivity();
    }
}
