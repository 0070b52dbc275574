/*
 * Builds one vote option in code from a VoteItemDef and the vote's total count: a row of check
 * box, option label and content text, an optional 150dp picture, and a hidden result row with a
 * percent bar and count. The check box cannot be clicked itself, so taps fall to the whole view,
 * whose listener receives the box's current state; the view never toggles the box, and the caller
 * sets it with setCheckedState. showResult, setEnableToClick and setVoteEndCheckBtnState switch
 * between voting, showing results and the ended state.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.utils.DensityUtils;

import java.util.Locale;

/**
 * One option of a vote being shown: label, content, a check box to vote for it and, when
 * allowed, its result (votes and share of all votes).
 */
public class NoticeVoteDisplayView extends LinearLayout {

    public interface OnCheckedListener {
        /** Called on a tap with the state the option had before the tap. */
        void onChecked(boolean isChecked);
    }

    private final VoteItemDef def;
    private final TextView itemView;
    private final CheckBox checkBox;
    private final LinearLayout resultLayout;
    /**
     * Starts true; when false the click handler ignores taps.
     */
    private boolean enableToClick = true;
    private OnCheckedListener listener;

    public NoticeVoteDisplayView(Context context, VoteItemDef def, int total) {
        super(context);
        this.def = def;
        setOrientation(VERTICAL);
        int pad = DensityUtils.dpToPx(10f, context);
        setPadding(pad, pad / 2, pad, pad / 2);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        // Neither clickable nor focusable, so touches on the box reach this view's click handler
        // instead of toggling it.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        top.addView(checkBox);
        itemView = new TextView(context);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        top.addView(itemView);
        TextView contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(pad, 0, 0, 0);
        // Falls back to the picture description when the option has no text.
        contentView.setText(TextUtils.isEmpty(def.getTextContent()) ? def.getPicDesc() : def.getTextContent());
        top.addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(top);

        // The picture row is added only when a thumbnail url is present.
        if (!TextUtils.isEmpty(def.getPicThumUrl())) {
            SimpleDraweeView pic = new SimpleDraweeView(context);
            pic.setImageURI(Uri.parse(def.getPicThumUrl()));
            addView(pic, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(150f, context)));
        }

        // Both vote counts are summed and the share uses integer division: 3 of 8 votes gives 37,
        // and a total of 0 gives 0 instead of dividing by zero.
        int votes = def.getAnoVoteCount() + def.getNanoVoteCount();
        int percent = total > 0 ? votes * 100 / total : 0;
        resultLayout = new LinearLayout(context);
        resultLayout.setOrientation(HORIZONTAL);
        resultLayout.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(percent);
        resultLayout.addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setPadding(pad, 0, 0, 0);
        countView.setText(String.format(Locale.getDefault(), "%d票 %d%%", votes, percent));
        resultLayout.addView(countView);
        // Results stay hidden until showResult(true).
        resultLayout.setVisibility(GONE);
        addView(resultLayout);

        setOnClickListener(v -> {
            if (enableToClick && listener != null) {
                listener.onChecked(checkBox.isChecked());
            }
        });
    }

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public void setEnableToClick(boolean enable) {
        this.enableToClick = enable;
        // Disabling also greys the box so the option looks locked.
        checkBox.setEnabled(enable);
    }

    public void showResult(boolean show) {
        resultLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setItemStr(String str) {
        itemView.setText(str);
    }

    public void setCheckedState(boolean checked) {
        checkBox.setChecked(checked);
    }

    /** After the vote ended the box shows, unchangeable, whether I voted for this option. */
    public void setVoteEndCheckBtnState() {
        // Checked when either of my two vote counts for this option is above zero.
        checkBox.setChecked(def.getMyAnoVoteCount() + def.getMyNanoVoteCount() > 0);
        checkBox.setEnabled(false);
    }
}
