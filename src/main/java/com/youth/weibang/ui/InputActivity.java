/*
 * One-line text input configured by Intent extras (title, initial text, hint, length limits,
 * whether empty is allowed). On confirm it measures the trimmed text and checks emptiness, then
 * the minimum, then the maximum, showing a toast and staying open on the first failure. On success
 * it returns the text with RESULT_OK and finishes.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.utils.ToastUtil;

/**
 * A one-line text input; returns the text as "input_content". The caller's MAX_LENGTH and
 * MIN_LENGTH (0: no limit) and CAN_EMPTY are checked on confirm.
 */
public class InputActivity extends BaseActivity {

    public static final String TAG = InputActivity.class.getSimpleName();

    /** Receives the input as ContentValues ("string"). */
    public interface InputCallback {
        void onInput(ContentValues values);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        showHeaderBackBtn(true);
        setHeaderText(getIntent().getStringExtra("peopledy.intent.action.HEADER_TITLE"));
        final EditText editText = (EditText) findViewById(R.id.input_et);
        editText.setText(getIntent().getStringExtra("peopledy.intent.action.INPUT_CONTENT"));
        editText.setHint(getIntent().getStringExtra("peopledy.intent.action.HINT_STR"));
        final int maxLength = getIntent().getIntExtra("peopledy.intent.action.MAX_LENGTH", 0);
        final int minLength = getIntent().getIntExtra("peopledy.intent.action.MIN_LENGTH", 0);
        // Defaults to true, so without CAN_EMPTY an empty input is accepted.
        final boolean canEmpty = getIntent().getBooleanExtra("peopledy.intent.action.CAN_EMPTY", true);
        setSmallSecondTextBtn("确定", v -> {
            // a limit of 0 is no limit; the input stays open on a refusal
            int length = editText.getText().toString().trim().length();
            if (length == 0 && !canEmpty) {
                ToastUtil.showToastMessage(this, "内容不能为空");
                return;
            }
            // An empty input skips the minimum check, so emptiness is decided by canEmpty alone.
            // With MIN_LENGTH 3, "ab" is refused, while "" passes when empty input is allowed.
            if (length > 0 && length < minLength) {
                ToastUtil.showToastMessage(this, "至少输入" + minLength + "个字");
                return;
            }
            // Also uses the trimmed length: with MAX_LENGTH 10, ten letters plus surrounding
            // spaces still pass.
            if (maxLength > 0 && length > maxLength) {
                ToastUtil.showToastMessage(this, "最多输入" + maxLength + "个字");
                return;
            }
            Intent data = new Intent();
            // Returns the text as typed, untrimmed, even though the checks used the trimmed
            // length.
            data.putExtra("input_content", editText.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
