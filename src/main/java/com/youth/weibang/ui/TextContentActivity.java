/*
 * Shows a passed-in text full screen under a header title, with emoji rendered as spans and links
 * made clickable. start always supplies the same fixed comment-body title, while onCreate reads
 * both title and text from the Intent.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.widget.WBLinkifyWidget;

public class TextContentActivity extends BaseActivity {

    private static final String TAG = TextContentActivity.class.getSimpleName();
    private EmojiSpanHelper formatter = null;
    private WBLinkifyWidget viewHelper;

    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, TextContentActivity.class);
        intent.putExtra("title", "评论正文");
        intent.putExtra("text", content);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_content_view);
        // Taken from the application context, so the helper does not hold this activity.
        this.formatter = EmojiSpanHelper.getInstance(this.getApplicationContext());
        this.viewHelper = WBLinkifyWidget.newInstance(this);

        showHeaderBackBtn(true);
        String title = getIntent().getStringExtra("title");
        setHeaderText(title);
        String content = getIntent().getStringExtra("text");
        TextView textView = (TextView) findViewById(R.id.text_content_tv);
        setContentText(textView, content);
    }


    private void setContentText(TextView textView, String text) {
        // Emoji spans are built first and linkify runs on the already-set text, so links are found
        // in the text as displayed.
        textView.setText(formatter.buildEmojiSpans(text));
        viewHelper.linkify(textView);
    }
}
