/*
 * Holds a user's uid and nickname as parsed from JSON, with no setters, so both stay as the body
 * sent them.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarriageUserDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private String uid = null;

  @SerializedName("nickname")
  private String nickname = null;

  public String getUid() {
    return uid;
  }

  public String getNickname() {
    return nickname;
  }
}
