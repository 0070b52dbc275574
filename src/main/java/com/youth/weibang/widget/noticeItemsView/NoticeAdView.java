package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息-广告条目: a title line over a url line (a marquee's target url, or a video node's
 * description).
 */
public class NoticeAdView extends LinearLayout {

    private TextView titleView;
    private TextView urlView;

    public NoticeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        urlView = new TextView(context);
        addView(titleView);
        addView(urlView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUrl(String url) {
        urlView.setText(url);
    }
}
