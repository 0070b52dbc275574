/*
 * Parses a response whose nested Data holds a list of ShareMediaInfo items under actionList.
 * Unlike ResBodyGetMarriageActionList, the payload type is declared inside this class.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetMarriageActionList1 implements Serializable {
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

  /** The activities found by the search. */
  public static class Data implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The items are ShareMediaInfo, not MarriageAction, so no entry carries a pt value.
     */
    @SerializedName("actionList")
    private java.util.List<ShareMediaInfo> actionList = null;

    public java.util.List<ShareMediaInfo> getActionList() {
      return actionList;
    }
  }
}
