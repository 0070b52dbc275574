/*
 * Groups editable attributes under a named, typed category parsed from JSON. Each field stays null
 * when its key is missing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EditMarriageUserInfoCategory implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("name")
  private String name = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("attributes")
  private List<EditMarriageUserAttribute> attributes = null;

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  /**
   * Returns the parsed list itself, so changes made through it show up in this category.
   */
  public List<EditMarriageUserAttribute> getAttributes() {
    return attributes;
  }
}
