/*
 * Carries one string, the "sapiBaseUrl" value from a reply; it is null when the key is missing and
 * has no setter.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDataDispatchSapi implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("sapiBaseUrl")
  private String sapiBaseUrl = null;

  public String getSapiBaseUrl() {
    return sapiBaseUrl;
  }
}
