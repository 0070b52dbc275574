/*
 * Holds a shared media record's id, a model name, a model id key name and a Pos value in one
 * Serializable request body. Unlike the snake_case keys in sibling models, these JSON names are
 * camelCase and identical to the field names. All four fields start null, and callers fill them
 * through either the void setters or the chainable methods that return this. equals, hashCode and
 * toString each walk the same four fields in the same order.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ReqShareMediaPosData implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The key is spelled out even though it matches the field name, so a later field rename keeps
   * the JSON name unchanged.
   */
  @SerializedName("shareMediaId")
  private String shareMediaId = null;

  @SerializedName("shareMediaModelName")
  private String shareMediaModelName = null;

  @SerializedName("shareMediaModelIdKey")
  private String shareMediaModelIdKey = null;

  @SerializedName("pos")
  private Pos pos = null;

  /**
   * Indents each continuation line by four spaces so Pos's own multi-line toString nests under its
   * label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    // self check
    if (this == o) {
      return true;
    }
    // null check
    if (o == null) {
      return false;
    }
    // type check and cast
    if (ReqShareMediaPosData.class != o.getClass()) {
      return false;
    }
    ReqShareMediaPosData reqShareMediaPosData = (ReqShareMediaPosData) o;
    // The Pos comparison delegates to Pos.equals; two null positions count as equal.
    return Objects.equals(this.shareMediaId, reqShareMediaPosData.shareMediaId) &&
        Objects.equals(this.shareMediaModelName, reqShareMediaPosData.shareMediaModelName) &&
        Objects.equals(this.shareMediaModelIdKey, reqShareMediaPosData.shareMediaModelIdKey) &&
        Objects.equals(this.pos, reqShareMediaPosData.pos);
  }

  /**
   * 分享信息的地理位置
   * @return pos
  */
  public Pos getPos() {
    return pos;
  }

  /**
   * 分享记录id
   * @return shareMediaId
  */
  public String getShareMediaId() {
    return shareMediaId;
  }

  /**
   * 媒体数据关联id的字段名
   * @return shareMediaModelIdKey
  */
  public String getShareMediaModelIdKey() {
    return shareMediaModelIdKey;
  }

  /**
   * 媒体模型名
   * @return shareMediaModelName
  */
  public String getShareMediaModelName() {
    return shareMediaModelName;
  }

  @Override
  public int hashCode() {
    // Four null fields hash to 923521 (31 to the fourth power), and each field set to a non-null
    // value shifts the result by its own hashCode times a power of 31.
    return Arrays.hashCode(new Object[]{shareMediaId, shareMediaModelName, shareMediaModelIdKey, pos});
  }

  /**
   * Chainable setter for the position; it stores the reference passed in without copying it.
   */
  public ReqShareMediaPosData pos(Pos pos) {
    this.pos = pos;
    return this;
  }

  public void setPos(Pos pos) {
    this.pos = pos;
  }

  public void setShareMediaId(String shareMediaId) {
    this.shareMediaId = shareMediaId;
  }

  public void setShareMediaModelIdKey(String shareMediaModelIdKey) {
    this.shareMediaModelIdKey = shareMediaModelIdKey;
  }

  public void setShareMediaModelName(String shareMediaModelName) {
    this.shareMediaModelName = shareMediaModelName;
  }

  public ReqShareMediaPosData shareMediaId(String shareMediaId) {
    this.shareMediaId = shareMediaId;
    return this;
  }

  public ReqShareMediaPosData shareMediaModelIdKey(String shareMediaModelIdKey) {
    this.shareMediaModelIdKey = shareMediaModelIdKey;
    return this;
  }

  public ReqShareMediaPosData shareMediaModelName(String shareMediaModelName) {
    this.shareMediaModelName = shareMediaModelName;
    return this;
  }

  @Override
  public String toString() {
    
    // Lists the four fields in declaration order, each indented four spaces under the class
    // header.
    String sb = "class ReqShareMediaPosData {\n" +
        "    shareMediaId: " + toIndentedString(shareMediaId) + "\n" +
        "    shareMediaModelName: " + toIndentedString(shareMediaModelName) + "\n" +
        "    shareMediaModelIdKey: " + toIndentedString(shareMediaModelIdKey) + "\n" +
        "    pos: " + toIndentedString(pos) + "\n" +
        "}";
    return sb;
  }

  
}
