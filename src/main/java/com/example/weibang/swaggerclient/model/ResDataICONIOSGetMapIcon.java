/*
 * Holds three strings, enName, cnName and iconUrl, that can be set through setters but have no
 * getters here. Gson still reads and writes them directly through the fields by reflection.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDataICONIOSGetMapIcon implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("enName")
  private String enName = null;

  @SerializedName("cnName")
  private String cnName = null;

  @SerializedName("iconUrl")
  private String iconUrl = null;

  public void setEnName(String enName) {
    this.enName = enName;
  }

  public void setCnName(String cnName) {
    this.cnName = cnName;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }
}
