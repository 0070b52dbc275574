/*
 * One item of the list in ResDataCheckUserInfoCompletenessByDiscover: a name and an Integer
 * "isMust" flag, both read-only and null when absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdUserDatum implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("name")
  private String name = null;

  @SerializedName("isMust")
  private Integer isMust = null;

  public String getName() {
    return name;
  }

  public Integer getIsMust() {
    return isMust;
  }
}
