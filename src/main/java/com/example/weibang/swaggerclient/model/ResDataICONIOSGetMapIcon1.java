/*
 * Read-only variant with a "key" string in place of enName, alongside cnName and iconUrl. Every
 * field comes from Gson and none has a setter.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDataICONIOSGetMapIcon1 implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("key")
  private String key = null;

  @SerializedName("cnName")
  private String cnName = null;

  @SerializedName("iconUrl")
  private String iconUrl = null;

  public String getKey() {
    return key;
  }

  public String getCnName() {
    return cnName;
  }

  public String getIconUrl() {
    return iconUrl;
  }
}
