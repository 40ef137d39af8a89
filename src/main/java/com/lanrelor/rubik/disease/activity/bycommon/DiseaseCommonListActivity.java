/*
 * Shows a fixed list of common diseases and opens a detail screen for the one tapped. onCreate
 * sets the layout, looks up the list view, titles the header and then builds the adapter. The
 * adapter's data comes from parse(), which turns a JSON array literal into ListItemDiseaseModel
 * objects. onItemClick reads the tapped model back from the list view and starts
 * DiseaseDetailActivity with its id and name as extras.
 */
package com.lanrelor.rubik.disease.activity.bycommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONArrayInstrumentation;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.adapter.DiseaseListAdapter;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.ParseUtil;

/**
 * 常见疾病
 */
@Instrumented
public class DiseaseCommonListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Package-private and null until initUI assigns it, so anything that reads it must run after
     * initUI in onCreate.
     */
    ListView listview;
    /**
     * Holds the parsed list for the lifetime of the activity; it is built once in initDate and
     * never rebuilt.
     */
    private DiseaseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opens the trace for this activity's creation; the matching endTraceActivity at the end
        // of onCreate closes it, so both calls must stay at the two ends of the method.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);

        BK.inject(this);
        // Must come before initDate, because initDate calls setAdapter on listview, which is only
        // assigned here.
        initUI();
        new HeaderView(this).setTitle(R.string.disease_common_title);
        // Runs last, so the list fills only after the layout and header exist.
        initDate();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initUI() {
        listview = BK.findById(this, R.id.list_view);
    }

    private void initDate() {
        // parse() never returns null, so the adapter always gets a list, though it may be empty.
        adapter = new DiseaseListAdapter(this, parse());
        listview.setAdapter(adapter);
        // Registers this activity as the click handler, which routes taps to onItemClick below.
        listview.setOnItemClickListener(this);
    }

	/**
	 * Builds the items from a fixed JSON array of 30 entries, each with a "name" and an "id"
	 * string, for example name 感冒 with id "641". The list order on screen is the order in this
	 * literal, so adding or reordering diseases means editing the string.
	 */
	private ArrayList<ListItemDiseaseModel> parse() {
        ArrayList<ListItemDiseaseModel> items = new ArrayList<>();
        try {
            // Each entry must stay a quoted JSON object separated by commas; a missing comma or
            // quote makes this throw JSONException, which skips the parse below.
            JSONArray list = JSONArrayInstrumentation.init(
                    "[" +
                            "{" +
                            "\"name\": \"感冒\"," +
                            "\"id\": \"641\"" +
                            "}," +
                            "{" +
                            "\"name\": \"慢性支气管炎\"," +
                            "\"id\": \"350\"" +
                            "}," +
                            "{" +
                            "\"name\": \"冠状动脉性心脏病\"," +
                            "\"id\": \"855\"" +
                            "}," +
                            "{" +
                            "\"name\": \"慢性胃炎\"," +
                            "\"id\": \"104\"" +
                            "}," +
                            "{" +
                            "\"name\": \"消化性溃疡\"," +
                            "\"id\": \"114\"" +
                            "}," +
                            "{" +
                            "\"name\": \"尿路感染\"," +
                            "\"id\": \"663\"" +
                            "}," +
                            "{" +
                            "\"name\": \"糖尿病\"," +
                            "\"id\": \"213\"" +
                            "}," +
                            "{" +
                            "\"name\": \"甲亢\"," +
                            "\"id\": \"299\"" +
                            "}," +
                            "{" +
                            "\"name\": \"贫血\"," +
                            "\"id\": \"854\"" +
                            "}," +
                            "{" +
                            "\"name\": \"风湿性关节炎\"," +
                            "\"id\": \"156\"" +
                            "}," +
                            "{" +
                            "\"name\": \"病毒性肝炎\"," +
                            "\"id\": \"52\"" +
                            "}," +
                            "{" +
                            "\"name\": \"高血压\"," +
                            "\"id\": \"124\"" +
                            "}," +
                            "{" +
                            "\"name\": \"单纯性甲状腺肿\"," +
                            "\"id\": \"301\"" +
                            "}," +
                            "{" +
                            "\"name\": \"痔疮\"," +
                            "\"id\": \"839\"" +
                            "}," +
                            "{" +
                            "\"name\": \"中风\"," +
                            "\"id\": \"588\"" +
                            "}," +
                            "{" +
                            "\"name\": \"胆结石\"," +
                            "\"id\": \"199\"" +
                            "}," +
                            "{" +
                            "\"name\": \"急性阑尾炎\"," +
                            "\"id\": \"92\"" +
                            "}," +
                            "{" +
                            "\"name\": \"肾结石\"," +
                            "\"id\": \"457\"" +
                            "}," +
                            "{" +
                            "\"name\": \"前列腺增生\"," +
                            "\"id\": \"464\"" +
                            "}," +
                            "{" +
                            "\"name\": \"颈椎病\"," +
                            "\"id\": \"415\"" +
                            "}," +
                            "{" +
                            "\"name\": \"腰椎间盘突出症\"," +
                            "\"id\": \"265\"" +
                            "}," +
                            "{" +
                            "\"name\": \"乳腺增生\"," +
                            "\"id\": \"416\"" +
                            "}," +
                            "{" +
                            "\"name\": \"乳腺纤维瘤\"," +
                            "\"id\": \"403\"" +
                            "}," +
                            "{" +
                            "\"name\": \"子宫肌瘤\"," +
                            "\"id\": \"426\"" +
                            "}," +
                            "{" +
                            "\"name\": \"盆腔炎\"," +
                            "\"id\": \"393\"" +
                            "}," +
                            "{" +
                            "\"name\": \"小儿肺炎\"," +
                            "\"id\": \"510\"" +
                            "}," +
                            "{" +
                            "\"name\": \"小儿腹泻\"," +
                            "\"id\": \"856\"" +
                            "}," +
                            "{" +
                            "\"name\": \"皮肤过敏\"," +
                            "\"id\": \"698\"" +
                            "}," +
                            "{" +
                            "\"name\": \"白内障\"," +
                            "\"id\": \"433\"" +
                            "}," +
                            "{" +
                            "\"name\": \"青光眼\"," +
                            "\"id\": \"477\"" +
                            "}" +
                            "]"
            );
            // Fills items in place from the array, using ListItemDiseaseModel as the target type
            // for each element.
            ParseUtil.parseList(items, list, ListItemDiseaseModel.class);
        } catch (JSONException e) {
            // The exception is only logged, so a bad literal shows as an empty or shorter list
            // rather than a crash.
            e.printStackTrace();
        }
        // Returns items whether or not parsing failed; on failure it holds only what was added
        // before the exception.
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the crash-trail agent before the handler does its own work.
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // The cast holds only because the adapter was built from ListItemDiseaseModel objects;
        // position indexes the same list that parse() returned.
        ListItemDiseaseModel model = (ListItemDiseaseModel) listview.getItemAtPosition(position);
        Intent intent = new Intent(this, DiseaseDetailActivity.class);
        // The "class_id" and "class_name" keys are what the detail screen is sent; renaming them
        // here alone would break the hand-off.
        intent.putExtra("class_id", model.id);
        intent.putExtra("class_name", model.name);
        startActivity(intent);
    }
}
