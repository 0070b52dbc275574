/*
 * Wraps the response to a batch add of questions to a bank: an RtError, a client command id string
 * and a ResBodyBatchAddQuestionToBankData payload, each mapped to a snake_case key. error and data
 * start null, and clientCmdId starts as an empty string. All three fields take part in equals,
 * hashCode and toString, so a mismatch in any one makes two responses unequal. Fields can be set
 * with void setters or chained with methods that return this.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyBatchAddQuestionToBank implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private RtError error = null;

  /**
   * Empty by default, so getClientCmdId yields "" rather than null until a value is set.
   */
  @SerializedName("client_cmd_id")
  private String clientCmdId = "";

  @SerializedName("data")
  private ResBodyBatchAddQuestionToBankData data = null;

  /**
   * Inserts four spaces after each newline so nested toString output indents under its label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResBodyBatchAddQuestionToBank clientCmdId(String clientCmdId) {
    this.clientCmdId = clientCmdId;
    return this;
  }

  public ResBodyBatchAddQuestionToBank data(ResBodyBatchAddQuestionToBankData data) {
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
    if (ResBodyBatchAddQuestionToBank.class != o.getClass()) {
      return false;
    }
    ResBodyBatchAddQuestionToBank resBodyBatchAddQuestionToBank = (ResBodyBatchAddQuestionToBank) o;
    // Compares error, then clientCmdId, then data; && stops at the first mismatch.
    return Objects.equals(this.error, resBodyBatchAddQuestionToBank.error) &&
        Objects.equals(this.clientCmdId, resBodyBatchAddQuestionToBank.clientCmdId) &&
        Objects.equals(this.data, resBodyBatchAddQuestionToBank.data);
  }

  public ResBodyBatchAddQuestionToBank error(RtError error) {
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
  public ResBodyBatchAddQuestionToBankData getData() {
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
    // A default instance hashes to 29791: null, "" and null each contribute 0 across three rounds
    // of multiplying by 31.
    return Arrays.hashCode(new Object[]{error, clientCmdId, data});
  }

  public void setClientCmdId(String clientCmdId) {
    this.clientCmdId = clientCmdId;
  }

  public void setData(ResBodyBatchAddQuestionToBankData data) {
    this.data = data;
  }

  public void setError(RtError error) {
    this.error = error;
  }

  @Override
  public String toString() {
    
    // Lists the three fields in declaration order inside a class-named block.
    String sb = "class ResBodyBatchAddQuestionToBank {\n" +
        "    error: " + toIndentedString(error) + "\n" +
        "    clientCmdId: " + toIndentedString(clientCmdId) + "\n" +
        "    data: " + toIndentedString(data) + "\n" +
        "}";
    return sb;
  }

  
}
