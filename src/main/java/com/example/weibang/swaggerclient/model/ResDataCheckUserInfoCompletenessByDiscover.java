/*
 * Read-only data block that Gson fills from four keys: an Integer flag, a display title and
 * message, and a list of ThirdUserDatum entries. Each field stays null when its key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResDataCheckUserInfoCompletenessByDiscover implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Boxed Integer, so a missing or null "isCompleteness" reads as null rather than 0, and unboxing
   * it unchecked throws NullPointerException.
   */
  @SerializedName("isCompleteness")
  private Integer isCompleteness = null;

  @SerializedName("displayTitle")
  private String displayTitle = null;

  @SerializedName("displayMessage")
  private String displayMessage = null;

  /**
   * The getter hands back this same list object, so edits made to the returned list show up in
   * this instance.
   */
  @SerializedName("thirdUserDatums")
  private List<ThirdUserDatum> thirdUserDatums = null;

  public Integer getIsCompleteness() {
    return isCompleteness;
  }

  public String getDisplayTitle() {
    return displayTitle;
  }

  public String getDisplayMessage() {
    return displayMessage;
  }

  public List<ThirdUserDatum> getThirdUserDatums() {
    return thirdUserDatums;
  }
}
