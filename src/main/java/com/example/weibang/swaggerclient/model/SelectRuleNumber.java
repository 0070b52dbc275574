/*
 * Numeric picker rule read from JSON: min and max bounds, a skip step, slideMax, a unit string,
 * and a current and a default value. Only curValue can change after parsing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectRuleNumber implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("min")
  private Integer min = null;

  @SerializedName("max")
  private Integer max = null;

  @SerializedName("skip")
  private Integer skip = null;

  @SerializedName("slideMax")
  private Integer slideMax = null;

  @SerializedName("unit")
  private String unit = null;

  @SerializedName("curValue")
  private Integer curValue = null;

  @SerializedName("defaultValue")
  private Integer defaultValue = null;

  public Integer getMin() {
    return min;
  }

  public Integer getMax() {
    return max;
  }

  public Integer getSkip() {
    return skip;
  }

  public Integer getSlideMax() {
    return slideMax;
  }

  public String getUnit() {
    return unit;
  }

  public Integer getCurValue() {
    return curValue;
  }

  /**
   * Stores the value as given, null or outside min and max included. defaultValue is untouched, so
   * after setCurValue(30) getDefaultValue still returns the parsed default.
   */
  public void setCurValue(Integer curValue) {
    this.curValue = curValue;
  }

  public Integer getDefaultValue() {
    return defaultValue;
  }
}
