/*
 * Shows a single image loaded from img_url. On a fresh start the URL comes from the intent's
 * "img_url" extra; after recreation it is restored from saved state and saved again on each
 * onSaveInstanceState. Back runs a garbage collection request and closes the screen.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.pelvofen.analytics.Analytics;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ShowImgActivity extends BaseActivity {

	/**
	 * Found in init, which must run before loadBitmap uses it.
	 */
	NetworkedCacheableImageView photo;
	String img_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_show_pic);
		init(savedInstanceState);
		loadBitmap();
     	Analytics.onEvent(this, this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void init(Bundle savedInstanceState) {
		photo = BK.findById(ShowImgActivity.this, R.id.imageView);
		if (savedInstanceState == null) {
			img_url = getIntent().getStringExtra("img_url");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	private void loadBitmap() {
		// The view is given its image on the UI thread, with a default placeholder until the image
		// arrives.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The last argument, null, is passed through as is to the view's loadImage.
				photo.loadImage(
						img_url,
						new PicassoBitmapOptions(photo)
								.placeholder(R.drawable.ico_image_default),
						null);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Requests a garbage collection before closing, then finishes directly instead of calling
		// the superclass handler.
		System.gc();
		finish();
	}
}
