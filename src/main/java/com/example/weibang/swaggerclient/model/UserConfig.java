/*
 * Reads a "commonConfig" string and a "hideConversationUids" list of strings.
 * getHideConversationUids returns the parsed list itself, or null when the key is missing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserConfig implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("commonConfig")
  private String commonConfig = null;

  @SerializedName("hideConversationUids")
  private List<String> hideConversationUids = null;

  public String getCommonConfig() {
    return commonConfig;
  }

  public List<String> getHideConversationUids() {
    return hideConversationUids;
  }
}
