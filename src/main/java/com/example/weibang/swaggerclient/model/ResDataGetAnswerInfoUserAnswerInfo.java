/*
 * Holds a user's score and time taken as two nullable Long values that Gson fills from the JSON
 * keys named in the annotations. Each fluent method sets one field and returns the same instance
 * for chaining, while equals, hashCode and toString all read both fields in the same order.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 用户答题信息
 */
public class ResDataGetAnswerInfoUserAnswerInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Both fields start as null, so a response that omits either key leaves it null rather than
   * zero, and callers must check before unboxing.
   */
  @SerializedName("userScore")
  private Long userScore = null;

  @SerializedName("useTime")
  private Long useTime = null;

  public ResDataGetAnswerInfoUserAnswerInfo useTime(Long useTime) {
    this.useTime = useTime;
    return this;
  }

   /**
   * 答题时长
   * @return useTime
  **/
  public Long getUseTime() {
    return useTime;
  }

  public void setUseTime(Long useTime) {
    this.useTime = useTime;
  }

  public ResDataGetAnswerInfoUserAnswerInfo userScore(Long userScore) {
    this.userScore = userScore;
    return this;
  }

   /**
   * 用户分数
   * @return userScore
  **/
  public Long getUserScore() {
    return userScore;
  }

  public void setUserScore(Long userScore) {
    this.userScore = userScore;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so a subclass instance never equals this one even with
    // identical field values.
    if (o == null || ResDataGetAnswerInfoUserAnswerInfo.class != o.getClass()) {
      return false;
    }
    ResDataGetAnswerInfoUserAnswerInfo resDataGetAnswerInfoUserAnswerInfo = (ResDataGetAnswerInfoUserAnswerInfo) o;
    return Objects.equals(this.userScore, resDataGetAnswerInfoUserAnswerInfo.userScore) &&
        Objects.equals(this.useTime, resDataGetAnswerInfoUserAnswerInfo.useTime);
  }

  @Override
  public int hashCode() {
    // With both fields null this returns 961: Arrays.hashCode starts at 1 and, for each element,
    // multiplies the running value by 31 and adds that element's hash, which is zero for null.
    return Arrays.hashCode(new Object[]{userScore, useTime});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetAnswerInfoUserAnswerInfo {\n");
    sb.append("    userScore: ").append(toIndentedString(userScore)).append("\n");
    sb.append("    useTime: ").append(toIndentedString(useTime)).append("\n");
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
