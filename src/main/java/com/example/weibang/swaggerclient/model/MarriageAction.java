/*
 * Pairs a ShareMediaInfo content object with a pt value parsed from JSON. Both are null when their
 * keys are missing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarriageAction implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("content")
  private ShareMediaInfo content = null;

  @SerializedName("pt")
  private Long pt = null;

  public ShareMediaInfo getContent() {
    return content;
  }

  public Long getPt() {
    return pt;
  }
}
