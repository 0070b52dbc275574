package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Pos implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("gps")
  private List<Double> gps = null;

  public List<Double> getGps() {
    return gps;
  }

  public void setGps(List<Double> gps) {
    this.gps = gps;
  }
}
