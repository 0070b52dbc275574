/*
 * Data block whose "tags" array becomes a list of Tag objects; unlike ResDataGetMyTagsFromOrg,
 * each entry is a full Tag rather than a string.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResDataGetOrgTags implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("tags")
  private List<Tag> tags = null;

  public List<Tag> getTags() {
    return tags;
  }
}
