/*
 * Holds a response's RtError, its client_cmd_id string and a ResDataGetOrgShareMediaList payload,
 * all parsed from JSON.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetOrgShareMediaList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("client_cmd_id")
  private String clientCmdId = "";

  @SerializedName("data")
  private ResDataGetOrgShareMediaList data = null;

  public RtError getError() {
    return error;
  }

  public String getClientCmdId() {
    return clientCmdId;
  }

  /**
   * The only setter here lets a caller overwrite the id after parsing, and passing null replaces
   * the "" default with null.
   */
  public void setClientCmdId(String clientCmdId) {
    this.clientCmdId = clientCmdId;
  }

  public ResDataGetOrgShareMediaList getData() {
    return data;
  }
}
