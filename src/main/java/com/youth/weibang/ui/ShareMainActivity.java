/*
 * Packs what is to be shared into intent extras and opens this screen, which shows the shared
 * content string as plain text. The first entry point passes the caller's type with content,
 * description and extra. The second fixes type 3 and adds app id, title and icon url, carrying the
 * url in the content extra.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Share picker: what is shared (text 1, picture 2, card picture 5, or a link with title, description,
 * icon and url), shown for the user to pick a target.
 */
public class ShareMainActivity extends BaseActivity {

    public static final String TAG = "ShareMainActivity";

    public static void share(Activity activity, String content, int type, String desc, String extra) {
        Intent intent = new Intent(activity, ShareMainActivity.class);
        intent.putExtra("peopledy.intent.action.SHARE_CONTENT", content);
        intent.putExtra("peopledy.intent.action.SHARE_TYPE", type);
        intent.putExtra("peopledy.intent.action.SHARE_DESC", desc);
        intent.putExtra("peopledy.intent.action.SHARE_EXTRA", extra);
        activity.startActivity(intent);
    }

    public static void share(Activity activity, String appId, String title, String desc, String iconUrl, String extra, String url) {
        Intent intent = new Intent(activity, ShareMainActivity.class);
        // Type 3 marks the link form. Its url goes into SHARE_CONTENT, the same key the other form
        // uses for its content.
        intent.putExtra("peopledy.intent.action.SHARE_TYPE", 3);
        intent.putExtra("peopledy.intent.action.SHARE_APP_ID", appId);
        intent.putExtra("peopledy.intent.action.SHARE_TITLE", title);
        intent.putExtra("peopledy.intent.action.SHARE_DESC", desc);
        intent.putExtra("peopledy.intent.action.SHARE_ICON", iconUrl);
        intent.putExtra("peopledy.intent.action.SHARE_EXTRA", extra);
        intent.putExtra("peopledy.intent.action.SHARE_CONTENT", url);
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        Intent intent = getIntent();
        // No layout file is used: the view is a bare TextView holding SHARE_CONTENT, which is the
        // url for a link.
        tv.setText(intent.getStringExtra("peopledy.intent.action.SHARE_CONTENT"));
        setContentView(tv);
    }
}
