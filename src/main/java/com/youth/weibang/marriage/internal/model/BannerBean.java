/*
 * Holds one banner's text and action detail, all set once by the constructor; only the text and
 * action detail are read back through getters.
 */
package com.youth.weibang.marriage.internal.model;

public class BannerBean {

    private String id = "";

    private String text = "";

    private String actionDetail = "";

    public BannerBean(String id, String text, String actionDetail) {
        this.id = id;
        this.text = text;
        this.actionDetail = actionDetail;
    }

    public String getText() {
        return text;
    }

    public String getActionDetail() {
        return actionDetail;
    }
}
