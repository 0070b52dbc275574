/*
 * A single button toggles recording. With no recorder it checks the microphone permission and
 * starts MediaRecorder writing an AMR file to the cache. With one it stops, measures the length
 * and returns the file together with the description text and its colour. The recorder field is
 * the state both paths share, non-null only while recording. discard clears it and its unfinished
 * file on a failure or on destroy. A row of colour swatches under the description sets the text
 * colour that is sent back.
 */
package com.youth.weibang.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.ThemeUtils;

import java.io.File;

import timber.log.Timber;

/**
 * Records a voice message through MediaRecorder (UIHelper.startVoiceRecord): a first tap starts, a
 * second one stops and answers the caller with the file's path (VOICE_PATH), its length in
 * seconds (VOICE_LENGTH) and, as VideoActivity does, the caller's typed text (INPUT_CONTENT) as
 * the description with the colour picked for it (VOICE_DESC, VOICE_DESC_COLOR).
 */
public class VoiceRecordActivity extends BaseActivity {

    public static final String TAG = "VoiceRecordActivity";
    /**
     * The request code matched in onRequestPermissionsResult to retry startRecording.
     */
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Ten swatch colours. onCreate adds one view per entry, each with weight 1, so they share the
     * palette's width equally.
     */
    private static final int[] WORD_COLORS = {R.color.record_wordc_11, R.color.record_wordc_12, R.color.record_wordc_13,
            R.color.record_wordc_14, R.color.record_wordc_15, R.color.record_wordc_21, R.color.record_wordc_22,
            R.color.record_wordc_23, R.color.record_wordc_24, R.color.record_wordc_25};

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private TextView stateText;
    private Button recordButton;
    private EditText descEt;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_record_layout);
        stateText = findViewById(R.id.voice_record_state_tv);
        recordButton = findViewById(R.id.voice_record_btn);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder is non-null only between a successful start and the stop, so it
                // decides what a tap means.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopAndAnswer();
                }
            }
        });
        findViewById(R.id.voice_record_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        descEt = findViewById(R.id.voice_record_desc_et);
        descEt.setText(getIntent().getStringExtra("peopledy.intent.action.INPUT_CONTENT"));
        final PrintButton colorButton = findViewById(R.id.voice_record_wordcolor_btn);
        final LinearLayout palette = findViewById(R.id.voice_record_choice_color_layout);
        colorButton.setOnClickListener(v -> palette.setVisibility(palette.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        for (final int color : WORD_COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundResource(color);
            swatch.setOnClickListener(v -> {
                // The chosen colour goes to the description's text, which stopAndAnswer reads back
                // as the returned colour, and to the button's icon.
                descEt.setTextColor(getResources().getColorStateList(color));
                colorButton.setIconColor(color);
            });
            palette.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void startRecording() {
        // Without the permission it asks and returns; a grant restarts recording from
        // onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION);
            return;
        }
        // Uses the external cache when there is one, otherwise the internal cache. The millisecond
        // timestamp gives each recording its own name.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Timber.e(e, "startRecording >>> no microphone");
            discard();
            stateText.setText(R.string.msg_kinds_no_mic);
            return;
        }
        // The start time is taken only after start() succeeded, so the length counts recorded
        // time.
        startTime = SystemClock.elapsedRealtime();
        stateText.setText(R.string.msg_kinds_voice_recording);
        recordButton.setText(R.string.msg_kinds_stop_send);
    }

    private void stopAndAnswer() {
        // Rounded to the nearest second and taken before stopping: 2600 ms gives (2600+500)/1000 =
        // 3, and 2400 ms gives 2.
        int length = (int) ((SystemClock.elapsedRealtime() - startTime + 500) / 1000);
        try {
            // stop throws a RuntimeException when no valid audio was captured. The file is then
            // deleted and the button goes back to its start text.
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before anything was recorded
            Timber.e(e, "stopAndAnswer >>> nothing recorded");
            discard();
            stateText.setText(R.string.msg_kinds_record_failed);
            recordButton.setText(R.string.msg_kinds_voice_start);
            return;
        }
        // Released and cleared before finishing, so the discard in onDestroy keeps the finished
        // file.
        recorder.release();
        recorder = null;
        Intent data = new Intent();
        data.putExtra("peopledy.intent.action.VOICE_PATH", file.getAbsolutePath());
        data.putExtra("peopledy.intent.action.VOICE_LENGTH", length);
        data.putExtra("peopledy.intent.action.VOICE_DESC", descEt.getText().toString());
        data.putExtra("peopledy.intent.action.VOICE_DESC_COLOR", ThemeUtils.toHexColorString(descEt.getCurrentTextColor()));
        setResult(RESULT_OK, data);
        finish();
    }

    /** Releases a recorder still held and deletes what it wrote (a finished recording is kept). */
    private void discard() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            file.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_PERMISSION != requestCode) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            stateText.setText(R.string.msg_kinds_no_permission);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-recording releases the microphone and deletes the partial file.
        discard();
        super.onDestroy();
    }
}
