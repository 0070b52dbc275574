/*
 * Wraps the "tags" array of a reply as plain strings; the getter returns the parsed list itself,
 * or null when "tags" is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResDataGetMyTagsFromOrg implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("tags")
  private List<String> tags = null;

  public List<String> getTags() {
    return tags;
  }
}
