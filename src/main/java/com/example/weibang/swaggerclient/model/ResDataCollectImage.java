/*
 * Holds three image strings, an id plus a full and a thumbnail url, filled by Gson and offered
 * only through getters, with no setters.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One collected image, with the keys /user/collectImage and /user/setTopCollectImages use. */
public class ResDataCollectImage implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("imageId")
  private String imageId = null;

  @SerializedName("imageUrl")
  private String imageUrl = null;

  /**
   * Kept apart from imageUrl; either one may be null on its own when the reply omits that key.
   */
  @SerializedName("thumbnailUrl")
  private String thumbnailUrl = null;

  public String getImageId() {
    return imageId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }
}
