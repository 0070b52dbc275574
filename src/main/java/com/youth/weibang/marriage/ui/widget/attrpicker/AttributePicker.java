/*
 * Shows wheel pickers that edit one profile attribute, choosing the wheel layout from the
 * attribute's rule: numeric wheels built from a min/max/step rule, string lists, key/value
 * objects, a numeric range, a company list or a three-level city tree. Each show method builds an
 * OptionsPickerView on picker_view_layout and preselects the wheels from the rule's current value,
 * or its default. On confirm it writes the rule's current value and the display string attrValue,
 * then calls ValueChangeCallback. The static pickerView and valueChanged are shared by every
 * picker and by HideLabelBinder and HideClickListener.
 */
package com.youth.weibang.marriage.ui.widget.attrpicker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.weibang.swaggerclient.model.EditAttributeDynamicSwitchRule;
import com.example.weibang.swaggerclient.model.EditAttributeRangeRule;
import com.example.weibang.swaggerclient.model.EditAttributeStandardSwitchRule;
import com.example.weibang.swaggerclient.model.EditMarriageUserAttribute;
import com.example.weibang.swaggerclient.model.HashTable;
import com.example.weibang.swaggerclient.model.SelectRuleNumber;
import com.example.weibang.swaggerclient.model.SelectRuleObject;
import com.example.weibang.swaggerclient.model.SelectRuleString;
import com.bigkoo.pickerview.listener.CustomListener;
import com.youth.weibang.R;
import com.youth.weibang.def.CityNodeDef;
import com.youth.weibang.marriage.internal.model.PickerViewData;
import com.youth.weibang.utils.CityPickerDialog;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every picker follows the same order: build item lists, create the builder with a selection
 * listener, preselect, attach the layout, build, store in pickerView, then show if the lists are
 * non-empty.
 */
public class AttributePicker {


    /**
     * Called after a picker has stored a new value in the attribute or cleared it; every call site
     * checks for null first, so callers may pass null.
     */
    public interface ValueChangeCallback {
        void onChanged();

    }

    /**
     * Used only by the company picker flow, both when a company is picked and when the hide button
     * is pressed.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Holds the picker most recently built; each show method overwrites it after build(), and the
     * button handlers read it at click time, so they always act on the last picker built.
     */
    static OptionsPickerView pickerView ;
    /**
     * Set to true when a confirm or hide leaves the attribute different from its earlier value;
     * nothing in these files sets it back to false.
     */
    public static boolean valueChanged ;

    /**
     * Chooses one, two or three numeric wheels from the number of options in the dynamic rule; any
     * other count, including zero, shows nothing.
     */
    public static void showDynamicPicker(final Context context,
                                         final EditMarriageUserAttribute attribute,
                                         final ValueChangeCallback valueCallback){

        if(attribute.getAttrDynamicSwitchRule().getOptions().size() == 1){
            showOneNumberPicker(context,attribute,valueCallback);
        }else if (attribute.getAttrDynamicSwitchRule().getOptions().size() == 2){
            showTwoNumberPicker(context,attribute,valueCallback);

        }else if (attribute.getAttrDynamicSwitchRule().getOptions().size() == 3){
            showThreeNumberPicker(context,attribute,valueCallback);

        }

    }


    /**
     * 动态选择器中的单个Number
     *
     * @param context
     * @param attribute
     * @param valueCallback
     */
    public static void showOneNumberPicker(final Context context,
                                           final EditMarriageUserAttribute attribute,
                                           final ValueChangeCallback valueCallback) {

        List<SelectRuleNumber> optionsNumber = attribute.getAttrDynamicSwitchRule().getOptions();

        // One entry per step from min to max, each text carrying the unit suffix, as built by
        // buildNumberItems.
        List<PickerViewData> pickerViewDataListZero = buildNumberItems(optionsNumber.get(0));

        final List<PickerViewData> finalOptionsItem1 = pickerViewDataListZero;
        final List<SelectRuleNumber> finalOptions = optionsNumber;

        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String beforValue = attribute.getAttrValue();
                final String dataSource = finalOptionsItem1.get(options1).getPickerViewText();
                // The unit is stripped so the digits can be parsed back into the numeric current
                // value, e.g. "170cm" with unit "cm" gives "170".
                String value = dataSource.replace(finalOptions.get(0).getUnit(),"");

                // The rule keeps the bare number for later preselection while attrValue keeps the
                // text with its unit for display.
                attribute.getAttrDynamicSwitchRule().getOptions().get(0).setCurValue(Integer.valueOf(value));
                attribute.setAttrValue(finalOptionsItem1.get(options1).getPickerViewText());

                if (valueCallback != null)
                    valueCallback.onChanged();

                // Compared against the value read at the start of this selection, so confirming
                // the same entry again leaves valueChanged untouched.
                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

                pickerView.dismiss();
            }
        });
        // Preselects from the current value, or the default when none is set; getNumberIndex turns
        // that value into a wheel position.
        pvOptions.setSelectOptions(getNumberIndex(finalOptions.get(0)));

        // The library calls customLayout while build() inflates picker_view_layout; it wires the
        // confirm (tv_add) and cancel (tv_cancel) buttons.
        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                // A required attribute (isMust 1) gets no cancel button, so its value can't be
                // cleared from here.
                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears both the display string and the numeric current value, so
                        // the next opening preselects the default; valueChanged is not raised on
                        // this path.
                        attribute.setAttrValue("");
                        attribute.getAttrDynamicSwitchRule().getOptions().get(0).setCurValue(null);
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel positions to the
                        // OnOptionsSelectListener above, which stores the choice.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
            }
        });
        // Assigned only after build(), but the click handlers read the field when clicked, so it
        // is set by then.
        pickerView = pvOptions.build();

        // With an empty list the picker is built and stored in pickerView but never shown.
        if (finalOptionsItem1 != null && finalOptionsItem1.size() > 0) {
            pickerView.setPicker(finalOptionsItem1);
            //弹出选择器
            pickerView.show();
        }



    }

    /**
     * 动态选择器中的多个可选数字
     *
     * @param context
     * @param attribute
     * @param valueCallback
     */
    public static void showThreeNumberPicker(final Context context,
                                             final EditMarriageUserAttribute attribute,
                                             final ValueChangeCallback valueCallback) {

        final EditAttributeDynamicSwitchRule dynamicSwitchRule = attribute.getAttrDynamicSwitchRule();
        // The connect sign is put between the wheel texts when attrValue is assembled.
        final String conSign = dynamicSwitchRule.getConnectSign();
        final List<SelectRuleNumber> optionsNumber = dynamicSwitchRule.getOptions();


            List<PickerViewData> pickerViewDataListZero = buildNumberItems(optionsNumber.get(0));

            List<PickerViewData> pickerViewDataListOne = buildNumberItems(optionsNumber.get(1));

            List<PickerViewData> pickerViewDataListTwo = buildNumberItems(optionsNumber.get(2));


        final List<PickerViewData> finalOptionsItem1 = pickerViewDataListZero;
        final List<PickerViewData> finalOptionsItem2 = pickerViewDataListOne;
        final List<PickerViewData> finalOptionsItem3 = pickerViewDataListTwo;
        // A slideMax of zero or less turns off the limit at that level, because each clause below
        // first tests max > 0.
        final int max1 = optionsNumber.get(0).getSlideMax();
        final int max2 = optionsNumber.get(1).getSlideMax();
        final int max3 = optionsNumber.get(2).getSlideMax();
        final List<SelectRuleNumber> finalOptions = optionsNumber;

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String beforValue = attribute.getAttrValue();
                String text1 = finalOptionsItem1.get(options1).getPickerViewText().replace(finalOptions.get(0).getUnit(),"");
                String text2 = finalOptionsItem2.get(options2).getPickerViewText().replace(finalOptions.get(1).getUnit(),"");
                String text3 = finalOptionsItem3.get(options3).getPickerViewText().replace(finalOptions.get(2).getUnit(),"");

                // The three wheels are checked as one compound number, level by level: reject if
                // the first exceeds max1, or the first equals max1 and the second exceeds max2, or
                // both equal their maxima and the third exceeds max3. E.g. with max1 2 and max2 6,
                // picking 2 and 7 is rejected, while 1 and 11 passes, since the second limit
                // applies only when the first wheel sits at its maximum.
                if (max1 > 0 && Integer.parseInt(text1) > max1 ||
                        max2 > 0 && Integer.parseInt(text1) == max1 && Integer.parseInt(text2) > max2 ||
                        max3 > 0 && (Integer.parseInt(text1) == max1 && Integer.parseInt(text2) == max2) && Integer.parseInt(text3) > max3){

                    // On rejection the outLimitDesc message, if present, shows for 3500 ms;
                    // nothing is stored and the early return skips dismiss, so the picker stays
                    // open.
                    if(!TextUtils.isEmpty(dynamicSwitchRule.getOutLimitDesc())){
                        ToastUtil.showToastWithDuration(context,dynamicSwitchRule.getOutLimitDesc(),3500);
                    }

                    return;
                }

                // All three numbers are stored only after the whole choice has passed the limit
                // check.
                attribute.getAttrDynamicSwitchRule().getOptions().get(0).setCurValue(Integer.valueOf(text1));
                attribute.getAttrDynamicSwitchRule().getOptions().get(1).setCurValue(Integer.valueOf(text2));
                attribute.getAttrDynamicSwitchRule().getOptions().get(2).setCurValue(Integer.valueOf(text3));


                // Each part keeps its unit, with the connect sign between parts.
                attribute.setAttrValue(finalOptionsItem1.get(options1).getPickerViewText()+
                        conSign+
                        finalOptionsItem2.get(options2).getPickerViewText()+
                        conSign+
                        finalOptionsItem3.get(options3).getPickerViewText());


                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

                // The picker closes only on an accepted choice.
                pickerView.dismiss();
            }
        });
        // Each wheel is preselected from its own rule, independently of the others.
        pvOptions.setSelectOptions(getNumberIndex(optionsNumber.get(0)),getNumberIndex(optionsNumber.get(1)),getNumberIndex(optionsNumber.get(2)));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attribute.setAttrValue("");
                        // Cancel clears all three current values together with the display string.
                        attribute.getAttrDynamicSwitchRule().getOptions().get(0).setCurValue(null);
                        attribute.getAttrDynamicSwitchRule().getOptions().get(1).setCurValue(null);
                        attribute.getAttrDynamicSwitchRule().getOptions().get(2).setCurValue(null);
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm only calls returnData; closing is left to onOptionsSelect, so an
                        // out-of-limit choice keeps the picker on screen.
                        pickerView.returnData();
                    }
                });

            }
        });


        pickerView = pvOptions.build();

        // All three lists must be non-empty, otherwise the picker is not shown.
        if (finalOptionsItem1 != null && finalOptionsItem1.size() > 0 &&
                finalOptionsItem2 != null && finalOptionsItem2.size() > 0 &&
                finalOptionsItem3 != null && finalOptionsItem3.size() > 0) {
            // setNPicker makes the wheels independent (not linked), matching the separate number
            // rules.
            pickerView.setNPicker(finalOptionsItem1, finalOptionsItem2, finalOptionsItem3);
            //弹出选择器
            pickerView.show();
        }


    }


    /**
     * 动态选择器中的多个可选数字
     *
     * @param context
     * @param attribute
     * @param valueCallback
     */
    public static void showTwoNumberPicker(final Context context,
                                           final EditMarriageUserAttribute attribute,
                                           final ValueChangeCallback valueCallback) {

        // Unlike the three-wheel version, no slideMax limit is checked here; any pair of entries
        // is accepted.
        EditAttributeDynamicSwitchRule dynamicSwitchRule = attribute.getAttrDynamicSwitchRule();
        final String conSign =dynamicSwitchRule.getConnectSign();
        final List<SelectRuleNumber> optionsNumber = dynamicSwitchRule.getOptions();



        List<PickerViewData> pickerViewDataListZero = buildNumberItems(optionsNumber.get(0));

        List<PickerViewData> pickerViewDataListOne = buildNumberItems(optionsNumber.get(1));


        final List<PickerViewData> finalOptionsItem1 = pickerViewDataListZero;
        final List<PickerViewData> finalOptionsItem2 = pickerViewDataListOne;
        final List<SelectRuleNumber> finalOptions = optionsNumber;

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String beforValue = attribute.getAttrValue();
                // Each wheel strips its own rule's unit before parsing.
                String text1 = finalOptionsItem1.get(options1).getPickerViewText().replace(finalOptions.get(0).getUnit(),"");
                String text2 = finalOptionsItem2.get(options2).getPickerViewText().replace(finalOptions.get(1).getUnit(),"");
                attribute.getAttrDynamicSwitchRule().getOptions().get(0).setCurValue(Integer.valueOf(text1));
                attribute.getAttrDynamicSwitchRule().getOptions().get(1).setCurValue(Integer.valueOf(text2));
                // E.g. "5" with unit "x" on both wheels and connect sign "-" gives "5x-5x" for
                // display, while the rules store 5 and 5.
                attribute.setAttrValue(finalOptionsItem1.get(options1).getPickerViewText() +
                        conSign +
                        finalOptionsItem2.get(options2).getPickerViewText());

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

                pickerView.dismiss();
            }
        });
        // Both wheels are preselected from their own rule's current or default value.
        pvOptions.setSelectOptions(getNumberIndex(optionsNumber.get(0)),getNumberIndex(optionsNumber.get(1)));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attribute.setAttrValue("");
                        // Cancel resets both numeric values so the next opening falls back to the
                        // defaults.
                        attribute.getAttrDynamicSwitchRule().getOptions().get(0).setCurValue(null);
                        attribute.getAttrDynamicSwitchRule().getOptions().get(1).setCurValue(null);
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData runs the selection listener, which already dismisses; the
                        // second dismiss follows it.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });


        pickerView = pvOptions.build();

        // Only the first list's emptiness is checked before showing.
        if (finalOptionsItem1 != null && finalOptionsItem1.size() > 0) {
            // Passing null as the third list leaves two wheels.
            pickerView.setNPicker(finalOptionsItem1, finalOptionsItem2, null);
            //弹出选择器
            pickerView.show();
        }


    }


    /**
     * Each HashTable becomes an item whose shown text is its value and whose uid is its key; null
     * or empty input gives an empty list.
     */
    private static List<PickerViewData> hashTablesToPickerItems(List<HashTable> hashTables) {
        List<PickerViewData> pickerViewDatas = new ArrayList<>();
        if (hashTables != null && hashTables.size() > 0) {
            for (int i = 0; i < hashTables.size(); i++) {
                PickerViewData pickerViewData = new PickerViewData();
                pickerViewData.setText(hashTables.get(i).getValue());
                pickerViewData.setUid(hashTables.get(i).getKey());
                pickerViewDatas.add(pickerViewData);
            }
        }
        return pickerViewDatas;
    }

    /**
     * Finds the position of the current key among the selects, using the default key when the
     * current one is empty. If several entries match, the last one wins; with no match, or a null
     * rule, the result is 0. E.g. empty curKey, defaultKey "b", keys a, b, c gives 1.
     */
    private static int getObjectIndex(SelectRuleObject optionsObject) {
        if (optionsObject != null) {
            String curData = optionsObject.getCurKey();
            String defultData = optionsObject.getDefaultKey();
            List<HashTable> optiones = optionsObject.getSelects();
            int index = 0;
            if (TextUtils.isEmpty(curData)) {
                curData = defultData;
                index = 0;
            }
            for (int i = 0; i < optiones.size(); i++) {
                if (curData.equals(optiones.get(i).getKey())) {
                    index = i;
                }
            }
            return index;
        } else {
            return 0;
        }
    }

    /**
     * Maps the current value, or the default when current is null, onto the same min/skip grid
     * that buildNumberItems uses: (value - min) / skip with integer division, so a value off the
     * grid rounds down. E.g. min 150, skip 5, value 172 gives 22 / 5 = 4, the entry for 170. A
     * null rule gives 0.
     */
    public static int getNumberIndex(SelectRuleNumber optionsNumber) {

        if (optionsNumber != null) {
            int index = 0;
            Integer curData = optionsNumber.getCurValue();
            Integer defultData = optionsNumber.getDefaultValue();
            Integer cur = 0;
            cur = curData == null ? defultData : curData;
            index = (cur - optionsNumber.getMin())/optionsNumber.getSkip();

            return index;
        } else {
            return 0;
        }
    }

    /**
     * Same matching as getObjectIndex but on plain strings: current value, else the default when
     * empty; the last match wins, and the result is 0 when nothing matches or the rule is null.
     */
    private static int getStringIndex(SelectRuleString optionsString) {
        if (optionsString != null) {
            int index = 0;
            String curData = optionsString.getCurValue();
            String defultData = optionsString.getDefaultValue();
            List<String> optiones = optionsString.getSelects();

            curData = TextUtils.isEmpty(curData) ? defultData : curData;

            for (int i = 0; i < optiones.size(); i++) {
                if (curData.equals(optiones.get(i))) {
                    index = i;
                }
            }
            return index;
        } else {
            return 0;
        }
    }

    /**
     * A single wheel over the first option of the object switch rule. The stored attrValue and
     * curKey are the chosen entry's key (uid), not its shown text.
     */
    public static void showObjectPicker(final Context context,
                                        final EditMarriageUserAttribute attribute,
                                        final ValueChangeCallback valueCallback) {

        final SelectRuleObject optionsObject = attribute.getAttrObjectSwitchRule().getOptions().get(0);

        List<PickerViewData> pickerViewDatas = hashTablesToPickerItems(optionsObject.getSelects());
        final List<PickerViewData> itemsString = pickerViewDatas;

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String beforValue = attribute.getAttrValue();
                // The uid is the HashTable key set by hashTablesToPickerItems.
                String valueNumber = itemsString.get(options1).getUid();
                attribute.setAttrValue(valueNumber);
                attribute.getAttrObjectSwitchRule().getOptions().get(0).setCurKey(valueNumber);

                // An entry may carry an action, which is passed to UIHelper.handleAction; because
                // of the cast, context must be an Activity whenever such an entry is picked.
                String action = attribute.getAttrObjectSwitchRule().getOptions().get(0).getSelects().get(options1).getAction();
                if (action != null){
                    UIHelper.handleAction((Activity) context,action);
                }

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

            }
        });
        // Preselects the entry whose key equals curKey, or defaultKey when curKey is empty.
        pvOptions.setSelectOptions(getObjectIndex(optionsObject));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final TextView tvAttrPromptText = (TextView) v.findViewById(R.id.tv_attrPromptText);

                // The prompt row is made visible only when prompt text exists.
                if(!TextUtils.isEmpty(attribute.getAttrPromptText())){
                    tvAttrPromptText.setText(attribute.getAttrPromptText());
                    tvAttrPromptText.setVisibility(View.VISIBLE);
                }

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                // The cancel button is relabelled as a clear button for this picker.
                tvCancel.setText("清除");

                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attribute.setAttrValue("");
                        // Clearing curKey to an empty string makes getObjectIndex fall back to the
                        // default key the next time the picker opens.
                        attribute.getAttrObjectSwitchRule().getOptions().get(0).setCurKey("");
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This selection listener does not dismiss, so confirm closes the picker
                        // itself after returnData.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });


        pickerView = pvOptions.build();
        // With no entries the picker is built but not shown.
        if (itemsString != null && itemsString.size() > 0) {
            pickerView.setPicker(itemsString);
            //弹出选择器
            pickerView.show();
        }


    }

    /**
     * Wraps each string as an item's text, with no uid; null or empty input yields an empty list.
     */
    private static List<PickerViewData> stringsToPickerItems(List<String> strings) {
        List<PickerViewData> pickerViewDatas = new ArrayList<>();
        if (strings != null && strings.size() > 0) {
            for (int i = 0; i < strings.size(); i++) {
                PickerViewData pickerViewData = new PickerViewData();
                pickerViewData.setText(strings.get(i));
                pickerViewDatas.add(pickerViewData);
            }
        }
        return pickerViewDatas;
    }

    /**
     * A single wheel over the first string rule; the chosen text is stored unchanged as both the
     * rule's current value and attrValue.
     */
    public static void showOneStringPicker(final Context context,
                                           final EditMarriageUserAttribute attribute,
                                           final ValueChangeCallback valueCallback) {

        List<SelectRuleString> optionsStrings = attribute.getAttrStandardSwitchRule().getOptions();
        List<PickerViewData> pickerViewDataOptionsString = stringsToPickerItems(optionsStrings.get(0).getSelects());
        final List<PickerViewData> items = pickerViewDataOptionsString;

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String beforValue = attribute.getAttrValue();
                // String items have no unit, so nothing is stripped before storing.
                String text1 = items.get(options1).getPickerViewText();
                attribute.getAttrStandardSwitchRule().getOptions().get(0).setCurValue(text1);
                attribute.setAttrValue(text1);

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

            }
        });

        // Preselects the position of the current value, or of the default when current is empty.
        pvOptions.setSelectOptions(getStringIndex(optionsStrings.get(0)));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAttrPromptText = (TextView) v.findViewById(R.id.tv_attrPromptText);

                // Sets the prompt text when present; this picker does not change the prompt view's
                // visibility.
                if(!TextUtils.isEmpty(attribute.getAttrPromptText())){
                    tvAttrPromptText.setText(attribute.getAttrPromptText());
                }

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attribute.setAttrValue("");
                        // Clearing to an empty string makes getStringIndex fall back to the
                        // default value when the picker next opens.
                        attribute.getAttrStandardSwitchRule().getOptions().get(0).setCurValue("");
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection listener does not dismiss, so confirm closes the picker
                        // after returnData.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });

        pickerView = pvOptions.build();

        if (items != null && items.size() > 0) {
            pickerView.setPicker(items);
            //弹出选择器
            pickerView.show();
        }


    }

    /**
     * Chooses one, two or three string wheels from the number of options in the standard rule; any
     * other count shows nothing.
     */
    public static void showStandardPicker(final Context context,
                                          final EditMarriageUserAttribute attribute,
                                          final ValueChangeCallback valueCallback){

        if(attribute.getAttrStandardSwitchRule().getOptions().size() == 1){
            showOneStringPicker(context,attribute,valueCallback);
        }else if (attribute.getAttrStandardSwitchRule().getOptions().size() == 2){
            showTwoStringPicker(context,attribute,valueCallback);

        }else if (attribute.getAttrStandardSwitchRule().getOptions().size() == 3){
            showThreeStringPicker(context,attribute,valueCallback);

        }
    }

    /**
     * Three independent string wheels whose texts are joined with the rule's connect sign; no
     * limit check applies.
     */
    public static void showThreeStringPicker(final Context context,
                                             final EditMarriageUserAttribute attribute,
                                             final ValueChangeCallback valueCallback) {

        final EditAttributeStandardSwitchRule optionsStringsRule = attribute.getAttrStandardSwitchRule();

        final List<SelectRuleString> optionsStrings = optionsStringsRule.getOptions();
        final String conSign = optionsStringsRule.getConnectSign();

        List<PickerViewData> pickerViewDataListZero = stringsToPickerItems(optionsStrings.get(0).getSelects());

        List<PickerViewData> pickerViewDataListOne = stringsToPickerItems(optionsStrings.get(1).getSelects());

        List<PickerViewData> pickerViewDataListTwo = stringsToPickerItems(optionsStrings.get(2).getSelects());

        final List<PickerViewData> finalOptionsItem1 = pickerViewDataListZero;
        final List<PickerViewData> finalOptionsItem2 = pickerViewDataListOne;
        final List<PickerViewData> finalOptionsItem3 = pickerViewDataListTwo;


        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String beforValue = attribute.getAttrValue();
                // Positions index into the item lists built from each rule's selects, in the same
                // order.
                String text1 = finalOptionsItem1.get(options1).getPickerViewText();
                String text2 = finalOptionsItem2.get(options2).getPickerViewText();
                String text3= finalOptionsItem3.get(options3).getPickerViewText();
                attribute.getAttrStandardSwitchRule().getOptions().get(0).setCurValue(text1);
                attribute.getAttrStandardSwitchRule().getOptions().get(1).setCurValue(text2);
                attribute.getAttrStandardSwitchRule().getOptions().get(2).setCurValue(text3);
                // E.g. "A", "B", "C" with connect sign "/" gives "A/B/C".
                attribute.setAttrValue(text1 + conSign + text2 + conSign + text3);

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;


            }
        });

        // Each wheel is preselected from its own rule.
        pvOptions.setSelectOptions(getStringIndex(optionsStrings.get(0)),getStringIndex(optionsStrings.get(1)),getStringIndex(optionsStrings.get(2)));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel empties the display string and all three current values.
                        attribute.setAttrValue("");
                        attribute.getAttrStandardSwitchRule().getOptions().get(0).setCurValue("");
                        attribute.getAttrStandardSwitchRule().getOptions().get(1).setCurValue("");
                        attribute.getAttrStandardSwitchRule().getOptions().get(2).setCurValue("");
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });


        pickerView = pvOptions.build();

        // All three lists must be non-empty, otherwise the picker is not shown.
        if (finalOptionsItem1 != null && finalOptionsItem1.size() > 0 &&
                finalOptionsItem2 != null && finalOptionsItem2.size() > 0 &&
                finalOptionsItem3 != null && finalOptionsItem3.size() > 0) {
            // The wheels are independent, so any combination can be chosen.
            pickerView.setNPicker(finalOptionsItem1, finalOptionsItem2, finalOptionsItem3);
            //弹出选择器
            pickerView.show();
        }


    }
    /**
     * Two independent string wheels joined with the connect sign; otherwise the same as the
     * three-wheel version.
     */
    public static void showTwoStringPicker(final Context context,
                                           final EditMarriageUserAttribute attribute,
                                           final ValueChangeCallback valueCallback) {

        final EditAttributeStandardSwitchRule optionsStringsRule = attribute.getAttrStandardSwitchRule();

        final List<SelectRuleString> optionsStrings = optionsStringsRule.getOptions();
        final String conSign = optionsStringsRule.getConnectSign();

        List<PickerViewData> pickerViewDataListZero = stringsToPickerItems(optionsStrings.get(0).getSelects());

        List<PickerViewData> pickerViewDataListOne = stringsToPickerItems(optionsStrings.get(1).getSelects());

        final List<PickerViewData> finalOptionsItem1 = pickerViewDataListZero;
        final List<PickerViewData> finalOptionsItem2 = pickerViewDataListOne;

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String beforValue = attribute.getAttrValue();
                String text1 = finalOptionsItem1.get(options1).getPickerViewText();
                String text2 = finalOptionsItem2.get(options2).getPickerViewText();
                attribute.getAttrStandardSwitchRule().getOptions().get(0).setCurValue(text1);
                attribute.getAttrStandardSwitchRule().getOptions().get(1).setCurValue(text2);
                // E.g. "A" and "B" with "-" gives "A-B".
                attribute.setAttrValue(text1 + conSign + text2 );

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

            }
        });

        // Each wheel is preselected from its own rule.
        pvOptions.setSelectOptions(getStringIndex(optionsStrings.get(0)),getStringIndex(optionsStrings.get(1)));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attribute.setAttrValue("");
                        attribute.getAttrStandardSwitchRule().getOptions().get(0).setCurValue("");
                        attribute.getAttrStandardSwitchRule().getOptions().get(1).setCurValue("");
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection listener does not dismiss, so confirm closes the picker
                        // after returnData.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });


        pickerView = pvOptions.build();

        // Both lists must be non-empty for the picker to be shown.
        if (finalOptionsItem1 != null && finalOptionsItem1.size() > 0 &&
                finalOptionsItem2 != null && finalOptionsItem2.size() > 0) {
            pickerView.setNPicker(finalOptionsItem1, finalOptionsItem2, null);
            //弹出选择器
            pickerView.show();
        }


    }

    /**
     * Two numeric wheels for a lower and an upper bound, taken from the range rule's less and more
     * select rules. A choice whose lower bound exceeds the upper one is rejected, and the picker
     * stays open.
     */
    public static void showRangePicker(final Context context,
                                       final EditMarriageUserAttribute attribute,
                                       final ValueChangeCallback valueCallback) {

        EditAttributeRangeRule rangeRule = attribute.getAttrRangeRule();
        final SelectRuleNumber fromNumber = rangeRule.getLessRangeSelectRule();
        final SelectRuleNumber toNumber = rangeRule.getMoreRangeSelectRule();
        final String conSign = rangeRule.getConnectSign();

        // Each bound gets its own grid of entries with its own min, max, step and unit.
        final List<PickerViewData> pickerViewDataListZero = buildNumberItems(fromNumber);

        List<PickerViewData> pickerViewDataListOne = buildNumberItems(toNumber);


        final List<PickerViewData> finalOptionsItem1 = pickerViewDataListZero;
        final List<PickerViewData> finalOptionsItem2 = pickerViewDataListOne;
        final SelectRuleNumber finalFromNumber = fromNumber;
        final SelectRuleNumber finalToNumber = toNumber;

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String beforValue = attribute.getAttrValue();
                String text1 = finalOptionsItem1.get(options1).getPickerViewText().replace(finalFromNumber.getUnit(), "");
                String text2 = finalOptionsItem2.get(options2).getPickerViewText().replace(finalToNumber.getUnit(), "");

                // Both bounds are parsed after their units are stripped; e.g. 30 and 25 is
                // rejected with a toast and nothing is stored, while equal bounds pass.
                int min = Integer.valueOf(text1);
                int max = Integer.valueOf(text2);


                if(min > max){
                    ToastUtil.showToastMessage(context,"范围选择有误");
                    return;
                }

                // Both bounds are stored only after the order check has passed.
                attribute.getAttrRangeRule().getLessRangeSelectRule().setCurValue(Integer.valueOf(text1));
                attribute.getAttrRangeRule().getMoreRangeSelectRule().setCurValue(Integer.valueOf(text2));
                attribute.setAttrValue(finalOptionsItem1.get(options1).getPickerViewText() +
                        conSign +
                        finalOptionsItem2.get(options2).getPickerViewText());

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

                // The picker closes only when the range was accepted.
                pickerView.dismiss();
            }
        });
        // Preselects both bounds from their current or default values.
        pvOptions.setSelectOptions(getNumberIndex(fromNumber),getNumberIndex(toNumber));

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attribute.setAttrValue("");
                        // Cancel resets both bounds so the next opening uses the defaults.
                        attribute.getAttrRangeRule().getLessRangeSelectRule().setCurValue(null);
                        attribute.getAttrRangeRule().getMoreRangeSelectRule().setCurValue(null);
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm only triggers returnData; onOptionsSelect closes the picker on
                        // success, so a rejected range keeps it open.
                        pickerView.returnData();
                    }
                });

            }
        });


        pickerView = pvOptions.build();


        // Both lists must be non-empty for the picker to be shown.
        if (finalOptionsItem1 != null && finalOptionsItem1.size() > 0 &&
                finalOptionsItem2 != null && finalOptionsItem2.size() > 0) {
            pickerView.setNPicker(finalOptionsItem1, finalOptionsItem2, null);
            //弹出选择器
            pickerView.show();
        }


    }

    /**
     * A single wheel over the company rule's key/value entries. HideLabelBinder turns its cancel
     * button into a hide button, which hides the attribute instead of clearing it.
     */
    public static void showCompanyPicker(final Context context,
                                         final EditMarriageUserAttribute attribute,
                                         final ValueChangeCallback valueCallback,
                                         final DismissCallback dismissCallback) {


        final SelectRuleObject optionsObject = attribute.getAttrCompanySwitchRule();

        List<PickerViewData> pickerViewDatas = hashTablesToPickerItems(optionsObject.getSelects());
        final List<PickerViewData> itemsString = pickerViewDatas;

        // Both values are captured once when the picker opens, so valueChanged is compared against
        // the state before this picker rather than before the latest selection; beforIsHide serves
        // the hide button in the same way.
        final String beforValue = attribute.getAttrValue();
        final int beforIsHide = attribute.getIsHide();


        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The stored value is the company key, not its shown name.
                String valueNumber = itemsString.get(options1).getUid();
                attribute.setAttrValue(valueNumber);
                attribute.getAttrCompanySwitchRule().setCurKey(valueNumber);
                // dismissCallback is called without a null check, so this picker needs a non-null
                // one.
                dismissCallback.onDismiss();
                // Picking a company marks the attribute as shown again (isHide 0), undoing an
                // earlier hide.
                attribute.setIsHide(0);

                if (valueCallback != null)
                    valueCallback.onChanged();


                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

            }
        });
        // Preselects the entry whose key matches curKey, or defaultKey when curKey is empty.
        pvOptions.setSelectOptions(getObjectIndex(optionsObject));

        // HideLabelBinder supplies the layout wiring: prompt text, the hide button, and a confirm
        // that calls returnData and then dismisses.
        pvOptions.setLayoutRes(R.layout.picker_view_layout, new HideLabelBinder(attribute,  valueCallback,beforIsHide, dismissCallback));


        pickerView = pvOptions.build();
        if (itemsString != null && itemsString.size() > 0) {
            pickerView.setPicker(itemsString);
            //弹出选择器
            pickerView.show();
        }


    }

    /**
     * Three linked wheels over a province, city and area tree. In mode 1 the value is replaced by
     * one location; in any other mode the new location is appended to the existing list, separated
     * by ';'.
     */
    public static void showCityPicker(Context context,
                                      final EditMarriageUserAttribute attribute,
                                      final ArrayList<CityNodeDef> provinces,
                                      final ArrayList<ArrayList<CityNodeDef>> cities,
                                      final ArrayList<ArrayList<ArrayList<CityNodeDef>>> areas,
                                      final int mode,
                                      final ValueChangeCallback valueCallback) {

        // Each level is preselected by matching the current attrValue with
        // CityPickerDialog.indexOfCityMatch. The province index picks the city list and both pick
        // the area list, so the returned indices must fall inside those nested lists.
        int province = CityPickerDialog.indexOfCityMatch(provinces,attribute.getAttrValue());
        int city = CityPickerDialog.indexOfCityMatch(cities.get(province),attribute.getAttrValue());
        int area = CityPickerDialog.indexOfCityMatch(areas.get(province).get(city),attribute.getAttrValue());

        //选项选择器
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String beforValue = attribute.getAttrValue();

                String provinceTitle = provinces.get(options1).getTitle();
                // Because the wheels are linked, options2 and options3 index into the lists under
                // the chosen province and city.
                String cityTitle = cities.get(options1).get(options2).getTitle();
                String areaTitle = areas.get(options1).get(options2).get(options3).getTitle();

                if(mode == 1){
                    String city = String.format("%s,%s,%s",provinceTitle,cityTitle,areaTitle);
                    // E.g. "P,不限,不限" becomes "P", and "P,C,不限" becomes "P,C".
                    city = city.replace(",不限","");
                    attribute.setAttrValue(city);

                }else {

                    //多选选择地址
                    String preValue = attribute.getAttrValue();
                    // A ';' separator is added only when a previous value exists.
                    if(!TextUtils.isEmpty(preValue)){
                        preValue = preValue + ";";
                    }
                    // Each later check overwrites the earlier write, leaving the deepest level
                    // whose title is non-empty and not 不限; e.g. previous "A" and P, C, 不限 give
                    // "A;P,C".
                    if(!TextUtils.isEmpty(provinceTitle))
                        attribute.setAttrValue(preValue + provinceTitle);
                    if(!TextUtils.isEmpty(cityTitle) && !TextUtils.equals(cityTitle,"不限"))
                        attribute.setAttrValue(preValue + provinceTitle + "," + cityTitle);
                    if(!TextUtils.isEmpty(areaTitle) && !TextUtils.equals(areaTitle,"不限"))
                        attribute.setAttrValue(preValue + provinceTitle + "," + cityTitle + "," + areaTitle);

                    // Removes any semicolons at the start of the combined value.
                    attribute.setAttrValue(stripLeadingSemicolons(attribute.getAttrValue()));
                }

                if (valueCallback != null)
                    valueCallback.onChanged();

                if (!beforValue.equals(attribute.getAttrValue()))
                    valueChanged = true;

                // The picker is dismissed after every confirmed city choice; no choice is rejected
                // here.
                pickerView.dismiss();
            }
        });
        pvOptions.setSelectOptions(province, city, area);

        pvOptions.setLayoutRes(R.layout.picker_view_layout, new CustomListener() {

            @Override
            public void customLayout(View v) {

                final TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                if (attribute.getIsMust() == 1){
                    tvCancel.setVisibility(View.GONE);
                }else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only empties attrValue; there is no separate current value for
                        // this picker to reset.
                        attribute.setAttrValue("");
                        if (valueCallback != null)
                            valueCallback.onChanged();
                        pickerView.dismiss();
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

            }
        });
        pickerView = pvOptions.build();
        // setPicker with three nested lists makes the wheels linked; unlike the other pickers,
        // this one is shown without an emptiness check.
        pickerView.setPicker(provinces, cities, areas);
        //弹出选择器
        pickerView.show();


    }

    /**
     * Removes leading ';' characters one at a time by recursion, e.g. ";;A" gives ";A" and then
     * "A"; a string without a leading ';' is returned as is.
     */
    private static String stripLeadingSemicolons(String input) {
        if (input.startsWith(";")) {
            return stripLeadingSemicolons(input.substring(1, input.length()));
        }
        return input;
    }


    /**
     * 生成选择器选项
     * @param selectRuleNumber
     * @return
     */
    public static List<PickerViewData> buildNumberItems(SelectRuleNumber selectRuleNumber) {
        List<PickerViewData> pickerViewDataList = new ArrayList<>();
        int skip = selectRuleNumber.getSkip();
        // Number of steps from min to max inclusive: (max - min) / skip + 1. E.g. min 150, max
        // 200, skip 10 gives 5 + 1 = 6 entries, 150 to 200; min 0, max 7, skip 3 gives 2 + 1 = 3
        // entries, 0, 3 and 6, so the last entry can stay below max.
        int cnt = (selectRuleNumber.getMax() - selectRuleNumber.getMin()) / skip;

        cnt++;

        for (int j = 0; j < cnt; j++) {
            PickerViewData pickerViewData = new PickerViewData();
            // The text is the number followed directly by the unit; the selection listeners remove
            // the unit with replace before parsing it back.
            pickerViewData.setText((selectRuleNumber.getMin() + j*skip) + selectRuleNumber.getUnit() );
            pickerViewDataList.add(pickerViewData);
        }

        return pickerViewDataList;
    }
}
