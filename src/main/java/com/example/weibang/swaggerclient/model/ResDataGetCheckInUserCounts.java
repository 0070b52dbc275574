/*
 * Holds six check-in counts in three pairs, each pair giving a total and how many of that group
 * have checked in, as Gson reads them from the keys in the annotations. All six are nullable
 * Integers defaulting to null, so any count absent from the response stays null rather than zero.
 * Fluent setters return this for chaining. equals, hashCode and toString each walk the six fields
 * in declaration order, which differs from the alphabetical order of the accessor methods.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 签到人数
 */
public class ResDataGetCheckInUserCounts implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Because each count is a boxed Integer, arithmetic such as total minus checked-in throws
   * NullPointerException on unboxing if either side is null; a total of 10 with a missing check-in
   * count cannot be subtracted without a null check.
   */
  @SerializedName("wbUserTotal")
  private Integer wbUserTotal = null;

  @SerializedName("wbUserCheckIn")
  private Integer wbUserCheckIn = null;

  @SerializedName("notWbUserTotal")
  private Integer notWbUserTotal = null;

  @SerializedName("notWbUserCheckIn")
  private Integer notWbUserCheckIn = null;

  @SerializedName("tempUserTotal")
  private Integer tempUserTotal = null;

  /**
   * Nothing here checks that a checked-in count stays within its total or is non-negative; every
   * value is stored exactly as given.
   */
  @SerializedName("tempUserCheckIn")
  private Integer tempUserCheckIn = null;

  /**
   * Like every fluent method here it returns this, so new
   * ResDataGetCheckInUserCounts().wbUserTotal(10).wbUserCheckIn(7) yields one object with both
   * counts set.
   */
  public ResDataGetCheckInUserCounts notWbUserCheckIn(Integer notWbUserCheckIn) {
    this.notWbUserCheckIn = notWbUserCheckIn;
    return this;
  }

   /**
   * 未加入唯帮已签到人数
   * @return notWbUserCheckIn
  **/
  public Integer getNotWbUserCheckIn() {
    return notWbUserCheckIn;
  }

  public void setNotWbUserCheckIn(Integer notWbUserCheckIn) {
    this.notWbUserCheckIn = notWbUserCheckIn;
  }

  public ResDataGetCheckInUserCounts notWbUserTotal(Integer notWbUserTotal) {
    this.notWbUserTotal = notWbUserTotal;
    return this;
  }

   /**
   * 未加入唯帮总人数
   * @return notWbUserTotal
  **/
  public Integer getNotWbUserTotal() {
    return notWbUserTotal;
  }

  public void setNotWbUserTotal(Integer notWbUserTotal) {
    this.notWbUserTotal = notWbUserTotal;
  }

  public ResDataGetCheckInUserCounts tempUserCheckIn(Integer tempUserCheckIn) {
    this.tempUserCheckIn = tempUserCheckIn;
    return this;
  }

   /**
   * 临时成员已签到人数
   * @return tempUserCheckIn
  **/
  public Integer getTempUserCheckIn() {
    return tempUserCheckIn;
  }

  public void setTempUserCheckIn(Integer tempUserCheckIn) {
    this.tempUserCheckIn = tempUserCheckIn;
  }

  public ResDataGetCheckInUserCounts tempUserTotal(Integer tempUserTotal) {
    this.tempUserTotal = tempUserTotal;
    return this;
  }

   /**
   * 临时成员总人数
   * @return tempUserTotal
  **/
  public Integer getTempUserTotal() {
    return tempUserTotal;
  }

  public void setTempUserTotal(Integer tempUserTotal) {
    this.tempUserTotal = tempUserTotal;
  }

  public ResDataGetCheckInUserCounts wbUserCheckIn(Integer wbUserCheckIn) {
    this.wbUserCheckIn = wbUserCheckIn;
    return this;
  }

   /**
   * 唯帮成员已签到人数
   * @return wbUserCheckIn
  **/
  public Integer getWbUserCheckIn() {
    return wbUserCheckIn;
  }

  public void setWbUserCheckIn(Integer wbUserCheckIn) {
    this.wbUserCheckIn = wbUserCheckIn;
  }

  public ResDataGetCheckInUserCounts wbUserTotal(Integer wbUserTotal) {
    this.wbUserTotal = wbUserTotal;
    return this;
  }

   /**
   * 唯帮总共人数
   * @return wbUserTotal
  **/
  public Integer getWbUserTotal() {
    return wbUserTotal;
  }

  public void setWbUserTotal(Integer wbUserTotal) {
    this.wbUserTotal = wbUserTotal;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetCheckInUserCounts.class != o.getClass()) {
      return false;
    }
    ResDataGetCheckInUserCounts resDataGetCheckInUserCounts = (ResDataGetCheckInUserCounts) o;
    // Equal only when all six counts match, with null matching only null, so a count of 0 and a
    // missing count compare as different.
    return Objects.equals(this.wbUserTotal, resDataGetCheckInUserCounts.wbUserTotal) &&
        Objects.equals(this.wbUserCheckIn, resDataGetCheckInUserCounts.wbUserCheckIn) &&
        Objects.equals(this.notWbUserTotal, resDataGetCheckInUserCounts.notWbUserTotal) &&
        Objects.equals(this.notWbUserCheckIn, resDataGetCheckInUserCounts.notWbUserCheckIn) &&
        Objects.equals(this.tempUserTotal, resDataGetCheckInUserCounts.tempUserTotal) &&
        Objects.equals(this.tempUserCheckIn, resDataGetCheckInUserCounts.tempUserCheckIn);
  }

  @Override
  public int hashCode() {
    // The array order matches the equals comparison, keeping hashCode consistent with equals;
    // swapping two counts such as 10 and 7 between fields changes the hash even though the same
    // numbers appear.
    return Arrays.hashCode(new Object[]{wbUserTotal, wbUserCheckIn, notWbUserTotal, notWbUserCheckIn, tempUserTotal, tempUserCheckIn});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetCheckInUserCounts {\n");
    sb.append("    wbUserTotal: ").append(toIndentedString(wbUserTotal)).append("\n");
    sb.append("    wbUserCheckIn: ").append(toIndentedString(wbUserCheckIn)).append("\n");
    sb.append("    notWbUserTotal: ").append(toIndentedString(notWbUserTotal)).append("\n");
    sb.append("    notWbUserCheckIn: ").append(toIndentedString(notWbUserCheckIn)).append("\n");
    sb.append("    tempUserTotal: ").append(toIndentedString(tempUserTotal)).append("\n");
    sb.append("    tempUserCheckIn: ").append(toIndentedString(tempUserCheckIn)).append("\n");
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
    // Integer text has no newlines, so for these fields this only turns null into the text null
    // and otherwise returns the number as written.
    return o.toString().replace("\n", "\n    ");
  }

}
