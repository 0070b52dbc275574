package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.youth.weibang.R;

/**
 * A one-line text input; returns the text as "input_content".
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
        setSmallSecondTextBtn("确定", v -> {
            Intent data = new Intent();
            data.putExtra("input_content", editText.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
