/*
 * A screen where the user writes a question for a doctor, attaches up to three photos, and submits
 * it. Tapping a photo slot records the slot in photo_flag and opens a chooser dialog. A camera
 * shot (request 1) or a gallery pick (request 5) is cropped into the shared imageUri file, and
 * request 10 decodes that file, inserts the bitmap at the slot index and uploads a JPEG copy. The
 * upload callback puts the returned path into urlList at the same index, so bitmapData and urlList
 * stay index-aligned, and setImage redraws the slots from urlList's size. Submitting sends
 * doctor_id, the text and urlList, then opens the records screen.
 */
package com.lanrelor.rubik.online.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.camera.Crop;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.ImageUploadResultModel;
import com.lanrelor.rubik.online.task.QuestionSubmitTask;
import com.lanrelor.rubik.online.task.UploadImageTask;
import com.pelvofen.analytics.Analytics;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class QuestionSubmitActivity extends BaseLoadingActivity<String[]>
		implements View.OnClickListener {

	/**
	 * One fixed file URI is the camera output and both crop targets, so each new photo overwrites
	 * the previous one.
	 */
	@SuppressLint("SdCardPath")
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	private static final String TAG = "TakePic";

	TextView about_law;
	EditText content;
	NetworkedCacheableImageView photo_1, photo_2, photo_3;
	ImageView delete_1, delete_2, delete_3;
	CheckBox list_item_check;

	Button submit;

	private View take_picture;
	private Dialog dialog;
	private Button take_pic;
	private Button choose_pic;

	private Dialog submit_error;
	private Dialog submit_sucess;

	private Uri imageUri;
	/**
	 * Index i holds the picture shown in slot i+1 and matches urlList at the same index.
	 */
	private List<Bitmap> bitmapData = new ArrayList<Bitmap>();
	private List<String> urlList = new ArrayList<String>();
	/**
	 * One-based slot of the last tapped photo; results that arrive later use photo_flag - 1 as
	 * their list index.
	 */
	private int photo_flag = 1;
	
	/**
	 * Package-private so the saved-state helper can read and write it directly.
	 */
	int doctor_id;

	/**
	 * Folder for the JPEG copies made before upload; onDestroy empties it.
	 */
	private static final String path = Environment.getExternalStorageDirectory()
			+ File.separator + "wdf" + File.separator + "upload"
			+ File.separator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ask_online_question_msg);
		new HeaderView(this).setTitle(R.string.online_ask_doctor_now);
		// Views must be looked up here before putView attaches listeners, or those calls would hit
		// null fields.
		init(savedInstanceState);
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
		initDialog();
		InitDate();
		putView();
		
		Analytics.onEvent(this, this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void putView() {
		photo_1.setOnClickListener(this);
		photo_2.setOnClickListener(this);
		photo_3.setOnClickListener(this);
		delete_1.setOnClickListener(this);
		delete_2.setOnClickListener(this);
		delete_3.setOnClickListener(this);
		about_law.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/**
	 * Builds the chooser dialog once; its two buttons share onClick with the rest of the screen.
	 */
	public void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(QuestionSubmitActivity.this);
		take_picture = inflater.inflate(R.layout.layout_ask_online_take_picture, null);

		take_pic = (Button) take_picture.findViewById(R.id.take_pic);
		take_pic.setOnClickListener(this);
		choose_pic = (Button) take_picture.findViewById(R.id.choose_pic);
		choose_pic.setOnClickListener(this);

		dialog = new Dialog(this);

		take_pic.setText(getResources().getText(R.string.online_ask_doctor_submit_photo_type_1).toString());
		choose_pic.setText(getResources().getText(R.string.online_ask_doctor_submit_photo_type_2).toString());
		dialog.setContentView(take_picture);
		dialog.setTitle(getResources().getText(R.string.online_ask_doctor_submit_photo_type).toString());
		dialog.setCanceledOnTouchOutside(true);
	}

	private void InitDate() {
	}

	private void init(Bundle savedInstanceState) {
		content = BK.findById(QuestionSubmitActivity.this, R.id.content);
		photo_1 = BK.findById(QuestionSubmitActivity.this, R.id.photo_1);
		photo_2 = BK.findById(QuestionSubmitActivity.this, R.id.photo_2);
		photo_3 = BK.findById(QuestionSubmitActivity.this, R.id.photo_3);
		delete_1 = BK.findById(QuestionSubmitActivity.this, R.id.delete_1);
		delete_2 = BK.findById(QuestionSubmitActivity.this, R.id.delete_2);
		delete_3 = BK.findById(QuestionSubmitActivity.this, R.id.delete_3);
		list_item_check = BK.findById(QuestionSubmitActivity.this, R.id.list_item_check);
		about_law = BK.findById(QuestionSubmitActivity.this, R.id.about_law);

		submit = BK.findById(QuestionSubmitActivity.this, R.id.submit);

		// A fresh start takes the doctor from the intent (0 if absent); a recreated activity gets
		// the saved value back instead.
		if (savedInstanceState == null) {
			doctor_id = getIntent().getIntExtra("doctor_id", 0);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// The three-photo limit is checked before the slot cases, so taps on slot 1 or 2 are
		// refused once three uploads exist.
		if (v.getId() == R.id.about_law) {
			startActivity(new Intent(QuestionSubmitActivity.this, LawInfoActivity.class));
		} else if ((v.getId() == R.id.photo_1 || v.getId() == R.id.photo_2) && urlList.size() == 3) {
			Toast.makeText(QuestionSubmitActivity.this, "最多一次传3张", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.photo_1) {
			photo_flag = 1;
			dialog.show();
		} else if (v.getId() == R.id.photo_2) {
			photo_flag = 2;
			dialog.show();
		} else if (v.getId() == R.id.photo_3) {
			if (urlList.size() == 3) {
				Toast.makeText(QuestionSubmitActivity.this, "最多一次传3张", Toast.LENGTH_SHORT).show();
			} else {
				photo_flag = 3;
				dialog.show();
			}

		} else if (v.getId() == R.id.delete_1) {
			// Removing the same index from both lists keeps them aligned; setImage then shifts the
			// rest left, e.g. deleting slot 1 of three leaves the old slots 2 and 3 in slots 1 and
			// 2, and slot 3 becomes the add button.
			bitmapData.remove(0);
			urlList.remove(0);
			setImage();
		} else if (v.getId() == R.id.delete_2) {
			bitmapData.remove(1);
			urlList.remove(1);
			setImage();
		} else if (v.getId() == R.id.delete_3) {
			bitmapData.remove(2);
			urlList.remove(2);
			setImage();
		} else if (v.getId() == R.id.take_pic) {
			if (imageUri == null)
				Log.e(TAG, "image uri can't be null");
			// The camera writes its full image to imageUri, and request code 1 marks this result
			// for cropping.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);// 自定义标识:1
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		} else if (v.getId() == R.id.choose_pic) {
			// Request code 5 marks a gallery pick in onActivityResult.
			PickUtils.pickImage(this, 5);
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		} else if (v.getId() == R.id.submit) {
			// Text that is empty or only whitespace blocks the request.
			if (content.getText().toString().trim().equals(""))
				Toaster.show(QuestionSubmitActivity.this, R.string.ask_online_content_null);
			else {
				submit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled camera or picker, is ignored and the lists stay as
		// they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Crops in place: the captured file is both input and output, limited to 600 by
				// 600.
				new Crop(imageUri).output(imageUri).withMazSize(600, 600)
						.start(QuestionSubmitActivity.this);
				break;
			case 10:
				if (imageUri != null) {
					Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(imageUri.getPath());
					ViewUtils.hideInputPanel(QuestionSubmitActivity.this);
					// The bitmap is inserted before the upload starts so that a failed upload can
					// remove it again at the same index.
					bitmapData.add(photo_flag - 1, bitmap);
					uploadImage(drawable2file(bitmap));
				}
				break;
			case 5:
				Uri selectedImageUri = data.getData();
				String path = PickUtils.getPath(this, selectedImageUri);
				// The picked file is cropped into imageUri, so the request-10 branch reads the
				// same file whether the photo came from the camera or the gallery.
				new Crop(Uri.fromFile(new File(path))).output(imageUri)
						.withMazSize(600, 600).start(this);
			}
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 90 inside the upload folder, or a relative path
	 * when external storage is not mounted, and returns the file, or null if it cannot be opened
	 * or written.
	 */
	private File drawable2file(Bitmap bd) {
		String stringDate = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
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
			FileOutputStream fos = new FileOutputStream(file);
			if (bd
					.compress(Bitmap.CompressFormat.JPEG,
							90, fos)) {
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return file;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bitmapData.clear();
		// Deletes every file directly inside the upload folder; listFiles gives null when the
		// folder does not exist, and the check skips that case.
		File file = new File(path);
		File[] files = file.listFiles();
		if (files != null) { 
			for (File f1 : files) {
				f1.delete();
			}
		}
	}

	private void submit() {
		// urlList holds server paths from finished uploads, not local files; the text goes out
		// untrimmed.
		new QuestionSubmitTask(this, this).setParams(doctor_id,
				content.getText().toString(), urlList).request();
	}

	private void uploadImage(File picture) {
		new UploadImageTask(this, this).addImage(picture).request();
	}

	/**
	 * The number of uploaded paths decides the layout: filled slots show their bitmap and delete
	 * button, the next slot shows the add icon, and later slots are hidden. Any size outside 0 to
	 * 3 leaves the views untouched.
	 */
	private void setImage() {
		switch (urlList.size()) {
		case 0:
			photo_1.setVisibility(View.VISIBLE);
			photo_1.setImageResource(R.drawable.ico_ask_online_photo_add);
			photo_2.setVisibility(View.GONE);
			photo_3.setVisibility(View.GONE);
			delete_1.setVisibility(View.GONE);
			delete_2.setVisibility(View.GONE);
			delete_3.setVisibility(View.GONE);
			break;
		case 1:
			photo_1.setVisibility(View.VISIBLE);
			photo_2.setVisibility(View.VISIBLE);
			photo_2.setImageResource(R.drawable.ico_ask_online_photo_add);
			photo_3.setVisibility(View.GONE);
			delete_1.setVisibility(View.VISIBLE);
			delete_2.setVisibility(View.GONE);
			delete_3.setVisibility(View.GONE);
			photo_1.setImageBitmap(bitmapData.get(0));
			break;
		case 2:
			photo_1.setVisibility(View.VISIBLE);
			photo_2.setVisibility(View.VISIBLE);
			photo_3.setVisibility(View.VISIBLE);
			photo_3.setImageResource(R.drawable.ico_ask_online_photo_add);
			delete_1.setVisibility(View.VISIBLE);
			delete_2.setVisibility(View.VISIBLE);
			delete_3.setVisibility(View.GONE);
			photo_1.setImageBitmap(bitmapData.get(0));
			photo_2.setImageBitmap(bitmapData.get(1));
			break;
		case 3:
			photo_1.setVisibility(View.VISIBLE);
			photo_2.setVisibility(View.VISIBLE);
			photo_3.setVisibility(View.VISIBLE);
			delete_1.setVisibility(View.VISIBLE);
			delete_2.setVisibility(View.VISIBLE);
			delete_3.setVisibility(View.VISIBLE);
			photo_1.setImageBitmap(bitmapData.get(0));
			photo_2.setImageBitmap(bitmapData.get(1));
			photo_3.setImageBitmap(bitmapData.get(2));
			break;
		}
	}

	@Override
	public void onLoadFinish(String[] result) {
	}

	public void onUploadImageFinish(ImageUploadResultModel result) {
		if (result != null) {
			// With photo_flag 2 the path goes in at index 1, beside the bitmap added for that
			// slot; on failure that bitmap is dropped so both lists keep the same length.
			urlList.add(photo_flag - 1, result.path);
			setImage();
			Toaster.show(QuestionSubmitActivity.this, "上传图片成功！");
		} else {
			bitmapData.remove(photo_flag - 1);
		}
	}

	public void onQuestionSubmitFinish(String url) {
		// Finishing after opening the records screen keeps the finished form off the back stack.
		startActivity(new Intent(QuestionSubmitActivity.this, MyRecordsPagerActivity.class));
		finish();
	}

	public void onQuestionSubmitFail(String[] code_msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
}
