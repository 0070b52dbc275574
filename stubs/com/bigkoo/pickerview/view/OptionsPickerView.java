// Stand-in for Android-PickerView 4.x's com.bigkoo.pickerview.view.OptionsPickerView (minified
// `f.b` in the app's code): a bottom dialog with up to three option columns (android NumberPicker
// wheels), either linked (the second and third lists depend on the selections before them) or
// independent. returnData hands the selected indexes to the OnOptionsSelectListener. A custom
// layout gets its wheels in the view with id "optionspicker" (or at its end without one).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int layoutRes;
    private final CustomListener customListener;
    private final int[] selected;

    private boolean linked;
    private List<T> options1Items;
    private List<List<T>> linkedOptions2;
    private List<List<List<T>>> linkedOptions3;
    private List<T> options2Items;
    private List<T> options3Items;

    private Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int[] selectOptions) {
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        this.selected = selectOptions;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Linked columns: options2Items.get(i) belongs to the i-th first option, and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        this.options1Items = options1Items;
        this.linkedOptions2 = options2Items;
        this.linkedOptions3 = options3Items;
        refreshWheels();
    }

    /** Independent columns. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refreshWheels();
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        refreshWheels();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }

    private List<?> columnItems(int column) {
        if (column == 0) {
            return options1Items;
        }
        if (!linked) {
            return column == 1 ? options2Items : options3Items;
        }
        if (column == 1) {
            return pick(linkedOptions2, selected[0]);
        }
        List<List<T>> third = pick(linkedOptions3, selected[0]);
        return third == null ? null : pick(third, selected[1]);
    }

    private static <E> E pick(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * Any item class with a public no-argument getPickerViewText gets its label from it here, by
     * reflection; the library reads that label only from items that implement its IPickerViewData
     * interface and uses toString for all others.
     */
    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    /** Keeps each selection inside its column and shows the current lists in the wheels. */
    private void refreshWheels() {
        for (int column = 0; column < 3; column++) {
            List<?> items = columnItems(column);
            int size = items == null ? 0 : items.size();
            selected[column] = size == 0 ? 0 : Math.max(0, Math.min(size - 1, selected[column]));
            NumberPicker wheel = wheels[column];
            if (wheel == null) {
                continue;
            }
            if (items == null) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] names = new String[Math.max(1, size)];
            names[0] = "";
            for (int i = 0; i < size; i++) {
                names[i] = text(items.get(i));
            }
            wheel.setVisibility(View.VISIBLE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setWrapSelectorWheel(false);
            wheel.setValue(selected[column]);
        }
    }

    private Dialog createDialog() {
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int column = 0; column < 3; column++) {
            final int index = column;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[index] = newVal;
                if (linked && index < 2) {
                    refreshWheels();
                }
            });
            wheels[column] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        View root;
        if (layoutRes != 0) {
            root = LayoutInflater.from(context).inflate(layoutRes, null);
            int containerId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View container = containerId != 0 ? root.findViewById(containerId) : null;
            ViewGroup target = container instanceof ViewGroup ? (ViewGroup) container
                    : root instanceof ViewGroup ? (ViewGroup) root : null;
            if (target == null) {
                throw new IllegalArgumentException("The picker layout has no place for the wheels");
            }
            target.addView(wheelRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (customListener != null) {
                customListener.customLayout(root);
            }
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> dismiss());
            Button submit = new Button(context);
            submit.setText(android.R.string.ok);
            submit.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            box.addView(bar);
            box.addView(wheelRow);
            root = box;
        }

        Dialog result = new Dialog(context);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        result.setContentView(root);
        Window window = result.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return result;
    }
}
