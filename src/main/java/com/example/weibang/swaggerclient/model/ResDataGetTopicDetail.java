/*
 * Wraps a single TopicDetail read from the "topicDetail" key; getTopicDetail returns null if the
 * reply lacks that key.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResDataGetTopicDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("topicDetail")
  private TopicDetail topicDetail = null;

  public TopicDetail getTopicDetail() {
    return topicDetail;
  }
}
