/*
 * Carries one item of a message-style list, parsed from JSON by Gson using the @SerializedName
 * keys. Every field starts null, so a missing key stays null. Only typeDesc and isRead have
 * setters, so after parsing a caller can rewrite just those two values, and every other field
 * keeps what the body sent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrencyListItem implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("id")
  private String id = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("text")
  private String text = null;

  @SerializedName("typeDesc")
  private String typeDesc = null;

  @SerializedName("orgName")
  private String orgName = null;

  @SerializedName("iconUrl")
  private String iconUrl = null;

  /**
   * A null list means the key was absent, so callers must check it before iterating.
   */
  @SerializedName("topPicUrls")
  private List<String> topPicUrls = null;

  /**
   * Boxed Long, so unboxing a null ct into a long throws NullPointerException.
   */
  @SerializedName("ct")
  private Long ct = null;

  @SerializedName("msgType")
  private Integer msgType = null;

  /**
   * The is* flags are boxed Integer, so comparing one with == against an int unboxes it and throws
   * when the key was missing.
   */
  @SerializedName("isRead")
  private Integer isRead = null;

  @SerializedName("isTop")
  private Integer isTop = null;

  @SerializedName("isImportant")
  private Integer isImportant = null;

  @SerializedName("isValid")
  private Integer isValid = null;

  @SerializedName("commentsNumber")
  private Integer commentsNumber = null;

  @SerializedName("clickAction")
  private String clickAction = null;

  @SerializedName("longPressAction")
  private String longPressAction = null;

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text;
  }

  public String getTypeDesc() {
    return typeDesc;
  }

  public void setTypeDesc(String typeDesc) {
    this.typeDesc = typeDesc;
  }

  public String getOrgName() {
    return orgName;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public List<String> getTopPicUrls() {
    return topPicUrls;
  }

  public Long getCt() {
    return ct;
  }

  public Integer getMsgType() {
    return msgType;
  }

  public Integer getIsRead() {
    return isRead;
  }

  public void setIsRead(Integer isRead) {
    this.isRead = isRead;
  }

  public Integer getIsTop() {
    return isTop;
  }

  public Integer getIsImportant() {
    return isImportant;
  }

  public Integer getIsValid() {
    return isValid;
  }

  public Integer getCommentsNumber() {
    return commentsNumber;
  }

  public String getClickAction() {
    return clickAction;
  }

  public String getLongPressAction() {
    return longPressAction;
  }
}
