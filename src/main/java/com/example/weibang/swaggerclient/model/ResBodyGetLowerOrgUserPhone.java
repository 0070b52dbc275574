/*
 * Holds a response's RtError and ResDataGetLowerOrgUserPhone data as parsed from JSON, with no
 * setters, so both stay as parsed.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetLowerOrgUserPhone implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataGetLowerOrgUserPhone data = null;

  public RtError getError() {
    return error;
  }

  public ResDataGetLowerOrgUserPhone getData() {
    return data;
  }
}
