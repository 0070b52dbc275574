/*
 * Holds one read-only attribute from JSON: a type and its value as a string.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarriageUserAttribute implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * A server string that matches none of the nested constants leaves this field null. This enum is
   * separate from EditMarriageUserAttribute.AttrTypeEnum, so the two cannot be assigned to each
   * other even though their constants match.
   */
  @SerializedName("attrType")
  private AttrTypeEnum attrType = null;

  @SerializedName("attrValue")
  private String attrValue = null;

  public AttrTypeEnum getAttrType() {
    return attrType;
  }

  public String getAttrValue() {
    return attrValue;
  }

  /**
   * Sent by the server as the constant's name.
   */
  public enum AttrTypeEnum {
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
