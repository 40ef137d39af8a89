package com.lanrelor.rubik.healthrecords;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message from the microphone into an AMR file.
 */
public class AudioRecordUtils {

    /**
     * getAmplitude divides the recorder's amplitude (0 to 32767) by this, giving 0 to about 12.
     */
    private static final double AMPLITUDE_STEP = 2700.0;

    private MediaRecorder recorder;

    /**
     * Starts recording into the file name inside the folder path, creating the folder if needed.
     */
    public void start(String path, String name) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(dir, name).getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * The loudness since the last call, 0 while not recording.
     */
    public double getAmplitude() {
        if (recorder != null) {
            return recorder.getMaxAmplitude() / AMPLITUDE_STEP;
        }
        return 0;
    }
}
