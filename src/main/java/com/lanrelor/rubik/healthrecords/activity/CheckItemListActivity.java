/*
 * Lists the check items returned by CheckItemTask, filters them as the user types, and opens the
 * matching add screen when one is tapped. Type "2" items open CheckRecordAddActivity and all
 * others open CheckImageRecordActivity. Both get the id, name, type and a class_record_id of -1.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.ListItemCheckAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckItemModel;
import com.lanrelor.rubik.healthrecords.task.CheckItemTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * 就诊时检查选中项目Activity
 */
@Instrumented
public class CheckItemListActivity extends BaseLoadViewActivity<ArrayList<ListItemCheckItemModel>> implements AdapterView.OnItemClickListener {

    // 检查项目list控件
    ListView listview;
    TextView text;
    ProgressBar loading;
    EditText search;
    View searchB;

    private ArrayList<ListItemCheckItemModel> items;
    private ListItemCheckAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_list_search);
        // 设置标题
        new HeaderView(this).setTitle(R.string.check_record_add_title);
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        listview = BK.findById(this, android.R.id.list);
        text = BK.findById(this, android.R.id.empty);
        loading = BK.findById(this, R.id.pb_loading);
        searchB = BK.findById(this, R.id.search_button);
        search = BK.findById(this, R.id.search_edit);
        // Passes true to setGone for the search button, leaving only the text field for filtering.
        ViewUtils.setGone(searchB, true);
        text.setText(R.string.tip_no_data);
        search.setHint(R.string.check_record_searhc_tip);
        // The list arrives in onLoadFinish, which creates the adapter that filtering relies on.
        new CheckItemTask(this, this).requestIndex();
        // 输入时过滤列表
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the list has loaded the adapter is null, so text typed then is not
                // applied. Filtering resumes with the next edit after loading.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }
        });
        listview.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The empty-state text is hidden while loading, so it does not show beside the progress
        // bar.
        ViewUtils.setGone(text, true);
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        // For any message code other than 200 the empty-state text is shown, since no list will
        // fill the screen.
        if (msg.what != 200) {
            ViewUtils.setGone(text, false);
        }
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return android.R.id.list;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemCheckItemModel> t) {
        items = new ArrayList<ListItemCheckItemModel>();
        items.addAll(t);
        adapter = new ListItemCheckAdapter(this, items);
        // The empty view takes over when the adapter, or a filter result, has no rows.
        listview.setEmptyView(text);
        listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter( view, i, this);
        // Reads the item through the adapter, so the position refers to the filtered rows rather
        // than to items.
        ListItemCheckItemModel item = (ListItemCheckItemModel) adapterView.getItemAtPosition(i);
        if ("2".equals(item.type)) {
            // The -1 tells the next screen to start a new record rather than modify one.
            startActivity(new Intent(this, CheckRecordAddActivity.class).putExtra("id", item.id).putExtra("name", item.name).putExtra("type", item.type).putExtra("class_record_id", -1l));
        } else {
            startActivity(new Intent(this, CheckImageRecordActivity.class).putExtra("id", item.id).putExtra("name", item.name).putExtra("type", item.type).putExtra("class_record_id", -1l));
        }
    }
}
