/*
 * First step of same-day registration: lists departments and moves to the doctor list when one is
 * picked. The list is a CurrentRegisterDepartListFragment. It reaches the public searchView to
 * attach its filter, and it posts a RegisterDepartEvent on the shared bus when an item is clicked.
 * This activity receives those events only between onResume and onPause, then passes the
 * department and the incoming card extra on to CurrentRegisterDoctorListActivity.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.registration.event.RegisterDepartEvent;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class CurrentRegisterDepartListActivity extends BaseFragmentActivity {
    private CurrentRegisterDepartListFragment f;
    private HeaderView headerView;
    /**
     * Public so the fragment can attach its adapter's filter to it.
     */
    public CustomSearchView searchView;
    TextView position;

    Button btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_dept);
        init();
    }

    private void init() {
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.current_register_title);

        // Typing filters the list through the filter the fragment attaches. The view's own button
        // and the layout's search button are both hidden.
        searchView = new CustomSearchView(this).setHint(R.string.register_search_hint).setGoneButton(true);
        position = BK.findById(this, R.id.register_dept_choice);
        btn_search = BK.findById(this, R.id.search_button);
        btn_search.setVisibility(View.GONE);

        // Sets the step indicator to the fixed colour rgb(24, 178, 212).
        position.setTextColor(Color.rgb(24, 178, 212));

        f = CurrentRegisterDepartListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, f).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause pairs every register with an
        // unregister. Department events are therefore handled only while this screen is in front.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    //科室列表选择后跳转到下一步
    @Subscribe
    public void onItemClick(RegisterDepartEvent event) {
        Intent i = new Intent(
                CurrentRegisterDepartListActivity.this,
                CurrentRegisterDoctorListActivity.class);
        i.putExtra("dept_code", event.dept_code);
        i.putExtra("dept_name", event.dept_name);
        // The cast selects the Parcelable overload of putExtra, so the card received by this
        // screen is forwarded unchanged.
        i.putExtra("card", (Parcelable) getIntent().getParcelableExtra("card"));
        Log.i("--------", "event.dept_code: ===" + event.dept_code);
        // Only department code "70" gets the extra showdialog_type of 1. A null dept_code would
        // throw NullPointerException here.
        if (event.dept_code.equals("70")) {
            i.putExtra("showdialog_type", 1);
        }
        startActivity(i);

    }

}
