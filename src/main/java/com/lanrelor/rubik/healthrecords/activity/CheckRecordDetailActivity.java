/*
 * Screen that shows one check record. onCreate takes id, class_id, time and name from saved state
 * or the intent, then loads the record with CheckRecordDetailTask. onLoadFinish fills the image
 * and text and updates class_id. Tapping the image opens it full size, and the header button opens
 * CheckRecordAddActivity in edit mode, whose result 1002 triggers a reload.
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
import com.lanrelor.rubik.healthrecords.task.CheckRecordDetailTask;
import com.pelvofen.utils.ViewUtils;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.Icicle;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class CheckRecordDetailActivity extends BaseLoadViewActivity<String[]> implements View.OnClickListener{

    @Icicle
    long id;
    @Icicle
    long class_id;

    @Icicle
    String time;
    @Icicle
    String name;

    View imgLayout;
    NetworkedCacheableImageView image;
    TextView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            BI.restoreInstanceState(this, savedInstanceState);
        } else {
            id = getIntent().getLongExtra("id", 0);
            class_id = getIntent().getLongExtra("class_id", 0);
            time = getIntent().getStringExtra("time");
            name = getIntent().getStringExtra("name");
        }

        setContentView(R.layout.layout_check_record_detail);

        imgLayout = BK.findById(this, R.id.img_layout);
        image = BK.findById(this, R.id.check_record_detail_image);
        image.setOnClickListener(this);
        content = BK.findById(this, R.id.check_record_detail_text);
         findViewById(R.id.header_right_small).setOnClickListener(this);
        new HeaderView(this).setTitle(name).setRightBackgroud(R.drawable.btn_header_modify);
        new CheckRecordDetailTask(this, this).setParams(id).requestIndex();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }
    /**
     * Set only in onLoadFinish, so it is null until the first load completes.
     */
    String class_img;
    private void onBigImg() {
        Intent intent = new Intent(this, ImagesActivity.class);
        intent.putExtra("url", class_img);
        startActivity(intent);
    }

    private void onModify(){
        Intent intent = new Intent(this, CheckRecordAddActivity.class);
        // The record id goes in as class_record_id and class_id as id, matching the fields the
        // edit screen hands to CheckModifyTask.
        intent.putExtra("class_record_id", id);
        intent.putExtra("id", class_id);
        intent.putExtra("name", name);
        intent.putExtra("type", "2");
        intent.putExtra("time", time);
        intent.putExtra("class_content", content.getText().toString());
        intent.putExtra("class_img", class_img);
        startActivityForResult(intent, 1001);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a modify the record is reloaded and this screen returns result 1000 to its own
        // caller.
        if(resultCode == 1002) {
            new CheckRecordDetailTask(this, this).setParams(id).requestIndex();
            setResult(1000);
        }
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.layout_check_record_detail_content;
    }

    @Override
    public void onLoadFinish(String[] result) {
        // result must have at least three entries: [0] image URL, [1] text, [2] class id; an empty
        // URL hides the whole image layout.
        if(TextUtils.isEmpty(result[0])){
            ViewUtils.setGone(imgLayout, true);
        } else {
            ViewUtils.setGone(imgLayout, false);
            image.loadImage(result[0], new PicassoBitmapOptions(image).setTargetHeight(200).setTargetWidth(200).placeholder(R.drawable.bg_img_default), null);
        }
        class_img = result[0];
        content.setText(result[1]);
        // Long.valueOf throws NumberFormatException if the third entry is not a decimal number.
        class_id = Long.valueOf(result[2]);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CheckRecordDetailActivity.this);
        if(v.getId() == R.id.check_record_detail_image) {
            onBigImg();
        } else if(v.getId() == R.id.header_right_small) {
            onModify();
        }
    }
}
