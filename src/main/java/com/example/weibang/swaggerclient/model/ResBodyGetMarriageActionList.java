/*
 * Holds a response's RtError and a ResDataGetMarriageActionList payload parsed from JSON, each
 * null when the body lacks its key. ResBodyGetMarriageActionList1 instead nests its own Data
 * class.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetMarriageActionList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataGetMarriageActionList data = null;

  public RtError getError() {
    return error;
  }

  public ResDataGetMarriageActionList getData() {
    return data;
  }
}
