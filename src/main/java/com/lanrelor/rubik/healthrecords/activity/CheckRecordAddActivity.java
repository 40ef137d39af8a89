/*
 * Screen for adding a check record or editing an existing one. onCreate fills the @Icicle fields
 * from saved state or from the launch intent, then initUI picks add or modify mode from
 * class_record_id. The date picker writes into calendar and the time label. The photo dialog
 * starts capture requests 1002 and 1003, and onActivityResult crops their image into a cache file
 * that file and outputUri both point at. submit checks the date and the input, then runs
 * CheckRecordAddTask or CheckModifyTask, and the finish callbacks close the screen.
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
import com.lanrelor.rubik.healthrecords.capture.CapturePhoto;
import com.lanrelor.rubik.healthrecords.task.CheckModifyTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordAddTask;
import com.pelvofen.utils.ActivityUtils;

import java.io.File;
import java.util.Calendar;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.Icicle;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

@Instrumented
public class CheckRecordAddActivity extends BaseLoadingActivity<Long> implements View.OnClickListener {

    @Icicle
    String name;
    /**
     * A missing intent extra gives 0, which initUI treats as edit mode; submit only sends it to
     * CheckModifyTask when it is not -1.
     */
    @Icicle
    long class_record_id;

    /**
     * Passed to both tasks; CheckRecordDetailActivity fills this from its own class_id.
     */
    @Icicle
    long id;

    /**
     * Read from the intent key "time", and shown in the label only in edit mode.
     */
    @Icicle
    String times;
    /**
     * Passed unchanged to either task; the detail screen sends "2" when it opens this one for
     * editing.
     */
    @Icicle
    String type;
    @Icicle
    String class_content;

    @Icicle
    String class_img;
    NetworkedCacheableImageView imgPhoto;
    ImageButton imgPhotoBtn;
    TextView time;
    EditText check;
    Button submit;
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the chosen check date; it starts at now and only the date picker changes it, and
     * submit compares it with the current time.
     */
    private Calendar calendar;
    private AbsPhotoDialog photo_add_dialog;
    private Uri outputUri;
    private File file;
    private CapturePhoto capture;
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is 0-based like Calendar.MONTH, so it is stored without
            // adjustment.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            BI.restoreInstanceState(this, savedInstanceState);
            outputUri = savedInstanceState.getParcelable("outputUri");
            if (outputUri != null) {
                // Rebuilding file lets submit upload, and onDestroy delete, a crop made before the
                // activity was recreated.
                file = new File(outputUri.getPath());
            }
        } else {
            name = getIntent().getStringExtra("name");
            class_record_id = getIntent().getLongExtra("class_record_id", 0);
            id = getIntent().getLongExtra("id", 0);
            times = getIntent().getStringExtra("time");
            type = getIntent().getStringExtra("type");
            class_content = getIntent().getStringExtra("class_content");
            class_img = getIntent().getStringExtra("class_img");
        }
        setContentView(R.layout.layout_check_record_add);
        new HeaderView(this).setTitle(name);
        // calendar must exist before initUI, which formats today in add mode, and before the
        // dialog, which is seeded with its year, month and day.
        calendar = Calendar.getInstance();
        initUI();
        datePickerDialog = new DatePickerDialog(this, listener, getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        initPhotoDialog();
        // The dialog callbacks read capture only when tapped, so creating it after initPhotoDialog
        // is enough.
        capture = new CapturePhoto(this).setCreate(false);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initUI() {
        time = BK.findById(this, R.id.check_record_check_time);
        time.setOnClickListener(this);
        findViewById(R.id.check_record_check_time_btn).setOnClickListener(this);
        imgPhotoBtn = BK.findById(this, R.id.photo_img);
        imgPhotoBtn.setOnClickListener(this);
        imgPhoto = BK.findById(this, R.id.photo_img_src);
        check = BK.findById(this, R.id.check_record_check_tip);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        // -1 means a new record is being added; anything else edits an existing one
        if (class_record_id != -1) {
            time.setText(times);
            check.setText(class_content);
            // Edit mode shows the existing image as a 60 by 60 thumbnail.
            imgPhoto.loadImage(class_img, new PicassoBitmapOptions(imgPhoto).setTargetHeight(60).setTargetWidth(60), null);
            submit.setText(R.string.health_data_modify);
        } else {
            time.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
            submit.setText(R.string.add);
        }
    }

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

    public void initPhotoDialog() {
        photo_add_dialog = new AbsPhotoDialog(this) {

            @Override
            public void onTakeAction() {

                // Request code 1002 is handled in onActivityResult by reading
                // capture.getCurrentPhotoPath().
                capture.dispatchTakePictureIntent(1, 1002);
            }

            @Override
            public void onLocationAction() {

                // Request code 1003 is handled by cropping the URI returned in the result intent.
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
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 10:
                    // Clearing the drawable also clears the stored URI, so setImageURI reloads
                    // even when outputUri is the same cropped.jpg path as before.
                    imgPhoto.setImageDrawable(null);
                    imgPhoto.setImageURI(outputUri);
                    break;
                case 1003:
                    // Called first so that outputUri is set before it is handed to Crop as the
                    // output target.
                    deleteFrontImg();
                    if (data != null) {
                        Uri targetUri = data.getData();
                        // Without result data no crop starts and the old image is already deleted.
                        new Crop(targetUri).output(outputUri).start(CheckRecordAddActivity.this);
                    }
                    break;
                case 1002:
                    deleteFrontImg();
                    File f = capture.getCurrentPhotoPath();
                    if (f != null && f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        new Crop(uri).output(outputUri).start(CheckRecordAddActivity.this);
                    }
                    break;
            }
    }

    private void deleteFrontImg() {
        delete();
        // delete() has just removed the file, so this normally recreates the File for cropped.jpg
        // in the external cache and resets outputUri to it.
        if (file == null || !file.exists()) {
            file = new File(getExternalCacheDir(), "cropped.jpg");
            outputUri = Uri.fromFile(file);
        }
    }

    private void submit() {
        // Rejects a date after now; in edit mode calendar still holds today unless the picker was
        // used.
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(this, R.string.tip_check_time_illegal);
            return;
        }
        // At least one of text or photo is required; for a missing file length() returns 0, so it
        // counts as no photo.
        if (TextUtils.isEmpty(check.getText()) && (file == null || file.length() < 1)) {
            Toaster.show(this, R.string.check_record_check_remind);
            return;
        }
        if (class_record_id == -1) {
            new CheckRecordAddTask(CheckRecordAddActivity.this, this).setParams(
                    id, type, time.getText().toString(), check.getText().toString(), file).requestIndex();
        } else {
            new CheckModifyTask(CheckRecordAddActivity.this, this).setParams(
                    class_record_id, id, type, time.getText().toString(), check.getText().toString(), file).requestIndex();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cropped image so it does not outlive the screen.
        delete();
    }

    private void delete() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onLoadFinish(Long result) {
        // Completion after an add opens CheckRecordMainActivity and closes this screen.
        ActivityUtils.startActivity(this, CheckRecordMainActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {

        CrashTrail.getInstance().onClickEventEnter(v, CheckRecordAddActivity.this);
        if(photo_add_dialog != null) {
            photo_add_dialog.dismiss();
        }
        // Without mounted external storage every click, including submit, only shows the reminder.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toaster.show(this, R.string.SD_remind);
        } else {
            int viewId = v.getId();
            if (viewId == R.id.photo_img) {
                photo();
            } else if (viewId == R.id.check_record_check_time_btn || viewId == R.id.check_record_check_time) {
                time();
            } else if (viewId == R.id.submit) {
                submit();
            }
        }
    }

    public void onLoadModifyFinish(String result) {
        // Result 1002 is what CheckRecordDetailActivity checks before reloading its record.
        setResult(1002);
        finish();
    }
}
