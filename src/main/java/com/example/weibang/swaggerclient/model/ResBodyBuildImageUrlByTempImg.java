/*
 * Wraps the response that builds an image URL from a temporary image: an RtError and a
 * ResDataBuildImageUrlByTempImg payload, both starting null. It is Serializable, and Gson binds
 * each field to its JSON key. Equality, hashing and printing all cover the same two fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyBuildImageUrlByTempImg implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataBuildImageUrlByTempImg data = null;

  /**
   * Four-space indent after each newline keeps nested objects' multi-line output aligned; null
   * prints as null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResBodyBuildImageUrlByTempImg data(ResDataBuildImageUrlByTempImg data) {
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
    if (ResBodyBuildImageUrlByTempImg.class != o.getClass()) {
      return false;
    }
    ResBodyBuildImageUrlByTempImg resBodyBuildImageUrlByTempImg = (ResBodyBuildImageUrlByTempImg) o;
    // Delegates to the nested types' equals; both-null pairs count as equal.
    return Objects.equals(this.error, resBodyBuildImageUrlByTempImg.error) &&
        Objects.equals(this.data, resBodyBuildImageUrlByTempImg.data);
  }

  public ResBodyBuildImageUrlByTempImg error(RtError error) {
    this.error = error;
    return this;
  }

  /**
   * Get data
   * @return data
  */
  public ResDataBuildImageUrlByTempImg getData() {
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
    // Both fields null gives 961; the array wrapper lets null fields hash to 0 instead of
    // throwing.
    return Arrays.hashCode(new Object[]{error, data});
  }

  public void setData(ResDataBuildImageUrlByTempImg data) {
    this.data = data;
  }

  public void setError(RtError error) {
    this.error = error;
  }

  @Override
  public String toString() {
    
    // Emits error and data on separate labelled lines inside the class-named block.
    String sb = "class ResBodyBuildImageUrlByTempImg {\n" +
        "    error: " + toIndentedString(error) + "\n" +
        "    data: " + toIndentedString(data) + "\n" +
        "}";
    return sb;
  }

  
}
