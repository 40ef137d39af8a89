package com.lanrelor.rubik.online;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice answer from its URL with a MediaPlayer; the caller sets the completion listener.
 */
public class MusicPlayer {

	private static final String TAG = "MusicPlayer";

	public MediaPlayer mediaPlayer;

	public MusicPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Starts the voice at url from the beginning, once it is prepared.
	 */
	public void playUrl(String url) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "cannot play " + url, e);
		}
	}

	public void stop() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		} else {
			mediaPlayer.reset();
		}
	}
}
