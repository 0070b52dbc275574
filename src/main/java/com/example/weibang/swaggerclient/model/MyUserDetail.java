/*
 * Bundles four objects parsed from one JSON body: the user's conversation, config, system URL
 * collection and system icon collection.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user's detail, also kept serialized in my_user_detail_list.
 */
public class MyUserDetail implements Serializable {
  /**
   * Fixed at 1 so stored copies still deserialize after compatible field changes. Every non-null
   * referenced object must itself be Serializable, or writing fails.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("conversation")
  private UserConversation conversation = null;

  @SerializedName("userConfig")
  private UserConfig userConfig = null;

  @SerializedName("systemUrlCollection")
  private SystemUrlCollection systemUrlCollection = null;

  @SerializedName("systemIconCollection")
  private SystemIconCollection systemIconCollection = null;

  public UserConversation getConversation() {
    return conversation;
  }

  public UserConfig getUserConfig() {
    return userConfig;
  }

  public SystemUrlCollection getSystemUrlCollection() {
    return systemUrlCollection;
  }

  public SystemIconCollection getSystemIconCollection() {
    return systemIconCollection;
  }
}
