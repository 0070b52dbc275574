package com.youth.weibang.marriage.internal.model;

public class PickerViewData {

    private String text = "";

    private String uid = "";

    private String pickerViewText = "";


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUid() {
        return uid;
    }

    public String getPickerViewText() {
        return pickerViewText;
    }
}
