/*
 * Wraps the response that checks for and returns React Native code: an RtError and a
 * ResDataCheckAndGetReactNativeCode payload. Both start null, map to the JSON keys error and data,
 * and can be set through void setters or chainable methods that return this. equals, hashCode and
 * toString all cover both fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyCheckAndGetReactNativeCode implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataCheckAndGetReactNativeCode data = null;

  /**
   * Adds four spaces after each newline so the nested payload's multi-line string indents inside
   * this block.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResBodyCheckAndGetReactNativeCode data(ResDataCheckAndGetReactNativeCode data) {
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
    if (ResBodyCheckAndGetReactNativeCode.class != o.getClass()) {
      return false;
    }
    ResBodyCheckAndGetReactNativeCode resBodyCheckAndGetReactNativeCode = (ResBodyCheckAndGetReactNativeCode) o;
    // Objects.equals calls the nested types' equals and treats two nulls as a match.
    return Objects.equals(this.error, resBodyCheckAndGetReactNativeCode.error) &&
        Objects.equals(this.data, resBodyCheckAndGetReactNativeCode.data);
  }

  public ResBodyCheckAndGetReactNativeCode error(RtError error) {
    this.error = error;
    return this;
  }

  /**
   * Get data
   * @return data
  */
  public ResDataCheckAndGetReactNativeCode getData() {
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
    // Null fields contribute 0, so a default instance hashes to 961.
    return Arrays.hashCode(new Object[]{error, data});
  }

  public void setData(ResDataCheckAndGetReactNativeCode data) {
    this.data = data;
  }

  public void setError(RtError error) {
    this.error = error;
  }

  @Override
  public String toString() {
    
    // Prints error and data on labelled lines, closing the block with a brace on its own line.
    String sb = "class ResBodyCheckAndGetReactNativeCode {\n" +
        "    error: " + toIndentedString(error) + "\n" +
        "    data: " + toIndentedString(data) + "\n" +
        "}";
    return sb;
  }

  
}
