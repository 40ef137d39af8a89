/*
 * Shows the departments a patient can pick for registration or an appointment: a grid of suggested
 * departments passed in the intent, and a full list that is loaded, sorted and searchable.
 * onCreate reads the intent action and clinic_class, builds the views, then starts
 * ListRegisterDepartTask. The loaded list arrives in onLoadFinish, which sorts it and keeps it in
 * departList for the search filter. Tapping a grid or list item sends the same doctor-list request
 * for that department. When the request finishes, the private startActivity opens
 * RegisterDoctorListActivity with the parsed DoctorList.
 */
package com.lanrelor.rubik.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.registration.adapter.ListItemChoiceAdapter;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterDepartAdapter;
import com.lanrelor.rubik.registration.model.DoctorList;
import com.lanrelor.rubik.registration.model.ListItemDeptChoiceModel;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.lanrelor.rubik.registration.task.ListRegisterDepartTask;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.OnSettingLoadFinishListener;
import zj.health.patient.ui.RequestBuilder;

/**
 * 科室选择
 */
@Instrumented
public class RegisterDeptChoiceActivity extends BaseLoadingActivity<ArrayList<ListItemRegisterDepartModel>>
        implements AdapterView.OnItemClickListener {
    private ListView deptList;
    private MyGridView gridView;
    private TextView tvListEmptyView;
    /**
     * The initial empty list is replaced in initView by the intent's "model" extra, which feeds
     * the suggestion grid.
     */
    ArrayList<ListItemDeptChoiceModel> suggestions = new ArrayList<ListItemDeptChoiceModel>();

    /**
     * Holds the full sorted result from onLoadFinish; search filters against it and rebinds it
     * when the query is cleared.
     */
    ArrayList<ListItemRegisterDepartModel> departList;

    /**
     * Created on the first non-empty search and cleared on each later one, so one list instance is
     * reused.
     */
    ArrayList<ListItemRegisterDepartModel> filteredDepartList;

    String action = "";
    /**
     * Read from the intent; "ZB" changes the title, and the value is sent with every doctor
     * request and forwarded to the doctor screen.
     */
    String clinic_class = ""; //专病字段


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_register_dept_choice);
        // The action decides which department request is sent; an action matching neither string
        // below sends none.
        action = this.getIntent().getAction();
        clinic_class = this.getIntent().getStringExtra("clinic_class");
        initView();
        //科室选择获取请求数据
        if (action.equals("GETDEPARTMENT_FORM_APPOINTMENT")) {
            new ListRegisterDepartTask(this, this).param("clinic_class", clinic_class).requestIndex();
        }
        if (action.equals("GETDEPARTMENT_FORM_REGISTER")) {
            new ListRegisterDepartTask(this, this).requestIndex();
        }
    }

    private void initView() {

        if ("ZB".equals(clinic_class)) {   //专病
            new HeaderView(this).setTitle("专病预约");
        } else {
            new HeaderView(this).setTitle(R.string.res_register_btn_submit_text);
        }
        //可选重点科室和所有科室两种
        TextView tvHeader = BK.findById(this, R.id.register_dept_choice);
        // Highlights the department header in RGB (24, 178, 212).
        tvHeader.setTextColor(Color.rgb(24, 178, 212));
        //所有科室查询列表
        tvListEmptyView = BK.findById(this, R.id.list_empty_view);
        TextView symptom = BK.findById(this, R.id.tv_symptom);
        symptom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RegisterDeptChoiceActivity.class);
                Intent intent = new Intent(RegisterDeptChoiceActivity.this, SymptomCheckActivity.class);
                RegisterDeptChoiceActivity.this.startActivity(intent);
            }
        });
        deptList = BK.findById(this, R.id.list_view);
        deptList.setOnItemClickListener(this);
        //重点科室网格
        gridView = BK.findById(this, R.id.grid_view);
        // The grid shows only what the caller passed, and no request is made for it.
        suggestions = getIntent().getParcelableArrayListExtra("model");
        gridView.setAdapter(new ListItemChoiceAdapter(this, suggestions));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, RegisterDeptChoiceActivity.class);
                // Grid items carry their department in model.id, while list items use
                // model.dept_id; both feed the same request.
                final ListItemDeptChoiceModel model = (ListItemDeptChoiceModel) gridView.getItemAtPosition(i);

                // The request chain sets the api code and parameters, parses the JSON into a
                // DoctorList, and on completion hands that object to startActivity; requestIndex
                // sends it.
                new RequestBuilder(RegisterDeptChoiceActivity.this, RegisterDeptChoiceActivity.this)
                        .api("G002005").param("clinic_class", clinic_class)
                        .param("dept_id", model.id)
                        .setParse(new RequestBuilder.RequestParse() {
                            @Override
                            public Object parse(JSONObject obj) {
                                return new DoctorList(obj);
                            }
                        })
                        .setSettingLoadFinishListener(new OnSettingLoadFinishListener() {
                            @Override
                            public void onSettingLoadFinish(Object object) {
                                DoctorList doctorList = (DoctorList) object;
                                RegisterDeptChoiceActivity.this.startActivity(model.id, model.dept_name, doctorList);
                            }
                        })
                        .requestIndex();
            }
        });


        CustomSearchView searchView = new CustomSearchView(this);
        searchView.setHint(R.string.depart_search_hint);
        // Filtering happens locally in search() over departList, with no new request.
        searchView.setLocalSearch(true);
        searchView.setOnSearchListener(new CustomSearchView.OnSearchListener() {
            @Override
            public void search(String value) {
                // An empty query rebinds the full list, discarding the previous filter result.
                if (TextUtils.isEmpty(value)) {
                    deptList.setAdapter(new ListItemRegisterDepartAdapter(RegisterDeptChoiceActivity.this, departList));
                } else {
                    if (filteredDepartList == null) {
                        filteredDepartList = new ArrayList<ListItemRegisterDepartModel>();
                    }
                    filteredDepartList.clear();
                    for (int i = 0; i < departList.size(); i++) {
                        // Matching is a case-insensitive substring test on key; for example, the
                        // query "Ab" matches a key "xaby" because both sides are lowercased to
                        // "ab" and "xaby".
                        if (departList.get(i).key.toLowerCase().contains(value.toLowerCase())) {
                            filteredDepartList.add(departList.get(i));
                        }
                    }
                    // The no-result message is set only on this branch, so the empty view shows it
                    // when a filter matches nothing.
                    tvListEmptyView.setText("抱歉，没有您想要的结果。");
                    deptList.setAdapter(new ListItemRegisterDepartAdapter(RegisterDeptChoiceActivity.this, filteredDepartList));
                }
            }

            @Override
            public boolean verify(String value) {
                // Returning true lets every query through to search.
                return true;
            }
        });
    }

    @Override
    public void dismiss(Message msg) {
        super.dismiss(msg);
        //科室列表
        deptList.setEmptyView(tvListEmptyView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onLoadFinish(ArrayList<ListItemRegisterDepartModel> result) {
        departList = result;
        // When the result is empty, no adapter is set and the list keeps whatever it had before.
        if (result.size() > 0) {
            deptList.setBackground(this.getResources().getDrawable(R.drawable.res_bg_list_one_unselect));
            ViewUtils.setGone(deptList, false);
            //排序
            Collections.sort(result, new Comparator<ListItemRegisterDepartModel>() {
                public int compare(ListItemRegisterDepartModel o1, ListItemRegisterDepartModel o2) {
                    // Compares only the first UTF-16 char of each name; for example, 'A' (65)
                    // against 'C' (67) gives -2, so "A..." sorts first. Chinese names order by
                    // code value, and names sharing a first char keep their loaded order because
                    // Collections.sort is stable.
                    return o1.dept_name.charAt(0) - o2.dept_name.charAt(0);
                }
            });
            ListItemRegisterDepartAdapter adapter = new ListItemRegisterDepartAdapter(this, result);
            deptList.setAdapter(adapter);
        }
    }

    /**
     * 跳转到医生列表
     */
    private void startActivity(String dept_id, String dept_name, DoctorList doctorList) {
        Intent intent = new Intent(this, RegisterDoctorListActivity.class);
        intent.putExtra("dept_id", dept_id);
        intent.putExtra("dept_name", dept_name);
        // The card extra received by this screen is passed on unchanged.
        intent.putExtra("card", (Parcelable) this.getIntent().getParcelableExtra("card"));
        intent.putExtra("clinic_class", clinic_class);
        intent.putExtra("doctorList", doctorList);
        Log.i("--------", "dept_id: ===" + dept_id);
        // Only dept_id "70" adds showdialog_type 1 to the doctor screen's intent.
        if (dept_id.equals("70")) {
            intent.putExtra("showdialog_type", 1);
        }
        this.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, i, R.class);
        // getItemAtPosition reads from the adapter currently bound, so after a search the position
        // maps into filteredDepartList, not departList.
        final ListItemRegisterDepartModel model = (ListItemRegisterDepartModel) deptList.getItemAtPosition(i);

        new RequestBuilder(RegisterDeptChoiceActivity.this, RegisterDeptChoiceActivity.this)
                .api("G002005").param("clinic_class", clinic_class)
                .param("dept_id", model.dept_id)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject obj) {
                        return new DoctorList(obj);
                    }
                })
                .setSettingLoadFinishListener(new OnSettingLoadFinishListener() {
                    @Override
                    public void onSettingLoadFinish(Object object) {
                        DoctorList doctorList = (DoctorList) object;
                        RegisterDeptChoiceActivity.this.startActivity(model.dept_id, model.dept_name, doctorList);
                    }
                })
                .requestIndex();
    }
}
