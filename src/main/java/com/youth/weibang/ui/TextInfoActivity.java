package com.youth.weibang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;

/**
 * Shows the full text of an info field whose value is cut off in its row (CustomExtendInfoView):
 * the field's name as the title and its whole value below.
 */
public class TextInfoActivity extends BaseActivity {

    public static final String TAG = TextInfoActivity.class.getSimpleName();

    private static final String EXTRA_NAME = "text_info_name";
    private static final String EXTRA_VALUE = "text_info_value";

    /** Opens the screen for the field called name with the text value. */
    public static void start(Context context, String name, String value) {
        Intent intent = new Intent(context, TextInfoActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_VALUE, value);
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_info);
        showHeaderBackBtn(true);
        setHeaderText(getIntent().getStringExtra(EXTRA_NAME));
        ((TextView) findViewById(R.id.text_info_value_tv)).setText(getIntent().getStringExtra(EXTRA_VALUE));
    }
}
