/*
 * Shows a help image, chosen by an int "type" from 0 to 4, with a matching header title. type is
 * read from the Intent on first creation, and after recreation it is read from the saved Bundle
 * under "type". init maps the type to a string resource and a drawable. Any other value, including
 * the -1 default when the extra is absent, finishes the activity. The decoded bitmap is kept in
 * bmp so onDestroy can recycle it.
 */
package com.lanrelor.rubik.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.widget.ImageView;

import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ReportHelpActivity extends BaseActivity {
	private ImageView image_front;
	private HeaderView header;
	private Bitmap bmp;
	private String title;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_report_help);
		header = new HeaderView(this).setBack();
		if (savedInstanceState == null) {
			type = getIntent().getIntExtra("type", -1);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
			// type is saved by hand in onSaveInstanceState, not through Bundles, so it is read
			// back here with the same -1 default.
			type = savedInstanceState.getInt("type", -1);
		}
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
		outState.putInt("type", type);
	}

	private void init() {
		image_front = (ImageView) findViewById(R.id.image_front);
		// This lowers the priority of the thread running onCreate while the bitmap is decoded.
		int oldPriority = Process.getThreadPriority(Process.myTid());
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		switch (type) {
		case 0:
			title = this.getString(R.string.check_code_1);
			// Drops the last two characters of the resource string; a six-character string keeps
			// its first four. A string shorter than two characters would throw
			// StringIndexOutOfBoundsException.
			header.setTitle(title.substring(0, title.length() - 2));
			bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.check_sample_blood);
			image_front.setImageBitmap(bmp);
			break;
		case 1:
			title = this.getString(R.string.check_code_2);
			header.setTitle(title.substring(0, title.length() - 2));
			bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.check_sample_ct);
			image_front.setImageBitmap(bmp);
			break;
		case 2:
			title = this.getString(R.string.check_code_3);
			header.setTitle(title.substring(0, title.length() - 2));
			bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.check_sample_mri);
			image_front.setImageBitmap(bmp);
			break;
		case 3:
			title = this.getString(R.string.check_code_4);
			header.setTitle(title.substring(0, title.length() - 2));
			bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.check_sample_x);
			image_front.setImageBitmap(bmp);
			break;
		case 4:
			title = this.getString(R.string.check_code_5);
			header.setTitle(title.substring(0, title.length() - 2));
			bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.check_sample_bt);
			image_front.setImageBitmap(bmp);
			break;
		default:
			// finish does not leave init, so the thread priority below is still restored for an
			// unknown type.
			this.finish();
			break;
		}
		// Runs after every branch, so the thread never stays at background priority.
		Process.setThreadPriority(oldPriority);

	}

	@Override
	protected void onDestroy() {
		image_front = null;
		// Recycles only a bitmap that was decoded and is still live; bmp stays null when the type
		// was unknown.
		if (bmp != null && !bmp.isRecycled())
			bmp.recycle();
		super.onDestroy();
	}
}
