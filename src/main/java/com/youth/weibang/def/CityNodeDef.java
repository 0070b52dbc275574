package com.youth.weibang.def;

public class CityNodeDef {

    private String id = "";
    private String pickerViewText = "";
    private String title = "";

    public CityNodeDef() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickerViewText() {
        return pickerViewText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
