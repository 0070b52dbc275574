/*
 * Turns a CheckBox into a glyph toggle. The box image and background are removed, the text is
 * centred and set in the icon font, and the text itself is the icon. PrintCheck attributes choose
 * the unchecked and checked glyphs, the colour, a pixel size and the font. setChecked swaps the
 * glyph whenever the state changes, and updateText is the one place that picks which glyph shows.
 */
package com.youth.weibang.library.print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;

import com.youth.weibang.R;

/**
 * A check box drawn as a glyph of the icon font: one glyph when unchecked, another when checked.
 * A click toggles it, as with any check box.
 */
public class PrintCheck extends CheckBox {

    private CharSequence uncheckedText = "";
    private CharSequence checkedText = "";

    public PrintCheck(Context context) {
        this(context, null);
    }

    public PrintCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the box image and background gone, the centred text glyph is the whole visible
        // control, with no padding around it.
        setButtonDrawable(null);
        setBackground(null);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setTypeface(FontLoader.loadTypeface(context.getAssets(), FontLoader.DEFAULT_FONT_PATH));
        ColorStateList color = ColorStateList.valueOf(Color.BLACK);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PrintCheck);
            if (a.getText(R.styleable.PrintCheck_print_iconText) != null) {
                uncheckedText = a.getText(R.styleable.PrintCheck_print_iconText);
            }
            // A layout that gives no checked glyph shows the same glyph in both states, so only a
            // colour list keyed on state_checked can mark the difference.
            checkedText = a.getText(R.styleable.PrintCheck_print_iconTextChecked);
            if (checkedText == null) {
                checkedText = uncheckedText;
            }
            if (a.getColorStateList(R.styleable.PrintCheck_print_iconColor) != null) {
                color = a.getColorStateList(R.styleable.PrintCheck_print_iconColor);
            }
            // Sizes of zero or below, and the -1 default, leave the text size from the theme or
            // style in place.
            int size = a.getDimensionPixelSize(R.styleable.PrintCheck_print_iconSize, -1);
            if (size > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            String font = a.getString(R.styleable.PrintCheck_print_iconFont);
            if (font != null) {
                setTypeface(FontLoader.loadTypeface(context.getAssets(), font));
            }
            a.recycle();
        }
        // Applied after all attributes are read, so the black default holds only when no
        // print_iconColor is given.
        setTextColor(color);
        updateText();
    }

    /** Sets the glyphs shown unchecked and checked. */
    public void setIconText(int uncheckedRes, int checkedRes) {
        uncheckedText = getContext().getString(uncheckedRes);
        checkedText = getContext().getString(checkedRes);
        updateText();
    }

    /** colorRes is a colour or colour state list resource (state_checked selects). */
    public void setIconColor(int colorRes) {
        setTextColor(getResources().getColorStateList(colorRes));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // A click toggle also passes through setChecked, so this keeps the glyph in step with taps
        // as well as with calls from code.
        updateText();
    }

    private void updateText() {
        // Called from the super constructor too, before the fields are assigned.
        if (uncheckedText == null || checkedText == null) {
            return;
        }
        setText(isChecked() ? checkedText : uncheckedText);
    }
}
