/*
 * Shows the user's chosen possible symptoms as a list and lets them delete entries, add more, or
 * submit the whole set. On a fresh start the list is the symptom list kept in AppContext, with the
 * intent's item replacing any entry of the same id and appended last; after recreation the list
 * comes back from saved state. Deletions arrive as ListItemPossibleSymptomModel events on the bus,
 * which is only registered between onResume and onPause, and are applied to both the local list
 * and the AppContext list. Submit flattens symptom ids and their option ids into two JSON arrays
 * for PossibleDiseaseListActivity.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONArrayInstrumentation;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.symptom.adapter.ListItemSymptomAdapter;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.model.ListItemPossibleSymptomModel;

@Instrumented
public class PossibleListAcvity extends BaseActivity {

    /**
     * Saved and restored through PossibleListAcvity$$Icicle; initUI hands this same list object to
     * the adapter.
     */
    ArrayList<ListItemPossibleSymptomModel> datas;

    private ListItemSymptomAdapter adapter;
    ListView listview;

    Button submit;

    TextView empty;

    private AppContext appContext;

    private HeaderView headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);

        ViewUtils.setGone(findViewById(R.id.list_bottom_view), false);
        ViewUtils.setGone(findViewById(R.id.list_empty_view), false);
        ui();
        // appContext must be set before init, which reads and clears its symptom list.
        appContext = AppContext.appContext();
        headerView = new HeaderView(PossibleListAcvity.this)
                .setRightBackgroud(R.drawable.ico_add);
        headerView.setTitle(R.string.symptom_possible_title);
        // init fills datas before initUI gives it to the adapter; in the other order the adapter
        // would get a null list on a fresh start.
        init(savedInstanceState);
        initUI();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void ui() {
        listview = BK.findById(this, R.id.list_view);
        submit = BK.findById(this, R.id.submit);
        empty = BK.findById(this, R.id.emptyview);
        submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PossibleListAcvity.class);
				submit();
			}
		});
        findViewById(R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PossibleListAcvity.class);
				add();
			}
		});
    }

    private void initUI() {
        submit.setText(R.string.symptom_possible_watch);
        empty.setText(R.string.symptom_possible_empty_tip);

        adapter = new ListItemSymptomAdapter(this, datas);
        listview.setEmptyView(empty);
        listview.setAdapter(adapter);
        check();
    }

    private void init(Bundle savedInstanceState) {
        boolean ifGenderAgeChanged = SharedPresUtils
                .getIfGenderAgeChanged(PossibleListAcvity.this);
        // A changed age or gender flag discards the stored symptoms, then resets the flag so the
        // discard happens once per change.
        if (ifGenderAgeChanged) {
            appContext.cleanSymptom();
            SharedPresUtils.saveGenderAgeChanged(PossibleListAcvity.this,
                    false);
        }
        if (savedInstanceState == null) {
            if (datas == null) {
                datas = new ArrayList<ListItemPossibleSymptomModel>();
            }
            // Copies the stored list, then removes any entry with the same id as the incoming item
            // and appends the item, so its newest version sits last. Example: stored ids [2, 5]
            // and item id 5 give [2, item 5].
            datas.addAll(appContext.getSymptomList());
            ListItemPossibleSymptomModel item = getIntent().getParcelableExtra("item");
            Iterator<ListItemPossibleSymptomModel> iterator = datas.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id == item.id) {
                    iterator.remove();
                }
            }
            datas.add(item);
        } else {
            // Only datas is restored here; the intent item is not merged again, since it was
            // already in the saved list.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void check (){
    	// Submit is usable only while the list has at least one row; check runs after setup and
    	// after each delete.
    	if(adapter.isEmpty()){
    		submit.setEnabled(false);
    	}else {
			submit.setEnabled(true);
		}
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    public void add() {
        // Replaces the AppContext list with the current entries, so a later fresh start of this
        // activity, which reads that list in init, sees them; class id 8 and its title choose the
        // symptom class that opens.
        appContext.cleanSymptom();
        appContext.addSymptom(datas);
        Intent intent = new Intent(PossibleListAcvity.this,
                PossibleSymptomListActivity.class);
        intent.putExtra("class_id", 8l);
        intent.putExtra("class_name",
                getString(R.string.symptom_possible_eye));
        // CLEAR_TOP with SINGLE_TOP reuses an existing PossibleSymptomListActivity in the task and
        // closes the activities above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
    	ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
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
    public void delete(ListItemPossibleSymptomModel e) {
        // ArrayList.remove matches by equals and removes only the first match from each list.
        datas.remove(e);
        appContext.getSymptomList().remove(e);
        adapter.notifyDataSetChanged();
        check();
    }

    public void submit() {
        // Clears the AppContext list before leaving. Example: entries id 3 with option ids [10,
        // 11] and id 5 with null ids give symptom_id_list [3,5] and question_option_id_list
        // [10,11].
        appContext.cleanSymptom();
        JSONArray symptom_id_list = new JSONArray();
        JSONArray question_option_id_list = new JSONArray();
        ListItemPossibleSymptomModel model;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            model = datas.get(i);
            symptom_id_list.put(model.id);
            if (model.ids != null && !model.ids.isEmpty()) {
                int lenght = model.ids.size();
                for (int j = 0; j < lenght; j++) {
                    question_option_id_list.put(model.ids.get(j));
                }
            }
        }
        Intent intent = new Intent(this, PossibleDiseaseListActivity.class);
        intent.putExtra("symptom_id_list", JSONArrayInstrumentation.toString(symptom_id_list));
        intent.putExtra("question_option_id_list", JSONArrayInstrumentation.toString(question_option_id_list));
        startActivity(intent);
    }
}
