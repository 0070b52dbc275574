/*
 * Parses a response whose nested Data holds a userList of MarriageUserDetail entries, each with a
 * uid and nickname.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetMarriageUserList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  public RtError getError() {
    return error;
  }

  @SerializedName("data")
  private Data data = null;

  public Data getData() {
    return data;
  }

  /** The users of one matchmaking list. */
  public static class Data implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the userList key is missing, while an empty JSON array gives an empty list, so
     * callers must handle both cases.
     */
    @SerializedName("userList")
    private java.util.List<MarriageUserDetail> userList = null;

    public java.util.List<MarriageUserDetail> getUserList() {
      return userList;
    }
  }
}
