/*
 * Hosts a tabbed pager of check-record lists with a submit button that opens
 * CheckItemListActivity. On first start, onCreate takes the position from the launching intent;
 * after recreation it takes it from saved state. init then wires the pager, tab strip and button.
 * Page changes reported by the tab strip drive changeBtnVisible, so the button's state follows the
 * page index. onNewIntent reuses this instance to refresh the list fragment at the delivered
 * position.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.CheckRecordPageAdapter;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class CheckRecordMainActivity extends BaseFragmentActivity{
    /**
     * Selected page index, read from the "position" extra or from saved state and written back in
     * onSaveInstanceState.
     */
    int pos;
    private ViewPager pager;
    private CheckRecordPageAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private Button submit;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            changeBtnVisible(position);
        }
    };
    @Override
    protected void onCreate(Bundle b) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(b);
        if(b==null){
            pos = getIntent().getIntExtra("position", 0);
        }else{
            Bundles.restoreInstanceState(this,b);
        }
        setContentView(R.layout.layout_check_record_main);
        new HeaderView(this).setTitle(R.string.check_record_title);
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this,outState);
    }

    private void init(){
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        submit = BK.findById(this,R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CheckRecordMainActivity.class);
                add();
            }
        });
        // Must run after submit is found above, because changeBtnVisible reads that field; page 0
        // is the page the pager starts on.
        changeBtnVisible(0);
        adapter = new CheckRecordPageAdapter(getSupportFragmentManager());
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // The listener goes to the tab strip, which is bound to the pager on the line before.
        tabs.setOnPageChangeListener(pageChangeListener);

    }

    private void add(){
        startActivity(new Intent(this, CheckItemListActivity.class));
    }


     @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to the current pos when the new intent has no extra. Index 0 is cast to the
        // class-list fragment and every other index to the saved-list fragment, and that fragment
        // is told to reload.
        pos = intent.getIntExtra("position", pos);
        if (pos == 0) {
            CheckRecordClassListFragment classFragment = (CheckRecordClassListFragment)adapter.getItem(0);
            classFragment.forceRefresh();
        } else {
            CheckRecordSaveListFragment saveFragment = (CheckRecordSaveListFragment)adapter.getItem(pos);
            saveFragment.forceRefresh();
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());

    }

    /**
     * The parameter shadows the pos field. Index 0 passes false to setGone and any other index
     * passes true, so the button state tracks the visible page.
     */
    public void changeBtnVisible(int pos){
        if(pos == 0){
            ViewUtils.setGone(submit,false);
        }else{
            ViewUtils.setGone(submit,true);
        }
    }
}
