/*
 * Shows one doctor's details in a two-tab pager, with a header button and a submit button that
 * lead to the user's records and the question form, or to the login screen when the user is not
 * logged in. onCreate takes the doctor model from the launching Intent's "doctor_model" extra on a
 * fresh start, or hands the saved Bundle to Bundles on recreation. It then titles the header with
 * the doctor's name and calls init. init wires the adapter, built from the doctor, to the pager
 * and tab strip; the strip's page listener shows or hides both buttons and refreshes the fragment
 * on the chosen tab. onClick reads the static AppContext.isLogin flag on each tap.
 */
package com.lanrelor.rubik.online.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.adapter.PagerFragmentDotorItemAdapter;
import com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment;
import com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.pelvofen.widget.HackyViewPager;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DoctorItemPagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mineBtn;
    private Button submit;
    /**
     * The {@link android.support.v4.view.ViewPager} that will display the object collection.
     */
    private HackyViewPager pager;
    private PagerFragmentDotorItemAdapter adapter;
    private PagerSlidingTabStrip tabs;
    OnlineDoctorListItemModel doctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The trace start and end calls bracket the whole of onCreate, so the measured span
		// includes layout inflation and init.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_online_doctor_item);
		if (savedInstanceState == null) {
			doctor = (OnlineDoctorListItemModel) getIntent().getSerializableExtra("doctor_model");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
          // doctor.name is read here, so doctor must be non-null by this point; on a fresh start
          // this needs the launching Intent to carry a "doctor_model" extra.
          new HeaderView(this).setTitle(doctor.name).setRightBackgroud(R.drawable.btn_my_online);
        // init must run after setContentView, because every BK.findById lookup in it searches the
        // inflated layout.
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void init() {

        // The header's right button starts hidden because page 0 is shown first; only selecting
        // page 1 makes it visible.
        mineBtn = BK.findById(this, R.id.header_right_small);
        mineBtn.setVisibility(View.INVISIBLE);
        mineBtn.setOnClickListener(this);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        adapter = new PagerFragmentDotorItemAdapter(getSupportFragmentManager(), doctor);
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        // setViewPager is called after setAdapter, so the strip is bound to a pager that already
        // has its adapter, and page changes are then observed through the strip's listener.
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, DoctorItemPagerActivity.class);
                // The casts assume the adapter returns a DoctorDetailInfoFragment at position 0
                // and a DoctorQuestionListFragment at position 1; any other type there throws
                // ClassCastException. Page 1 shows both buttons, and returning to page 0 hides
                // them again, with submit removed from layout rather than just hidden.
                switch (position) {
                    case 0:
                        mineBtn.setVisibility(View.INVISIBLE);
                        submit.setVisibility(View.GONE);
                        ((DoctorDetailInfoFragment) (adapter.getItem(position))).fresh();
                        break;
                    case 1:
                        mineBtn.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.VISIBLE);
                        ((DoctorQuestionListFragment) (adapter.getItem(position))).forceRefresh();
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Both buttons share one login check: when AppContext.isLogin is false, the tap opens the
        // activity named by AppConfig.ACTIVITY_LOGIN with a "from" extra of -1 instead of the
        // target screen.
        int i = v.getId();
        if (i == R.id.header_right_small) {
            if (AppContext.isLogin) {
                startActivity(new Intent(this, MyRecordsPagerActivity.class));
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
                intent.putExtra("from", -1);
                startActivity(intent);
            }
        } else if (i == R.id.submit) {
            if (AppContext.isLogin) {
                Intent intent = new Intent(this, QuestionSubmitActivity.class);
                // The question form receives the doctor's user_id under the "doctor_id" key.
                intent.putExtra("doctor_id", doctor.user_id);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
                intent.putExtra("from", -1);
                startActivity(intent);
            }
        }
    }
}
