/*
 * Holds one object-switch rule for Gson: a connect sign and a list of object-form options, each
 * bound to its JSON key. Setters and chaining methods write the same fields, and addOptionsItem
 * makes the list on first use. equals, hashCode and toString each cover both fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 规则-对象开关
 */
public class EditAttributeObjectSwitchRule implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("connectSign")
    private String connectSign = "";

    /**
     * Stays null until options are set or addOptionsItem runs, so getOptions can return null.
     */
    @SerializedName("options")
    private List<SelectRuleObject> options = null;

    public EditAttributeObjectSwitchRule addOptionsItem(SelectRuleObject optionsItem) {
        // Lazy creation lets callers chain addOptionsItem calls on a new rule without setting a
        // list first.
        if (this.options == null) {
            this.options = new ArrayList<SelectRuleObject>();
        }
        this.options.add(optionsItem);
        return this;
    }

    /**
     * 多个规则之间的条件
     *
     * @return connectSign
     **/
    public String getConnectSign() {
        return connectSign;
    }

    public void setConnectSign(String connectSign) {
        this.connectSign = connectSign;
    }

    public EditAttributeObjectSwitchRule connectSign(String connectSign) {
        this.connectSign = connectSign;
        return this;
    }

    /**
     * 多个开关数组，对象形式
     *
     * @return options
     **/
    public List<SelectRuleObject> getOptions() {
        // Returns the live list, so adding to or removing from it changes this object's equality
        // and hash.
        return options;
    }

    public void setOptions(List<SelectRuleObject> options) {
        this.options = options;
    }

    public EditAttributeObjectSwitchRule options(List<SelectRuleObject> options) {
        this.options = options;
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof keeps equals symmetric, because no subclass
        // instance can match.
        if (o == null || EditAttributeObjectSwitchRule.class != o.getClass()) {
            return false;
        }
        EditAttributeObjectSwitchRule rule = (EditAttributeObjectSwitchRule) o;
        return Objects.equals(this.connectSign, rule.connectSign) &&
                Objects.equals(this.options, rule.options);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new java.lang.Object[]{connectSign, options});
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class EditAttributeObjectSwitchRule {\n");

        sb.append("    connectSign: ").append(toIndentedString(connectSign)).append("\n");
        sb.append("    options: ").append(toIndentedString(options)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 将给定对象转换为缩进的字符串
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // A null value prints as the text null; otherwise each newline inside the value gets four
        // extra spaces.
        return o.toString().replace("\n", "\n    ");
    }

}
