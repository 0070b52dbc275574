/*
 * Holds one dynamic-switch rule as a Gson-mapped bean: a connect sign, a description text and a
 * list of numeric options, each bound to its JSON key by SerializedName. Values go in through
 * plain setters, or through fluent methods that return this so calls can be chained, and
 * addOptionsItem creates the list on first use. equals, hashCode and toString all read the same
 * three fields, so a field added later must go into all three to keep equal objects hashing alike.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 规则-动态开关
 */
public class EditAttributeDynamicSwitchRule implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty rather than null, and Gson keeps this default when the key is absent because
     * the class has a no-argument constructor.
     */
    @SerializedName("connectSign")
    private String connectSign = "";

    @SerializedName("outLimitDesc")
    private String outLimitDesc = "";

    @SerializedName("options")
    private List<SelectRuleNumber> options = null;

    /**
     * Makes an ArrayList only while options is still null, so items can be chained onto a fresh
     * rule without calling setOptions first; items are stored as given, including null.
     */
    public EditAttributeDynamicSwitchRule addOptionsItem(SelectRuleNumber optionsItem) {
        if (this.options == null) {
            this.options = new ArrayList<SelectRuleNumber>();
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

    public EditAttributeDynamicSwitchRule connectSign(String connectSign) {
        this.connectSign = connectSign;
        return this;
    }

    /**
     * 动态开关组中多出开关个数的描述
     *
     * @return outLimitDesc
     **/
    public String getOutLimitDesc() {
        return outLimitDesc;
    }

    public void setOutLimitDesc(String outLimitDesc) {
        this.outLimitDesc = outLimitDesc;
    }

    public EditAttributeDynamicSwitchRule outLimitDesc(String outLimitDesc) {
        this.outLimitDesc = outLimitDesc;
        return this;
    }

    /**
     * 多个开关数组，数字形式
     *
     * @return options
     **/
    public List<SelectRuleNumber> getOptions() {
        return options;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list also change this
     * rule's equals and hashCode.
     */
    public void setOptions(List<SelectRuleNumber> options) {
        this.options = options;
    }

    public EditAttributeDynamicSwitchRule options(List<SelectRuleNumber> options) {
        this.options = options;
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals this one even when
        // its fields match.
        if (o == null || EditAttributeDynamicSwitchRule.class != o.getClass()) {
            return false;
        }
        EditAttributeDynamicSwitchRule rule = (EditAttributeDynamicSwitchRule) o;
        return Objects.equals(this.connectSign, rule.connectSign) &&
                Objects.equals(this.outLimitDesc, rule.outLimitDesc) &&
                Objects.equals(this.options, rule.options);
    }

    @Override
    public int hashCode() {
        // Field order affects the value: Arrays.hashCode starts from 1 and folds each field in as
        // 31 * h + fieldHash.
        return Arrays.hashCode(new java.lang.Object[]{connectSign, outLimitDesc, options});
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class EditAttributeDynamicSwitchRule {\n");

        sb.append("    connectSign: ").append(toIndentedString(connectSign)).append("\n");
        sb.append("    outLimitDesc: ").append(toIndentedString(outLimitDesc)).append("\n");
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
        // Moves every line after the first four spaces to the right, so a nested multi-line
        // toString lines up under its label; for example "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
