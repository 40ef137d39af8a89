/*
 * Shows the doctors of the hosting activity's by-name list in an expandable list. Tapping a group
 * row opens RegisterDoctorScheduleActivity with that row's item and the clinic class. The clinic
 * class is stored by newInstance in the fragment arguments and read back in onCreate. The list
 * comes from the host, which must implement DoctorListHolder, in onAttach, so it is in place
 * before onCreateView builds the adapter. The lifecycle overrides wrap the superclass calls with
 * ActivityInfo trace calls.
 */
package com.lanrelor.rubik.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterByNameAdapter;
import com.lanrelor.rubik.registration.interfaces.DoctorListHolder;
import com.lanrelor.rubik.registration.model.ListItemRegisterByName;

import java.util.ArrayList;

/**
 * 按姓名挂号
 *
 */
@Instrumented
public class RegisterByNameFragment extends Fragment {

    private ArrayList<ListItemRegisterByName> byNameList;
    private DoctorListHolder doctorListHolder;
    String clinic_class;

    /**
     * Keeps the clinic class in the arguments Bundle under the key onCreate reads back. The
     * framework restores these arguments when it re-creates the fragment through its no-argument
     * constructor.
     */
    public static RegisterByNameFragment newInstance(String clinic_class) {
        Bundle args = new Bundle();
        args.putString("clinic_class", clinic_class);
        RegisterByNameFragment fragment = new RegisterByNameFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(bundle);
        // Requires creation through newInstance: with no arguments set, getArguments() is null and
        // this line throws.
        clinic_class = getArguments().getString("clinic_class");
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onAttach(android.app.Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements DoctorListHolder.
        doctorListHolder = (DoctorListHolder) context;
        byNameList = doctorListHolder.getDoctorList().byNameList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        View v = inflater.inflate(R.layout.layout_fragment_register_by_doctor, container, false);
        final ExpandableListView list = (ExpandableListView) v.findViewById(R.id.list);

        // The expand arrow is removed because groups never open here: the click listener returns
        // true, which consumes the click and stops the default expansion.
        list.setGroupIndicator(null);
        list.setAdapter(new ListItemRegisterByNameAdapter(getActivity(), byNameList));
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Intent intent = new Intent(getActivity(), RegisterDoctorScheduleActivity.class);
                // Since no group is ever expanded, flat list positions equal group positions, so
                // the group index can be passed to getItemAtPosition.
                ListItemRegisterByName registerByNameItem = (ListItemRegisterByName) list.getItemAtPosition(groupPosition);
                intent.putExtra("registerByNameItem", registerByNameItem);
                intent.putExtra("clinic_class",clinic_class);
                startActivity(intent);
                return true;
            }
        });
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return v;
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
