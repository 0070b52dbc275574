/*
 * One entry with an id, a relationId, a String type and a Long topSeq, all read-only.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserConversationTop implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("id")
  private String id = null;

  @SerializedName("relationId")
  private String relationId = null;

  @SerializedName("type")
  private String type = null;

  /**
   * Boxed Long that is null when absent, so comparing or unboxing it needs a null check first.
   */
  @SerializedName("topSeq")
  private Long topSeq = null;

  public String getId() {
    return id;
  }

  public String getRelationId() {
    return relationId;
  }

  public String getType() {
    return type;
  }

  public Long getTopSeq() {
    return topSeq;
  }
}
