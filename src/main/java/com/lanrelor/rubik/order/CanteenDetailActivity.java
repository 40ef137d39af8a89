/*
 * Shows one canteen under two tabs, a menu and an information page, by switching two fragments in
 * a shared container. The CanteenModel and the first tab come from the launching intent. After
 * recreation the fragments are found again by tag, so tab clicks reuse them. Each tab click adds
 * its fragment on first use, hides the other fragment and updates which tab is selected and
 * clickable. The lifecycle methods also report to the ActivityInfo tracer around the normal calls.
 */
package com.lanrelor.rubik.order;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.order.model.CanteenModel;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;

/**
 * 院内订餐详情界面
 */
@Instrumented
public class CanteenDetailActivity extends FragmentActivity {

    private TextView tvTabMenu, tvTabInfo, tvCanteenName;

    /**
     * 1 opens the menu tab first; any other value, including the default 0, opens the info tab.
     */
    int type;

    /**
     * Read from the "model" extra. initView dereferences it, so the extra must be present.
     */
    CanteenModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_canteen_detail);

        new HeaderView(this).setTitle("院内订餐");

        type = getIntent().getIntExtra("type", 0);
        model = (CanteenModel) getIntent().getSerializableExtra("model");

        // Without this lookup, restored fragments stay in the manager while the fields are null,
        // and the first tab click would add a second copy under the same tag.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            menuFragment = (CanteenMenuFragment) fm.findFragmentByTag(CanteenMenuFragment.class.getName());
            infoFragment = (CanteenInfoFragment) fm.findFragmentByTag(CanteenInfoFragment.class.getName());
        }

        // Order matters: views must be found before listeners are set, and listeners must exist
        // before show() triggers a click.
        initView();
        initListener();
        show();
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        tvTabMenu = BK.findById(this, R.id.tab_menu);
        tvTabInfo = BK.findById(this, R.id.tab_info);
        tvCanteenName = BK.findById(this, R.id.canteen_name);
        tvCanteenName.setText(model.faculty_name);
    }

    private void initListener() {
        tvTabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CanteenDetailActivity.class);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Created and added only once, tagged with its class name so the restore lookup in
                // onCreate finds it.
                if (null == menuFragment) {
                    menuFragment = CanteenMenuFragment.newInstance(model);
                    ft.add(R.id.container, menuFragment, CanteenMenuFragment.class.getName());
                }
                // Null if the info tab was never opened, so there is nothing to hide.
                if (null != infoFragment)
                    ft.hide(infoFragment);
                ft.show(menuFragment);
                ft.commit();

                tvTabMenu.setSelected(true);
                // The selected tab is made unclickable so clicking it again does nothing, and the
                // other tab becomes clickable.
                tvTabMenu.setClickable(false);
                tvTabInfo.setSelected(false);
                tvTabInfo.setClickable(true);
            }
        });
        tvTabInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CanteenDetailActivity.class);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Same first-use pattern as the menu tab, with the roles swapped.
                if (null == infoFragment) {
                    infoFragment = CanteenInfoFragment.newInstance(model);
                    ft.add(R.id.container, infoFragment, CanteenInfoFragment.class.getName());
                }
                if (null != menuFragment)
                    ft.hide(menuFragment);
                ft.show(infoFragment);
                ft.commit();

                tvTabInfo.setSelected(true);
                tvTabInfo.setClickable(false);
                tvTabMenu.setSelected(false);
                tvTabMenu.setClickable(true);
            }
        });
    }

    private void show() {
        if (type == 1) {
            // performClick runs the listener set in initListener, so the first tab goes through
            // the same add, hide and show path as a user click.
            tvTabMenu.performClick();
        } else {
            tvTabInfo.performClick();
        }
    }


    /**
     * Null until the matching tab is first clicked, unless restored by tag in onCreate.
     */
    private CanteenMenuFragment menuFragment;
    private CanteenInfoFragment infoFragment;

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing is reported before the framework call here, but after super in finish and
        // onStop.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
