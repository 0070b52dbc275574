package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResBodyGetTopCollectImages implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  /** The collected images, in the order they are shown; null when the body had none. */
  @SerializedName("data")
  private List<ResDataCollectImage> data = null;

  public RtError getError() {
    return error;
  }

  public List<ResDataCollectImage> getData() {
    return data;
  }
}
