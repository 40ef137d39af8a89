/*
 * Shows the disease list for one department chosen on the previous screen. The id and title come
 * from the launching intent on first creation, or from saved state after recreation. The id goes
 * into a DiseaseByDepartFragment placed in list_container. onSaveInstanceState stores both fields
 * so a recreated screen keeps the same list and title.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.disease.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DiseaseByDepartActivity extends BaseFragmentActivity {

    private HeaderView headerView;

    /**
     * Package-private so the generated state helper in this package can read and write them
     * directly.
     */
    long class_id;
    String class_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        // Must run before the header title and fragment are created, since both use the fields it
        // sets.
        init(savedInstanceState);
        headerView = new HeaderView(this);
        headerView.setTitle(class_name);
        Fragment newFragment = DiseaseByDepartFragment.newInstance(class_id);
        replace(newFragment, false);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Falls back to 0 when the intent carries no "class_id"; class_name is then null.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            // After recreation the fields come from the saved Bundle instead, so the intent is not
            // read again.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }


    /**
     * With isBack false nothing is pushed to the back stack, so Back leaves the activity instead
     * of returning to an earlier fragment.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
