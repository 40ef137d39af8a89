/*
 * Shows a fixed list of vaccine notes on its own screen. onCreate sets the list layout and the
 * header title, then init pairs the title and content string arrays from resources through
 * ResUtils.loadDetail and binds the result to the list through a DetailAdapter.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.ResUtils;
import com.lanrelor.rubik.healthpedia.adapter.DetailAdapter;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class VaccineAboutActivity extends BaseActivity {

    ListView listview;
    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);
        listview = (ListView) findViewById(R.id.list_view);
        new HeaderView(this).setTitle(R.string.vaccine_note_title);
        // init must run after listview is looked up, because it sets the adapter on that view.
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        adapter = new DetailAdapter(this, ResUtils.loadDetail(this, R.array.vaccine_note_title,
                R.array.vaccine_note_content));
        listview.setAdapter(adapter);
    }
}
