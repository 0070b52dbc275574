/*
 * Choice rule over a list of HashTable entries that tracks the chosen entry and the default entry
 * by key strings.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelectRuleObject implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("selects")
  private List<HashTable> selects = null;

  @SerializedName("curKey")
  private String curKey = null;

  @SerializedName("defaultKey")
  private String defaultKey = null;

  public List<HashTable> getSelects() {
    return selects;
  }

  public String getCurKey() {
    return curKey;
  }

  /**
   * Accepts any string; nothing checks that it matches a key among selects, and defaultKey stays
   * as parsed.
   */
  public void setCurKey(String curKey) {
    this.curKey = curKey;
  }

  public String getDefaultKey() {
    return defaultKey;
  }
}
