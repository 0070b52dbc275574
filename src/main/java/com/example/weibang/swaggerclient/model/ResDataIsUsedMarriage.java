/*
 * Holds the Integer from "isUsedMarriage" that ResBodyIsUsedMarriage carries as its data; it is
 * null, not 0, when the key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDataIsUsedMarriage implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("isUsedMarriage")
  private Integer isUsedMarriage = null;

  public Integer getIsUsedMarriage() {
    return isUsedMarriage;
  }
}
