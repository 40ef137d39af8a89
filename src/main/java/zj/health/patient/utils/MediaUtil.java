package zj.health.patient.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;

import com.lanrelor.resource.R;

import java.io.IOException;

import zj.health.patient.adapter.MediaFactoryAdapter.MediaViewHolder;

/**
 * Plays one voice file at a time and runs the animation of the row that plays it. Keeps the row
 * until playback ends, so screens call stopMedia() when they leave.
 */
public final class MediaUtil implements MediaPlayer.OnCompletionListener {

	private static MediaUtil instance;

	private MediaPlayer player;
	private MediaViewHolder<?> holder;
	private String url;

	private MediaUtil() {
	}

	public static synchronized MediaUtil getInstance() {
		if (instance == null) {
			instance = new MediaUtil();
		}
		return instance;
	}

	/**
	 * Stops what plays now, then plays the file at path. holder and url name the row whose cached
	 * animation view runs while it plays; a null holder plays without animation.
	 */
	public void play(String path, MediaViewHolder<?> holder, String url) {
		release();
		// The row about to play may be the one playing now: its view stays in the cache.
		stopAnimation(url);
		this.holder = holder;
		this.url = url;
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
			startAnimation();
		} catch (IOException e) {
			e.printStackTrace();
			stopMedia();
		}
	}

	/**
	 * Stops and frees the player and puts the playing row's animation back to rest.
	 */
	public void stopMedia() {
		release();
		stopAnimation(null);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopMedia();
	}

	private void release() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			player.release();
			player = null;
		}
	}

	private void startAnimation() {
		if (holder == null) {
			return;
		}
		View view = holder.getCacheAnimationView(url);
		if (view != null) {
			// The url tag tells a rebound row that its animation is still running.
			view.setTag(R.string.app_name, url);
			Drawable background = view.getBackground();
			if (background instanceof AnimationDrawable) {
				((AnimationDrawable) background).start();
			}
		}
	}

	/**
	 * Puts the playing row's animation back to rest and forgets its view, unless its url is
	 * keepUrl.
	 */
	private void stopAnimation(String keepUrl) {
		if (holder != null && url != null) {
			View view = holder.getCacheAnimationView(url);
			if (view != null && view.getBackground() instanceof AnimationDrawable) {
				holder.stopAnimation(view);
			}
			if (!url.equals(keepUrl)) {
				holder.removeCacheAnimation(url);
			}
		}
		holder = null;
		url = null;
	}
}
