/*
 * Pairs a media model name with a ShareMediaInfo detail object in one Serializable request body,
 * with Gson mapping both fields to snake_case JSON keys. Both fields start null, unlike sibling
 * models that default strings to empty. Equality, hashing and string output cover both fields, and
 * the detail's part of each delegates to ShareMediaInfo's own equals, hashCode and toString.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ReqShareMediaInfoAndModelName implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("share_media_model_name")
  private String shareMediaModelName = null;

  @SerializedName("share_media_detail")
  private ShareMediaInfo shareMediaDetail = null;

  /**
   * Indents continuation lines by four spaces so the nested ShareMediaInfo's multi-line toString
   * stays inside this object's block; null becomes the text null.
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
    if (ReqShareMediaInfoAndModelName.class != o.getClass()) {
      return false;
    }
    ReqShareMediaInfoAndModelName reqShareMediaInfoAndModelName = (ReqShareMediaInfoAndModelName) o;
    return Objects.equals(this.shareMediaModelName, reqShareMediaInfoAndModelName.shareMediaModelName) &&
        Objects.equals(this.shareMediaDetail, reqShareMediaInfoAndModelName.shareMediaDetail);
  }

  /**
   * 分享媒体信息
   * @return shareMediaDetail
  */
  public ShareMediaInfo getShareMediaDetail() {
    return shareMediaDetail;
  }

  /**
   * 媒体信息model名
   * @return shareMediaModelName
  */
  public String getShareMediaModelName() {
    return shareMediaModelName;
  }

  @Override
  public int hashCode() {
    // With both fields null the hash is 961 (31 times 31), matching two default-built instances
    // that equals also treats as equal.
    return Arrays.hashCode(new Object[]{shareMediaModelName, shareMediaDetail});
  }

  public void setShareMediaDetail(ShareMediaInfo shareMediaDetail) {
    this.shareMediaDetail = shareMediaDetail;
  }

  public void setShareMediaModelName(String shareMediaModelName) {
    this.shareMediaModelName = shareMediaModelName;
  }

  /**
   * Returns this for chaining, unlike the void setter for the same field.
   */
  public ReqShareMediaInfoAndModelName shareMediaDetail(ShareMediaInfo shareMediaDetail) {
    this.shareMediaDetail = shareMediaDetail;
    return this;
  }

  public ReqShareMediaInfoAndModelName shareMediaModelName(String shareMediaModelName) {
    this.shareMediaModelName = shareMediaModelName;
    return this;
  }

  @Override
  public String toString() {
    
    // Builds a block headed by the class name, with one labelled line per field and the closing
    // brace on its own line.
    String sb = "class ReqShareMediaInfoAndModelName {\n" +
        "    shareMediaModelName: " + toIndentedString(shareMediaModelName) + "\n" +
        "    shareMediaDetail: " + toIndentedString(shareMediaDetail) + "\n" +
        "}";
    return sb;
  }

  
}
