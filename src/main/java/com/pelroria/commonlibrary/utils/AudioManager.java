/*
 * Records from the microphone into a new AMR file under one folder per call to prepareAudio, then
 * signals its listener once recording has started. getVoiceLevel samples loudness while mRecorder
 * exists. release stops the recorder but keeps the file path, so the caller can read
 * getCurrentFilePath afterwards. cancel does the same and also deletes the file.
 */
package com.pelroria.commonlibrary.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records the voice into an AMR file in one folder (MediaRecorder), and tells its listener once
 * the recording runs.
 */
public class AudioManager {
    private static AudioManager mInstance;
    private final String mDir;
    private MediaRecorder mRecorder;
    private String mCurrentFilePath;
    private AudioStageListener mListener;

    private AudioManager(String dir) {
        mDir = dir;
    }

    /**
     * Only the first call's folder is used; later calls with another folder get the same instance
     * writing to the first one.
     */
    public static synchronized AudioManager getInstance(String dir) {
        if (mInstance == null) {
            mInstance = new AudioManager(dir);
        }
        return mInstance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    public void prepareAudio() {
        try {
            File dir = new File(mDir);
            dir.mkdirs();
            // A random name per recording means earlier files are never overwritten.
            File file = new File(dir, UUID.randomUUID() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mRecorder = new MediaRecorder();
            mRecorder.setOutputFile(mCurrentFilePath);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // AMR narrowband container and encoder match the .amr name chosen above.
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.prepare();
            mRecorder.start();
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            LogUtils.e("AudioManager", e.getMessage());
        }
    }

    /**
     * The loudness now, from 1 to maxLevel (1 when not recording).
     */
    public int getVoiceLevel(int maxLevel) {
        if (mRecorder != null) {
            try {
                // getMaxAmplitude gives the peak since the previous call, 0 to 32767. With
                // maxLevel 7, a peak of 16384 gives 7*16384/32768+1 = 4; 32767 gives 7 and silence
                // gives 1.
                return maxLevel * mRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                LogUtils.e("AudioManager", e.getMessage());
            }
        }
        return 1;
    }

    public void release() {
        if (mRecorder != null) {
            try {
                // stop throws when nothing was captured, for example right after start; catching
                // it lets the recorder still be released.
                mRecorder.stop();
            } catch (Exception e) {
                LogUtils.e("AudioManager", e.getMessage());
            }
            mRecorder.release();
            // Clearing the field makes repeat calls do nothing and makes getVoiceLevel fall back
            // to 1.
            mRecorder = null;
        }
    }

    /**
     * Stops and deletes the file being recorded.
     */
    public void cancel() {
        // Stops the recorder first so it stops writing before the file is removed.
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    public interface AudioStageListener {
        void wellPrepared();
    }
}
