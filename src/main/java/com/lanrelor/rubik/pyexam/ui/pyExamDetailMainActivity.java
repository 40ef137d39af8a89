/*
 * Shows one of three result groups from a PyExamResultTotalModel passed in the intent, chosen by
 * the type extra: 0 shows list1, 1 shows list2 and 2 shows list3, each with its own title and
 * adapter. Tapping a row whose sub-list has entries flips that row's isExpend flag and notifies
 * the adapter so the list redraws. Any other type leaves the list without an adapter or a header
 * title.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.adapter.ListItemPyExamResultBig1Adapter;
import com.lanrelor.rubik.pyexam.adapter.ListItemPyExamResultBig2Adapter;
import com.lanrelor.rubik.pyexam.adapter.ListItemPyExamResultBig3Adapter;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamBigItem;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamClinical;
import com.lanrelor.rubik.pyexam.model.PyExamResultPhysicalExamTechClinic;
import com.lanrelor.rubik.pyexam.model.PyExamResultTotalModel;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class pyExamDetailMainActivity extends BaseActivity implements View.OnClickListener {

	ListView listview;
    ArrayList<PyExamResultPhysicalExamBigItem> data1;
    ArrayList<PyExamResultPhysicalExamClinical> data2;
    ArrayList<PyExamResultPhysicalExamTechClinic> data3;
    PyExamResultTotalModel model;
    ListItemPyExamResultBig1Adapter adapter1;
    ListItemPyExamResultBig2Adapter adapter2;
    ListItemPyExamResultBig3Adapter adapter3;
    int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		setContentView(R.layout.layout_py_detail_mian_list);
		super.onCreate(savedInstanceState);
        // The model must arrive under the "model" key, as PyExamSearchFragment2 sends it, because
        // initView dereferences it for every handled type.
        model = (PyExamResultTotalModel) this.getIntent().getParcelableExtra("model");
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		// A missing type extra falls back to 0, the list1 group.
		type = getIntent().getIntExtra("type", 0);
		listview = BK.findById(this,R.id.list_view);
		switch (type) {//区分字段显示对应的数据
		case 0:
			data1 = new ArrayList<PyExamResultPhysicalExamBigItem>();
			// data1 ends up as model.list1 itself, so the adapter and the click listener below
			// share the same item objects, and a flag changed in the listener is what the adapter
			// sees.
			data1 = model.list1;
			new HeaderView(this).setTitle(getString(R.string.pyexam_report_result_big_1));
			adapter1 = new ListItemPyExamResultBig1Adapter(this, data1);
			listview.setAdapter(adapter1);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
					CrashTrail.getInstance().onItemClickEnter(view, position, pyExamDetailMainActivity.class);
					// position indexes data1 directly, which matches the adapter because both hold
					// the same list.
					PyExamResultPhysicalExamBigItem item = data1.get(position);
					// Only rows with a non-empty sub-list toggle. For example, a row with three
					// sub-entries and isExpend false becomes true, and notifyDataSetChanged has
					// the adapter rebuild its rows with the new flag. A row with no sub-entries
					// ignores the tap.
					if (!"".equals(item.list) && item.list.size() != 0 ) {
						if (item.isExpend) {
							item.isExpend = false;
						}else {
							item.isExpend = true;
						}
						adapter1.notifyDataSetChanged();
					}
				}
			});
			break;
            case 1:
                data2 = new ArrayList<PyExamResultPhysicalExamClinical>();
                // As in case 0, data2 becomes model.list2 itself and is shared with adapter2 and
                // the listener.
                data2 = model.list2;
                new HeaderView(this).setTitle(getString(R.string.pyexam_report_result_big_2));
                adapter2 = new ListItemPyExamResultBig2Adapter(this, data2);
                listview.setAdapter(adapter2);
    			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
    					CrashTrail.getInstance().onItemClickEnter(view, position, pyExamDetailMainActivity.class);
    					PyExamResultPhysicalExamClinical item = data2.get(position);
    					// Same toggle rule as the list1 group, applied to list2 rows.
    					if (!"".equals(item.list) && item.list.size() != 0 ) {
    						if (item.isExpend) {
    							item.isExpend = false;
    						}else {
    							item.isExpend = true;
    						}
    						adapter2.notifyDataSetChanged();
    					}
    				}
    			});
                break;
            case 2:
                new HeaderView(this).setTitle(getString(R.string.pyexam_report_result_big_3));
                data3 = new ArrayList<PyExamResultPhysicalExamTechClinic>();
                // data3 becomes model.list3 itself and is shared with adapter3 and the listener
                // below.
                data3 = model.list3;
                adapter3 = new ListItemPyExamResultBig3Adapter(this, data3);
                listview.setAdapter(adapter3);
    			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				@Override
    				public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
    					CrashTrail.getInstance().onItemClickEnter(view, position, pyExamDetailMainActivity.class);
    					PyExamResultPhysicalExamTechClinic item = data3.get(position);
    					if (!"".equals(item.list) && item.list.size() != 0 ) {
    						if (item.isExpend) {
    							item.isExpend = false;
    						}else {
    							item.isExpend = true;
    						}
    						adapter3.notifyDataSetChanged();
    					}
    				}
    			});
                break;
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
	}
}
