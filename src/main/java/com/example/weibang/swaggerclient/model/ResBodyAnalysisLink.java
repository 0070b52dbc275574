/*
 * Wraps the link analysis response as an RtError and a ResDataAnalysisLink payload, both under
 * their JSON keys and both starting null. It is Serializable. equals, hashCode and toString read
 * both fields, and each defers to the nested type's own implementation.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyAnalysisLink implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataAnalysisLink data = null;

  /**
   * Shifts continuation lines four spaces right so nested multi-line output stays inside this
   * block.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResBodyAnalysisLink data(ResDataAnalysisLink data) {
    this.data = data;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // self check
    if (this == o) {
      return true;
    }
    // null check
    if (o == null) {
      return false;
    }
    // type check and cast
    if (ResBodyAnalysisLink.class != o.getClass()) {
      return false;
    }
    ResBodyAnalysisLink resBodyAnalysisLink = (ResBodyAnalysisLink) o;
    return Objects.equals(this.error, resBodyAnalysisLink.error) &&
        Objects.equals(this.data, resBodyAnalysisLink.data);
  }

  public ResBodyAnalysisLink error(RtError error) {
    this.error = error;
    return this;
  }

  /**
   * Get data
   * @return data
  */
  public ResDataAnalysisLink getData() {
    return data;
  }

  /**
   * Get error
   * @return error
  */
  public RtError getError() {
    return error;
  }

  @Override
  public int hashCode() {
    // Two null fields give 961 (31 squared); filling either field changes the result by that
    // object's own hashCode.
    return Arrays.hashCode(new Object[]{error, data});
  }

  public void setData(ResDataAnalysisLink data) {
    this.data = data;
  }

  public void setError(RtError error) {
    this.error = error;
  }

  @Override
  public String toString() {
    
    // Prints error first, then data, each indented under its label.
    String sb = "class ResBodyAnalysisLink {\n" +
        "    error: " + toIndentedString(error) + "\n" +
        "    data: " + toIndentedString(data) + "\n" +
        "}";
    return sb;
  }

  
}
