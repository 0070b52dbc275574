package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The error part of every response: code 200 or 0 means success; the display fields say how the
 * app shows the message.
 */
public class RtError implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("code")
  private Integer code = null;

  @SerializedName("action")
  private String action = null;

  @SerializedName("notifyType")
  private NotifyTypeEnum notifyType = null;

  @SerializedName("displayTitle")
  private String displayTitle = null;

  @SerializedName("displayMessage")
  private String displayMessage = null;

  @SerializedName("displayButton")
  private String displayButton = null;

  public Integer getCode() {
    return code;
  }

  public String getAction() {
    return action;
  }

  public NotifyTypeEnum getNotifyType() {
    return notifyType;
  }

  public String getDisplayTitle() {
    return displayTitle;
  }

  public String getDisplayMessage() {
    return displayMessage;
  }

  public String getDisplayButton() {
    return displayButton;
  }

  /**
   * Sent by the server as the constant's name.
   */
  public enum NotifyTypeEnum {
    SILENCE,
    TOASTSHORT,
    TOASTLONG,
    POPUP,
    MODELPOPUP
  }
}
