/*
 * Builds a vertical item for scoring: an optional picture from the thumbnail URL, the item's text
 * (or its picture description when the text is empty), a star bar, a hidden result line and a
 * divider. Stars the user sets are passed as whole numbers to the ScoreItemListener, and
 * getCurrentScore reads the same bar back. The result line stays hidden until setShowScore(true)
 * and is only filled by showScoreResult.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.def.ScoreItemDef;
import com.youth.weibang.utils.DensityUtils;

import java.util.Locale;

/**
 * One item of a score notice: its text or picture, a star bar to score it, and optionally the
 * result so far (average score and number of people who scored).
 */
public class ScoreItem extends LinearLayout {

    public interface ScoreItemListener {
        void onScoreChanged(int score);
    }

    private final ScoreItemDef itemDef;
    private final int totalUserCount;
    private final boolean scored;
    private final RatingBar ratingBar;
    private final TextView resultView;
    private final View divider;
    /**
     * May stay null, in which case user ratings go unreported.
     */
    private ScoreItemListener scoreInterface;

    public ScoreItem(Context context, ScoreItemDef itemDef, int totalUserCount, boolean scored) {
        super(context);
        this.itemDef = itemDef;
        this.totalUserCount = totalUserCount;
        this.scored = scored;
        setOrientation(VERTICAL);
        int pad = DensityUtils.dpToPx(10f, context);
        setPadding(pad, pad, pad, 0);

        if (!TextUtils.isEmpty(itemDef.getPicThumUrl())) {
            SimpleDraweeView pic = new SimpleDraweeView(context);
            pic.setImageURI(Uri.parse(itemDef.getPicThumUrl()));
            addView(pic, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(150f, context)));
        }
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(TextUtils.isEmpty(itemDef.getTextContent()) ? itemDef.getPicDesc() : itemDef.getTextContent());
        addView(textView);

        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // Whole-star steps, so the int casts below lose nothing.
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Only changes made by touch are reported, not ratings set in code.
            if (fromUser && scoreInterface != null) {
                scoreInterface.onScoreChanged((int) rating);
            }
        });
        LayoutParams barLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barLp.topMargin = pad / 2;
        addView(ratingBar, barLp);

        resultView = new TextView(context);
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        resultView.setVisibility(GONE);
        addView(resultView);

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        LayoutParams divLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divLp.topMargin = pad;
        addView(divider, divLp);
    }

    /** Grade type 0 scores with 5 stars, any other with 10 points. */
    public void setScoreType(int gradeType) {
        ratingBar.setNumStars(gradeType == 0 ? 5 : 10);
        ratingBar.setMax(gradeType == 0 ? 5 : 10);
    }

    /** Fills in the result: average score of those who scored, out of all users. */
    public void showScoreResult() {
        int users = itemDef.getTotalScoreUserCount();
        // Averages over those who scored, not over all users; with no scorers the average is 0
        // instead of a division by zero. Example: a total of 18 from 4 scorers gives 4.5, shown
        // with one decimal beside 4 and totalUserCount.
        float average = users > 0 ? (float) itemDef.getTotalScoreCount() / users : 0f;
        resultView.setText(String.format(Locale.getDefault(), "平均%.1f分，%d/%d人已评分", average, users, totalUserCount));
    }

    public void setShowScore(boolean show) {
        // Only shows or hides the line; call showScoreResult first to fill its text.
        resultView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setScoreInterface(ScoreItemListener listener) {
        this.scoreInterface = listener;
    }

    public void setAbleToScore() {
        // Leaving indicator mode lets the user drag the stars.
        ratingBar.setIsIndicator(false);
    }

    public void setUnAbleToScore() {
        // Indicator mode shows the stars but ignores touch, so no score is reported.
        ratingBar.setIsIndicator(true);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getCurrentScore() {
        // Truncates the rating; with whole-star steps this is the star count, and 0 when unrated.
        return (int) ratingBar.getRating();
    }

    public String getScoreItemId() {
        return itemDef.getScoreItemId();
    }

    /** Whether the user had already scored this item when it was shown. */
    public boolean isScored() {
        // Set once in the constructor; rating the item here does not change it.
        return scored;
    }
}
