/*
 * Lets the user create a discomfort record or edit an existing one, with a date, symptom entries
 * picked on HealthBodyListActivity, free text and one cropped photo. onCreate takes the fields
 * from the intent or from saved state. A class_id of -1 selects add mode and any other value
 * selects edit mode, which sets the title, the button text and the task that submit starts. Photos
 * from the camera or gallery go through Crop into a single cache file, which submit re-encodes and
 * sends and onDestroy deletes. onLoadFinish ends the screen with result 1000 and
 * onLoadModifyFinish ends it with 1001.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.camera.Crop;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.f2prateek.dart.InjectExtra;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AbsPhotoDialog;
import com.lanrelor.rubik.healthrecords.PhotoSubDialg;
import com.lanrelor.rubik.healthrecords.adapter.DiscomfortAddSysAdapter;
import com.lanrelor.rubik.healthrecords.capture.CapturePhoto;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.DiscomfortAddTask;
import com.lanrelor.rubik.healthrecords.task.DiscomfortModifyTask;
import com.pelvofen.widget.LinearListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

@Instrumented
public class HealthDiscomfortAddActivity extends BaseLoadingActivity<String> implements View.OnClickListener {

    DiscomfortAddSysAdapter adapter;
    LinearListView listView;
    TextView time;
    EditText detail;
    Button submitBtn;
    NetworkedCacheableImageView imgPhoto;

    /**
     * Symptom entries shown by the adapter and serialised by submit. submit reads its size, so the
     * list must be non-null by the time submit runs.
     */
    ArrayList<DiscomfortDetailModel.Sympton> class_sysList;
    /**
     * -1 means a new record and any other value edits that record; initUI and submit both branch
     * on it.
     */
    long class_id;
    String class_time;
    String class_detail;
    @InjectExtra("class_img") String class_img;
    public static final String TAG = HealthDiscomfortAddActivity.class.getSimpleName();

    /**
     * Cropped photo in the external cache directory. It stays null until a photo is picked, and
     * onDestroy deletes it.
     */
    private File file = null;
    private AbsPhotoDialog photo_add_dialog;
    private CapturePhoto capture;
    /**
     * Rebuilt on every submit, so entries from an earlier attempt never carry over.
     */
    JSONArray list = new JSONArray();
    /**
     * Destination for Crop, always pointing at file; deleteFrontImg sets it before any crop
     * starts.
     */
    private Uri outputUri;
    /**
     * Holds the chosen date. Its time of day stays the moment of creation, because the picker sets
     * only the year, month and day.
     */
    Calendar calendar;
    private DatePickerDialog datePickerDialog;
    PhotoSubDialg photoDialg;

    // !!!!!  when user choose a date set it
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        // The month arrives zero-based from the picker and goes straight into Calendar.MONTH,
        // which uses the same base.
        @Override
        public void onDateSet(DatePicker dp, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);

            updateDate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // On a first launch every field comes from the intent, and class_id defaults to 0 when the
        // intent has no such extra.
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_time = getIntent().getStringExtra("class_time");
            class_detail = getIntent().getStringExtra("class_detail");
            class_img = getIntent().getStringExtra("class_img");
            class_sysList = getIntent().getParcelableArrayListExtra("class_sysList");
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_health_discomfort_add);
        // calendar must exist before initUI, which prints today's date in add mode, and before the
        // picker, which is seeded from it.
        calendar = Calendar.getInstance();
        initUI();
        datePickerDialog = new DatePickerDialog(this, listener,
                getDate(Calendar.YEAR), getDate(Calendar.MONTH),
                getDate(Calendar.DATE));
        // Runs after initUI because the adapter is attached to the listView that initUI looks up.
        init(savedInstanceState);
        capture = new CapturePhoto(this).setCreate(false);
        initPhotoDialog();


        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private int getDate(int type) {
        return calendar.get(type);
    }

    private void updateDate() {
        String time = DateUtils.date2String(calendar.getTime(),
                DateUtils.ymd);
        this.time.setText(time);
    }

    private void initUI() {
        listView = BK.findById(this, R.id.discomfort_list);
        time = BK.findById(this, R.id.time);
        detail = BK.findById(this, R.id.discomfort_add_detail);
        submitBtn = BK.findById(this, R.id.submit);
        submitBtn.setOnClickListener(this);
        imgPhoto = BK.findById(this, R.id.photo_img);
        findViewById(R.id.discomfort_add_time_btn).setOnClickListener(this);
        findViewById(R.id.discomfort_add_btn).setOnClickListener(this);
        findViewById(R.id.discomfort_photo).setOnClickListener(this);
        // Edit mode shows the passed time, text and photo at 60x60, while add mode shows today's
        // date.
        if (class_id != -1) {
            time.setText(class_time);
            detail.setText(class_detail);
            imgPhoto.loadImage(class_img, new PicassoBitmapOptions(imgPhoto).setTargetHeight(60).setTargetWidth(60), null);
            new HeaderView(this).setTitle(R.string.health_data_discomfort_4);
            submitBtn.setText(R.string.health_data_modify);
        } else {
            time.setText(DateUtils.date2String(calendar.getTime(),
                    DateUtils.ymd));
            new HeaderView(this).setTitle(R.string.health_data_discomfort_2);
            submitBtn.setText(R.string.add);
        }
    }

    private void init(Bundle savedInstanceState) {
        // The adapter receives the same list object that submit later walks.
        adapter = new DiscomfortAddSysAdapter(this, class_sysList);
        listView.setAdapter(adapter);
        submitBtn.setEnabled(isEnable());
    }

    private void time() {
        datePickerDialog.show();
    }

    private void addDiscomfort() {
        // Sent with request 1000. The picked part comes back with result code 1001, which
        // onActivityResult handles.
        startActivityForResult(new Intent(this, HealthBodyListActivity.class), 1000);
    }

    private void addPhoto() {
        photo_add_dialog.show();
    }

    public void initPhotoDialog() {
        photo_add_dialog = new AbsPhotoDialog(this) {
            @Override
            public void onTakeAction() {
                // 1002 here and 1003 below are the request codes that onActivityResult switches
                // on, for the camera and the picked image.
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

    /**
     * Checks the input and then starts the add or modify task. It rejects dates more than a day
     * ahead and rejects a record with no symptoms, no text and no photo; a photo is re-encoded
     * before sending.
     */
    private void submit() {
        Date date = new Date();// 取时间

        Calendar cdar = new GregorianCalendar();
        cdar.setTime(date);
        cdar.add(Calendar.DATE, 1);
        // The limit is now plus one day. A screen created at 10:00 on day D and submitted the same
        // day accepts D+1, because D+1 at 10:00 is before D+1 at submit time, while D+2 shows the
        // tip.
        if (calendar.after(cdar)) {
            Toaster.show(this, R.string.tip_after_today);
        }else if(class_sysList.size()<1 && TextUtils.isEmpty(detail.getText().toString())
                &&(file==null||file.length()<1)){
                    Toaster.show(this,R.string.health_data_discomfort_detail_title_6);
        }else {
            // Decodes the cropped file and writes it back as JPEG at quality 100. If writing
            // fails, submit returns and nothing is sent.
            if(file!=null&&file.length()>0){
                Bitmap bmp = BitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bitmapdata = baos.toByteArray();
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(bitmapdata);
                    } finally {
                        fos.close();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    return;
                }


            }
            // Each entry becomes an object with "id" and "sympton"; body_name is not sent.
            list = new JSONArray();
            for (int i=0;i<class_sysList.size();i++){
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", class_sysList.get(i).id);
                    obj.put("sympton", class_sysList.get(i).sympton);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.put(obj);

            }
            // file is still null here when no photo was chosen.
            if (class_id == -1) {
                new DiscomfortAddTask(this, this).setParams(time.getText().toString(), detail.getText().toString(),file, list).requestIndex();
            } else {
                //check modify or change
                new DiscomfortModifyTask(this, this).setParams(class_id, time.getText().toString(), detail.getText().toString(),file, list).requestIndex();
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Every click first dismisses the photo dialog, if it has been created.
        if(photo_add_dialog!=null){
            photo_add_dialog.dismiss();
        }
        // When external storage is not mounted, every button only shows a toast, submit included;
        // the cropped photo is kept in the external cache.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toaster.show(this, R.string.SD_remind);
        }else
        if (v.getId() == R.id.discomfort_add_time_btn) {
            time();
        } else if (v.getId() == R.id.discomfort_add_btn) {
            addDiscomfort();
        } else if (v.getId() == R.id.discomfort_photo) {
            addPhoto();
        } else if (v.getId() == R.id.submit) {
            submit();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cropped photo so it does not outlive the screen.
        delete();
    }
    private void delete() {
        if (file != null) {
            // file stays non-null when it no longer exists on disk; deleteFrontImg covers that
            // case.
            if (file.exists()) {
                file.delete();
                file = null;
            }
        }
    }
    //保存实例
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
    //捕获图片

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A symptom pick is recognised by result code 1001 alone, not by requestCode; an empty
        // pick is dropped in addToListView.
        if (resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            String part = data.getStringExtra("part");
            ArrayList<ListItemIdValueModel> sysList = data.getParcelableArrayListExtra("sys");
            addToListView(id, part, sysList);
        }else  if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    // Clears the previous photo and sets outputUri before Crop needs it.
                    deleteFrontImg();
                    File f = capture.getCurrentPhotoPath();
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
                // 10 is handled as the crop result. The view is cleared first so that setting the
                // same outputUri again still reloads the new image.
                case 10:
                    imgPhoto.setImageDrawable(null);
                    imgPhoto.setImageURI(outputUri);
                    break;
            }
        }
    }
    /**
     * After this call, file points at cropped.jpg in the external cache and outputUri points at
     * that file, whatever state file was in before.
     */
    private void deleteFrontImg() {
        //删除上一张图片
        delete();
        if (file == null || !file.exists()) {
            file = new File(getExternalCacheDir(), "cropped.jpg");
            outputUri = Uri.fromFile(file);
        }
    }

    private void addToListView(long partId, String part, ArrayList<ListItemIdValueModel> sysList) {
        if (sysList.size() < 1) {
            return;
        }
        DiscomfortDetailModel.Sympton model = new DiscomfortDetailModel.Sympton();
        model.id = partId;
        model.body_name = part;
        StringBuilder string = new StringBuilder();
        // Names are joined with commas and no trailing comma, so "a", "b", "c" gives "a,b,c"; a
        // single name is used as it is.
        if (sysList.size() > 1) {
            for (int i = 0; i < sysList.size() - 1; i++) {
                string.append(sysList.get(i).name + ",");
            }
            string.append(sysList.get(sysList.size() - 1).name);
        } else {
            string.append(sysList.get(0).name);
        }

        model.sympton = string.toString();
        adapter.addNewItem(model);
    }
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Registered only while resumed; onPause unregisters, which keeps the calls paired.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLoadFinish(String result) {
        // Finishes with result 1000. The modify path below uses 1001, which the detail screen
        // treats as a cue to reload.
        setResult(1000);
        finish();
    }
    public void onLoadModifyFinish(String result) {
        setResult(1001);
        finish();
    }
    private boolean isEnable() {
        return true;
    }
}
