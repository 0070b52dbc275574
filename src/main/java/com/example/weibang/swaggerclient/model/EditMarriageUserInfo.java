/*
 * Wraps a list of editable attribute categories parsed from JSON.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The editable marriage profile: categories of attributes.
 */
public class EditMarriageUserInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("categories")
  private List<EditMarriageUserInfoCategory> categories = null;

  public List<EditMarriageUserInfoCategory> getCategories() {
    return categories;
  }

  /**
   * Fluent setter that stores the given list as is and returns this, so calls can be chained, e.g.
   * new EditMarriageUserInfo().categories(list).
   */
  public EditMarriageUserInfo categories(List<EditMarriageUserInfoCategory> categories) {
    this.categories = categories;
    return this;
  }
}
