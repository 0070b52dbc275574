/*
 * Describes a range rule as two numeric sub-rules, one for the lower bound and one for the upper
 * bound, joined by a connect sign, all bound to JSON keys by Gson. Each field has a getter, a
 * setter and a fluent method that returns this. equals, hashCode and toString read the same three
 * fields, and toString nests each sub-rule's own text one level deeper.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 规则-Range范围
 */
public class EditAttributeRangeRule implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("connectSign")
    private String connectSign = "";

    /**
     * Null until set; through Objects.equals, two rules with both bounds null count as equal.
     */
    @SerializedName("lessRangeSelectRule")
    private SelectRuleNumber lessRangeSelectRule = null;

    @SerializedName("moreRangeSelectRule")
    private SelectRuleNumber moreRangeSelectRule = null;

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

    public EditAttributeRangeRule connectSign(String connectSign) {
        this.connectSign = connectSign;
        return this;
    }

    /**
     * 其中小范围配置
     *
     * @return lessRangeSelectRule
     **/
    public SelectRuleNumber getLessRangeSelectRule() {
        // Returns the stored object itself, so changing it in place also changes this rule's
        // equals and hashCode.
        return lessRangeSelectRule;
    }

    public void setLessRangeSelectRule(SelectRuleNumber lessRangeSelectRule) {
        this.lessRangeSelectRule = lessRangeSelectRule;
    }

    /**
     * Returns this so both bounds can be set in one chained expression.
     */
    public EditAttributeRangeRule lessRangeSelectRule(SelectRuleNumber lessRangeSelectRule) {
        this.lessRangeSelectRule = lessRangeSelectRule;
        return this;
    }

    /**
     * 其中大范围配置
     *
     * @return moreRangeSelectRule
     **/
    public SelectRuleNumber getMoreRangeSelectRule() {
        return moreRangeSelectRule;
    }

    public void setMoreRangeSelectRule(SelectRuleNumber moreRangeSelectRule) {
        this.moreRangeSelectRule = moreRangeSelectRule;
    }

    public EditAttributeRangeRule moreRangeSelectRule(SelectRuleNumber moreRangeSelectRule) {
        this.moreRangeSelectRule = moreRangeSelectRule;
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EditAttributeRangeRule.class != o.getClass()) {
            return false;
        }
        // The cast cannot fail, because the class check above has already passed.
        EditAttributeRangeRule rule = (EditAttributeRangeRule) o;
        return Objects.equals(this.connectSign, rule.connectSign) &&
                Objects.equals(this.lessRangeSelectRule, rule.lessRangeSelectRule) &&
                Objects.equals(this.moreRangeSelectRule, rule.moreRangeSelectRule);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, which keeps equal rules hashing alike.
        return Arrays.hashCode(new java.lang.Object[]{connectSign, lessRangeSelectRule, moreRangeSelectRule});
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class EditAttributeRangeRule {\n");

        sb.append("    connectSign: ").append(toIndentedString(connectSign)).append("\n");
        sb.append("    lessRangeSelectRule: ").append(toIndentedString(lessRangeSelectRule)).append("\n");
        sb.append("    moreRangeSelectRule: ").append(toIndentedString(moreRangeSelectRule)).append("\n");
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
        // For example, a nested value printing as "class X {\n    a: 1\n}" becomes "class X {\n
        // a: 1\n    }", so it sits one level deeper under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
