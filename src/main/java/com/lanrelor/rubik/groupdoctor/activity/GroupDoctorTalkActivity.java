/*
 * Runs the chat screen for one consultation, identified by the id and type intent extras. It sends
 * text, photos and report links through messageTask. onCreate passes the saved bundle to BI, reads
 * the intent and binds views; initView then builds both tasks and asks listTask for the thread,
 * whose result arrives in onLoadFinish. Photos come from the camera or gallery, are cropped into
 * the shared imageUri file, and a result with request code 10 decodes that file, saves it as a
 * JPEG and sends it.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.camera.Crop;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.adapter.ListItemGroupDoctorNewsAdapter;
import com.lanrelor.rubik.groupdoctor.model.ListItemTalkNews;
import com.lanrelor.rubik.groupdoctor.task.CloseQuestionTask;
import com.lanrelor.rubik.groupdoctor.task.GroupDoctorNewsDetailTask;
import com.lanrelor.rubik.groupdoctor.task.GroupSendMessageTask;
import com.umed.rubik.groupdoctor.R;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;

@Instrumented
public class GroupDoctorTalkActivity extends BaseLoadingActivity<ArrayList<ListItemTalkNews>> implements AppContext.ActivityMessageLife, View.OnClickListener {

    long id;
    String type;
    String name;
    String status;
    String doctor_photo;
    String question_type;

    ListItemGroupDoctorNewsAdapter adapter;

    EditText input;
    Button send;
    Button add_tool;
    ListView list_view;
    LinearLayout talk_layout;

    private ArrayList<ListItemTalkNews> items;
    private Dialog photo_add_dialog;
    private Dialog close_question_dialog;
    private GroupDoctorNewsDetailTask listTask;
    private GroupSendMessageTask messageTask;

    /**
     * Directory prefix used by drawable2file for saved photos when external storage is mounted.
     */
    private final static String path = AppConfig.UPDATE_DIR + File.separator;
    AppConfig appConfig;

    public static final int TAKE_BIG_PICTURE = 1;//相机拍摄大图
    public static final int TAKE_SMALL_PICTURE = 2;//相机拍摄小图
    public static final int CROP_BIG_PICTURE = 3;//大图裁剪
    public static final int CROP_SMALL_PICTURE = 4;//小图裁剪
    public static final int CHOOSE_BIG_PICTURE = 5;//选择大图
    public static final int CHOOSE_SMALL_PICTURE = 6;//选择小图
    public static final int TUYA_PICTURE = 7;

    /**
     * Single temp file shared by the camera output, the crop input and output, and the decode in
     * onActivityResult.
     */
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    private Uri imageUri;

    /**
     * Set to 1 by close_type_1 and to 0 by close_type_2, just before the close request goes out.
     */
    public int close_flag;

    /**
     * While true, show() passes through to the base class. load() clears it for a quiet refresh,
     * and onLoadFinish sets it back to true.
     */
    private boolean show_dialog = true;

    /**
     * init hands the bundle to BI.restoreInstanceState first; then initUI overwrites id, type,
     * name and status from the intent, so whatever those four held before is replaced. initView
     * must follow initUI because both tasks take id and type.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.layout_group_doctor_talk);
        BK.inject(this);
        init(bundle);
        initUI();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(name);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initView() {
        list_view.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // Both tasks carry the id and type read by initUI; a missing id extra gives 0.
        listTask = new GroupDoctorNewsDetailTask(this, this).setParams(id, type);
        messageTask = new GroupSendMessageTask(this, this).setParams(id, type);
        listTask.requestIndex();
        initPhotoDialog();
        initCloseDialog();
        appConfig = AppConfig.getInstance(this);
    }

    private void initUI() {
        id = getIntent().getLongExtra("id", 0L);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        status = getIntent().getStringExtra("status");
        add_tool = BK.findById(this, R.id.add_tool);
        add_tool.setOnClickListener(this);
        input = BK.findById(this, R.id.talk_edit);
        send = BK.findById(this, R.id.talk_send);
        send.setOnClickListener(this);
        talk_layout = BK.findById(this, R.id.online_input_layout);
        list_view = BK.findById(this, R.id.list_view);
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        input.addTextChangedListener(sendWatch);
    }


    /**
     * items is replaced even by a null result, but a new adapter is built only for a non-empty
     * list, so an empty load leaves the old adapter on screen. After a load() refresh it first
     * jumps to the last item. setSelectionFromTop then targets the position just past the end,
     * keeping the current first child's top offset (0 with no children); for example, 5 items with
     * the first child at -12 gives (5, -12).
     */
    @Override
    public void onLoadFinish(ArrayList<ListItemTalkNews> t) {
        items = t;
        if (items != null && items.size() > 0) {
            adapter = new ListItemGroupDoctorNewsAdapter(this, items, type, "");
            list_view.setAdapter(adapter);
            if (!show_dialog) {
                list_view.setSelection(items.size() - 1);
            }
            View v = list_view.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            list_view.setSelectionFromTop(t.size(), top);
        }
        show_dialog = true;
        // Only when status is "1" is ViewUtils.setGone called on the input bar, with false.
        if ("1".equals(status)) {
            ViewUtils.setGone(talk_layout, false);
        }
    }


    /**
     * Whitespace-only input counts as empty: "  " trims to "" and disables the send button.
     */
    private boolean sendEnabled() {
        return !TextUtils.isEmpty(input.getText().toString().trim());
    }

    private TextWatcher sendWatch = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            send.setEnabled(sendEnabled());
        }
    };

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Registration here is paired with unregistering in onPause, so the activity is on the bus
        // only between the two callbacks.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void init(Bundle savedInstanceState) {
        BI.restoreInstanceState(this, savedInstanceState);
    }


    /**
     * super runs first; then BI.saveInstanceState receives the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }


    @Override
    public int getMessageType() {
        return 0;
    }

    @Override
    public long getMessageId() {
        return 0;
    }

    /**
     * Clears the input, requests the thread again and refreshes the list at once. data() must run
     * before msg(), because msg reads items.size() and data replaces a null items with an empty
     * list.
     */
    public void onSendMessage(ListItemTalkNews item) {
        input.setText(null);
        listTask.requestIndex();
        data();
        msg();
    }

    /**
     * Creates the adapter when onLoadFinish never did (null or empty first load), otherwise
     * notifies it; both paths scroll to the last item.
     */
    private void msg() {
        if (adapter == null) {
            adapter = new ListItemGroupDoctorNewsAdapter(this, items, type, "");
            list_view.setAdapter(adapter);
            list_view.setSelection(items.size() - 1);
        } else {
            adapter.notifyDataSetChanged();
            list_view.setSelection(items.size() - 1);
        }
    }

    private void data() {
        if (items == null) {
            items = new ArrayList<ListItemTalkNews>();
        }
    }

    /**
     * Clears show_dialog before requesting, so show() skips the base loading display for this
     * refresh.
     */
    @Override
    public void load() {
        show_dialog = false;
        listTask.requestIndex();
    }

    @Override
    public void show() {
        if (show_dialog) {
            super.show();
        }
    }

    /**
     * Any result other than RESULT_OK is dropped. The request-code checks are separate ifs, so
     * each code runs only its own branch. Camera and gallery results go to Crop with imageUri as
     * the output, capped at 600 by 600, and request code 10 reads the picture back from imageUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // If the file at imageUri's path cannot be decoded, the method ends and nothing is sent.
        if (requestCode == 10 && imageUri != null) {
            Bitmap photo = BitmapFactoryInstrumentation.decodeFile(imageUri.getPath());
            if (photo == null) {
                return;
            }
            // drawable2file returns null on a write exception, and that null is passed to
            // setPictureFile as is.
            messageTask.setPictureFile(drawable2file(photo));
            ViewUtils.hideInputPanel(this);
            messageTask.requestIndex();
        }

        if (requestCode == CHOOSE_BIG_PICTURE) {
            Uri uri = data.getData();
            String path = PickUtils.getPath(this, uri);
            new Crop(Uri.fromFile(new File(path))).output(imageUri).withMazSize(600, 600).start(this);
        }

        if (requestCode == TAKE_BIG_PICTURE) {
            new Crop(imageUri).output(imageUri).withMazSize(600, 600).start(this);
        }

        // Report types "0", "1" and "2" map to codes "7", "8" and "9". The id is sent as text: id
        // 42 with type "1" sends ("42", test_name, "8"), a missing id becomes "0", and any other
        // type sends nothing.
        if (requestCode == 1001) {
            if ("0".equals(data.getStringExtra("type"))) {
                messageTask.setReportFile(data.getLongExtra("id", 0) + "", data.getStringExtra("test_name"), "7").requestIndex();
            } else if ("1".equals(data.getStringExtra("type"))) {
                messageTask.setReportFile(data.getLongExtra("id", 0) + "", data.getStringExtra("test_name"), "8").requestIndex();
            } else if ("2".equals(data.getStringExtra("type"))) {
                messageTask.setReportFile(data.getLongExtra("id", 0) + "", data.getStringExtra("test_name"), "9").requestIndex();
            }
        }
    }

    /**
     * 保存图片
     * @param bitmap
     * @return File
     */
    private File drawable2file(Bitmap bitmap) {
        // The file is named after the current milliseconds, so 123456 gives 123456.jpg. It goes
        // under path when storage is mounted, otherwise it is a bare relative name. The bitmap is
        // written as JPEG at quality 90. The File is returned even if compress reports false; only
        // an exception makes it null.
        String stringDate = System.currentTimeMillis() + "";
        File file;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String pString = "";
        if (sdCardExist)
            pString = path;
        String name = stringDate + ".jpg";
        File dir = new File(pString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(pString + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;

    }

    /**
     * Builds the add-photo dialog at full screen width, pinned to the bottom and closable by
     * touching outside. Its buttons route to onClick, and picture_type_3 is passed to
     * ViewUtils.setGone with true.
     */
    @SuppressLint("InflateParams")
    public void initPhotoDialog() {
        photo_add_dialog = new Dialog(this, R.style.PhotoDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View take_picture = inflater.inflate(R.layout.dailog_online_take_picture, null);
        Button picture_type_1 = (Button) take_picture.findViewById(R.id.picture_type_1);
        picture_type_1.setOnClickListener(this);
        Button picture_type_2 = (Button) take_picture.findViewById(R.id.picture_type_2);
        picture_type_2.setOnClickListener(this);
        Button picture_type_3 = (Button) take_picture.findViewById(R.id.picture_type_3);
        picture_type_3.setOnClickListener(this);
        ViewUtils.setGone(picture_type_3, true);
        Button picture_type_4 = (Button) take_picture.findViewById(R.id.picture_type_4);
        picture_type_4.setOnClickListener(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        photo_add_dialog.setContentView(take_picture, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        photo_add_dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = photo_add_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }


    /**
     * Builds the close-question dialog centered at 90% of screen width (1080 px gives 972); its
     * three options route to onClick.
     */
    @SuppressLint("InflateParams")
    public void initCloseDialog() {
        close_question_dialog = new Dialog(this, R.style.EditText);
        LayoutInflater inflater = LayoutInflater.from(this);
        View take_picture = inflater.inflate(R.layout.dialog_online_close_question, null);
        TextView close_type_1 = (TextView) take_picture.findViewById(R.id.close_type_1);
        close_type_1.setOnClickListener(this);
        TextView close_type_2 = (TextView) take_picture.findViewById(R.id.close_type_2);
        close_type_2.setOnClickListener(this);
        TextView close_type_3 = (TextView) take_picture.findViewById(R.id.close_type_3);
        close_type_3.setOnClickListener(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = (int) (metric.widthPixels * 0.9);
        close_question_dialog.setContentView(take_picture, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        close_question_dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = close_question_dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }


    /**
     * Dispatches by view id, and each dialog option dismisses its dialog after acting. Camera
     * capture writes to imageUri under TAKE_BIG_PICTURE, and the picker answers under
     * CHOOSE_BIG_PICTURE. close_type_1 and close_type_2 send the same close request for id and
     * differ only in close_flag.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.picture_type_1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_BIG_PICTURE);
            if (photo_add_dialog != null && photo_add_dialog.isShowing())
                photo_add_dialog.dismiss();
        } else if (v.getId() == R.id.picture_type_2) {
            PickUtils.pickImage(this, CHOOSE_BIG_PICTURE);
            if (photo_add_dialog != null && photo_add_dialog.isShowing())
                photo_add_dialog.dismiss();
        } else if (v.getId() == R.id.picture_type_4) {
            if (photo_add_dialog != null && photo_add_dialog.isShowing())
                photo_add_dialog.dismiss();
        } else if (v.getId() == R.id.close_type_1) {
            close_flag = 1;
            new CloseQuestionTask(this, this).setParams(id).requestIndex();
            if (close_question_dialog != null && close_question_dialog.isShowing())
                close_question_dialog.dismiss();
        } else if (v.getId() == R.id.close_type_2) {
            close_flag = 0;
            new CloseQuestionTask(this, this).setParams(id).requestIndex();
            if (close_question_dialog != null && close_question_dialog.isShowing())
                close_question_dialog.dismiss();
        } else if (v.getId() == R.id.close_type_3) {
            if (close_question_dialog != null && close_question_dialog.isShowing())
                close_question_dialog.dismiss();
        } else if (v.getId() == R.id.talk_send) {
            // The text is sent untrimmed; sendEnabled trims only to decide whether the button is
            // enabled.
            messageTask.setContent(input.getText().toString());
            ViewUtils.hideInputPanel(this);
            messageTask.requestIndex();
        } else if (v.getId() == R.id.add_tool) {
            // photo_add_dialog is built in initView, which onCreate runs before any click can
            // arrive.
            photo_add_dialog.show();
        }
    }


}
