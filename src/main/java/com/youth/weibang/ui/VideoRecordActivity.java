package com.youth.weibang.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youth.weibang.R;

import java.io.File;

import timber.log.Timber;

/**
 * Records a video through the camera and MediaRecorder (UIHelper.startVideoRecord): a first tap
 * starts, a second one stops and answers the caller with the file's path (VIDEO_URL).
 */
public class VideoRecordActivity extends BaseActivity {

    public static final String TAG = "VideoRecordActivity";
    private static final int REQUEST_PERMISSION = 1;

    private Camera camera;
    private MediaRecorder recorder;
    private File file;
    private SurfaceView preview;
    private TextView stateText;
    private Button recordButton;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_record_layout);
        preview = findViewById(R.id.video_record_preview);
        stateText = findViewById(R.id.video_record_state_tv);
        recordButton = findViewById(R.id.video_record_btn);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopAndAnswer();
                }
            }
        });
        findViewById(R.id.video_record_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private boolean granted(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void startRecording() {
        if (!granted(Manifest.permission.CAMERA) || !granted(Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            stateText.setText(R.string.msg_kinds_no_camera);
            return;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            camera = Camera.open();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Timber.e(e, "startRecording >>> no camera or microphone");
            discard();
            stateText.setText(R.string.msg_kinds_no_camera);
            return;
        }
        stateText.setText(R.string.msg_kinds_video_recording);
        recordButton.setText(R.string.msg_kinds_stop_send);
    }

    private void stopAndAnswer() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before anything was recorded
            Timber.e(e, "stopAndAnswer >>> nothing recorded");
            discard();
            stateText.setText(R.string.msg_kinds_record_failed);
            recordButton.setText(R.string.msg_kinds_video_start);
            return;
        }
        recorder.release();
        recorder = null;
        releaseCamera();
        Intent data = new Intent();
        data.putExtra("peopledy.intent.action.VIDEO_URL", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Releases a recorder still held and deletes what it wrote (a finished recording is kept). */
    private void discard() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            file.delete();
        }
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PERMISSION != requestCode) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            startRecording();
        } else {
            stateText.setText(R.string.msg_kinds_no_permission);
        }
    }

    @Override
    protected void onDestroy() {
        discard();
        super.onDestroy();
    }
}
