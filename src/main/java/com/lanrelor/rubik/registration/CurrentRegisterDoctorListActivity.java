/*
 * Lists the doctors currently available for registration in one department and opens the
 * confirmation screen for the doctor the user taps. init binds the views and reads dept_code,
 * dept_name, card and showdialog_type from the intent, or restores saved fields on recreation.
 * onCreate then requests the list by dept_code through ListCurRegisterDoctorTask. The result
 * reaches onLoadFinish, which fills the ListView. A tap passes the chosen row's model together
 * with the card on to CurrentRegisterConfirmActivity.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemCurrentRegisterAdapter;
import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;
import com.lanrelor.rubik.registration.task.ListCurRegisterDoctorTask;

import encoding.DialogUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.TreateCardModel;

@Instrumented
public class CurrentRegisterDoctorListActivity extends BaseLoadViewActivity<ArrayList<ListCurRegisterDoctorModel>> implements AdapterView.OnItemClickListener {
    private static final String DEPT_CODE = "dept_code";
    private static final String DEPT_NAME = "dept_name";
    String dept_code;
    String dept_name;
    /**
     * Patient card taken from the intent; it is saved across recreation and forwarded unchanged
     * with every item tap.
     */
    TreateCardModel card;
    String id;
    ListView list;
    TextView empty;
    TextView position;
    /**
     * Read only from the intent and not part of the saved state, so after recreation it is 0 and
     * the notice dialog is not shown again.
     */
    int showdialog_type;
    private String TAG = "CurrentDoctorList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cur_register_doctor);
        // Has to run first because the task below is parameterised with dept_code, which init
        // sets.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.current_register_title).setBack();

        ListCurRegisterDoctorTask task = new ListCurRegisterDoctorTask(this, this);
        task.setParams(dept_code);
        task.requestIndex();

    }

    private void init(Bundle savedInstanceState) {
        list = BK.findById(this, R.id.list_view);
        empty = BK.findById(this, R.id.emptyview);
        position = BK.findById(this, R.id.register_doct_choice);
        // Colours the doctor-choice label with RGB 24, 178, 212.
        position.setTextColor(Color.rgb(24, 178, 212));
        if (savedInstanceState == null) {
            dept_code = getIntent().getStringExtra(DEPT_CODE);
            dept_name = getIntent().getStringExtra(DEPT_NAME);
            card = getIntent().getParcelableExtra("card");
            showdialog_type = getIntent().getIntExtra("showdialog_type", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        empty.setText(R.string.tip_no_searh_result);
        // The ListView itself switches to this view whenever its adapter is empty, in addition to
        // the explicit toggle in onLoadFinish.
        list.setEmptyView(empty);
        list.setOnItemClickListener(this);

        // The notice appears only when the caller passes showdialog_type 1.
        if (showdialog_type == 1) {
            ShowDialog();
        }
    }

    //显示提示弹窗
    private void ShowDialog() {
        // Builds a fixed-text notice dialog that the user can dismiss. It hides the left button,
        // passes true to setTextGravity, and shows through the platform fragment manager.
        DialogUtils dialog = new DialogUtils();
        dialog.setTitle("示例诊疗中心“名医特需门诊”预约挂号须知");
        dialog.setText("\t为满足不同层次患者医疗需求，进一步提升服务品质，我院开设了“名医特需门诊”。“名医特需门诊”拥有独立诊区,专业覆盖医院主要科室，诊断室宽敞舒适，候诊区配置电视、空调、沙发、wifi、饮水机及书报等。诊区内还设有专用采血室及各类自助机，为患者提供一站式服务。医院每周安排知名专家轮流坐诊，每位专家每日接诊限额20名，患者可根据自己的需求进行选择。\n" +
                "        一、“名医特需门诊”接诊时间\n" +
                "        周一至周五：上午8:00～12:00、下午13:00～16:30\n" +
                "        二、“名医特需门诊”挂号方式\n" +
                "        实名制、全预约制（可提前7天预约）\n" +
                "        1.网络预约\t示例诊疗中心微信公众号：examplehosp\n" +
                "        示例诊疗中心官方网站：http//www.hospital.example/；\n" +
                "        其他网站：12320、挂号网、医事通、中国银行、全益健康、翼健康等\t24小时均可\n" +
                "        号源更新时间：每晚20:00\n" +
                "        2.自助机预约\t在医院门诊楼各楼层自助机上自助完成\t周一至周五：7:00-17:30 节假日：7:00-11:30\n" +
                "        3.电话预约\t023-12320，023-118114，023-116114, 4000-000-000，023-00000000\n" +
                "        （通过身份证信息预约）\t周一至周五：8:00-18:00\n" +
                "        节假日：8:00-11:30\n" +
                "        4.窗口预约\t医院门诊二楼E区预约挂号窗口办理\t周一至周五：7:20-18:00\n" +
                "        节假日：7:30-11:30\n" +
                "        三、预约取号方式\n" +
                "        凭患者本人有效身份证件，在门诊2楼E区预约挂号窗口办理。自助机上不可取号、退号。\n" +
                "        四、诊察费收费标准\n" +
                "        300元/例次，其费用为自费，不纳入医保报销。\n" +
                "        五、就诊地点\n" +
                "        门诊大楼5楼B区（部分专科在专科诊区就诊）\n" +
                "        六、服务范围\n" +
                "        1、导诊服务；\n" +
                "        2、采血服务；\n" +
                "        3、咨询解答及专家联系服务；\n" +
                "        4、免费茶水服务；\n" +
                "        5、预约挂号、缴费及自助打印报告服务；\n" +
                "        6、检查检验报告邮寄服务（按邮寄标准单独收费）。\n" +
                "        七、建议\n" +
                "        名医特需门诊接诊范围以疑难病为主，初诊患者请先选择普通门诊就诊。确有需要者，请完善相关检查资料后，再预约“名医特需门诊”。\n");
        dialog.cancelable(true);
        dialog.setLeftBtnGone(true);
        dialog.setTextGravity(true);
        dialog.show(getFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int loadResId() {
        // Id of the loading indicator view that the base loading class uses from this layout.
        return R.id.register_doctor_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.main_content;
    }

    @Override
    public void onLoadFinish(ArrayList<ListCurRegisterDoctorModel> s) {
        // An adapter is created even when the result is null or empty, so the list is reset on
        // every load.
        ListItemCurrentRegisterAdapter adapter = new ListItemCurrentRegisterAdapter(this, s);
        list.setAdapter(adapter);
        if (s == null || s.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, i, CurrentRegisterDoctorListActivity.class);
        // Reads the row from the list's adapter at the tapped position; the extras sent below
        // carry this model and the card under "model" and "card".
        ListCurRegisterDoctorModel model = (ListCurRegisterDoctorModel) list.getItemAtPosition(i);
        Intent intent = new Intent(this, CurrentRegisterConfirmActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("card", card);
        startActivity(intent);
    }
}
