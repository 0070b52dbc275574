/*
 * Lets the user edit one free-text value. The extra from the caller prefills the edit box, and the
 * confirm button in the header returns the box's trimmed text as the result and closes the screen.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.youth.weibang.R;

/**
 * Edits the profession text; given as "curVal", returned as "curProfession" (request code 1 of the personal info screen).
 */
public class ChoiceIndustryActivity extends BaseActivity {

    public static final String TAG = ChoiceIndustryActivity.class.getSimpleName();

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_industry);
        showHeaderBackBtn(true);
        setHeaderText("行业");

        final EditText valueEdit = (EditText) findViewById(R.id.activity_choice_industry_et);
        valueEdit.setText(getIntent().getStringExtra("curVal"));
        setSmallSecondTextBtn("确定", v -> {
            Intent data = new Intent();
            // The text is trimmed, so an entry of only spaces comes back as an empty string. The
            // result is RESULT_OK even when the text is empty or unchanged.
            data.putExtra("curProfession", valueEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
