/*
 * Holds a response's RtError, its client_cmd_id string and a ResDataGetTagComments payload.
 * clientCmdId starts as "", so it reads as "" rather than null when the key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetTagComments implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("client_cmd_id")
  private String clientCmdId = "";

  @SerializedName("data")
  private ResDataGetTagComments data = null;

  public RtError getError() {
    return error;
  }

  public String getClientCmdId() {
    return clientCmdId;
  }

  public ResDataGetTagComments getData() {
    return data;
  }
}
