/*
 * Holds one standard-switch rule for Gson: a connect sign and a list of string-form options, each
 * tied to its JSON key. Values arrive through setters, chaining methods or addOptionsItem, which
 * builds the list on first use. equals, hashCode and toString all cover the same two fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 规则-标准开关
 */
public class EditAttributeStandardSwitchRule implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to empty rather than null, so toString shows an empty value instead of the text
     * null when nothing was set.
     */
    @SerializedName("connectSign")
    private String connectSign = "";

    /**
     * May stay null; equals then matches only another rule whose options are also null, not one
     * holding an empty list.
     */
    @SerializedName("options")
    private List<SelectRuleString> options = null;

    public EditAttributeStandardSwitchRule addOptionsItem(SelectRuleString optionsItem) {
        if (this.options == null) {
            this.options = new ArrayList<SelectRuleString>();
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

    public EditAttributeStandardSwitchRule connectSign(String connectSign) {
        this.connectSign = connectSign;
        return this;
    }

    /**
     * 多个开关数组，字符形式
     *
     * @return options
     **/
    public List<SelectRuleString> getOptions() {
        return options;
    }

    /**
     * Replaces the whole list, dropping any items added earlier through addOptionsItem; null is
     * accepted.
     */
    public void setOptions(List<SelectRuleString> options) {
        this.options = options;
    }

    public EditAttributeStandardSwitchRule options(List<SelectRuleString> options) {
        this.options = options;
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EditAttributeStandardSwitchRule.class != o.getClass()) {
            return false;
        }
        EditAttributeStandardSwitchRule rule = (EditAttributeStandardSwitchRule) o;
        return Objects.equals(this.connectSign, rule.connectSign) &&
                Objects.equals(this.options, rule.options);
    }

    @Override
    public int hashCode() {
        // Any change to connectSign or to the options list changes the hash, so a rule should not
        // be changed while it is a key in a HashMap or an element of a HashSet.
        return Arrays.hashCode(new java.lang.Object[]{connectSign, options});
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class EditAttributeStandardSwitchRule {\n");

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
        // Keeps nested multi-line values indented under their label, adding four spaces per
        // nesting level.
        return o.toString().replace("\n", "\n    ");
    }

}
