/*
 * Shows MedicineTopListFragment filtered by one class_id, with the class name as the title. On
 * first creation the id and name come from the launching Intent's "class_id" and "class_name"
 * extras, and after recreation from the saved Bundle. onSaveInstanceState and init must therefore
 * keep using the same keys.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.medicine.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MedicineTopSecondListActivity extends BaseFragmentActivity {
    /**
     * 自定义标题
     */
    private HeaderView headerView;

    long class_id;

    String class_name;


    @Override
    protected void onCreate(Bundle saved) {

		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(saved);
        setContentView(R.layout.layout_list_fragment);

        // init must run before the header is built, because the title reads class_name.
        init(saved);

        headerView = new HeaderView(this);
        headerView.setTitle(class_name);

        Fragment fragment = MedicineTopListFragment.newInstance(class_id);
        replace(fragment, false);

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    private void init(Bundle saved) {
        if (saved == null) {
            // A missing extra leaves class_id at 0 and class_name null.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, saved);
            class_id = saved.getLong("class_id");
            class_name = saved.getString("class_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The two fields are also written by hand under the same keys that the else branch of init
        // reads back.
        Bundles.saveInstanceState(this, outState);
        outState.putLong("class_id", class_id);
        outState.putString("class_name", class_name);
    }

    private void replace(Fragment fragment, boolean isBack) {
        FragmentTransaction command = getSupportFragmentManager().beginTransaction();
        command.replace(R.id.list_container, fragment);
        if (isBack) {
            command.addToBackStack(null);
        }
        command.commit();
    }

}
