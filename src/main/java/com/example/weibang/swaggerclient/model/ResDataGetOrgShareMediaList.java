/*
 * Holds the "shareMediaList" array, with each element parsed by Gson into a ShareMediaInfo. An
 * absent key yields null, while an empty array yields an empty list.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResDataGetOrgShareMediaList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("shareMediaList")
  private List<ShareMediaInfo> shareMediaList = null;

  public List<ShareMediaInfo> getShareMediaList() {
    return shareMediaList;
  }
}
