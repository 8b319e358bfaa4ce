/*
 * Records microphone audio to an AMR narrowband file in saveDir, named by the current time in
 * milliseconds. It reports a coarse volume level while recording and can stop, or stop and delete
 * the file. Each startRecording builds a fresh MediaRecorder, and stopRecording stops and releases
 * it.
 */
package com.lantatia.video.helper;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类
 */
public class VoiceRecorder {

    private MediaRecorder mediaRecorder;
    private String saveDir;
    public RecordListener recordListener;
    /**
     * Becomes true only after start succeeds; getVolumeLevel reports 1 whenever it is false.
     */
    private boolean recording;
    /**
     * Assigned before prepare, so it names the file even if starting the recorder then fails.
     */
    private String filePath;

    public VoiceRecorder(String saveDir) {
        this.saveDir = saveDir;
    }

    private String generateFileName() {
        return System.currentTimeMillis() + ".amr";
    }

    public int getVolumeLevel(int maxLevel) {
        if (recording) {
            try {
                // getMaxAmplitude returns the peak since the previous call, so each poll covers
                // the time since the last one. With integer math, maxLevel 7 and peak 10000 give 1
                // + 70000/20000 = 4, and peak 32767 gives 12, which is capped to 7.
                return Math.min(maxLevel, 1 + maxLevel * mediaRecorder.getMaxAmplitude() / 20000);
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    public void deleteRecording() {
        // Stops first so the recorder no longer holds the file, then deletes it and clears
        // filePath; getFilePath returns null afterwards.
        this.stopRecording();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public String getFilePath() {
        return filePath;
    }

    public void startRecording() {
        try {
            recording = false;
            File dir = new File(saveDir);
            if (!dir.exists())
                dir.mkdir();

            File fileName = new File(dir, generateFileName());
            filePath = fileName.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(fileName.getAbsolutePath());
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            // The listener is told only after start succeeds; an IOException skips it and leaves
            // recording false.
            mediaRecorder.start();
            recording = true;
            if (recordListener != null)
                recordListener.wellPrepared();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void stopRecording() {
        if (this.mediaRecorder != null) {
            try {
                this.mediaRecorder.setOnErrorListener(null);
                this.mediaRecorder.setOnInfoListener(null);
                this.mediaRecorder.setPreviewDisplay(null);
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start. The exception is only logged.
                this.mediaRecorder.stop();
            } catch (IllegalStateException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.i("Exception", Log.getStackTraceString(e));
            }

            // Runs even when stop failed, so the recorder is released and the field cleared; a
            // later stop does nothing.
            this.mediaRecorder.release();
            this.mediaRecorder = null;
        }
    }


    public interface RecordListener {
        void wellPrepared();
    }

}
