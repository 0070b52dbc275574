/*
 * Wraps the admin login response as Gson reads it: an RtError, a client command id and a
 * ResDataAdminLoginData payload, each under its snake_case key. error and data start null, and
 * clientCmdId starts empty. equals, hashCode and toString cover all three fields, so two responses
 * that differ only in clientCmdId are unequal. Every field can be set through either a void setter
 * or a chainable method that returns this.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyAdminLogin implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  /**
   * Defaults to an empty string rather than null, so getClientCmdId returns "" until a value is
   * set.
   */
  @SerializedName("client_cmd_id")
  private String clientCmdId = "";

  @SerializedName("data")
  private ResDataAdminLoginData data = null;

  /**
   * Prefixes each continuation line with four spaces so the nested error and data blocks indent
   * under their labels.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResBodyAdminLogin clientCmdId(String clientCmdId) {
    this.clientCmdId = clientCmdId;
    return this;
  }

  public ResBodyAdminLogin data(ResDataAdminLoginData data) {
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
    if (ResBodyAdminLogin.class != o.getClass()) {
      return false;
    }
    ResBodyAdminLogin resBodyAdminLogin = (ResBodyAdminLogin) o;
    return Objects.equals(this.error, resBodyAdminLogin.error) &&
        Objects.equals(this.clientCmdId, resBodyAdminLogin.clientCmdId) &&
        Objects.equals(this.data, resBodyAdminLogin.data);
  }

  public ResBodyAdminLogin error(RtError error) {
    this.error = error;
    return this;
  }

  /**
   * Get clientCmdId
   * @return clientCmdId
  */
  public String getClientCmdId() {
    return clientCmdId;
  }

  /**
   * Get data
   * @return data
  */
  public ResDataAdminLoginData getData() {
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
    // Because "".hashCode() is 0 and null contributes 0, a default instance hashes to 29791 (31
    // cubed).
    return Arrays.hashCode(new Object[]{error, clientCmdId, data});
  }

  public void setClientCmdId(String clientCmdId) {
    this.clientCmdId = clientCmdId;
  }

  public void setData(ResDataAdminLoginData data) {
    this.data = data;
  }

  public void setError(RtError error) {
    this.error = error;
  }

  @Override
  public String toString() {
    
    // Prints error, clientCmdId and data in that order, each nested object indented through
    // toIndentedString.
    String sb = "class ResBodyAdminLogin {\n" +
        "    error: " + toIndentedString(error) + "\n" +
        "    clientCmdId: " + toIndentedString(clientCmdId) + "\n" +
        "    data: " + toIndentedString(data) + "\n" +
        "}";
    return sb;
  }

  
}
