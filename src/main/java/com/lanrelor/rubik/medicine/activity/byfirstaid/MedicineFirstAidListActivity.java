/*
 * Lists a fixed set of first-aid medicines parsed from an embedded JSON array, and opens
 * MedicineDetailActivity for the one tapped. onCreate inflates the layout, finds the list view,
 * sets the title and then fills the adapter, so listview must be assigned before initDate runs.
 * The click handler reads the tapped item back from the list and forwards its id and name as the
 * "class_id" and "class_name" extras.
 */
package com.lanrelor.rubik.medicine.activity.byfirstaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONArrayInstrumentation;
import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.adapter.StringFactroyAdapter;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;
import com.lanrelor.rubik.medicine.model.ListItemTextCategoryModel;

import org.json.JSONException;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.ParseUtil;

@Instrumented
public class MedicineFirstAidListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    ListView listview;

    /**
     * Holds the parsed models. The list view reads them through it, and onItemClick casts each
     * item to ListItemMedicineModel.
     */
    private StringFactroyAdapter<ListItemTextCategoryModel> adapter;
    /**
     * 急救用药列表json串
     */
    private static String rescueString = "[{\"id\":50,\"name\":\"肾上腺素\"}, " +
            "{\"id\":89376,\"name\":\"重酒石酸去甲肾上腺素\"}, " +
            "{\"id\":2528,\"name\":\"异丙肾上腺素\"}, " +
            "{\"id\":1572,\"name\":\"多巴酚丁胺\"}, " +
            "{\"id\":1531,\"name\":\"多巴胺\"}, " +
            "{\"id\":54601,\"name\":\"间羟胺\"}, " +
            "{\"id\":54483,\"name\":\"西地兰\"}, " +
            "{\"id\":217,\"name\":\"胺碘酮\"}, " +
            "{\"id\":3446,\"name\":\"利多卡因\"}, " +
            "{\"id\":54233,\"name\":\"异搏定\"}, " +
            "{\"id\":5368,\"name\":\"硝普钠\"}, " +
            "{\"id\":1387,\"name\":\"硝酸甘油\"}, " +
            "{\"id\":3699,\"name\":\"硫酸镁\"}, " +
            "{\"id\":54747,\"name\":\"碳酸氢钠\"}, " +
            "{\"id\":52050,\"name\":\"甲强龙\"}, " +
            "{\"id\":52103,\"name\":\"艾司洛尔\"}, " +
            "{\"id\":1995,\"name\":\"呋塞米\"}, " +
            "{\"id\":526,\"name\":\"阿托品\"}, " +
            "{\"id\":-1,\"name\":\"钙剂\"}, " +
            "{\"id\":3548,\"name\":\"洛贝林\"}, " +
            "{\"id\":4098,\"name\":\"尼可刹米\"}, " +
            "{\"id\":3758,\"name\":\"甘露醇\"}, " +
            "{\"id\":89224,\"name\":\"硝酸异山梨酯\"}, " +
            "{\"id\":6862,\"name\":\"乌拉地尔\"}, " +
            "{\"id\":53812,\"name\":\"地西泮\"}, " +
            "{\"id\":4471,\"name\":\"氯化钾\"}, " +
            "{\"id\":89228,\"name\":\"氨茶碱 \"}, " +
            "{\"id\":50179,\"name\":\"丙戊酸钠\"}, " +
            "{\"id\":88211,\"name\":\"氢化可的松\"}]";

    @Override
    protected void onCreate(Bundle saved) {

		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(saved);
        setContentView(R.layout.layout_top_listview);
        BK.inject(this);
        initUI();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.medicine_first_aid_title);
        initDate();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    private void initUI() {
        listview = BK.findById(this, R.id.list_view);

    }

    /**
     * Parses rescueString into ListItemMedicineModel objects and adds them all to the adapter. If
     * the JSON cannot be parsed, the stack trace is printed and nothing is added. The click
     * listener and adapter are attached either way, so the screen still opens.
     */
    private void initDate() {
        adapter = new StringFactroyAdapter<ListItemTextCategoryModel>(this);
        try {
            adapter.addAll(ParseUtil.parseList(null, JSONArrayInstrumentation.init(rescueString), ListItemMedicineModel.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listview.setOnItemClickListener(this);
        listview.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    	CrashTrail.getInstance().onItemClickEnter(view, i, this);
    	// getItemAtPosition returns the adapter item at position i, so the cast relies on the
    	// adapter holding only ListItemMedicineModel objects. A row parsed from the object with id
    	// 50 sends class_id 50.
    	ListItemMedicineModel model = (ListItemMedicineModel) listview.getItemAtPosition(i);
        Intent intent = new Intent(this, MedicineDetailActivity.class);
        intent.putExtra("class_id", model.id);
        intent.putExtra("class_name", model.name);
        startActivity(intent);
    }
}
