/*
 * Reply holding only an RtError read from the "error" key; with no data field, any "data" key Gson
 * meets is skipped.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyMarriageLike implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  public RtError getError() {
    return error;
  }
}
