/*
 * Flat record that Gson fills from one share media JSON object: ids, display texts and icon
 * fields, a top picture url, a Long "ct", an expiry flag, a Pos, show fields and a UrlDetail. Only
 * ct has a setter; every other field is read-only after parsing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One share media (a notice, activity or topic shown on the map and in lists).
 */
public class ShareMediaInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Declared ahead of the other fields, but Gson maps fields by their serialized name, so field
   * order has no effect on parsing.
   */
  @SerializedName("type")
  private Integer type = null;

  public Integer getType() {
    return type;
  }

  @SerializedName("id")
  private String id = null;

  @SerializedName("orgId")
  private String orgId = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("simpleContent")
  private String simpleContent = null;

  @SerializedName("typeDesc")
  private String typeDesc = null;

  @SerializedName("typeIcon")
  private String typeIcon = null;

  @SerializedName("typeIconBgColor")
  private String typeIconBgColor = null;

  @SerializedName("topPicUrl")
  private String topPicUrl = null;

  /**
   * Boxed Long, so a reply without "ct" leaves null here, and unboxing it into a long without a
   * check throws NullPointerException.
   */
  @SerializedName("ct")
  private Long ct = null;

  @SerializedName("isExpired")
  private Integer isExpired = null;

  @SerializedName("pos")
  private Pos pos = null;

  @SerializedName("showType")
  private String showType = null;

  @SerializedName("showUrl")
  private String showUrl = null;

  @SerializedName("urlDetail")
  private UrlDetail urlDetail = null;

  public String getId() {
    return id;
  }

  public String getOrgId() {
    return orgId;
  }

  public String getTitle() {
    return title;
  }

  public String getSimpleContent() {
    return simpleContent;
  }

  public String getTypeDesc() {
    return typeDesc;
  }

  public String getTypeIcon() {
    return typeIcon;
  }

  public String getTypeIconBgColor() {
    return typeIconBgColor;
  }

  public String getTopPicUrl() {
    return topPicUrl;
  }

  public Long getCt() {
    return ct;
  }

  /**
   * The only setter in this class; it overwrites the parsed ct and may store null.
   */
  public void setCt(Long ct) {
    this.ct = ct;
  }

  public Integer getIsExpired() {
    return isExpired;
  }

  public Pos getPos() {
    return pos;
  }

  public String getShowType() {
    return showType;
  }

  public String getShowUrl() {
    return showUrl;
  }

  public UrlDetail getUrlDetail() {
    return urlDetail;
  }
}
