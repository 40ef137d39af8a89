/*
 * Shows the group-doctor home screen: a help dialog shown once on first visit, two buttons for
 * adding a doctor, and a list that DoctorListTask loads into onLoadFinish. Tapping a row opens the
 * add screen, group messages or a chat, depending on the row's type. Long-pressing a doctor row
 * asks for confirmation and then sends a DoctorDeleteTask. doctor_position remembers the
 * long-pressed row that onDeleteLoadFinish removes, and is_update marks a row changed in place so
 * onResume redraws the list. onNewIntent reloads the list when the intent carries update=true.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.groupdoctor.adapter.ListItemMyDoctorAdapter;
import com.lanrelor.rubik.groupdoctor.model.ListItemMyDoctor;
import com.lanrelor.rubik.groupdoctor.task.DoctorDeleteTask;
import com.lanrelor.rubik.groupdoctor.task.DoctorListTask;
import com.lanrelor.rubik.groupdoctor.utils.FacultyInfoDialog;
import com.umed.rubik.groupdoctor.R;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 功能：群组医生->主页<br>
 */
@Instrumented
public class GroupDoctorMainActivity extends BaseLoadingActivity<ArrayList<ListItemMyDoctor>> implements View.OnClickListener {
    //入口：扫码拜访
    Button btnAddByScan;
    //入口：邀请拜访
    Button btnAddByInvite;
    //医生列表控件
    ListView lvDoctorList;
    //数据
    ArrayList<ListItemMyDoctor> doctor_list;
    //适配器
    ListItemMyDoctorAdapter adapter;
    //弹出框
    FacultyInfoDialog dialog;
    //弹出框icon
    ImageButton ibtn_right_small;
    //是否监听更新，目前仅监听联系人设置未读
    public boolean is_update = false;
    /**
     * Row index of the last long-pressed doctor; onDeleteLoadFinish removes this index from
     * doctor_list, so it must still point at the same row when the delete finishes.
     */
    public int doctor_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group_doctor_main);
        BK.inject(this);
        // Order matters: initListener uses the views found in initView, and the adapter is only
        // created in onLoadFinish, so adapter stays null until the first load finishes.
        initView();
        initListener();
        loadData();
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void loadData() {
        new DoctorListTask(this, this).requestIndex();
    }

    private void initView() {
        // view获取
        btnAddByScan = BK.findById(this, R.id.add_by_scan);
        btnAddByInvite = BK.findById(this, R.id.add_by_invite);
        lvDoctorList = BK.findById(this, R.id.doctor_list);
        // 页面标题
        new HeaderView(this).setTitle(R.string.group_doctor_main_tip_1)
                // 右侧图标
                .setRightBackgroud(R.drawable.btn_group_doctor_tip_selector)
                // 返回主页
                .setHome();
        //点击icon弹出对话框
        dialog = new FacultyInfoDialog(this);
        ibtn_right_small = BK.findById(this, R.id.header_right_small);
        ibtn_right_small.setOnClickListener(this);
        // 消息提醒
        String tip_1 = getString(R.string.group_doctor_main_tip_5) + "\n\n" + getString(R.string.group_doctor_main_tip_6) + "\n\n";
        String tip_2 = getString(R.string.group_doctor_main_tip_7) + "\n";
        String tip_3 = getString(R.string.group_doctor_main_tip_8) + "\n" + getString(R.string.group_doctor_main_tip_9) + "\n" + getString(R.string.group_doctor_main_tip_10) + "\n\n" + getString(R.string.group_doctor_main_tip_11);
        // Only tip_2 is colored, because the span runs from the end of tip_1 to the end of tip_2;
        // if tip_1 has 40 chars and tip_2 has 10, chars 40..49 are colored and tip_1 and tip_3
        // keep the default color.
        SpannableString spanString = new SpannableString(tip_1 + tip_2 + tip_3);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fb7d0d"));
        spanString.setSpan(span, tip_1.length(), tip_1.length() + tip_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMsgTitle(getString(R.string.group_doctor_main_tip_4), spanString);
        // 第一次进入弹出
        SharedPreferences sharedPs = getSharedPreferences("czrmyy_patient", Context.MODE_PRIVATE);
        // The flag defaults to true, so the dialog shows on the first visit; it is then written as
        // false with commit(), which saves synchronously, so later visits skip it, though the
        // header icon can still open it through onClick.
        Boolean is_first = sharedPs.getBoolean("group_doctor_tip", true);
        if (is_first) {
            dialog.show();
            sharedPs.edit().putBoolean("group_doctor_tip", false).commit();
        }
    }

    private void initListener() {
        //入口1：扫码拜访
        btnAddByScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, GroupDoctorMainActivity.class);
                Intent intent = new Intent(GroupDoctorMainActivity.this, GroupDoctorAddByBarCodeActivity.class);
                startActivity(intent);
            }
        });
        //入口2：邀请拜访
        btnAddByInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, GroupDoctorMainActivity.class);
                Intent intent = new Intent(GroupDoctorMainActivity.this, GroupDoctorAddByDoctorActivity.class);
                startActivity(intent);
            }
        });
        //点击进入聊天
        lvDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, GroupDoctorMainActivity.class);
                // The row comes from the list view, so it belongs to whichever list onLoadFinish
                // last set.
                ListItemMyDoctor model = (ListItemMyDoctor) lvDoctorList.getItemAtPosition(position);
                //添加拜访
                if ("-1".equals(model.type)) {
                    startActivity(new Intent(GroupDoctorMainActivity.this, GroupDoctorAddByBarCodeActivity.class));
                }
                //群消息
                else if ("-2".equals(model.type)) {
                    startActivity(new Intent(GroupDoctorMainActivity.this, GroupDoctorListActivity.class));
                }
                //医生聊天
                else {
                    // Marking the row read changes the shared model object in place; is_update
                    // asks onResume to redraw the list after the chat screen closes, without a new
                    // DoctorListTask.
                    if ("1".equals(model.is_read)) {
                        model.is_read = "0";
                        is_update = true;
                    }
                    startActivity(new Intent(GroupDoctorMainActivity.this, GroupDoctorTalkActivity.class)
                                    .putExtra("id", model.id)
                                    .putExtra("type", model.type)
                                    .putExtra("status", model.status)
                                    .putExtra("name", model.name)
                    );
                }
            }
        });

        //长按弹出删除对话框
        lvDoctorList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                final ListItemMyDoctor model = (ListItemMyDoctor) lvDoctorList.getItemAtPosition(position);
                //添加拜访和群消息条目不可删除
                if (model.type.equals("-1") || model.type.equals("-2")) {
                    return true;
                }
                // Status "1" rows get the delete dialog, which removes by id; any other status
                // gets the withdrawal dialog, which is keyed by target_id. Both branches store the
                // position first for onDeleteLoadFinish.
                if ("1".equals(model.status)) {
                    doctor_position = position;
                    showDelDialog(model);
                } else {
                    doctor_position = position;
                    showNewsDialog(model);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
        // Toggles the help dialog built in initView; only the small header icon is handled here.
        if (v.getId() == R.id.header_right_small) {
            if (!dialog.isShowing()) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an incoming intent with update=true re-runs the list request; onLoadFinish then
        // swaps in a new adapter.
        Boolean update = intent.getBooleanExtra("update", false);
        if (update) {
            loadData();
        }
    }

    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // adapter is null until the first load finishes; the flag is cleared before the refresh,
        // so each change causes one redraw.
        if (is_update && adapter != null) {
            is_update = false;
            adapter.notifyDataSetChanged();
        }
		ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onLoadFinish(final ArrayList<ListItemMyDoctor> t) {
        // Each load replaces both the list and the adapter, so an index held in doctor_position
        // refers to this new list.
        doctor_list = t;
        adapter = new ListItemMyDoctorAdapter(GroupDoctorMainActivity.this, doctor_list);
        lvDoctorList.setAdapter(adapter);
    }

    public void showNewsDialog(final ListItemMyDoctor model) {
        String msg = getString(R.string.dlg_delete_ungroup_doctor, model.name);
        SpannableString spanString = new SpannableString(msg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // Colors from index 4 up to, but not including, the last character, so the formatted
        // message needs at least five characters or setSpan throws; in a 20-char message, chars
        // 4..18 are colored.
        spanString.setSpan(span, 4, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ico_symptom_tip).setTitle(R.string.dialog_title);
        builder.setMessage(spanString);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dg, int which) {
                        onItemNewsDelete(model);
                    }
                }).setNegativeButton(R.string.dialog_cancle, null);
        builder.show();
    }

    public void showDelDialog(final ListItemMyDoctor model) {
        String msg = getString(R.string.dlg_delete_doctor, model.name);
        SpannableString spanString = new SpannableString(msg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        // Here the last 8 characters stay uncolored, so the message needs at least 12 characters;
        // in a 20-char message, indexes 4..11 are colored.
        spanString.setSpan(span, 4, spanString.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ico_symptom_tip).setTitle(
                R.string.dialog_title);
        builder.setMessage(spanString);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dg, int which) {
                        onItemDelete(model);
                    }
                }).setNegativeButton(R.string.dialog_cancle, null);
        builder.show();
    }

    /**
     * Sends type "1" with the decrypted stored user name and the doctor's id; the row is removed
     * from the list only later, in onDeleteLoadFinish.
     */
    private void onItemDelete(ListItemMyDoctor model) {
        new DoctorDeleteTask(GroupDoctorMainActivity.this, GroupDoctorMainActivity.this)
                .setParams("1", AppConfig.getInstance(GroupDoctorMainActivity.this)
                        .getDecrypt("user_name"), model.id)
                .requestIndex();
    }

    private void onItemNewsDelete(ListItemMyDoctor model) {
        // Withdraws the application: type "3" and the model's target_id.
        new DoctorDeleteTask(GroupDoctorMainActivity.this, GroupDoctorMainActivity.this)
                .setParams("3", AppConfig.getInstance(GroupDoctorMainActivity.this)
                        .getDecrypt("user_name"), model.target_id)
                .requestIndex();
    }

    public void onDeleteLoadFinish(String t) {
        // Removes by the saved index rather than by model, so the list must not have been reloaded
        // or reordered since the long press; the response string t is not examined.
        doctor_list.remove(doctor_position);
        adapter.notifyDataSetChanged();
    }
}
