/*
 * A mutable holder pairing a display text with a uid; text and uid have setters, and every field
 * starts as an empty string rather than null.
 */
package com.youth.weibang.marriage.internal.model;

public class PickerViewData {

    private String text = "";

    private String pickerViewText = "";

    private String uid = "";


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPickerViewText() {
        return pickerViewText;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
