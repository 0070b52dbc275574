/*
 * Parses a response whose nested Data carries EditMarriageUserInfoCategory entries and image
 * strings beside the RtError.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResBodyGetEditMyMarriageConfig implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  public RtError getError() {
    return error;
  }

  @SerializedName("data")
  private Data data = null;

  public Data getData() {
    return data;
  }

  /** The editable profile: its categories and photos. */
  public static class Data implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike EditMarriageUserInfo, this Data has no fluent setter, so the parsed list cannot be
     * replaced; only its contents can be changed through the getter.
     */
    @SerializedName("categories")
    private java.util.List<EditMarriageUserInfoCategory> categories = null;

    /**
     * A null list means the images key was absent.
     */
    @SerializedName("images")
    private java.util.List<String> images = null;

    public java.util.List<EditMarriageUserInfoCategory> getCategories() {
      return categories;
    }

    public java.util.List<String> getImages() {
      return images;
    }
  }
}
