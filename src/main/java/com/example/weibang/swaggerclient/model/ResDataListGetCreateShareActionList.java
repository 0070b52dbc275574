/*
 * Pairs a display name with the UrlDetail under "urlDetail". Both come only from Gson, and either
 * is null when the reply leaves out its key.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDataListGetCreateShareActionList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("name")
  private String name = null;

  @SerializedName("urlDetail")
  private UrlDetail urlDetail = null;

  public String getName() {
    return name;
  }

  public UrlDetail getUrlDetail() {
    return urlDetail;
  }
}
