/*
 * Groups read-only attributes under a category name and a showType string parsed from JSON. Unlike
 * EditMarriageUserInfoCategory, it holds MarriageUserAttribute items and uses a showType key in
 * place of type.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarriageUserInfoCategory implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("name")
  private String name = null;

  @SerializedName("showType")
  private String showType = null;

  @SerializedName("attributes")
  private List<MarriageUserAttribute> attributes = null;

  public String getName() {
    return name;
  }

  public String getShowType() {
    return showType;
  }

  public List<MarriageUserAttribute> getAttributes() {
    return attributes;
  }
}
