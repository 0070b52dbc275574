/*
 * Describes one editable profile attribute parsed from JSON: its name, value, display texts,
 * must-fill and hide flags, and six rule fields, each of a different rule type. attrValue and
 * isHide are the only fields with setters, so an edit screen can change the value and visibility
 * in place while the rest stays as the server sent it.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One editable attribute; attrType says which rule applies.
 */
public class EditMarriageUserAttribute implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Gson matches the incoming string against the constant names, and a string with no matching
   * constant leaves this field null, so a switch on it needs a null case.
   */
  @SerializedName("attrType")
  private AttrTypeEnum attrType = null;

  @SerializedName("attrName")
  private String attrName = null;

  @SerializedName("attrValue")
  private String attrValue = null;

  @SerializedName("attrDefaultText")
  private String attrDefaultText = null;

  @SerializedName("attrPromptText")
  private String attrPromptText = null;

  /**
   * Boxed Integer flags that are null when their key is absent, so unboxing isMust or isHide
   * without a check throws NullPointerException.
   */
  @SerializedName("isMust")
  private Integer isMust = null;

  @SerializedName("isHide")
  private Integer isHide = null;

  @SerializedName("hideDesc")
  private String hideDesc = null;

  /**
   * The rule fields are independent: the body may fill any of them, and each one not sent stays
   * null.
   */
  @SerializedName("attrStringRule")
  private EditAttributeStringRule attrStringRule = null;

  @SerializedName("attrStandardSwitchRule")
  private EditAttributeStandardSwitchRule attrStandardSwitchRule = null;

  @SerializedName("attrDynamicSwitchRule")
  private EditAttributeDynamicSwitchRule attrDynamicSwitchRule = null;

  @SerializedName("attrObjectSwitchRule")
  private EditAttributeObjectSwitchRule attrObjectSwitchRule = null;

  @SerializedName("attrRangeRule")
  private EditAttributeRangeRule attrRangeRule = null;

  /**
   * Typed as SelectRuleObject, unlike the five rule fields above.
   */
  @SerializedName("attrCompanySwitchRule")
  private SelectRuleObject attrCompanySwitchRule = null;

  public AttrTypeEnum getAttrType() {
    return attrType;
  }

  public String getAttrName() {
    return attrName;
  }

  public String getAttrValue() {
    return attrValue;
  }

  /**
   * Replaces the value on this instance, so every holder of this reference sees the change.
   */
  public void setAttrValue(String attrValue) {
    this.attrValue = attrValue;
  }

  public String getAttrDefaultText() {
    return attrDefaultText;
  }

  public String getAttrPromptText() {
    return attrPromptText;
  }

  public Integer getIsMust() {
    return isMust;
  }

  public Integer getIsHide() {
    return isHide;
  }

  public void setIsHide(Integer isHide) {
    this.isHide = isHide;
  }

  public String getHideDesc() {
    return hideDesc;
  }

  public EditAttributeStringRule getAttrStringRule() {
    return attrStringRule;
  }

  public EditAttributeStandardSwitchRule getAttrStandardSwitchRule() {
    return attrStandardSwitchRule;
  }

  public EditAttributeDynamicSwitchRule getAttrDynamicSwitchRule() {
    return attrDynamicSwitchRule;
  }

  public EditAttributeObjectSwitchRule getAttrObjectSwitchRule() {
    return attrObjectSwitchRule;
  }

  public EditAttributeRangeRule getAttrRangeRule() {
    return attrRangeRule;
  }

  public SelectRuleObject getAttrCompanySwitchRule() {
    return attrCompanySwitchRule;
  }

  /**
   * Sent by the server as the constant's name.
   */
  public enum AttrTypeEnum {
    /**
     * Constant names must match the server strings exactly, because renaming one makes that string
     * parse as null.
     */
    STRING,
    STANDARDSWITCH,
    DYNAMICSWITCH,
    OBJECTSWITCH,
    RANGE,
    CITY,
    TOCITIES,
    COMPANYSWITCH,
    SCHOOLSEARCH,
    TAG,
    SELECTTAG,
    WHOLESELECTTAG,
    COMPANYTAG,
    SIMPLESWITCH
  }
}
