/*
 * Holds a menu title and a list of ResDataListGetCreateShareActionList entries, which Gson fills
 * from the keys menuTitle and list. getList returns the stored list itself, which is null when the
 * key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CanCreateShareMediaActionInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("menuTitle")
  private String menuTitle = null;

  @SerializedName("list")
  private List<ResDataListGetCreateShareActionList> list = null;

  public String getMenuTitle() {
    return menuTitle;
  }

  public List<ResDataListGetCreateShareActionList> getList() {
    return list;
  }
}
