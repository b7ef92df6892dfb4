// Stand-in for the com.nornelin ezaudioinputlib library (a personal library, no registry
// artifact): a "hold to talk" panel. Holding its button records through Android's MediaRecorder
// (AMR) into the file the listener names; releasing ends the recording and hands it on (at least
// a second, at most a minute); sliding up before releasing cancels it.
package com.nornelin.ezaudioinputlib.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class EzAudioInputView extends LinearLayout {

    public static final int MIN_DURATION_MS = 1000;
    public static final int MAX_DURATION_MS = 60000;

    /** The screen that uses the panel, asked in this order as a recording starts and ends. */
    public interface AudioInputListener {
        /** True keeps a recording from starting. */
        boolean interceptRecord();

        /** True when recording is allowed; otherwise the listener asks for it and returns false. */
        boolean checkRecordPermission();

        /** The file the next recording goes to. */
        String getRecordFilePath();

        void onRecordStart();

        /**
         * The recording ended after duration ms; success is false (and the file deleted) when it
         * failed or was shorter than MIN_DURATION_MS. Returning false resets the panel's texts.
         */
        boolean onRecordStop(boolean success, int duration);

        /** The user slid away and the recording was dropped. */
        void onRecordCancel();
    }

    private final TextView hintText;
    private final Button recordButton;
    private final float cancelDistance;
    private AudioInputListener listener;
    private MediaRecorder recorder;
    private String recordPath;
    private long startedAt;
    private boolean willCancel;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
                hintText.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
                        + (willCancel ? "  松开手指，取消发送" : "  上滑取消"));
                postDelayed(this, 500);
            }
        }
    };

    public EzAudioInputView(Context context) {
        this(context, null);
    }

    public EzAudioInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        cancelDistance = 60 * density;
        int padding = Math.round(16 * density);
        setPadding(padding, padding, padding, padding);
        hintText = new TextView(context);
        hintText.setTextColor(Color.DKGRAY);
        addView(hintText);
        recordButton = new Button(context);
        addView(recordButton);
        resetTexts();
        recordButton.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    willCancel = event.getY() < -cancelDistance;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (willCancel) {
                        cancelRecord();
                    } else {
                        stopRecord();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    cancelRecord();
                    return true;
                default:
                    return false;
            }
        });
    }

    public void setEzRecordAudioListener(AudioInputListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Starts a recording unless one runs or the listener refuses; true when it started. */
    public boolean startRecord() {
        if (recorder != null || listener == null || listener.interceptRecord() || !listener.checkRecordPermission()) {
            return false;
        }
        String path = listener.getRecordFilePath();
        if (path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        MediaRecorder next = new MediaRecorder();
        try {
            next.setAudioSource(MediaRecorder.AudioSource.MIC);
            next.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            next.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            next.setOutputFile(path);
            next.setMaxDuration(MAX_DURATION_MS);
            next.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    post(this::stopRecord);
                }
            });
            next.prepare();
            next.start();
        } catch (IOException | RuntimeException e) {
            next.release();
            hintText.setText("无法录音");
            return false;
        }
        recorder = next;
        recordPath = path;
        startedAt = SystemClock.elapsedRealtime();
        willCancel = false;
        recordButton.setText("松开 结束");
        ticker.run();
        listener.onRecordStart();
        return true;
    }

    /** Ends the recording and hands it to the listener. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        int duration = (int) (SystemClock.elapsedRealtime() - startedAt);
        boolean success = finishRecorder() && duration >= MIN_DURATION_MS;
        if (!success) {
            new File(recordPath).delete();
        }
        if (!listener.onRecordStop(success, duration)) {
            resetTexts();
        }
    }

    /** Ends the recording and drops its file. */
    public void cancelRecord() {
        if (recorder == null) {
            return;
        }
        finishRecorder();
        new File(recordPath).delete();
        resetTexts();
        listener.onRecordCancel();
    }

    private boolean finishRecorder() {
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder throws here when it got no audio at all.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        removeCallbacks(ticker);
        return stopped;
    }

    private void resetTexts() {
        hintText.setText("按住按钮录音，上滑取消");
        recordButton.setText("按住 说话");
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRecord();
        super.onDetachedFromWindow();
    }
}
