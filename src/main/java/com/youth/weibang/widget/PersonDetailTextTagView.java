package com.youth.weibang.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ThemeUtils;

/**
 * A rounded tag label. Plain tags show a name on one of nine background colours; deletable tags
 * carry a small "x" that calls the delete listener; checkable tags (in the tag dialogs) toggle on
 * tap, at most {@link #maxCount} at a time across all checkable tags ({@link #selectedCount}).
 */
public class PersonDetailTextTagView extends RelativeLayout {

    /** Shared by all checkable tags: how many are checked, and how many may be. */
    public static int selectedCount = 0;
    public static int maxCount = 10;

    private static final int[] COLORS = {
            0xFF5CACEE, 0xFFFF8C69, 0xFF66CDAA, 0xFFEEB422, 0xFFAB82FF,
            0xFFFF6A6A, 0xFF48D1CC, 0xFF9ACD32, 0xFFFF82AB};
    private static final int UNCHECKED_COLOR = 0xFFBDBDBD;

    private final TextView textView;
    private TextView delView;
    private String name;
    private boolean tagChecked;
    private int checkedColor;

    public PersonDetailTextTagView(Context context) {
        super(context);
        int padH = DensityUtils.dpToPx(10f, context);
        int padV = DensityUtils.dpToPx(4f, context);
        int margin = DensityUtils.dpToPx(4f, context);
        textView = new TextView(context);
        textView.setId(View.generateViewId());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(padH, padV, padH, padV);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        addView(textView, lp);
        setBackgroundColorOfText(COLORS[0]);
    }

    private void setBackgroundColorOfText(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dpToPx(12f, getContext()));
        bg.setColor(color);
        textView.setBackground(bg);
    }

    private void setName(String name) {
        this.name = name;
        textView.setText(name);
    }

    private static int colorAt(int index) {
        return COLORS[Math.abs(index) % COLORS.length];
    }

    /** A coloured tag; a checkable one toggles on tap, a deletable one shows a delete mark. */
    public static PersonDetailTextTagView createTagView(Context context, Boolean checkable, String name, int colorIndex, boolean deletable) {
        PersonDetailTextTagView view = new PersonDetailTextTagView(context);
        view.setName(name);
        view.setBackgroundColorOfText(colorAt(colorIndex));
        if (checkable != null && checkable) {
            view.makeCheckable(colorAt(colorIndex), false);
        }
        if (deletable) {
            view.addDeleteMark();
        }
        return view;
    }

    public static PersonDetailTextTagView createTagView(Context context, Boolean checkable, String name, int colorIndex) {
        return createTagView(context, checkable, name, colorIndex, false);
    }

    /** A deletable tag on the first colour. */
    public static PersonDetailTextTagView createTagView(Context context, String name) {
        return createTagView(context, false, name, 0, true);
    }

    /** A tag that stands for an action, such as restoring removed tags. */
    public static PersonDetailTextTagView createActionTagView(Context context, String name) {
        return createTagView(context, false, name, 0, false);
    }

    /** A label of the given type; the style (a skin theme) gives its colour. */
    public static PersonDetailTextTagView createTagLayout(Context context, LabelsDef.LabelType type, String name, int style) {
        PersonDetailTextTagView view = new PersonDetailTextTagView(context);
        view.setName(name);
        view.setBackgroundColorOfText(context.getResources().getColor(ThemeUtils.getMainColorIdBySkin(style)));
        return view;
    }

    /** The "+" tag that opens the editor. */
    public static RelativeLayout createAddLayout(Context context) {
        PersonDetailTextTagView view = new PersonDetailTextTagView(context);
        view.setName("+");
        view.setBackgroundColorOfText(UNCHECKED_COLOR);
        return view;
    }

    /** A checkable tag in a tag dialog; checkedState other than 0 starts it checked. */
    public static PersonDetailTextTagView create(Context context, boolean checkable, String name, int checkedState, int theme, int colorIndex) {
        PersonDetailTextTagView view = createTagView(context, false, name, colorIndex, false);
        if (checkable) {
            view.makeCheckable(context.getResources().getColor(ThemeUtils.getMainColorIdBySkin(theme)), checkedState != 0);
        }
        return view;
    }

    /** A checkable tag in a tag dialog, its name underlined when showUnderline is set. */
    public static PersonDetailTextTagView create(Context context, String name, boolean showUnderline, int theme) {
        PersonDetailTextTagView view = create(context, true, name, 0, theme, 0);
        if (showUnderline) {
            view.textView.setPaintFlags(view.textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        return view;
    }

    private void makeCheckable(int color, boolean checked) {
        checkedColor = color;
        setChecked(checked);
        if (checked) {
            selectedCount++;
        }
        setOnClickListener(v -> {
            if (tagChecked) {
                selectedCount--;
                setChecked(false);
            } else if (selectedCount < maxCount) {
                selectedCount++;
                setChecked(true);
            }
        });
    }

    private void setChecked(boolean checked) {
        tagChecked = checked;
        setBackgroundColorOfText(checked ? checkedColor : UNCHECKED_COLOR);
    }

    private void addDeleteMark() {
        delView = new TextView(getContext());
        delView.setText("×");
        delView.setTextColor(0xFFFFFFFF);
        delView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        delView.setGravity(Gravity.CENTER);
        int size = DensityUtils.dpToPx(14f, getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFFFF5252);
        delView.setBackground(bg);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_RIGHT, textView.getId());
        addView(delView, lp);
    }

    public boolean isTagChecked() {
        return tagChecked;
    }

    public String getName() {
        return name;
    }

    public void setMarriageLabelDelListener(OnClickListener listener) {
        if (delView != null) {
            delView.setOnClickListener(listener);
        }
    }

    /** Background of the label, a drawable resource. */
    public void setBackCricleColor(int drawableRes) {
        textView.setBackgroundResource(drawableRes);
    }

    /** Text colour of the label, a colour resource. */
    public void setTextColor(int colorRes) {
        textView.setTextColor(getResources().getColor(colorRes));
    }
}
