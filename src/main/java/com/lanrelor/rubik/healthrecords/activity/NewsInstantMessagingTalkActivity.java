/*
 * Runs one chat conversation, identified by id, type and name taken from the launching intent or
 * from saved state, showing its history in a list and sending text, photo and voice messages.
 * History is requested through InstantMessagingDetailTask and handled in onLoadFinish, which puts
 * each loaded page in front of the existing items. Every send goes through one
 * SendSingleInstantMessageTask with type codes "1" text, "2" image and "3" voice, and
 * onSendMessage appends the sent message to the list. Voice recording is driven by the talk
 * button's touch listener, two Handler runnables and stopRecorder, which share isRecording,
 * IS_OVERTIME, mediatime, voicetime, fileName and amrFile. onNewIntent either closes the screen or
 * switches to another conversation, flagging isPush so the next load replaces the list.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.camera.Crop;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AudioRecordUtils;
import com.lanrelor.rubik.healthrecords.adapter.ListItemNewsInstantMessagingTalkAdapter;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.lanrelor.rubik.healthrecords.task.InstantMessagingDetailTask;
import com.lanrelor.rubik.healthrecords.task.SendSingleInstantMessageTask;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.HeaderFooterListAdapter;
import com.lanrelor.rubik.online.widget.ListViewScrollHeader;
import zj.health.patient.ui.ResourceLoadingIndicator;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

@SuppressLint("HandlerLeak")
@Instrumented
public class NewsInstantMessagingTalkActivity extends BaseLoadingActivity<ArrayList<InstantMessagingModel>> implements View.OnClickListener {

    private static final String TAG = "NewsQuestionTalkActivity";

    //录制器用
    private final static byte RECORDER_STATE_RECARDING = 0;
    /**
     * The touch listener keeps these codes in its state field; TWEET_PUBING marks an over-long
     * recording that has already been stopped and is waiting for the finger to lift.
     */
    private final static byte RECORDER_STATE_SHORT = 1;
    private final static byte RECORDER_STATE_CANALE = 3;
    private final static byte TWEET_PUBING = 2;
    private static final int RECORDER_TIME_MINTIME = 1;
    /**
     * mTimerTask adds one to mediatime per second; when mediatime reaches this value it sets
     * IS_OVERTIME and stops ticking.
     */
    private static final int RECORDER_TIME_MAXTIME = 60;

    ListView listview;
    Button add_tool;
    EditText input;
    Button send;
    LinearLayout send_tool;
    ImageButton send_crama;
    ImageButton send_picture;
    Button add_video;

    private Uri imageUri;
    //语音
    Button talk_button;
    ProgressBar recode_progress;
    RelativeLayout layout_media;
    ImageView mvVolume;
    LinearLayout recode_layout;// 按住说话文字
    ImageView cancel_image;// 提示取消录制信息
    ImageView short_image;// 录制时间太短
    TextView recode_tip;

    /* 图片地址 */
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    /* 拍照的照片存储位置 */
    public static String EXTERNAL_DIR = android.os.Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + "zjry";
    public static String UPDATE_DIR = EXTERNAL_DIR + File.separator + "update";
    /**
     * Folder, with a trailing separator, that drawable2file writes the cropped photo into when
     * external storage is mounted.
     */
    private static final String path = UPDATE_DIR + File.separator;

    /* 用来标识请求照相功能的activity */
    public static final int CROP_BIG_PICTURE = 3;
    public static final int CROP_SMALL_PICTURE = 4;

    /* 定义选择图片的*/
    final static public int TUYA_PICTURE = 7;
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on TAKE_BIG_PICTURE,
     * CHOOSE_BIG_PICTURE and the crop result code 10.
     */
    public static final int TAKE_BIG_PICTURE = 1;
    public static final int TAKE_SMALL_PICTURE = 2;
    public static final int CHOOSE_BIG_PICTURE = 5;
    public static final int CHOOSE_SMALL_PICTURE = 6;

    // id
    long id;
    // 类型
    String type;
    //名字
    String name;

    /**
     * Set by onNewIntent when it switches conversation; show() then skips the base loading
     * display, and onLoadFinish clears the old items before adding the new ones.
     */
    private boolean isPush = false;

    HeaderView headerView;

    private HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter> adapter;
    private ArrayList<InstantMessagingModel> items;
    private InstantMessagingDetailTask listTask;
    private SendSingleInstantMessageTask messageTask;
    private ResourceLoadingIndicator indicator;

    /**
     * mediatime counts whole seconds of the recording in progress; stopRecorder copies it into
     * voicetime, which becomes the content of the voice message and the voice_time of the sent
     * item.
     */
    int voicetime = 0;
    int mediatime = 0;

    private DisplayMetrics dm;
    private Handler mHandler;
    private AudioRecordUtils recordUtils;
    private static final int POLL_INTERVAL = 300;
    /**
     * Re-posts itself every 300 ms to refresh the volume image until stopRecorder removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = recordUtils.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    /**
     * Ticks once a second while isRecording is set and stops re-posting itself when the limit is
     * hit or recording has ended.
     */
    private Runnable mTimerTask = new Runnable() {
        public void run() {
            if (isRecording) {
                mediatime++;
                if (mediatime == RECORDER_TIME_MAXTIME) {
                    // Only a flag is set here; the recorder keeps running until the next touch
                    // event reaches the listener's overtime branch, which stops it.
                    IS_OVERTIME = true;
                    // Because mediatime is zeroed here, the stopRecorder call that follows leaves
                    // voicetime at 0.
                    mediatime = 0;
                } else {
                    // warn during the last ten seconds
                    if (mediatime >= 50) {
                        // Vibrates once, on the tick that reaches 50; the toast shows on every
                        // tick from 50 to 59, counting down 10, 9 … 1 seconds left.
                        if (mediatime == 50) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        Toaster.show(NewsInstantMessagingTalkActivity.this, NewsInstantMessagingTalkActivity.this.getString(R.string.media_tip_5, RECORDER_TIME_MAXTIME - mediatime));
                    }
                    mHandler.postDelayed(mTimerTask, 1000);
                }
            }
        }
    };
    private String savePath = AppConfig.RECORD_DIR + File.separator;
    private boolean isRecording = false;
    private boolean IS_OVERTIME = false;
    private String fileName;
    private File amrFile;
    private View.OnTouchListener recorderTouchListener = new View.OnTouchListener() {
        long startVoiceT = 0;
        long endVoiceT = 0;
        int startY = 0;
        byte state = 0;

        @SuppressLint("SimpleDateFormat")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // After the time limit, every touch event calls stopRecorder again, and no message is
            // sent from this branch.
            if (IS_OVERTIME) {
                stopRecorder();
                talk_button.setText(R.string.media_tip_1);
                // The first overtime event, made in recording state, only moves state to
                // TWEET_PUBING; the file is deleted on a later event, or at once if the user had
                // already slid into cancel.
                if (state == RECORDER_STATE_CANALE || state == TWEET_PUBING) {
                    deleteVoiceFile();
                    amrFile = null;
                    if (state == RECORDER_STATE_CANALE) {
                        // Clearing the flag after a cancel lets the very next touch event go
                        // through the normal switch.
                        IS_OVERTIME = false;
                    }
                } else {
                    if (state != TWEET_PUBING) {
                        state = TWEET_PUBING;
                    }
                }
                // Lifting the finger resets all recording flags, so the next press starts clean.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isRecording = false;
                    IS_OVERTIME = false;
                    state = RECORDER_STATE_RECARDING;
                }
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isRecording = true;
                        ViewUtils.setGone(layout_media, false);

                        // The 14-digit stamp has one-second resolution, so two presses within the
                        // same second get the same file name.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        AppConfig config = AppConfig.getInstance(NewsInstantMessagingTalkActivity.this);
                        fileName = config.getUserName() + "_" + timeStamp + ".amr";

                        startRecorder(fileName);
                        ViewUtils.setGone(recode_progress, true);
                        ViewUtils.setGone(recode_layout, false);

                        IS_OVERTIME = false;
                        talk_button.setText(R.string.media_tip_6);
                        startY = (int) event.getY();
                        startVoiceT = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int) event.getY();
                        // The gesture counts as a cancel once the finger has moved more than a
                        // third of the screen height away from where it went down, for example
                        // more than 640 px on a 1920 px screen; moving back inside that distance
                        // returns to recording state.
                        if (Math.abs(startY - tempY) > dm.heightPixels / 3) {
                            state = RECORDER_STATE_CANALE;
                            showRecarderStatus(state);
                        } else {
                            state = RECORDER_STATE_RECARDING;
                            showRecarderStatus(state);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isRecording = false;
                        talk_button.setText(R.string.media_tip_3);
                        endVoiceT = System.currentTimeMillis();
                        // The press length is measured by the wall clock, while voicetime comes
                        // from timer ticks: a 1.5 s press passes the 1000 ms check but sends
                        // voicetime 1, because only one tick has fired.
                        long voiceT = endVoiceT - startVoiceT;
                        try {
                            stopRecorder();
                        } catch (Exception e) {
                        }
                        if (voiceT >= 1000 && state != RECORDER_STATE_CANALE) {
                            // stopRecorder has just set amrFile and voicetime, so the file and its
                            // duration are read only after it has run.
                            messageTask.setContent(voicetime + "", "3").setFile(amrFile, "3");
                            messageTask.requestIndex();
                        } else {
                            deleteVoiceFile();
                            amrFile = null;
                            // Presses under one second show the "too short" tip; a cancelled press
                            // only deletes the file.
                            if (voiceT < 1000) {
                                showRecarderStatus(RECORDER_STATE_SHORT);
                            }
                            if (state == RECORDER_STATE_CANALE) {
                            }
                        }
                        break;
                }
            }
            // Returning false lets the button's own touch handling run as well.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_message_talk);
        // init must come before the title and inView, because both use the name, id and type it
        // sets.
        init(savedInstanceState);
        headerView = new HeaderView(this).setTitle(name);
        inView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            BI.restoreInstanceState(this, savedInstanceState);
        } else {
            // If the intent carries no "id" extra, id falls back to 0.
            id = getIntent().getLongExtra("id", 0);
            type = getIntent().getStringExtra("type");
            name = getIntent().getStringExtra("name");
        }
    }

    private void inView() {
        listview = BK.findById(this, R.id.list_view);
        //左边第一个按钮
        add_tool = BK.findById(this, R.id.add_tool);
        add_tool.setOnClickListener(this);

        //输入框
        input = BK.findById(this, R.id.talk_edit);

        //发送按钮
        send = BK.findById(this, R.id.talk_send);
        send.setOnClickListener(this);

        //发送工具
        send_tool = BK.findById(this, R.id.send_tool);
        //照相
        send_crama = BK.findById(this, R.id.send_crama);
        send_crama.setOnClickListener(this);
        //发送图片
        send_picture = BK.findById(this, R.id.send_picture);
        send_picture.setOnClickListener(this);
        //语音键盘切换
        add_video = BK.findById(this, R.id.add_video);
        add_video.setOnClickListener(this);

        //语音录制
        talk_button = BK.findById(this, R.id.talk_button);
        recode_progress = BK.findById(this, R.id.recode_progress);
        layout_media = BK.findById(this, R.id.layout_media);
        mvVolume = BK.findById(this, R.id.mvVolume);
        recode_layout = BK.findById(this, R.id.recode_layout);
        cancel_image = BK.findById(this, R.id.cancel_image);
        short_image = BK.findById(this, R.id.short_image);
        recode_tip = BK.findById(this, R.id.recode_tip);
        // The camera and the crop screen both write to this one fixed URI, so only one pending
        // photo exists at a time.
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);

        // 数据初始化
        input.addTextChangedListener(sendWatch);
        talk_button.setOnTouchListener(recorderTouchListener);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mHandler = new Handler();
        recordUtils = new AudioRecordUtils();

        indicator = new ResourceLoadingIndicator(this, R.string.online_question_loading);
        // In normal transcript mode the list follows newly added rows only when it is already
        // scrolled to the bottom.
        listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // 请求服务
        listTask = new InstantMessagingDetailTask(this, this, type).setParams(id);
        messageTask = new SendSingleInstantMessageTask(this, this).setParams(id, type);
        ListViewScrollHeader listViewScrollHeader = new ListViewScrollHeader(listTask, indicator);
        listview.setOnScrollListener(listViewScrollHeader);
        // Requests the first history page, whose result is handled in onLoadFinish.
        listTask.requestIndex();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or zero "back" extra closes the screen after setting
        // HealthDoctorMainActivity.is_load; any other value reloads the screen for the
        // conversation named in the new intent.
        if (intent.getIntExtra("back", 0) == 0) {
            HealthDoctorMainActivity.is_load = true;
            finish();
        } else {
            id = intent.getLongExtra("id", 0);
            type = intent.getStringExtra("type");
            name = intent.getStringExtra("name");
            headerView.setTitle(name);
            listTask = new InstantMessagingDetailTask(this, this, type).setParams(id);
            messageTask = new SendSingleInstantMessageTask(this, this).setParams(id, type);
            listview.setOnScrollListener(new ListViewScrollHeader(listTask, indicator));
            listTask.requestIndex();
            // Set after the request so that the load triggered here clears the old conversation's
            // items in onLoadFinish.
            isPush = true;
        }
    }

    /**
     * The parameter holds one of the RECORDER_STATE codes; the "too short" case shows its tip for
     * 1000 ms and then restores the normal recording prompt.
     */
    private void showRecarderStatus(byte type) {
        switch (type) {
            case RECORDER_STATE_RECARDING:
                talk_button.setText(R.string.media_tip_6);
                recode_tip.setText(R.string.media_tip_1);
                recode_layout.setVisibility(View.VISIBLE);
                cancel_image.setVisibility(View.GONE);
                break;
            case RECORDER_STATE_SHORT:
                recode_tip.setText(R.string.media_tip_4);
                layout_media.setVisibility(View.VISIBLE);
                short_image.setVisibility(View.VISIBLE);
                recode_layout.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout_media.setVisibility(View.GONE);
                        short_image.setVisibility(View.GONE);
                        recode_layout.setVisibility(View.VISIBLE);
                        recode_tip.setText(R.string.media_tip_1);
                    }
                }, 1000);
                break;
            case RECORDER_STATE_CANALE:
                talk_button.setText(R.string.media_tip_2);
                recode_tip.setText(R.string.media_tip_2);
                recode_layout.setVisibility(View.GONE);
                cancel_image.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void startRecorder(String name) {
        if (!TextUtils.isEmpty(savePath)) {
            // The poll task first runs after 300 ms and the timer after one second, so mediatime
            // reads 0 for the first second.
            recordUtils.start(savePath, name);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            mHandler.postDelayed(mTimerTask, 1000);
        }
    }

    /**
     * voicetime must be copied before mediatime is zeroed; if anything here throws, the remaining
     * steps, including setting amrFile, are skipped without notice.
     */
    private void stopRecorder() {
        try {
            layout_media.setVisibility(View.GONE);
            mHandler.removeCallbacks(mPollTask);
            mHandler.removeCallbacks(mTimerTask);
            voicetime = mediatime;
            mediatime = 0;
            recordUtils.stop();
            amrFile = new File(savePath, fileName);
            mvVolume.setImageResource(R.drawable.ico_amp1);
        } catch (Exception e) {
        }
    }

    private void deleteVoiceFile() {
        // savePath ends with a separator, so this names the same file that stopRecorder stores in
        // amrFile.
        File newPath = new File(savePath + fileName);
        boolean res = newPath.delete();
        Log.i(TAG, res + "");
    }

    private boolean sendEnabled() {
        return !TextUtils.isEmpty(input.getText());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
        // Stops any playback when the screen leaves the foreground.
        MediaUtil.getInstance().stopMedia();
    }

    @Override
    public void show() {
        // During a conversation switch the base class's loading display is suppressed.
        if (!isPush) {
            super.show();
        }
    }

    public void send() {
        // The input box is not cleared here; onSendMessage clears it after copying its text into
        // the sent item.
        messageTask.setContent(input.getText().toString(), "1");
        ViewUtils.hideInputPanel(this);
        messageTask.requestIndex();
    }

    public void add_tool() {
        if (send_tool.getVisibility() == View.GONE) {
            ViewUtils.setGone(send_tool, false);
        } else {
            ViewUtils.setGone(send_tool, true);
        }
    }

    public void send_crama() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_BIG_PICTURE);
    }

    public void add_video() {
        // Switching to voice clears the text box, which through sendWatch brings back add_tool and
        // hides send.
        if (talk_button.getVisibility() == View.GONE) {
            add_video.setBackgroundResource(R.drawable.btn_news_send_keyboard_selector);
            input.setText("");
            ViewUtils.setGone(talk_button, false);
            ViewUtils.setGone(input, true);
        } else {
            add_video.setBackgroundResource(R.drawable.btn_news_send_video_selector);
            ViewUtils.setGone(input, false);
            ViewUtils.setGone(talk_button, true);
        }
    }

    public void send_picture() {
        PickUtils.pickImage(this, CHOOSE_BIG_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_BIG_PICTURE:
                    // The crop writes back over the captured photo at imageUri and is limited to
                    // 600 by 600.
                    new Crop(imageUri).output(imageUri).withMazSize(600, 600).start(this);
                    break;
                case CHOOSE_BIG_PICTURE: {
                    Uri pickedUri = data.getData();
                    // The gallery URI is resolved to a file path so that the crop can read it as a
                    // file URI; the result still goes to imageUri.
                    String path = PickUtils.getPath(this, pickedUri);
                    new Crop(Uri.fromFile(new File(path))).output(NewsInstantMessagingTalkActivity.this.imageUri).withMazSize(600, 600).start(NewsInstantMessagingTalkActivity.this);
                    break;
                }
                // result of the crop screen
                case 10:
                    if (imageUri != null) {
                        // Decodes the cropped image, re-encodes it as JPEG through drawable2file,
                        // and sends it with type code "2".
                        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imageUri.getPath());
                        messageTask.setFile(drawable2file(bitmap), "2");
                        ViewUtils.hideInputPanel(this);
                        messageTask.requestIndex();
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoadFinish(ArrayList<InstantMessagingModel> t) {
        // Each loaded page is inserted at index 0, so older history goes above what is already
        // shown.
        if (isPush) {
            if (items != null) {
                items.clear();
            }
        }
        isPush = false;
        data();
        if (t != null && !t.isEmpty()) {
            items.addAll(0, t);
            // Example: with 20 rows on screen and 20 older rows loaded, the previously first row
            // moves to index 20, and keepPosition(20) keeps it in place on screen.
            msg(t.size());
        } else {
            // An empty or null page hides the loading indicator and leaves the list unchanged.
            this.indicator.setVisible(false);
        }
    }

    private void data() {
        if (items == null) {
            items = new ArrayList<InstantMessagingModel>();
        }
    }

    /**
     * The first call creates the adapter and jumps to the newest item; later calls notify the
     * adapter and restore the scroll position through keepPosition.
     */
    private void msg(int position) {

        if (adapter == null) {
            adapter = new HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter>(listview, new ListItemNewsInstantMessagingTalkAdapter(this, items));
            listview.setAdapter(adapter);
            // Selects the last item so the conversation opens at its newest message.
            listview.setSelection(items.size() - 1);
            this.indicator.setList(adapter, false, false);
        } else {
            keepPosition(position);
        }
    }

    private void keepPosition(int position) {
        this.indicator.setVisible(false);

        /*
         * the first item can be partially visible, which can confuse to the
         * user so we keep the pixel offset of first visible list item
         */
        View v = listview.getChildAt(0);
        // The top offset of the first visible child, or 0 when the list has no children, is
        // reapplied after the refresh so the list does not jump by a partial row.
        int i = (v != null) ? v.getTop() : 0;
        adapter.getWrappedAdapter().notifyDataSetChanged();
        listview.setSelectionFromTop(position, i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the screen is destroyed in the middle of a recording, the recorder is stopped and the
        // partial file is deleted.
        if (isRecording) {
            isRecording = false;
            stopRecorder();
            deleteVoiceFile();
        }

        if (AppConfig.DEBUG) Log.d(TAG, "onDestroy");
    }

    /**
     * Fills in the sent item locally before adding it to the end of the list: type 3 takes the
     * text still in the input box and type 5 takes voicetime.
     */
    public void onSendMessage(InstantMessagingModel t) {
        if (t.type == 3) {
            t.content = input.getText().toString();
        }
        if (t.type == 5) {
            t.voice_time = voicetime + "";
        }
        t.send_photo = AppConfig.getInstance(this).getDecrypt(AppConfig.PHOTO_DIR);
        t.sender_name = AppConfig.getInstance(this).getDecrypt("real_name");
        // The input is cleared only after its text has been copied into the item above.
        input.setText(null);
        data();
        items.add(t);
        // Once the adapter exists, this goes through keepPosition with the new list size.
        msg(items.size());
    }

    /**
     * Shows the send button while the input holds text and the add_tool button while it is empty.
     */
    private TextWatcher sendWatch = new TextWatcherAdapter() {
        public void afterTextChanged(Editable s) {
            if (sendEnabled()) {
                ViewUtils.setGone(add_tool, true);
                ViewUtils.setGone(send, false);
            } else {
                ViewUtils.setGone(add_tool, false);
                ViewUtils.setGone(send, true);
            }
        }
    };

    /**
     * Writes the bitmap as a JPEG at quality 90 to one fixed file name, overwriting the previous
     * image, and returns null if opening or writing the file fails.
     */
    private File drawable2file(Bitmap bitmap) {
        String stringDate = "";
        boolean isSDCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String folderPath = "";
        // If external storage is not mounted, folderPath stays empty and the file name is used as
        // a relative path.
        if (isSDCardExit) {
            folderPath = path;
        }
        String fileName = stringDate + ".jpg";
        File fileDir = new File(folderPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(folderPath + fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            // The bitmap is recycled after a successful write, so callers must not use it
            // afterwards.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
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

    private void updateDisplay(double signalEMA) {
        // The amplitude is truncated to an int and each pair of values shares an image: 4.7 gives
        // 4, shown as ico_amp3, and 12 or more falls to ico_amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mvVolume.setImageResource(R.drawable.ico_amp1);
                break;
            case 2:
            case 3:
                mvVolume.setImageResource(R.drawable.ico_amp2);

                break;
            case 4:
            case 5:
                mvVolume.setImageResource(R.drawable.ico_amp3);
                break;
            case 6:
            case 7:
                mvVolume.setImageResource(R.drawable.ico_amp4);
                break;
            case 8:
            case 9:
                mvVolume.setImageResource(R.drawable.ico_amp5);
                break;
            case 10:
            case 11:
                mvVolume.setImageResource(R.drawable.ico_amp6);
                break;
            default:
                mvVolume.setImageResource(R.drawable.ico_amp7);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Records the click for tracing before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(view, this);
        if (view.getId() == R.id.talk_send) {
            send();
        } else if (view.getId() == R.id.add_tool) {
            add_tool();
        } else if (view.getId() == R.id.send_crama) {
            send_crama();
        } else if (view.getId() == R.id.add_video) {
            add_video();
        } else if (view.getId() == R.id.send_picture) {
            send_picture();
        }
    }
}
