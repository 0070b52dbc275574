/*
 * Replaces the URLSpans in a TextView's text with clickable spans that log the URL and hand it to
 * an OnUrlClickListener instead of opening it. linkify picks or builds a Spannable, and
 * replaceUrlSpans swaps each URLSpan for one of these over the same range. The text is then set
 * back on the view.
 */
package com.youth.weibang.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import timber.log.Timber;

/**
 * @Description: Url点击SPAN
 */

public class UrlClickableSpan extends ClickableSpan {

    private String    url      = "";
    /**
     * This may be null, in which case a click only logs the URL.
     */
    private OnUrlClickListener listener = null;

    /**
     * 构造函数
     *
     * @param url  url
     * @param listener 监听器
     */
    private UrlClickableSpan(String url, OnUrlClickListener listener) {
        this.url = url;
        this.listener = listener;
    }


    public static UrlClickableSpan create(String url, OnUrlClickListener listener) {
        return new UrlClickableSpan(url, listener);
    }

    @Override
    public void onClick(View widget) {

        Timber.i("onClick >>> mSpanUrl = %s", url);

        if (null != listener) {
            listener.onClick(this.url);
        }
    }


    public interface OnUrlClickListener {

        void onClick(String url);
    }


    public static void linkify(TextView view, OnUrlClickListener listener) {
        final CharSequence text = view.getText();
        if (text instanceof Spannable) {
            replaceUrlSpans((Spannable) text, view, listener);
            return;
        }

        // Text that is not spannable is copied into a SpannableString so its spans can be edited.
        // The setText call in replaceUrlSpans then puts that copy on the view.
        replaceUrlSpans(SpannableString.valueOf(text), view, listener);
    }

    public static void replaceUrlSpans(Spannable s, TextView view, OnUrlClickListener listener) {
        // extract all the URLSpans
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // Remove the old span
            s.removeSpan(span);
            // add the new one
            s.setSpan(UrlClickableSpan.create(span.getURL(), listener), start, end, 0);
        }
        view.setText(s);
    }


}
