/*
 * One source entry of a Tag: an Integer type plus a name and a tag introduction from that source,
 * all read-only and null when missing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagBeFromInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Stored as the raw number the server sends; no mapping to named kinds is made here.
   */
  @SerializedName("beFromType")
  private Integer beFromType = null;

  @SerializedName("beFromName")
  private String beFromName = null;

  @SerializedName("beFromTagIntroduction")
  private String beFromTagIntroduction = null;

  public Integer getBeFromType() {
    return beFromType;
  }

  public String getBeFromName() {
    return beFromName;
  }

  public String getBeFromTagIntroduction() {
    return beFromTagIntroduction;
  }
}
