/*
 * Holds a string length rule, a minimum and a maximum, as Integer fields mapped to JSON keys by
 * Gson. Each bound has a getter, a setter and a chaining method, and equals, hashCode and toString
 * read both.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 规则-String规则
 */
public class EditAttributeStringRule implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0; because the type is Integer it can also be set to null, which equals and
     * toString both handle.
     */
    @SerializedName("minLength")
    private Integer minLength = 0;

    @SerializedName("maxLength")
    private Integer maxLength = 0;

    /**
     * 最大长度
     *
     * @return maxLength
     **/
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public EditAttributeStringRule maxLength(Integer maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /**
     * 最小长度
     *
     * @return minLength
     **/
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    /**
     * Returns this, so a rule can be built as new
     * EditAttributeStringRule().minLength(1).maxLength(20).
     */
    public EditAttributeStringRule minLength(Integer minLength) {
        this.minLength = minLength;
        return this;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EditAttributeStringRule.class != o.getClass()) {
            return false;
        }
        EditAttributeStringRule rule = (EditAttributeStringRule) o;
        // Compares maxLength first, but the order does not change the result; what matters is
        // covering the same fields as hashCode.
        return Objects.equals(this.maxLength, rule.maxLength) &&
                Objects.equals(this.minLength, rule.minLength);
    }

    @Override
    public int hashCode() {
        // With both fields at their default of 0 this gives 31 * (31 * 1 + 0) + 0 = 961.
        return Arrays.hashCode(new java.lang.Object[]{minLength, maxLength});
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class EditAttributeStringRule {\n");

        sb.append("    minLength: ").append(toIndentedString(minLength)).append("\n");
        sb.append("    maxLength: ").append(toIndentedString(maxLength)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 将给定对象转换为缩进的字符串
     */
    private String toIndentedString(java.lang.Object o) {
        // Null values, which the setters allow, print as null instead of throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
