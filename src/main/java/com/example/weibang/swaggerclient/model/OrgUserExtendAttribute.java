/*
 * Carries one hidePhone flag with a setter and no getter, so only serialization reads it back out.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrgUserExtendAttribute implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("hidePhone")
  private Integer hidePhone = null;

  public void setHidePhone(Integer hidePhone) {
    this.hidePhone = hidePhone;
  }
}
