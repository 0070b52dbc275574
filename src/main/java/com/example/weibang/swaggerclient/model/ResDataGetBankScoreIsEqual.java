/*
 * Wraps a single Integer flag read by Gson from the isEqual key, with a fluent setter for chaining
 * and value-based equals, hashCode and toString over that one field.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResDataGetBankScoreIsEqual implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Stays null when the key is absent, so callers must check for null before unboxing it to int.
   */
  @SerializedName("isEqual")
  private Integer isEqual = null;

  public ResDataGetBankScoreIsEqual isEqual(Integer isEqual) {
    this.isEqual = isEqual;
    return this;
  }

  public Integer getIsEqual() {
    return isEqual;
  }

  public void setIsEqual(Integer isEqual) {
    this.isEqual = isEqual;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetBankScoreIsEqual.class != o.getClass()) {
      return false;
    }
    ResDataGetBankScoreIsEqual resDataGetBankScoreIsEqual = (ResDataGetBankScoreIsEqual) o;
    return Objects.equals(this.isEqual, resDataGetBankScoreIsEqual.isEqual);
  }

  @Override
  public int hashCode() {
    // Hashes a one-element array: with isEqual set to 1 the result is 31 * 1 + 1 = 32, and with
    // null it is 31.
    return Arrays.hashCode(new Object[]{isEqual});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetBankScoreIsEqual {\n");
    sb.append("    isEqual: ").append(toIndentedString(isEqual)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
