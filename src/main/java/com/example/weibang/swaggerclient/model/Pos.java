/*
 * Holds a position parsed from JSON: a gps list of numbers, an address and an address title, each
 * with a getter and setter.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Pos implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("gps")
  private List<Double> gps = null;

  @SerializedName("address")
  private String address = null;

  /**
   * The JSON key is address_title, with an underscore, while the field name is camel case, and the
   * annotation keeps the two linked.
   */
  @SerializedName("address_title")
  private String addressTitle = null;

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAddressTitle() {
    return addressTitle;
  }

  public void setAddressTitle(String addressTitle) {
    this.addressTitle = addressTitle;
  }

  public List<Double> getGps() {
    return gps;
  }

  public void setGps(List<Double> gps) {
    this.gps = gps;
  }
}
