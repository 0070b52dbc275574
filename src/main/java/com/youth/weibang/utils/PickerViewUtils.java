/*
 * Shows a one-level option picker over a list of PickerViewData with a custom layout, starting on
 * the entry whose text matches selectedItem. The built picker is kept in the static pickerView
 * field so the layout's confirm and cancel buttons can reach it. Confirm sends the current
 * selection to the caller's listener through the builder's select callback and then dismisses the
 * picker.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.youth.weibang.R;
import com.youth.weibang.marriage.internal.model.PickerViewData;

import java.util.List;

public class PickerViewUtils {

    /**
     * Holds the most recently built picker; the button listeners read it when clicked, so a later
     * show replaces the picker they act on.
     */
    static OptionsPickerView pickerView;

    public static void show(Context context, List<PickerViewData> pols, PickerViewData selectedItem, Boolean isEditable, final OnPickerSelectListener listener) {

        // A null or empty list returns before anything is built, leaving pickerView unchanged.
        if (pols == null || pols.size() <= 0)
            return;

         OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                listener.onOptionsSelect(options1, option2, options3);
            }
        });
        builder.setSelectOptions(findSelectedIndex(pols, selectedItem));

        builder.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView attrPromptText = (TextView) v.findViewById(R.id.tv_attrPromptText);
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                // Cancel is shown only when isEditable is true; confirm is always visible.
                if (isEditable) {
                    tvCancel.setVisibility(View.VISIBLE);

                } else {
                    tvCancel.setVisibility(View.GONE);
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });

                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel positions through the
                        // OnOptionsSelectListener above, which forwards them to the caller's
                        // listener.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });
        pickerView = builder.build();
        if (pols != null && pols.size() > 0) {
            pickerView.setPicker(pols);
            pickerView.show();
        }
    }

    /**
     * Returns the index of the last entry whose picker text equals selectedItem's, or 0 when none
     * matches; with texts [A, B, A] and A selected, the result is 2.
     */
    private static int findSelectedIndex(List<PickerViewData> pols, PickerViewData selectedItem) {

        int index = 0;
        if (pols == null || pols.size() <= 0) return index;
        for (int i = 0; i < pols.size(); i++) {
            PickerViewData pData = pols.get(i);
            if(pData.getPickerViewText().equals(selectedItem.getPickerViewText())){
                index = i;
            }
        }
        return index;

    }

    public interface OnPickerSelectListener {

        void onOptionsSelect(int options1, int option2, int options3);

    }
}
