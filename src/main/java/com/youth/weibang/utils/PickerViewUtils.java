package com.youth.weibang.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.b.a;
import com.bigkoo.pickerview.d.d;
import com.bigkoo.pickerview.f.b;
import com.youth.weibang.R;
import com.youth.weibang.marriage.internal.model.PickerViewData;

import java.util.List;

public class PickerViewUtils {

    static b pickerView;

    public static void show(Context context, List<PickerViewData> pols, PickerViewData selectedItem, Boolean isEditable, final OnPickerSelectListener listener) {

        if (pols == null || pols.size() <= 0)
            return;

         a builder = new a(context, new d() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                listener.onOptionsSelect(options1, option2, options3);
            }
        });
        builder.a(findSelectedIndex(pols, selectedItem));

        builder.a(R.layout.picker_view_layout, new com.bigkoo.pickerview.d.a() {
            @Override
            public void a(View v) {
                TextView attrPromptText = (TextView) v.findViewById(R.id.tv_attrPromptText);
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                if (isEditable) {
                    tvCancel.setVisibility(View.VISIBLE);

                } else {
                    tvCancel.setVisibility(View.GONE);
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.b();
                    }
                });

                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.k();
                        pickerView.b();
                    }
                });

            }
        });
        pickerView = builder.a();
        if (pols != null && pols.size() > 0) {
            pickerView.a(pols);
            pickerView.j();
        }
    }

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
