/*
 * Choice rule whose options are plain strings. curValue holds the current choice and can be
 * changed, while defaultValue keeps the parsed one.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelectRuleString implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("selects")
  private List<String> selects = null;

  @SerializedName("curValue")
  private String curValue = null;

  @SerializedName("defaultValue")
  private String defaultValue = null;

  public List<String> getSelects() {
    return selects;
  }

  public String getCurValue() {
    return curValue;
  }

  /**
   * Accepts any string or null without checking selects, so a value absent from the list is stored
   * as is.
   */
  public void setCurValue(String curValue) {
    this.curValue = curValue;
  }

  public String getDefaultValue() {
    return defaultValue;
  }
}
