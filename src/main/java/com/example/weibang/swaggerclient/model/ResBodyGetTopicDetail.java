/*
 * Holds a response's RtError, its client_cmd_id and a ResDataGetTopicDetail payload, all parsed
 * from JSON.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetTopicDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("client_cmd_id")
  private String clientCmdId = "";

  @SerializedName("data")
  private ResDataGetTopicDetail data = null;

  public RtError getError() {
    return error;
  }

  public String getClientCmdId() {
    return clientCmdId;
  }

  /**
   * Lets a caller replace the id after parsing, overriding both the parsed value and the ""
   * default.
   */
  public void setClientCmdId(String clientCmdId) {
    this.clientCmdId = clientCmdId;
  }

  public ResDataGetTopicDetail getData() {
    return data;
  }
}
