/*
 * Folds long text to a few lines by rebuilding the text itself rather than by limiting the view.
 * setOriginalText measures the text with a StaticLayout at the initWidth width less padding. When
 * the text needs more than maxLines lines, it builds a cut copy ending in an ellipsis and the open
 * suffix, and a full copy ending in the close suffix. Both suffixes are clickable spans that call
 * toggle, which swaps the two texts and may animate the height. The other settings take effect on
 * the next setOriginalText call.
 */
package com.youth.weibang.widget.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text cut to a number of lines with an "open" suffix; tapping the suffix shows the
 * whole text followed by a "close" suffix, which folds it again. The width used to measure the
 * text is given by {@link #initWidth(int)}.
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * Must be set before setOriginalText; zero, or a width no larger than the horizontal padding,
     * shows the full text unfolded.
     */
    private int initWidth;
    private int maxLines;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private CharSequence openSuffix = "";
    private CharSequence closeSuffix = "";
    private int openSuffixColor = Color.BLUE;
    private int closeSuffixColor = Color.BLUE;
    private CharSequence originalText;
    /**
     * Null when the text fits, which also makes toggle do nothing.
     */
    private CharSequence closedText;
    private CharSequence openedText;
    private boolean opened;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If nothing set a limit while the superclass was being built, three lines is the default.
        if (maxLines == 0) {
            maxLines = 3;
        }
        // LinkMovementMethod lets the suffix spans respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initWidth(int width) {
        this.initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The view itself never clips lines; only the cut text limits what shows.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        opened = false;
        int width = initWidth - getPaddingLeft() - getPaddingRight();
        // When the text fits in maxLines, or no width is known, it is shown as is and no folded
        // form is kept.
        if (width <= 0 || layoutFor(originalText, width).getLineCount() <= maxLines) {
            closedText = null;
            setText(originalText);
            return;
        }
        closedText = buildClosedText(width);
        SpannableStringBuilder open = new SpannableStringBuilder(originalText);
        if (closeInNewLine) {
            // With closeInNewLine, the close suffix starts on a line of its own.
            open.append("\n");
        }
        appendSuffix(open, closeSuffix, closeSuffixColor);
        openedText = open;
        setText(closedText);
    }

    private Layout layoutFor(CharSequence text, int width) {
        TextPaint paint = getPaint();
        // Measures with this view's paint, line spacing and font padding, so the line counts match
        // what the view will draw.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    /** The text cut so that it and "…" plus the open suffix fit in maxLines. */
    private CharSequence buildClosedText(int width) {
        Layout layout = layoutFor(originalText, width);
        int end = layout.getLineEnd(maxLines - 1);
        CharSequence suffix = "…" + openSuffix;
        while (end > 0) {
            SpannableStringBuilder candidate = new SpannableStringBuilder(originalText, 0, end).append(suffix);
            if (layoutFor(candidate, width).getLineCount() <= maxLines) {
                break;
            }
            end--;
        }
        // If no cut fits, end is 0 and only the ellipsis and the suffix remain.
        SpannableStringBuilder closed = new SpannableStringBuilder(originalText, 0, Math.max(0, end));
        closed.append("…");
        appendSuffix(closed, openSuffix, openSuffixColor);
        return closed;
    }

    private void appendSuffix(SpannableStringBuilder builder, CharSequence suffix, final int color) {
        int start = builder.length();
        builder.append(suffix);
        // The span covers only the suffix; its colour replaces the link colour, and the underline
        // is dropped.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle() {
        // Text that fits has no folded form, so there is nothing to swap.
        if (closedText == null) {
            return;
        }
        opened = !opened;
        // The height is read before setText, while the view still shows the old text.
        final int startHeight = getHeight();
        setText(opened ? openedText : closedText);
        // With no animation, or when the view has not been laid out yet, swapping the text is
        // enough.
        if (!hasAnimation || startHeight == 0) {
            return;
        }
        int width = initWidth - getPaddingLeft() - getPaddingRight();
        // The target height is measured directly, because the new text has not been laid out yet.
        int endHeight = layoutFor(getText(), width).getHeight() + getPaddingTop() + getPaddingBottom();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Each frame fixes the height to the animated value.
            lp.height = (int) a.getAnimatedValue();
            setLayoutParams(lp);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Ends back at wrap_content, so later changes to the text or width resize the
                // view.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
            }
        });
        animator.start();
    }
}
