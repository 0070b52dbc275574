/*
 * Wraps a single UrlDetail from "associatorChargeUrlDetail". The getter returns that parsed object
 * itself, so calling UrlDetail setters on it alters the object held here.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemUrlCollection implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("associatorChargeUrlDetail")
  private UrlDetail associatorChargeUrlDetail = null;

  public UrlDetail getAssociatorChargeUrlDetail() {
    return associatorChargeUrlDetail;
  }
}
