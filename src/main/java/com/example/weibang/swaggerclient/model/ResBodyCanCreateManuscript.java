/*
 * Wraps the response that tells whether a manuscript may be created: an RtError and a
 * ResDataCanCreateManuscript payload. Both fields start null and are bound by Gson to the keys
 * error and data. equals, hashCode and toString each read both fields and delegate to the nested
 * types for their contents.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyCanCreateManuscript implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  @SerializedName("data")
  private ResDataCanCreateManuscript data = null;

  /**
   * Indents continuation lines by four spaces so nested output sits under its field label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResBodyCanCreateManuscript data(ResDataCanCreateManuscript data) {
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
    if (ResBodyCanCreateManuscript.class != o.getClass()) {
      return false;
    }
    ResBodyCanCreateManuscript resBodyCanCreateManuscript = (ResBodyCanCreateManuscript) o;
    return Objects.equals(this.error, resBodyCanCreateManuscript.error) &&
        Objects.equals(this.data, resBodyCanCreateManuscript.data);
  }

  public ResBodyCanCreateManuscript error(RtError error) {
    this.error = error;
    return this;
  }

  /**
   * Get data
   * @return data
  */
  public ResDataCanCreateManuscript getData() {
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
    // Two null fields hash to 961 (31 times 31), consistent with equals treating two default
    // instances as equal.
    return Arrays.hashCode(new Object[]{error, data});
  }

  public void setData(ResDataCanCreateManuscript data) {
    this.data = data;
  }

  public void setError(RtError error) {
    this.error = error;
  }

  @Override
  public String toString() {
    
    // Builds the class-named block with error before data, each value passed through
    // toIndentedString.
    String sb = "class ResBodyCanCreateManuscript {\n" +
        "    error: " + toIndentedString(error) + "\n" +
        "    data: " + toIndentedString(data) + "\n" +
        "}";
    return sb;
  }

  
}
