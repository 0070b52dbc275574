/*
 * Wraps the "topList" array as UserConversationTop entries, in the order the JSON gives them; it
 * is null if the key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserConversation implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("topList")
  private List<UserConversationTop> topList = null;

  public List<UserConversationTop> getTopList() {
    return topList;
  }
}
