/*
 * Shows one saved check record and lets the user open its picture or edit it. onCreate takes id,
 * name, time, type and class_id from the intent or from saved state, builds the views, titles the
 * header with name and starts CheckRecordMutiDetailTask with id. The task reports back through
 * onLoadFinish, which chooses between a plain text block and a list of item values. onModify
 * launches one of two editing screens depending on which block is shown. onActivityResult reloads
 * the record after a successful edit.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListItemCheckMutiDetailAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordMutiDetailTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class CheckRecordMutiDetailActivity extends BaseLoadViewActivity<ListItemCheckDetailModel> implements View.OnClickListener {
    private static final String TAG = "CheckRecordMutiDetailActivity";

    /**
     * Record id used for the load request and sent as class_record_id when editing.
     */
    long id;
    TextView contentText;
    String name;
    String time;
    String type;
    /**
     * Starts from the intent and is replaced by the loaded model's id in onLoadFinish.
     */
    long class_id;
    NetworkedCacheableImageView image;
    View contentLay;
    /**
     * URL of the first picture, or null when the record has none; used by the full-size view and
     * the edit screens.
     */
    String class_img;
    /**
     * valueList keeps every item for the edit screen, while showValueList holds only items whose
     * is_show is "1" and feeds the list adapter.
     */
    ArrayList<ListItemCheckDetailModel.CheckItemValue> valueList;
    ArrayList<ListItemCheckDetailModel.CheckItemValue> showValueList;
    LinearListView listView;
    View imgLayout;
    ListItemCheckMutiDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle b) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(b);
        if(b==null) {
            id = getIntent().getLongExtra("id",0);
            name = getIntent().getStringExtra("name");
            time = getIntent().getStringExtra("time");
            type = getIntent().getStringExtra("type");
            class_id = getIntent().getLongExtra("class_id",0);
        }else{
            BI.restoreInstanceState(this,b);
        }
        setContentView(R.layout.layout_check_record_muti_detail);
        initView();
        // Runs after setContentView and after name is filled in from the intent or saved state.
        new HeaderView(this).setTitle(name).setRightBackgroud(R.drawable.btn_header_modify);
        new CheckRecordMutiDetailTask(this,this).setParams(id).requestIndex();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this,outState);
    }

    private void initView() {
        imgLayout = BK.findById(this,R.id.img_layout);
        contentLay = BK.findById(this,R.id.content_lay);
        contentText = BK.findById(this,R.id.check_record_detail_text);
        image = BK.findById(this,R.id.check_record_detail_image);
        image.setOnClickListener(this);
        listView = BK.findById(this, R.id.check_muti_detail_list);
        findViewById(R.id.header_right_small).setOnClickListener(this);

    }

    private void onBigImg(){
        Intent intent = new Intent(this, ImagesActivity.class);
        intent.putExtra("url", class_img);
        startActivity(intent);
    }


    private void onModify(){
        Intent intent = new Intent();
        intent.putExtra("class_record_id",id);
        intent.putExtra("id",class_id);
        intent.putExtra("name",name);
        intent.putExtra("type",type);
        intent.putExtra("time", time);
        intent.putExtra("class_img",class_img);
        // The text block is shown only when the load returned no item values, so this branch picks
        // the text editor with the current content. Otherwise the image editor gets the full
        // valueList, including hidden items. Both use request code 1001.
        if(contentLay.isShown()){
            intent.setClass(this,CheckRecordAddActivity.class);
            intent.putExtra("class_content",contentText.getText().toString());
            startActivityForResult(intent,1001);
        }else{
            intent.setClass(this,CheckImageRecordActivity.class);
            intent.putParcelableArrayListExtra("class_unit_list", valueList);
            startActivityForResult(intent,1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1002 counts: the record is fetched again and 1000 is passed back to
        // this screen's own caller.
        if (resultCode == 1002) {
            new CheckRecordMutiDetailTask(this,this).setParams(id).requestIndex();
            setResult(1000);
        }
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onLoadFinish(ListItemCheckDetailModel t) {
        class_id = t.id;
        // Cleared first so a URL from an earlier load does not survive when the new record has no
        // picture.
        class_img = null;
        if(t.picture_list!=null) {
            if (TextUtils.isEmpty(t.picture_list.optString(0))){
                ViewUtils.setGone(imgLayout,true);
            }else{
                ViewUtils.setGone(imgLayout,false);
                class_img = t.picture_list.optString(0);
                image.loadImage(class_img, new PicassoBitmapOptions(image).setKey(TAG)
                        .setTargetHeight(200).setTargetWidth(200).placeholder(R.drawable.bg_img_default),null);
            }
        }else{
            ViewUtils.setGone(imgLayout, true);
        }

        // Example: three values with is_show "1", "0", "1" show two rows, while all three stay in
        // valueList for editing.
        if(t.valueList.size()>0){
            ViewUtils.setGone(contentLay,true);
            valueList = t.valueList;
            showValueList = new ArrayList<ListItemCheckDetailModel.CheckItemValue>();
            for (int i = 0; i < t.valueList.size(); i++) {
                if("1".equals(t.valueList.get(i).is_show)){
                    showValueList.add(t.valueList.get(i));
                }
            }
            adapter = new ListItemCheckMutiDetailAdapter(this, showValueList);
            listView.setAdapter(adapter);
        }else{
            ViewUtils.setGone(contentLay,false);
            contentText.setText(t.content);
        }

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        if(view.getId() == R.id.check_record_detail_image) {
            onBigImg();
        }
        else if(view.getId() ==R.id.header_right_small){
            onModify();
        }
    }
}
