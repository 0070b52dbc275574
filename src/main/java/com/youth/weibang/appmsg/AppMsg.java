/*
 * Builds a transient message view from a layout whose android.R.id.message TextView receives the
 * text, with background colour and display time taken from an AppMsgStyle. makeText inflates the
 * layout and fills a new AppMsg marked floating. show and hide hand the instance to the
 * AppMsgManager obtained for its activity. isShowing reads the view's state directly, and
 * getLayoutParams lazily supplies full-width, wrap-content parameters when none were set.
 */
package com.youth.weibang.appmsg;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.youth.weibang.R;

public class AppMsg {

    static {
        new AppMsgStyle(5 * 1000, R.color.alert);

        new AppMsgStyle(3 * 1000, R.color.confirm);

        new AppMsgStyle(3 * 1000, R.color.info);
    }

    /**
     * Pairs a display time in milliseconds with a background resource id; two styles are equal
     * when both values match.
     */
    public static class AppMsgStyle {

        private final int durationMillis;
        private final int backgroundRes;

        public AppMsgStyle(int durationMillis, int backgroundRes) {
            this.durationMillis = durationMillis;
            this.backgroundRes = backgroundRes;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof AppMsgStyle)) {
                return false;
            } else {
                AppMsgStyle style = (AppMsgStyle) o;
                return style.durationMillis == durationMillis && style.backgroundRes == backgroundRes;
            }
        }

    }

    private final Activity activity;

    /**
     * Default of 3000 ms, replaced by the style's duration whenever the message is built through
     * makeText.
     */
    private int duration = 3000;

    private View view;

    private ViewGroup parentView;

    Animation inAnimation;

    Animation outAnimation;

    private ViewGroup.LayoutParams layoutParams;

    private boolean floating;

    int offset = 0;

    public AppMsg(Activity context) {
        activity = context;
    }

    public static AppMsg makeText(Activity context, CharSequence text, AppMsgStyle style) {
        return makeText(context, text, style, R.layout.app_msg);
    }

    public Activity getActivity() {
        return activity;
    }

    public int getDuration() {
        return duration;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public View getView() {
        return view;
    }

    public boolean isFloating() {
        return floating;
    }

    public boolean isShowing() {
        // A floating message counts as showing while its view is attached to a parent; otherwise
        // it counts as showing while the view is VISIBLE. Either way, a null view is never
        // showing.
        if (floating) {
            return view != null && view.getParent() != null;
        } else {
            return view != null && view.getVisibility() == View.VISIBLE;
        }
    }

    public void show() {
        AppMsgManager.getInstance(activity).add(this);
    }

    public static AppMsg makeText(Activity context, CharSequence text, AppMsgStyle style, int layoutResourceId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view stays detached until something adds it.
        View appMsgView = inflater.inflate(layoutResourceId, null);
        return createAppMsg(context, text, style, appMsgView, true);
    }

    private static AppMsg createAppMsg(Activity context, CharSequence text, AppMsgStyle style, View appMsgView, boolean floating) {
        return createAppMsgWithTextSize(context, text, style, appMsgView, floating, 0);
    }

    private static AppMsg createAppMsgWithTextSize(Activity context, CharSequence text, AppMsgStyle style, View appMsgView, boolean floating, float textSize) {
        AppMsg result = new AppMsg(context);
        appMsgView.setBackgroundResource(style.backgroundRes);
        TextView txtMessage = (TextView) appMsgView.findViewById(android.R.id.message);
        // A textSize of 0, as createAppMsg passes, keeps the size from the layout; positive values
        // are applied in dip.
        if (textSize > 0) {
            txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        txtMessage.setText(text);
        result.view = appMsgView;
        result.duration = style.durationMillis;
        result.floating = floating;
        return result;
    }

    public void hide() {
        AppMsgManager.getInstance(activity).remove(this);
    }

    public void setText(CharSequence text) {
        // Both checks reject messages built through the constructor alone, which have no view, or
        // from a layout lacking the message TextView.
        if (view == null) {
            throw new RuntimeException("This AppMsg was not created with AppMsg.makeText()");
        }
        TextView tv = (TextView) view.findViewById(android.R.id.message);
        if (tv == null) {
            throw new RuntimeException("This AppMsg was not created with AppMsg.makeText()");
        }
        tv.setText(text);
    }

    public void setParentView(ViewGroup parentView){
        this.parentView = parentView;
    }

    public void setParentViewById(int parentViewId) {
        ViewGroup parentViewGroup = (ViewGroup) activity.findViewById(parentViewId);
        setParentView(parentViewGroup);
    }


}
