/*
 * Shows the user-center screen: it wires each menu row to one click handler, shows or hides the
 * login, name and logout views from the shared AppContext.isLogin flag on every resume, and sends
 * each row to another activity. Rows that need an account go through isLogin(), which opens
 * LoginActivity instead when nobody is signed in. Booking history and exam records first open
 * TreateCardManagerActivity for a result, and onActivityResult passes the picked card's id_card to
 * the matching list screen. Public static flags set which rows show and how registration behaves;
 * the class also holds static hex-to-byte helpers and a byte-to-Bitmap helper.
 */
package com.lanrelor.rubik.user;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.model.TreateCardModel;

@Instrumented
public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener {
	Button login;
	Button logout;
	TextView name;
	TextView registerHistory;
	TextView treateCard;
	TextView user_pay_record;
	TextView healthRecord;
	public static boolean ifToUserCenter = false;
	public static boolean isRreateCardNecessary = false;
	// 决定 预约挂号历史记录功能的显示
	public static boolean isRegisterHistoryVisiable = true;
	// 决定 就诊卡管理功能的显示
	public static boolean isTreateCardManagerVisiable = true;
	public static boolean isWeiXinAPI = false;
	// 决定 注册用户时 是否需要输入医生编码
	public static boolean isDoctorCodeNeeded = false;
	// 决定 健康档案功能的显示 true 为显示 false 为不显示
	public static boolean isHealthRecordsVisiable = false;
	public static boolean isTreateCardCaseVisiable = true;
	ImageButton back;
	ImageView me_photo;
	private AppConfig config;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_center);
		ui();
		// Assigned here, before the first onResume, which reads it to show the decrypted real
		// name.
		config = AppConfig.getInstance(this);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void ui() {
		back = BK.findById(this, R.id.header_left_small);
		back.setOnClickListener(this);
		login = BK.findById(this, R.id.user_center_login);
		login.setOnClickListener(this);
		name = BK.findById(this, R.id.user_center_name);
		name.setOnClickListener(this);
		findViewById(R.id.user_change_pass).setOnClickListener(this);
		findViewById(R.id.user_change_user_info).setOnClickListener(this);
		findViewById(R.id.treate_card_manager).setOnClickListener(this);

		logout = BK.findById(this, R.id.submit);
		logout.setOnClickListener(this);
		registerHistory = BK.findById(this, R.id.user_book_history);
		registerHistory.setOnClickListener(this);
		treateCard = BK.findById(this, R.id.treate_card_manager);
		treateCard.setOnClickListener(this);
		healthRecord = BK.findById(this, R.id.user_health_records);
		healthRecord.setOnClickListener(this);

		user_pay_record = BK.findById(this, R.id.user_pay_record);
		user_pay_record.setOnClickListener(this);
		BK.findById(this, R.id.user_pyexam_records).setOnClickListener(this);
		me_photo = BK.findById(this, R.id.me_photo);
		// Rows are only switched to visible here; when a flag is false the row keeps the
		// visibility set in the layout.
		if (isTreateCardManagerVisiable) {
			treateCard.setVisibility(View.VISIBLE);
		}
		if (isHealthRecordsVisiable) {
			healthRecord.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the application's home activity instead of finishing; super is not called,
		// so this activity is not finished here, unlike the header back button, which calls
		// finish().
		ActivityUtils.startActivity(this,
				((AppContext) getApplication()).home());
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		// setGone(view, true) hides the view, so the login button shows only when logged out, and
		// the name and logout only when logged in. Running this on every resume refreshes the
		// header after returning from LoginActivity or UpdateUserInfoActivity.
		ViewUtils.setGone(login, AppContext.isLogin);
		ViewUtils.setGone(name, !AppContext.isLogin);
		ViewUtils.setGone(logout, !AppContext.isLogin);
		if (AppContext.isLogin) {
			String n = config.getDecrypt("real_name");
			// An empty or missing real name falls back to the user_info_ok string.
			if (TextUtils.isEmpty(n)) {
				name.setText(R.string.user_info_ok);
			} else {
				name.setText(n);
			}
		}
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	/**
	 * Returns whether a user is signed in; when not, it also opens LoginActivity, so callers just
	 * skip their own action and the user must tap the row again after signing in.
	 */
	private boolean isLogin() {
		boolean isLogin = AppContext.isLogin;
		if (isLogin) {
			return true;
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}
	}

	/**
	 * Clears the process-wide login state, turns off auto login by storing "0", overwrites the
	 * saved treatment card with an empty model, then closes this screen.
	 */
	private void logout() {
		AppConfig config = AppConfig.getInstance(this);
		AppContext.isLogin = false;
		AppContext.session = null;
		config.set("auto_login", "0");
		TreatedUtils.SavedTreatedCard(this, new UserTreateCardModel());
		this.finish();
	}

	private void info() {
		if (isLogin()) {
			startActivity(new Intent(this, UpdateUserInfoActivity.class));
		}
	}

	private void updatePass() {
		if (isLogin()) {
			startActivity(new Intent(this, UpdatePassActivity.class));
		}
	}

	/**
	 * When the history row is switched off only a tip is shown; otherwise the user picks a card
	 * first with request code 200, and onActivityResult opens the register history for that card.
	 */
	private void bookHistory() {
		if (!isRegisterHistoryVisiable) {
			Toast.makeText(this, R.string.function_tip, Toast.LENGTH_SHORT)
					.show();
		} else {
			if (isLogin()) {
				Intent mIntent = new Intent(this,
						TreateCardManagerActivity.class);
				mIntent.putExtra("from", 3);
				startActivityForResult(mIntent, 200);
			}
		}
	}

	private void login() {
		isLogin();
	}

	/**
	 * isLogin() runs first, so a signed-out user is sent to login even when card management is
	 * switched off.
	 */
	private void treateCardManage() {
		if (isLogin() && isTreateCardManagerVisiable) {
			startActivity(new Intent(this, TreateCardManagerActivity.class)
					.putExtra("from", 20));
		}
	}

	private void healthRecords() {
		if (isLogin() && isHealthRecordsVisiable) {
			Intent http = new Intent();
			http.setComponent(new ComponentName(this,
					"com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity"));
			startActivity(http);
		}
	}

	/**
	 * Unlike the other account rows, fee history and exam records do not go through isLogin().
	 */
	private void feeHistory() {
		Intent mIntent = new Intent();
		mIntent.setComponent(new ComponentName(this,
				"com.lanrelor.rubik.fee.FeeSuccListActivity"));
		startActivity(mIntent);
	}

	/**
	 * Reuses the card picker with from=3 like bookHistory() but with request code 1001, so
	 * onActivityResult sends the picked card to the exam list instead of the register history.
	 */
	private void pyexamRecords() {
		Intent treate = new Intent();
		treate.putExtra("from", 3);
		treate.setComponent(new ComponentName(this,
				"com.lanrelor.rubik.user.TreateCardManagerActivity"));
		startActivityForResult(treate, 1001);
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, this);
		int id = view.getId();
		if (id == R.id.user_center_login) {
			login();
		} else if (id == R.id.user_center_name) {
			info();
		} else if (id == R.id.submit) {
			logout();
		} else if (id == R.id.user_change_user_info) {
			info();
		} else if (id == R.id.user_change_pass) {
			updatePass();
		} else if (id == R.id.treate_card_manager) {
			treateCardManage();
		} else if (id == R.id.user_health_records) {
			healthRecords();
		} else if (id == R.id.header_left_small) {
			finish();
		} else if (id == R.id.user_book_history) {
			bookHistory();
		} else if (id == R.id.user_pay_record) {
			feeHistory();
		} else if (id == R.id.user_pyexam_records) {
			pyexamRecords();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches expect data to carry the picked TreateCardModel under "data"; the same
		// picker result is routed by request code only: 200 to the register history, 1001 to the
		// exam list with from=1.
		if (requestCode == 200
				&& resultCode == RESULT_OK) {
			TreateCardModel treate = (TreateCardModel) data
					.getParcelableExtra("data");
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(this,
					AppConfig.ACTIVITY_REGISTER_HISTORY));
			intent.putExtra("id_card", treate.id_card);
			startActivity(intent);
		}
		if (requestCode == 1001
				&& resultCode == RESULT_OK) {
			TreateCardModel treate = (TreateCardModel) data
					.getParcelableExtra("data");
			Intent intent = new Intent();
			intent.putExtra("id_card", treate.id_card);
			intent.putExtra("from", 1);
			intent.setComponent(new ComponentName(this,
					"com.lanrelor.rubik.pyexam.ui.PyExamSuccListActivity"));
			startActivity(intent);
		}

	}

	/**
	 * Turns each pair of hex characters into one byte after lowercasing; an odd final character is
	 * ignored because the length is halved. For "1a", high is 1 and low is 10, giving 1 << 4 | 10
	 * = 26; "ff" gives 255, stored as byte -1.
	 */
	public static byte[] hexStr2ByteArray(String hexString) {
		hexString = hexString.toLowerCase();
		final byte[] byteArray = new byte[hexString.length() / 2];
		int k = 0;
		for (int i = 0; i < byteArray.length; i++) {
			byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
			byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
			byteArray[i] = (byte) (high << 4 | low);
			k += 2;
		}
		return byteArray;
	}

	/**
	 * 16进制表示的字符串转换为字节数组
	 * 
	 * @param s
	 *            16进制表示的字符串
	 * @return byte[] 字节数组
	 */
	public static byte[] hex2Byte(String s) {
		String digital = "0123456789ABCDEF";
		String hexstr = s;
		char[] hex2char = hexstr.toCharArray();
		byte[] bytes = new byte[hexstr.length() / 2];
		int temp;
		for (int i = 0; i < bytes.length; i++) {
			// Only uppercase letters are in the table; indexOf returns -1 for any other character.
			// For "4F", temp is 4 * 16 + 15 = 79.
			temp = digital.indexOf(hex2char[2 * i]) * 16;
			temp += digital.indexOf(hex2char[2 * i + 1]);
			bytes[i] = (byte) (temp & 0xff);
		}
		return bytes;
	}

	/**
	 * 位图字节数组转Bitmap
	 */
	public Bitmap Bytes2Bimap(byte[] b) {
		// An empty array gives null without decoding; a null array throws at b.length.
		if (b.length != 0) {
			return BitmapFactoryInstrumentation.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

}
