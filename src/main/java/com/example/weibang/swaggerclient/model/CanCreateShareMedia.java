/*
 * Holds values decoded from JSON. Gson fills the four fields under the names in their
 * SerializedName annotations, and the class offers only getters, so callers read but never set
 * them. A field whose key is missing from the JSON stays null, including the nested urlDetail and
 * actionInfo objects, so callers must check before using them.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CanCreateShareMedia implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("actionType")
  private String actionType = null;

  @SerializedName("shareMediaType")
  private Integer shareMediaType = null;

  @SerializedName("urlDetail")
  private UrlDetail urlDetail = null;

  @SerializedName("actionInfo")
  private CanCreateShareMediaActionInfo actionInfo = null;

  public String getActionType() {
    return actionType;
  }

  public Integer getShareMediaType() {
    return shareMediaType;
  }

  public UrlDetail getUrlDetail() {
    return urlDetail;
  }

  public CanCreateShareMediaActionInfo getActionInfo() {
    return actionInfo;
  }
}
