/*
 * Holds one entry of an organization-notice list as read from JSON: a name, an icon and a
 * background color, each left null when its key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateOrgNoticeItem implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("name")
  private String name = null;

  @SerializedName("icon")
  private String icon = null;

  @SerializedName("bgColor")
  private String bgColor = null;

  public String getName() {
    return name;
  }

  public String getIcon() {
    return icon;
  }

  public String getBgColor() {
    return bgColor;
  }
}
