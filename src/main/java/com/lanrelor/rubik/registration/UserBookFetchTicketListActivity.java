/*
 * Lists the bookings whose number the current patient can fetch, and opens the payment screen for
 * a tapped row. On every resume it re-reads the patient from the "Treated" shared preferences,
 * clears the list and requests it again. So coming back from the patient switcher shows the newly
 * chosen patient's bookings. The loaded items arrive in onLoadFinish, which sets a fresh adapter;
 * an empty result shows the empty view.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.registration.adapter.ListItemUserBookFetchTicketAdapter;
import com.lanrelor.rubik.registration.model.ListItemUserBookFetchTicketModel;
import com.lanrelor.rubik.registration.task.ListItemUserBookFetchTicketTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class UserBookFetchTicketListActivity extends BaseLoadViewActivity<ArrayList<ListItemUserBookFetchTicketModel>> {

    ListView lvFetchTicketList;
    TextView tvEmpty;
    TextView tvPatient;

    String patientId;
    String patientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_book_fetch_ticket_list);

        new HeaderView(this).setHome().setTitle("预约取号");

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        patientId = SharedSaveUtils.getStringInfo(this, "Treated", "patient_id");
        patientName = SharedSaveUtils.getStringInfo(this, "Treated", "name");
        tvPatient.setText(patientName);
        // Removing the old adapter keeps the previous patient's rows from showing while the new
        // request runs; the empty view shows instead.
        lvFetchTicketList.setAdapter(null);
        loadData();
    }

    private void initView() {
        lvFetchTicketList = BK.findById(this, R.id.fetch_ticket_list);
        tvEmpty = BK.findById(this, R.id.emptyview);
        tvPatient = BK.findById(this, R.id.tv_petient_switch);

        // ListView shows tvEmpty whenever its adapter is null or has no rows.
        lvFetchTicketList.setEmptyView(tvEmpty);
    }

    private void initListener() {
        lvFetchTicketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,UserBookFetchTicketListActivity.class);
                Intent intent = new Intent(UserBookFetchTicketListActivity.this, UserBookFetchTicketPayActivity.class);
                // The row's model is passed as the "model" extra, which the payment screen reads
                // back with getSerializableExtra.
                ListItemUserBookFetchTicketModel model = (ListItemUserBookFetchTicketModel) lvFetchTicketList.getItemAtPosition(position);
                intent.putExtra("model", model);
                startActivity(intent);
            }
        });

        // This is the same view as tvPatient, so the patient-name label also acts as the switch
        // button.
        BK.findById(this,R.id.tv_petient_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,UserBookFetchTicketListActivity.class);
                switchPatient();
            }
        });
    }

    private void loadData() {
        // All three request parameters are read fresh from the "Treated" preferences, so they
        // match whatever patient was chosen last.
        new ListItemUserBookFetchTicketTask(UserBookFetchTicketListActivity.this, UserBookFetchTicketListActivity.this)
                .addParam("patientName", SharedSaveUtils.getStringInfo(this, "Treated", "name"))
                .addParam("patientID", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
                .addParam("IDCard", SharedSaveUtils.getStringInfo(this, "Treated", "IDCard"))
                .requestIndex();
    }



    private void switchPatient() {
        Intent intent = new Intent();
        // The switcher is addressed by class name string, and the "from" extra is set to 1.
        intent.setComponent(new ComponentName(UserBookFetchTicketListActivity.this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    @Override
    protected int loadResId() {
        return R.id.loading;
    }

    @Override
    protected int contentResId() {
        return R.id.main_content;
    }

    @Override
    public void dismiss(Message msg) {
        // Hides the loading view and shows the content view once the request finishes.
        ViewUtils.setGone(loadView, true);
        ViewUtils.setGone(contentView, false);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemUserBookFetchTicketModel> items) {

        lvFetchTicketList.setAdapter(new ListItemUserBookFetchTicketAdapter(this, items));
    }
}
