/*
 * Lists the exams a patient can register for and hands one chosen exam on to the submit screen.
 * request asks PyExamListTask for the list, filtered by the "sex" value stored under "Treated".
 * onLoadFinish binds the result to the list through ListItemPyExamAdapter and keeps it in data.
 * Tapping a row expands or collapses its children. The choice itself arrives as a String position
 * posted on the bus to setRadioSelect, and a posted child item opens a note dialog. Submit passes
 * the card from the opening intent and the chosen model to pyExamRegisterSubmitActivity.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.adapter.ListItemPyExamAdapter;
import com.lanrelor.rubik.pyexam.model.PyExamListChindListModel;
import com.lanrelor.rubik.pyexam.model.PyExamListModel;
import com.lanrelor.rubik.pyexam.task.PyExamListTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class pyExamRegisterMenuActivity extends BaseLoadingActivity<ArrayList<PyExamListModel>> implements View.OnClickListener {
    ListView listview;
    LinearLayout content;
    ListItemPyExamAdapter adapter;
    TreateCardModel model;
    Button submit;
    /**
     * Set only by setRadioSelect. It stays null until a selection event arrives.
     */
    private PyExamListModel SelectModel;
    /**
     * The list from the last load. setRadioSelect and the row click listener both index into it by
     * position.
     */
    private ArrayList<PyExamListModel> data;
    Dialog markDialog;
    TextView dialog_content;
    TextView cnacel_x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_pyexam_menu_list);
        super.onCreate(savedInstanceState);
        new HeaderView(this).setTitle(getString(R.string.pyexam_menu_title));
        // The card parcel put here by pyExamMainActivity. It is only passed on at submit.
        model = getIntent().getParcelableExtra("data");
        initView();
        request();
    }

    private void request() {
        new PyExamListTask(this, this).
                setClass(SharedSaveUtils.getStringInfo(this, "Treated", "sex")).
                requestIndex();
    }

    private void initView() {
        listview = BK.findById(this, R.id.list_view);
        content = BK.findById(this, R.id.content);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
    }

    /**
     * Builds a fresh Dialog on every call and replaces markDialog and dialog_content each time.
     * The cancel view's clicks go through onClick, which dismisses whatever markDialog currently
     * holds.
     */
    public void initPhotoDialog(String content) {
        // 获取Dialog布局
        markDialog = new Dialog(this, R.style.PhotoDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View take_picture = inflater.inflate(R.layout.layout_marks, null);
        dialog_content = (TextView) take_picture.findViewById(R.id.content);
        TextView cancel = (TextView) take_picture.findViewById(R.id.cnacel_x);
        cancel.setOnClickListener(this);
        // 获取屏幕的宽高
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Integer division runs first: a 1080-pixel-wide screen gives 1080 / 3 = 360, then 360 * 2
        // = 720. A 1081-pixel screen also gives 720.
        int width = metric.widthPixels / 3 * 2;

        // 设置Dialog内容占据2/3宽度
        markDialog.setContentView(take_picture, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        markDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = markDialog.getWindow();
        // 将属性设置给窗体
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // An empty note keeps whatever text the layout itself gives the content view.
        if (!"".equals(content)) {
            dialog_content.setText(content);
        }
        markDialog.show();
    }

    /**
     * Receives posts only while this activity is registered on the bus, which happens from
     * onResume until onPause.
     */
    @Subscribe
    public void showDialog(PyExamListChindListModel model) {
        initPhotoDialog(model.itemNote);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.r(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.u(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            Intent intent = new Intent();
            intent.setClass(this, pyExamRegisterSubmitActivity.class);
            // model is the card this screen was opened with, null when none was handed on.
            // SelectModel is whatever setRadioSelect last chose.
            intent.putExtra("data", model);
            intent.putExtra("select", SelectModel);
            startActivity(intent);
        }
        if (v.getId() == R.id.cnacel_x) {
            // The check keeps a tap from acting when no dialog was ever built or it is already
            // closed.
            if (null != markDialog && markDialog.isShowing()) {
                markDialog.dismiss();
            }
        }

    }

    @Subscribe
    public void setRadioSelect(String position) {
        SelectModel = data.get(Integer.parseInt(position));
        // Clearing every flag first means only one item can be selected at a time. It also means
        // the chosen item's flag is always false when checked below, so it ends up selected.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).isSelect = false;
        }
        if (SelectModel.isSelect) {
            SelectModel.isSelect = false;
        } else {
            SelectModel.isSelect = true;
        }
        // Redraws the rows so the adapter shows the new flags.
        adapter.notifyDataSetChanged();
        if (SelectModel != null) {
            submit.setEnabled(true);
        }
    }

    @Override
    public void onLoadFinish(ArrayList<PyExamListModel> t) {
        data = new ArrayList<PyExamListModel>();
        // The list from the task replaces the new list built just above. The adapter and the click
        // listener both share this same instance.
        data = t;
        // Reveals the content container once data exists.
        ViewUtils.setGone(content, false);
        adapter = new ListItemPyExamAdapter(pyExamRegisterMenuActivity.this, data);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PyExamListModel model = data.get(position);
                // Rows with no children only show a toast. Any other row flips isExpend, and the
                // adapter is refreshed to draw it open or closed.
                if ("".equals(model.chindList) || model.chindList.size() == 0) {
                    Toaster.show(pyExamRegisterMenuActivity.this,"null");
                } else {
                    if (model.isExpend) {
                        model.isExpend = false;
                    } else {
                        model.isExpend = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
