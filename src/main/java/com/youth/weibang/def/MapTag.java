/*
 * Holds a map tag's text and the URL of its logo, both defaulting to "".
 */
package com.youth.weibang.def;

public class MapTag {

    private String logo_url = "";
    private String tag = "";

    public MapTag() {
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTag() {
        return tag;
    }
}
