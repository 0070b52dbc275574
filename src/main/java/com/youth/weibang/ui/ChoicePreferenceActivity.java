package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.youth.weibang.R;

/**
 * Edits the hobby text; given as "hobby", returned as "curhobby" (request code 0 of the personal info screen).
 */
public class ChoicePreferenceActivity extends BaseActivity {

    public static final String TAG = ChoicePreferenceActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_preference);
        showHeaderBackBtn(true);
        setHeaderText("兴趣爱好");

        final EditText valueEdit = (EditText) findViewById(R.id.activity_choice_preference_et);
        valueEdit.setText(getIntent().getStringExtra("hobby"));
        setSmallSecondTextBtn("确定", v -> {
            Intent data = new Intent();
            data.putExtra("curhobby", valueEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
