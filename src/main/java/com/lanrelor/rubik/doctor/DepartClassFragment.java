/*
 * Shows the department list for one type and id, fetched by DepartListTask, and reports taps on
 * the bus. onCreate reads the arguments from newInstance on first creation, or the saved state
 * after recreation, then starts the fetch. onCreateView finds the ListView, and the task later
 * calls onLoadFinish, which builds the adapter and attaches the optional search filter and the
 * click handler. Taps post a DepartEvent rather than navigating, so the host decides what happens
 * next.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.DepartListAdapter;
import com.lanrelor.rubik.doctor.event.DepartEvent;
import com.lanrelor.rubik.doctor.model.DepartList;
import com.lanrelor.rubik.doctor.task.DepartListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;

@Instrumented
public class DepartClassFragment extends Fragment {

    int type;
    Long id_2;

    List<DepartList> items;
    /**
     * Sent as the task parameter; nothing here changes it, so every fetch sends "ALL".
     */
    String clinic_class = "ALL";

    private ListView lv;

    private CustomSearchView searchView;
    DepartListAdapter adapter;

    /**
     * The argument keys "type" and "id" must match the keys read in onCreate.
     */
    public static DepartClassFragment newInstance(int type, long id_1) {
        DepartClassFragment fragment = new DepartClassFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("id", id_1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before onLoadFinish for the filter to be wired; a later call does not reach the
     * current adapter.
     */
    public void setSearchView(CustomSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments apply only on first creation; after recreation the saved Bundle restores type
        // and id_2 instead.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // Without arguments the method returns early, ending the trace so start and end calls
            // stay paired, and the fetch never starts.
            if (args == null) {
                ActivityInfo.endTraceActivity(getClass().getName());
                return;
            }
            type = args.getInt("type");
            id_2 = args.getLong("id");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        new DepartListTask(getActivity(), this).setParams(clinic_class).requestNext();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View v = inflater.inflate(R.layout.list_dept, container, false);
        lv = (ListView) v.findViewById(R.id.lv_depart);
        ActivityInfo.endTraceFragment(getClass().getName());
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    public void onLoadFinish(ArrayList<DepartList> result) {
        // An empty result leaves the list as it was.
        if (!result.isEmpty()) {
            items = result;
            adapter = new DepartListAdapter(getActivity(), items);
            lv.setAdapter(adapter);

            // The search view filters through this adapter's filter, so the link is rebuilt with
            // each new adapter.
            if (searchView != null) {
                searchView.setFilter(adapter.getFilter());
            }

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, DepartClassFragment.class);
                    // getItemAtPosition reads from the adapter, so after filtering the position
                    // still maps to the row shown.
                    DepartList doc = (DepartList) parent.getItemAtPosition(position);
                    DepartEvent department = new DepartEvent(doc.dept_id, doc.dept_name);
                    BusProvider.getInstance().post(department);
                }
            });
        }
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
