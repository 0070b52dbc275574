package com.youth.weibang.def;

/**
 * One row of a pop-up menu: the text shown and what a tap on it runs.
 */
public class PopMenuItem {

    /** Run when the row is tapped. */
    public interface PopMenuCallback {
        void onItemClick();
    }

    private String text = "";

    private PopMenuCallback callback;

    public static PopMenuItem newItem(String text, PopMenuCallback callback) {
        PopMenuItem item = new PopMenuItem();
        item.text = text;
        item.callback = callback;
        return item;
    }

    public String getText() {
        return text;
    }

    public PopMenuCallback getCallback() {
        return callback;
    }
}
