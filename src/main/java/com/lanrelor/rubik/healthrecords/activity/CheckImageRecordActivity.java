/*
 * Screen for adding or modifying one imaging check record. The item name, id, type and any
 * existing record values come from the launching Intent or from saved state, and
 * CheckImageItemTask then loads the check items into a list. In modify mode those items are
 * overwritten with the stored values. The user picks a date, can take or choose a photo that is
 * cropped into a cache file, and submits. submit() turns the items into JSON with list() and
 * starts one of three upload tasks depending on mode and content.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.camera.Crop;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AbsPhotoDialog;
import com.lanrelor.rubik.healthrecords.adapter.ListItemCheckImageAdapter;
import com.lanrelor.rubik.healthrecords.capture.CapturePhoto;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckRecordImageModel;
import com.lanrelor.rubik.healthrecords.task.CheckImageItemTask;
import com.lanrelor.rubik.healthrecords.task.CheckModifyImgTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordAddTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordImageAddTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

/**
 * 影像检查图片类型Activity
 */
@Instrumented
public class CheckImageRecordActivity extends BaseLoadViewActivity<ArrayList<ListItemCheckRecordImageModel>> implements View.OnClickListener {

    private static final String TAG = "CheckImageRecordActivity";
    // 影像复查需要的参数：
    String name;
    /**
     * Check item id. It is sent with the item request in onCreate and with every upload task, and
     * reads as 0 when the extra is missing.
     */
    long id;
    String type;
    // 修改需要参数
    long class_record_id;
    String times;
    /**
     * Stored values of an existing record, copied onto the loaded items by position in
     * onLoadFinish.
     */
    ArrayList<ListItemCheckDetailModel.CheckItemValue> class_unit_list;
    String class_img;

    // 检查时间
    TextView time;
    View inputLay;

    // 选择图片按钮
    ImageButton imgPhotoBtn;
    // 用于修改时显示图片
    NetworkedCacheableImageView imgPhoto;
    // 检查图片和填写内容listview
    LinearListView listview;
    // 输入提示
    EditText input;
    // 提交按钮
    Button submit;

    private CapturePhoto capture;

    private ArrayList<ListItemCheckRecordImageModel> items;
    private ListItemCheckImageAdapter adapter;
    /**
     * Cropped image to upload. While it is null or empty, no image counts as entered in submit().
     */
    private File file = null;
    /**
     * 影像图片
     */
    private Uri outputUri;

    private DatePickerDialog datePickerDialog;
    private Calendar calendar;

    /**
     * Writes the picked date into calendar, which both the label and the future-date check in
     * submit() read.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    // 图片选择弹出框
    private AbsPhotoDialog photo_add_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before initUI, which reads class_record_id, name and times to pick the title
        // and mode.
        init(savedInstanceState);
        setContentView(R.layout.layout_check_record_image);
        // Must exist before initUI, whose add branch formats it, and before the dialog is built
        // from its fields.
        calendar = Calendar.getInstance();
        initUI();
        datePickerDialog = new DatePickerDialog(this, listener,
                getDate(Calendar.YEAR),
                getDate(Calendar.MONTH),
                getDate(Calendar.DAY_OF_MONTH));
        initPhotoDialog();
        capture = new CapturePhoto(this).setCreate(false);
        // The loaded item list arrives in onLoadFinish. Until then items stays null and submit()
        // does nothing.
        new CheckImageItemTask(this, this).setParams(id).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            name = getIntent().getStringExtra("name");
            id = getIntent().getLongExtra("id", 0);
            type = getIntent().getStringExtra("type");
            class_record_id = getIntent().getLongExtra("class_record_id", 0);
            times = getIntent().getStringExtra("time");
            class_unit_list = getIntent().getParcelableArrayListExtra("class_unit_list");
            class_img = getIntent().getStringExtra("class_img");
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
        time = BK.findById(this, R.id.check_record_check_time);
        time.setOnClickListener(this);
        findViewById(R.id.check_record_check_time_btn).setOnClickListener(this);
        imgPhotoBtn = BK.findById(this, R.id.photo_img);
        imgPhotoBtn.setOnClickListener(this);
        // 要修改的控件
        imgPhoto = BK.findById(this, R.id.photo_img_src);
        imgPhoto.setOnClickListener(this);
        inputLay = BK.findById(this, R.id.check_input_lay);
        input = BK.findById(this, R.id.check_record_check_tip);
        listview = BK.findById(this, R.id.check_record_image_list);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        // 初始化标题
        String title;
        // In modify mode the saved date and image are shown and both the title and the button say
        // modify. Otherwise today's date and add labels are used.
        if (class_record_id != -1) {
            time.setText(times);
            // Loads the stored image as a 60 by 60 thumbnail.
            imgPhoto.loadImage(class_img, new PicassoBitmapOptions(imgPhoto).setKey("CheckImageRecordActivity").setTargetHeight(60).setTargetWidth(60), null);
            title = getString(R.string.health_data_modify) + name ;
            submit.setText(R.string.health_data_modify);
        } else {
            time.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
            title = getString(R.string.add) + name;
            submit.setText(R.string.add);
        }
        new HeaderView(this).setTitle(title);
    }

    /**
     * 从Calendar中获取日期
     */
    private int getDate(int type) {
        return calendar.get(type);
    }

    private void updateDate() {
        String time = DateUtils.date2String(calendar.getTime(), DateUtils.ymd);
        this.time.setText(time);
    }


    private void time() {
        datePickerDialog.show();
    }

    private void photo() {
        photo_add_dialog.show();
    }

    /**
     * 初始化图片选择
     */
    public void initPhotoDialog() {
        photo_add_dialog = new AbsPhotoDialog(this) {

            @Override
            public void onTakeAction() {
                // The codes 1002 and 1003 passed here are the camera and gallery cases handled in
                // onActivityResult.
                capture.dispatchTakePictureIntent(1, 1002);
            }

            @Override
            public void onLocationAction() {
                capture.dispatchTakePictureIntent(2, 1003);
            }

            @Override
            public void onCancelAction() {
                photo_add_dialog.dismiss();
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.check_record_image_layout;
    }

    /**
     * Works on a copy of the loaded list. When there are items it passes true to setGone for the
     * free-text layout, otherwise false. In the latter case submit() sends the text instead of
     * item values.
     */
    @Override
    public void onLoadFinish(ArrayList<ListItemCheckRecordImageModel> t) {
        items = new ArrayList<ListItemCheckRecordImageModel>();
        items.addAll(t);
        if (items.size() > 0) {
            ViewUtils.setGone(inputLay, true);
            adapter = new ListItemCheckImageAdapter(this, items);
            listview.setAdapter(adapter);
            // Matching is by index, so class_unit_list must be non-null, hold at least t.size()
            // entries and follow the same order as the loaded items.
            if (class_record_id != -1) {
                for (int i = 0; i < t.size(); i++) {
                    String is_show = class_unit_list.get(i).is_show;
                    // is_show "0" marks an item as not needing checking. The "*" value makes
                    // list() send value "1" for type "2" items and skip items of other types.
                    if ("0".equals(is_show)) {
                        // 不需要检查
                        items.get(i).value = "*";
                    } else {
                        items.get(i).value = class_unit_list.get(i).value;
                    }
                    items.get(i).is_show = is_show;
                    items.get(i).name = class_unit_list.get(i).name;
                    items.get(i).id = class_unit_list.get(i).id;
                    // Resets the unit choice to the first entry of modelList, which list() reads
                    // as unit_id.
                    items.get(i).utilPos = 0;
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ViewUtils.setGone(inputLay, false);
        }
    }

    /**
     * 添加成功
     */
    public void requestfinish() {
        // After a successful add, opens the record overview and closes this screen.
        ActivityUtils.startActivity(this, CheckRecordMainActivity.class);
        finish();
    }

    /**
     * 提交复查数据信息
     */
    private void submit() {
        if (items != null) {
            // calendar keeps the time of day from when the screen opened, so picking today is
            // never "after" the later current time. Picking tomorrow is rejected.
            if (calendar.after(Calendar.getInstance())) {
                Toaster.show(this, R.string.tip_check_time_illegal);
            } else {
                JSONArray list = list();
                // Rejects the submission only when all three are empty: no item values, no
                // non-empty image file and no text.
                if (list.length() < 1
                        && (file == null || file.length() < 1)
                        && TextUtils.isEmpty(input.getText().toString())) {
                    Toaster.show(this, R.string.check_record_check_remind);
                } else {
                    // Modify sends everything through one task. Add uses the image task when item
                    // values exist and the text task otherwise.
                    if (class_record_id != -1) {
                        new CheckModifyImgTask(this, this).setParams(class_record_id, id, type, time.getText().toString(), file, list).requestIndex();
                    } else {
                        // 检查是否填写了项目
                        if (list.length() > 0) {
                            // 图像资料图像
                            new CheckRecordImageAddTask(this, this).setParams(id, type, time.getText().toString(), file, list).requestIndex();
                        } else {
                            // 图像资料文本
                            new CheckRecordAddTask(this, this)
                                    .setParams(id, type, time.getText().toString(), input.getText().toString(), file)
                                    .requestIndex();
                        }
                    }
                }
            }
        }
    }

    /**
     * 将影像资料集合转换为Json类型，用于上传数据
     */
    private JSONArray list() {
        // Type "2" items are always sent, with value "1" when the value is "*" or "1" and "2" for
        // anything else. Other items are sent only when the value is neither "*" nor empty, plus
        // the id of the chosen unit. For example, items {type 2, "*"}, {type 1, "5.2", two units,
        // utilPos 1} and {type 1, ""} give two objects: value "1", and value "5.2" with unit_id
        // from modelList[1].
        JSONArray list = new JSONArray();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            try {
                ListItemCheckRecordImageModel item = items.get(i);
                if (item.type.equals("2")) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", item.id).put("type", item.type);
                    if ("*".equals(item.value) || "1".equals(item.value)) {
                        obj.put("value", "1");
                    } else {
                        obj.put("value", "2");
                    }
                    list.put(obj);
                } else {
                    if (!"*".equals(item.value) && !"".equals(item.value)) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", item.id).put("value", item.value).put("type", item.type);
                        if(items.get(i).modelList != null &&items.get(i).modelList.size()>0){
                            int targetPos = items.get(i).utilPos;
                            obj.put("unit_id", items.get(i).modelList.get(targetPos).id);
                        }
                        list.put(obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous file and preview stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // The crop always writes to the same Uri, and ImageView skips reloading a Uri
                    // equal to its current one. Clearing the drawable first forces the new crop to
                    // show.
                    imgPhoto.setImageDrawable(null);
                    imgPhoto.setImageURI(outputUri);
                    break;
                case 1002:
                    // 拍照图之前先删除之前的拍照图
                    deleteFrontImg();
                    File f = capture.getCurrentPhotoPath();
                    // The capture may have produced no file, in which case no crop starts.
                    if (f != null && f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        new Crop(uri).output(outputUri).start(this);
                    }
                    break;
                case 1003:
                    deleteFrontImg();
                    if (data != null) {
                        Uri targetUri = data.getData();
                        new Crop(targetUri).output(outputUri).start(this);
                    }
                    break;
            }
        }
    }

    /**
     * 删除前一个图像
     */
    private void deleteFrontImg() {
        delete();
        // After delete() this normally holds, so file is reset to cropped.jpg in the external
        // cache directory each time.
        if (file == null || !file.exists()) {
            file = new File(getExternalCacheDir(), "cropped.jpg");
            outputUri = Uri.fromFile(file);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cropped image so it does not stay in the cache after the screen closes.
        delete();
    }

    private void delete() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // Every click first closes the photo chooser if it is open.
        if (photo_add_dialog != null) {
            photo_add_dialog.dismiss();
        }
        // All actions, including the date picker and submit, are blocked while external storage is
        // not mounted.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            Toaster.show(this, R.string.SD_remind);
        } else {
            int viewId = view.getId();
            if (viewId == R.id.check_record_check_time_btn || viewId == R.id.check_record_check_time) {
                time();
            } else if (viewId == R.id.photo_img) {
                photo();
            } else if (viewId == R.id.submit) {
                submit();
            } else if (viewId == R.id.photo_img_src) {
                // Tapping the preview discards the chosen image, so submit() sends no file.
                imgPhoto.setImageURI(null);
                file = null;
            }
        }
    }

    /**
     * 修改检查信息成功
     */
    public void onLoadModifyFinish(String t) {
        // Reports a successful modify to the caller with result code 1002.
        setResult(1002);
        finish();
    }
}
