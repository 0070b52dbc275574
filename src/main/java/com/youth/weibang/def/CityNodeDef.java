/*
 * Holds a city node's id and title; the title is also the text that getPickerViewText returns.
 */
package com.youth.weibang.def;

public class CityNodeDef {

    private String id = "";
    private String title = "";

    public CityNodeDef() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The wheels show the node's name. */
    public String getPickerViewText() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
