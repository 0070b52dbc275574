/*
 * Parsed from JSON with Gson. Neither field has a setter, so instances stay as parsed.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response with only the error and the client's command id.
 */
public class ResBodyErrorAndClientCmdId implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  /**
   * Defaults to an empty string, not null, so a body without client_cmd_id still yields a usable
   * string.
   */
  @SerializedName("client_cmd_id")
  private String clientCmdId = "";

  public RtError getError() {
    return error;
  }

  public String getClientCmdId() {
    return clientCmdId;
  }
}
