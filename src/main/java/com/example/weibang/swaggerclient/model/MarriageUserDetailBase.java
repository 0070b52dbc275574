/*
 * Holds only a uid parsed from JSON, which is null when the body has no uid key.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarriageUserDetailBase implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private String uid = null;

  public String getUid() {
    return uid;
  }
}
