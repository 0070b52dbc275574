/*
 * Holds a response's RtError and ResDataGetOrgTags data parsed from JSON, and the getters return
 * the parsed objects directly.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetOrgTags implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataGetOrgTags data = null;

  public RtError getError() {
    return error;
  }

  public ResDataGetOrgTags getData() {
    return data;
  }
}
