/*
 * Holds one key, value and action triple parsed from JSON. It is a single entry, not a map, and
 * each field is null when its key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HashTable implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("key")
  private String key = null;

  @SerializedName("value")
  private String value = null;

  @SerializedName("action")
  private String action = null;

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }

  public String getAction() {
    return action;
  }
}
