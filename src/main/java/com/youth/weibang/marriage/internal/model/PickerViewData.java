package com.youth.weibang.marriage.internal.model;

public class PickerViewData {

    private String pickerViewText = "";

    private String uid = "";

    private String text = "";


    public String getPickerViewText() {
        return pickerViewText;
    }

    public String getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
