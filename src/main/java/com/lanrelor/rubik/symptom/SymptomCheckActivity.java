/*
 * Hosts two symptom self-check pages in one container and toggles between them from the header's
 * right button. The type field holds the page the next change() call will show, not the page on
 * screen, because change() flips it after each swap; the restore path depends on this. The
 * body-photo and body fragments are created lazily and kept in fields, so toggling reuses the same
 * instances. While resumed, the activity listens on the shared bus for BodyEvent and opens the
 * possible-symptom list for the tapped body class.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.symptom.event.BodyEvent;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Description:症状自查fragment容器activity
 */
@Instrumented
public class SymptomCheckActivity extends BaseFragmentActivity {

    public static final String ACTION_ADD = "add";

    int type;
    private HeaderView headerView;

    private BodyFragment bodyFragment;
    private BodyPhotoFragment bodyPhotoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        if (savedInstanceState == null) {
            if(!ACTION_ADD.equals(getIntent().getAction())){
                // Only a fresh start whose action is not "add" calls cleanSymptom on the shared
                // AppContext; the "add" action skips it, so the existing symptom state is left in
                // place.
                AppContext.appContext().cleanSymptom();
            }
            // A missing extra gives 0, so the first change() shows the body-photo page.
            type=getIntent().getIntExtra("type", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
            // The saved type points at the next page; turn it back to the page that was on screen.
            type = type == 0 ? 1 : 0;
        }

        // headerView must exist before change(), which sets the header's right icon.
        headerView = new HeaderView(this).setTitle(R.string.symptom_title).setHome();
        change();
        // Each tap on the header's right button swaps to the other page and flips type again.
        BK.findById(this, R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SymptomCheckActivity.class);
                change();

            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }



    /**
     * Shows the page chosen by type, flips type to the other page and sets the right icon.
     * Example: with type 0 the body-photo fragment is shown, type becomes 1 and the icon becomes
     * ico_right_more; the next call shows the body fragment, type becomes 0 and the icon becomes
     * ico_symptom_photo.
     */
    private void change() {
        if (type == 0) {
            if (bodyPhotoFragment == null) {
                bodyPhotoFragment = BodyPhotoFragment.newIntance();
            }
            replace(bodyPhotoFragment,false);
            type = 1;
            headerView.setRightBackgroud(R.drawable.ico_right_more);
        } else {
            if (bodyFragment == null) {
                bodyFragment = BodyFragment.newInstance(1);
            }
            replace(bodyFragment,false);
            type = 0;
            headerView.setRightBackgroud(R.drawable.ico_symptom_photo);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Both callers here pass false, so swaps are never put on the back stack and Back leaves the
     * activity instead of returning to the previous page.
     */
    private void replace(Fragment f, boolean saveHistory) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (saveHistory) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());

        super.onResume();
        // Registration here is paired with unregister in onPause, so BodyEvent is handled only
        // while the activity is in the foreground.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }


    @Subscribe
    public void onItemOnClick(BodyEvent event) {
        Intent intent = new Intent(SymptomCheckActivity.this,
                PossibleSymptomListActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}
