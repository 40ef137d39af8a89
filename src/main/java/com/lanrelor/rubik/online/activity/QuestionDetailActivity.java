/*
 * Shows one online question's conversation thread and lets the user reply with text or a cropped
 * photo, or close the question. onCreate settles the question's status and param_id from a stored
 * preference, the intent or a saved Bundle, then builds the views and requests the thread.
 * onLoadFinish swaps in the loaded list. A photo goes from the camera or gallery to a crop, then
 * to a JPEG file, then to a reply upload; request codes 1, 5 and 10 in onActivityResult chain
 * these steps. While the screen is resumed, two broadcast receivers post messages to myHandler and
 * a "question" preference flag stays true.
 */
package com.lanrelor.rubik.online.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.camera.Crop;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.ButtonClick;
import com.lanrelor.rubik.online.adapter.ListItemAskOnlineQustionAnswerListAdapter;
import com.lanrelor.rubik.online.model.ImageUploadResultModel;
import com.lanrelor.rubik.online.model.OnlineQuestionModel;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.lanrelor.rubik.online.task.QuestionDetailTask;
import com.lanrelor.rubik.online.task.QuestionFinishTask;
import com.lanrelor.rubik.online.task.QuestionReplySubmitTask;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

/**
 * The generic type makes the base loading activity deliver the thread as a list of detail models
 * to onLoadFinish.
 */
@Instrumented
public class QuestionDetailActivity extends BaseLoadingActivity<ArrayList<OnlineQustionDetailModel>> implements ButtonClick,
        View.OnClickListener {
    private Button selector;
    private boolean isCheck = false;
    // 1 = 图片
    private int choose_type = -1;

    // 选择照片弹出的框
    private LinearLayout chooes_buttom;
    private Button chooes_img;
    private Button chooes_check;
    private Button chooes_examin;
    private LinearLayout ask_buttom;
    private Button submit_question;
    private Button input_img;

    private ListView list;
    private EditText ask_again_text;
    private ArrayList<OnlineQustionDetailModel> dataList = new ArrayList<>();
    private ArrayList<File> photoList = new ArrayList<File>();
    private OnlineQuestionModel model = new OnlineQuestionModel();
    // 展示数据的适配器
    private ListItemAskOnlineQustionAnswerListAdapter mediaAdapter;

    private ImageButton setting;
    private View take_picture;
    private Button take_pic, choose_pic;
    private Dialog dialog;

    /**
     * Parsed into imageUri, which is both the camera's output target and every crop's output, so a
     * crop overwrites the captured photo in place.
     */
    private final static String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    private Uri imageUri;

    private int id_2;
    private SharedPreferences sharedPreferences;

    /**
     * Folder that drawable2file writes into; onDestroy empties it.
     */
    private static final String path = Environment.getExternalStorageDirectory() + File.separator + "wdf" + File.separator + "upload" + File.separator;
    private LinearLayout about;
    /**
     * Any of these three statuses hides the reply bar in initView; any other status shows the
     * close button instead.
     */
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";
    public static final String STATUS_3 = "3";
    /**
     * status and param_id are package-private so the generated Icepick helper can read and write
     * them directly.
     */
    String status;
    int param_id;
    
    private ToastBroadcast toastReceiver;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle bundle) {//BONREE WDF FW START TRACE
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.question_detail_talk);
        new HeaderView(this).setTitle(R.string.consult_history);
        // The "is_activi" preferences hold a pending id and status, which can override the intent,
        // and the "question" flag that the lifecycle methods toggle.
        sharedPreferences = getSharedPreferences("is_activi", 0);

        // -1 is the default when no id is stored, so it means nothing is pending.
        int temp = sharedPreferences.getInt("id", -1);
        String state = sharedPreferences.getString("status", "");
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);
        id_2 = getIntent().getIntExtra("id", 0);
        status = getIntent().getStringExtra("status");
        // A stored id wins over the intent's values; both keys are removed so they are used only
        // once.
        if (temp != -1) {
            id_2 = temp;
            status = state;
            sharedPreferences.edit().remove("id").commit();
            sharedPreferences.edit().remove("status").commit();
        }
        // On a fresh start param_id comes from the intent, and status too unless a stored one was
        // taken above. On recreation they come from the saved Bundle. The thread request depends
        // on param_id, so this must run before initData.
        if (bundle == null) {
            param_id = getIntent().getIntExtra("param_id", -1);
            status = temp != -1 ? state : getIntent().getStringExtra("status");
        } else {
            Bundles.restoreInstanceState(this, bundle);
        }
        // initView reads status to decide which controls show, so status must be settled first.
        // initDialog must run before any click can reach take_pic or choose_pic, and initData runs
        // last.
        initView();
        initDialog();
        initData();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Requests the thread for param_id. onReplyFinish calls this again so a new reply shows after
     * the thread reloads.
     */
    private void initData() {
        QuestionDetailTask task = new QuestionDetailTask(this, this);
        task.setClass(param_id);
        task.requestIndex();
    }

    /**
     * findViewById
     */
    private void initView() {
        setting = BK.findById(this, R.id.header_right_small);
        // Hidden by default; initView makes it visible only when status is not 1, 2 or 3.
        setting.setVisibility(View.INVISIBLE);
        setting.setImageResource(R.drawable.btn_close);
        setting.setOnClickListener(this);
        chooes_img = BK.findById(this, R.id.chooes_img);
        chooes_img.setOnClickListener(this);
        chooes_check = BK.findById(this, R.id.chooes_check);
        chooes_check.setOnClickListener(this);
        chooes_examin = BK.findById(this, R.id.chooes_examin);
        chooes_examin.setOnClickListener(this);
        chooes_buttom = BK.findById(this, R.id.chooes_buttom);
        ask_buttom = BK.findById(this, R.id.ask_buttom);
        if (STATUS_1.equals(status) || STATUS_2.equals(status) || STATUS_3.equals(status)) {
            ask_buttom.setVisibility(View.GONE);
        }else{
            setting.setVisibility(View.VISIBLE);
        }
        about = BK.findById(this, R.id.about);
        about.setVisibility(View.GONE);
        list = BK.findById(this, android.R.id.list);
        ask_again_text = (EditText) findViewById(R.id.ask_again_text);
        selector = (Button) findViewById(R.id.selector);
        selector.setOnClickListener(this);
        input_img = (Button) findViewById(R.id.input_img);
        input_img.setOnClickListener(this);
        submit_question = (Button) findViewById(R.id.submit_question);
        submit_question.setOnClickListener(this);
    }

    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        take_picture = inflater.inflate(R.layout.take_picture, null);
        take_pic = (Button) take_picture.findViewById(R.id.take_pic);
        take_pic.setOnClickListener(this);
        choose_pic = (Button) take_picture.findViewById(R.id.choose_pic);
        choose_pic.setOnClickListener(this);
        dialog = new Dialog(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        dialog.setContentView(take_picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setTitle(getResources().getText(R.string.ask_online_temp33).toString());
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a new adapter over the current list on every load and scrolls to the last entry, the
     * newest message.
     */
    private void setAdapter() {
        mediaAdapter = new ListItemAskOnlineQustionAnswerListAdapter(this, dataList, 1);
        list.setAdapter(mediaAdapter);
        list.setSelection(dataList.size() - 1);
    }

    @Override
    public void getPosition(int p) {
        // Shows a fixed message with the tapped index appended, e.g. index 3 gives that text
        // followed by "3".
        Toaster.show(this, getText(R.string.ask_online_temp46).toString() + String.valueOf(p));
    }

    /**
     * 拍照、选择图片及裁剪的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker bar is hidden on every result, including a cancelled one.
        chooes_buttom.setVisibility(View.GONE);
        // A cancelled or failed result stops here, and nothing is cropped or uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 1:
                    // The camera wrote its photo to imageUri, so the crop reads and writes that
                    // same URI, limited to 600 by 600.
                    new Crop(imageUri).output(imageUri).withMazSize(600, 600).start(this);
                    break;

                // 选择图片
                case 5:
                    Uri imageUri1 = data.getData();
                    // This local path hides the upload-folder field of the same name. The gallery
                    // URI is resolved to a file so the crop can read it.
                    String path = PickUtils.getPath(this, imageUri1);
                    new Crop(Uri.fromFile(new File(path))).output(imageUri).withMazSize(600, 600).start(this);
                    break;
                // Crop
                case 10:
                    // Decodes the cropped JPEG from imageUri's file path and re-encodes it through
                    // drawable2file before sending. A null file from a failed write is dropped by
                    // replyImage.
                    if (imageUri != null) {
                        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imageUri.getPath());
                        ViewUtils.hideInputPanel(this);
                        replyImage(drawable2file(bitmap));
                    }

                    break;
            }
        }
    }

    private void decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactoryInstrumentation.decodeStream(this.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            photoList.clear();
            photoList.add(drawable2file(bitmap));
            replyImage(drawable2file(bitmap));
        }
    }

    /**
     * 把提问内容及其图片加入列表
     */
    public void initModel() {
        try {
            JSONObject o = new JSONObject();
            o.put("content", model.question);
            o.put("is_ask", "2");
            o.put("create_time", model.create_time);

            OnlineQustionDetailModel item = new OnlineQustionDetailModel(o);
            dataList.add(item);

            if (!(model.pic1.equals(""))) {
                JSONObject o1 = new JSONObject();
                o1.put("file_address", model.pic1);
                o1.put("is_ask", "2");
                o1.put("create_time", model.create_time);
                OnlineQustionDetailModel item1 = new OnlineQustionDetailModel(o1);

                dataList.add(item1);
            }
            if (!(model.pic2.equals(""))) {
                JSONObject o1 = new JSONObject();
                o1.put("file_address", model.pic2);
                o1.put("is_ask", "2");
                o1.put("create_time", model.create_time);
                OnlineQustionDetailModel item1 = new OnlineQustionDetailModel(o1);

                dataList.add(item1);
            }
            if (!(model.pic3.equals(""))) {
                JSONObject o1 = new JSONObject();
                o1.put("file_address", model.pic3);
                o1.put("is_ask", "2");
                o1.put("create_time", model.create_time);
                OnlineQustionDetailModel item1 = new OnlineQustionDetailModel(o1);

                dataList.add(item1);
            }

        } catch (Exception e) {

        }
    }

    private void replyText() {
        // Whitespace-only input counts as empty and shows a toast. Otherwise the untrimmed text is
        // sent, and the field is cleared at once, without waiting for the server's answer.
        if (ask_again_text.getText().toString().trim().equals("")) {
            Toaster.show(this, R.string.ask_online_temp57);
        } else {
            QuestionReplySubmitTask task = new QuestionReplySubmitTask(this, this);
            task.addText(param_id, ask_again_text.getText().toString());
            task.request();
            ask_again_text.setText("");
        }
    }

    private void replyImage(File file) {
        // drawable2file returns null when writing fails, and that image is silently not sent.
        if (file == null) {
            return;
        }
        QuestionReplySubmitTask task = new QuestionReplySubmitTask(this, this);
        task.addImage(param_id, file);
        task.request();
    }

    public void reFreashListByNotice() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void upLoadImg() {
        dialog.dismiss();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the upload folder, or into the empty folder
     * path when external storage is not mounted. The bitmap is recycled afterwards, so callers
     * must not use it again. Any IO failure returns null.
     */
    private File drawable2file(Bitmap bitmap) {
        String stringDate = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String folderPath = "";
        if (sdCardExist) {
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
            // The stream is closed in finally even if compress throws. If compress returns false,
            // the file is still returned without a flush.
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } catch (FileNotFoundException e) {
            file = null;
            e.printStackTrace();
        } catch (IOException e) {
            file = null;
            e.printStackTrace();
        }
        return file;
    }
    
	/**
	 * Creates fresh receivers on each call and replaces the fields. onResume calls this, and
	 * onPause unregisters the current pair, so registrations stay balanced.
	 */
	public void regisitToBroadcast() {
		receiver=new MyReceiver();
		toastReceiver=new ToastBroadcast();
		IntentFilter filter = new IntentFilter();
		IntentFilter filter1=new IntentFilter();
		filter.addAction("android.intent.action.question");
		registerReceiver(receiver, filter);
		filter1.addAction("android.intent.action.toast");
		registerReceiver(toastReceiver,filter1);
	}
	
    @Override
    protected void onResume() {
    	ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());//BONREE ACTIVITY RESUME TRACE
        super.onResume();
        // Returning from the camera, the gallery or the crop resumes the activity, so the picker
        // bar and photo dialog are closed each time.
        if(chooes_buttom!=null)
        chooes_buttom.setVisibility(View.GONE);
        if(dialog!=null)
        dialog.dismiss();
        regisitToBroadcast();
        // The "question" flag is true only while this screen is resumed; onPause, onStop and
        // onDestroy set it back to false.
        sharedPreferences.edit().putBoolean("question", true).commit();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
    	ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Any media playback from the thread stops when the screen leaves the foreground.
        MediaUtil.getInstance().stopMedia();
        if (receiver!=null) {
        	unregisterReceiver(receiver);
		}
        if (toastReceiver!=null) {
        	unregisterReceiver(toastReceiver);
		}
        sharedPreferences.edit().putBoolean("question", false).commit();
    }

    @Override
    public void onStop() {
    	ActivityInfo.stopActivity();//BONREE ACTIVITY STOP  TRACE
        super.onStop();
        sharedPreferences.edit().putBoolean("question", false).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes each file directly inside the upload folder. listFiles returns null when the
        // folder doesn't exist, and that case is skipped.
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }

        sharedPreferences.edit().putBoolean("question", false).commit();
    }

    public void cleanData() {
        mediaAdapter.clean();
    }

    @Override
    public void onLoadFinish(ArrayList<OnlineQustionDetailModel> t) {
        // The loaded list replaces the old one rather than merging into it, and setAdapter
        // rebuilds the adapter around it.
        this.dataList = t;
        setAdapter();
    }

    // 上传图片完成
    public void onUploadImageFinish(ImageUploadResultModel t) {
        Toaster.show(this, "上传图片成功！");
    }

    // 回复消息完成
    public void onReplyFinish(String t) {
        // After a successful reply the whole thread is requested again, so the new message
        // appears.
        Toaster.show(this, R.string.ask_online_ask_again);
        initData();
    }

    // 关闭问题
    public void onCloseQuestionFinish(String t) {
        // Closing the question ends this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);//BONREE WDF FW  CLICK  TRACE
        // Each click is routed by view id; the dialog's take_pic and choose_pic buttons also use
        // this listener.
        if (v.getId() == R.id.header_right_small) {
            colseAndComment();
        } else if (v.getId() == R.id.selector) {
            // Each press flips isCheck and swaps the selector's background to match.
            if (isCheck) {
                isCheck = false;
                selector.setBackgroundResource(R.drawable.symptom_select_false);
            } else {
                isCheck = true;
                selector.setBackgroundResource(R.drawable.symptom_select_true);
            }
        } else if (v.getId() == R.id.input_img) {
            // Toggles the picker bar between visible and gone.
            chooes_buttom.setVisibility(chooes_buttom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.chooes_img) {
            // Marks an image choice and relabels the dialog's two buttons before showing it.
            choose_type = 1;
            take_pic.setText(getResources().getText(R.string.ui_temp4).toString());
            choose_pic.setText(getResources().getText(R.string.ask_online_temp32).toString());
            dialog.show();
        } else if (v.getId() == R.id.submit_question) {
            replyText();
        } else if (v.getId() == R.id.take_pic) {
            if (choose_type == 1) {
                if (imageUri != null) {
                    // The camera saves to imageUri and returns request code 1, which
                    // onActivityResult sends on to the crop.
                    Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intentPhoto, 1);
                }
            }
        } else if (v.getId() == R.id.choose_pic) {
            if (choose_type == 1) {
                // Request code 5 sends the gallery result to the crop step in onActivityResult.
                PickUtils.pickImage(this, 5);
            }
        }
    }

    /**
     * Asks for confirmation before closing the question. The dialog can't be cancelled by Back,
     * and only the positive button sends the finish request for param_id.
     */
    private void colseAndComment() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getResources().getText(R.string.ask_online_temp51).toString());
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(getResources().getText(R.string.ask_online_temp52).toString());
        builder.setPositiveButton(getResources().getText(R.string.tip_ok).toString(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                QuestionFinishTask task = new QuestionFinishTask(QuestionDetailActivity.this, QuestionDetailActivity.this);
                task.setParams(param_id);
                task.request();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getText(R.string.tip_cancel).toString(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Receives "android.intent.action.toast" broadcasts and posts message 4, which hides the reply
     * bar.
     */
    public class ToastBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            myHandler.sendEmptyMessage(4);
        }

        public ToastBroadcast() {
            System.out.println("MyReceiver");
        }
    }

    /**
     * Receives "android.intent.action.question" broadcasts and posts message 3, which re-reads the
     * pending id from preferences.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras();
            myHandler.sendEmptyMessage(3);
        }

        public MyReceiver() {
            System.out.println("MyReceiver");
        }
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper,
     * and the view changes here run on the UI thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mediaAdapter.notifyDataSetChanged();
                    break;

                case 1:
                    submit_question.setClickable(false);
                    replyText();
                    ask_again_text.setText("");
                    break;
                case 2:
                    Toaster.show(getApplicationContext(), R.string.ask_online_temp58);
                    submit_question.setClickable(true);
                    break;
                case 3:
                    // Re-reads the pending id; id_2 becomes -1 when none is stored. A found id is
                    // removed so it is handled only once.
                    sharedPreferences = getSharedPreferences("is_activi", 0);
                    id_2 = sharedPreferences.getInt("id", -1);
                    if (id_2 != -1) {
                        sharedPreferences.edit().remove("id").commit();
                        reFreashListByNotice();
                    }
                    break;
                case 4:
                    // The reply bar is hidden while this activity runs; onCreate sets it again
                    // only through the status check in initView.
                    ask_buttom.setVisibility(View.GONE);
                    break;
                case 5:
                    Toaster.show(getApplicationContext(), R.string.ask_online_temp59);
                    break;


                default:
                    break;
            }
        }

    };

}
