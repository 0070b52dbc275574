/*
 * Shows a three-level province, city and district picker built with the Android-PickerView options
 * builder. It preselects the entries whose names occur in a given region string. The lists are
 * parallel: cities.get(i) holds the cities of province i, and districts.get(i).get(j) holds the
 * districts of city j. The add button in the custom layout calls returnData, which fires the
 * select listener. That listener maps the positions to titles and to the deepest id that has a
 * title, hands them to CityPickListener, and dismisses the picker. The static pickerView is shared
 * by every callback, so it always refers to the picker built most recently.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.youth.weibang.R;
import com.youth.weibang.def.CityNodeDef;

import java.util.ArrayList;

public class CityPickerDialog {

    /**
     * Shared with the anonymous listeners so they can dismiss the picker. It is assigned by
     * build() before show(), so it is set before any listener can fire.
     */
    private static OptionsPickerView pickerView;

    public static void showCityPicker(
            final Context context
            , final ArrayList<CityNodeDef> provinces
            , final ArrayList<ArrayList<CityNodeDef>> cities
            , final ArrayList<ArrayList<ArrayList<CityNodeDef>>> districts
            , String initRegion
            , final boolean showCancelBtn
            , final CityPickListener listener) {

        // Each level is searched only inside the list picked by the level above, so op2 indexes
        // the cities of province op1. A level with no match falls back to 0. Example: province
        // texts ["Hebei","Henan"] and initRegion "Henan Zhengzhou" give op1 = 1.
        int op1 = indexOfCityMatch(provinces, initRegion);
        int op2 = indexOfCityMatch(cities.get(op1), initRegion);
        int op3 = indexOfCityMatch(districts.get(op1).get(op2), initRegion);


        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceId = provinces.get(options1).getId();
                // When the chosen city has an empty title, the province id stands in. The district
                // line below falls back to cityId the same way, so countryId is the id of the
                // deepest level that has a title.
                String cityId = ((!TextUtils.isEmpty(cities.get(options1).get(options2).getTitle())) && (!cities.get(options1).get(options2).getTitle().equals(""))) ? cities.get(options1).get(options2).getId() : provinceId;
                String countryId = ((!TextUtils.isEmpty(districts.get(options1).get(options2).get(options3).getTitle())) && (!districts.get(options1).get(options2).get(options3).getTitle().equals(""))) ? districts.get(options1).get(options2).get(options3).getId() : cityId;


                // Titles are passed as they are, even when empty, while the id argument is the
                // fallback-resolved countryId.
                listener.onCitySelected(
                        provinces.get(options1).getTitle()
                        , cities.get(options1).get(options2).getTitle()
                        , districts.get(options1).get(options2).get(options3).getTitle()
                        , countryId
                );

                pickerView.dismiss();

            }
        });

        pvOptions.setSelectOptions(op1, op2, op3);

        // The custom layout supplies its own buttons, so picker_view_layout must contain tv_add
        // and tv_cancel for the lookups below to find them.
        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

                if (showCancelBtn) {
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                }

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCancel();
                        pickerView.dismiss();
                    }
                });

                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel positions to the
                        // OnOptionsSelectListener above, which reports them through
                        // onCitySelected.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
            }
        });

        //联动选择
        pickerView = pvOptions.build();
        pickerView.setPicker(provinces, cities, districts);
        //弹出选项选择器
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }

    /**
     * Returns the first index whose picker text is a substring of cityName. It returns 0 when
     * nothing matches or the list is empty, and cityName must be non-null. Because the first hit
     * wins, an earlier entry whose text is contained in a later one takes precedence.
     */
    public static int indexOfCityMatch(ArrayList<CityNodeDef> list, String cityName) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (cityName.contains(list.get(i).getPickerViewText())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Receives the picker result. onCancel is called only from the cancel button, not when the
     * dialog is dismissed in other ways.
     */
    public interface CityPickListener {
        void onCitySelected(String province, String city, String area, String areaId);

        void onCancel();

    }
}
