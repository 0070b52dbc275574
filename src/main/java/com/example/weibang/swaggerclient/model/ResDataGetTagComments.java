/*
 * One page of TagComment entries, with an Integer "hasMore" flag and an "allCount" total. All
 * fields are read-only and null when their key is missing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResDataGetTagComments implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("hasMore")
  private Integer hasMore = null;

  /**
   * Taken from the server as is; nothing here ties it to the size of comments.
   */
  @SerializedName("allCount")
  private Integer allCount = null;

  @SerializedName("comments")
  private List<TagComment> comments = null;

  public Integer getHasMore() {
    return hasMore;
  }

  public Integer getAllCount() {
    return allCount;
  }

  public List<TagComment> getComments() {
    return comments;
  }
}
