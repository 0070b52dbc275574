/*
 * Holds a topic's id, its publish description and two Integer flags, isValid and isPub, all read
 * from JSON.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("id")
  private String id = null;

  @SerializedName("publishDesc")
  private String publishDesc = null;

  @SerializedName("isValid")
  private Integer isValid = null;

  @SerializedName("isPub")
  private Integer isPub = null;

  public String getId() {
    return id;
  }

  public String getPublishDesc() {
    return publishDesc;
  }

  public Integer getIsValid() {
    return isValid;
  }

  /**
   * The only setter; it lets isValid change after parsing, while id, publishDesc and isPub stay as
   * read.
   */
  public void setIsValid(Integer isValid) {
    this.isValid = isValid;
  }

  public Integer getIsPub() {
    return isPub;
  }
}
