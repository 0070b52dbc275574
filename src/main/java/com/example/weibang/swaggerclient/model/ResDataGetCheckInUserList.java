/*
 * Combines an overall user count with two groups of check-in users, each group held in a
 * ResDataGetCheckInUserListWbUser object, as Gson reads them from the annotated keys. The count
 * defaults to 0 while both groups default to null, so a missing group must be checked before use.
 * Fluent setters allow chaining, and equals, hashCode and toString delegate to the nested objects'
 * own methods.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 签到人员列表
 */
public class ResDataGetCheckInUserList implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Defaults to 0 rather than null, so an absent key reads as zero; an explicit JSON null still
   * replaces it with null.
   */
  @SerializedName("totalUserCount")
  private Integer totalUserCount = 0;

  /**
   * The JSON key's letter case differs from the field name, so renaming the field is harmless but
   * changing the annotation changes which key is parsed.
   */
  @SerializedName("WBUser")
  private ResDataGetCheckInUserListWbUser wbUser = null;

  /**
   * Has the same type as wbUser, so both groups carry a count and a user list in the same shape.
   */
  @SerializedName("notWBUser")
  private ResDataGetCheckInUserListWbUser notWBUser = null;

  public ResDataGetCheckInUserList notWBUser(ResDataGetCheckInUserListWbUser notWBUser) {
    this.notWBUser = notWBUser;
    return this;
  }

   /**
   * Get notWBUser
   * @return notWBUser
  **/
  public ResDataGetCheckInUserListWbUser getNotWBUser() {
    return notWBUser;
  }

  public void setNotWBUser(ResDataGetCheckInUserListWbUser notWBUser) {
    this.notWBUser = notWBUser;
  }

  public ResDataGetCheckInUserList totalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
    return this;
  }

   /**
   * 总人数
   * @return totalUserCount
  **/
  public Integer getTotalUserCount() {
    return totalUserCount;
  }

  public void setTotalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
  }

  public ResDataGetCheckInUserList wbUser(ResDataGetCheckInUserListWbUser wbUser) {
    this.wbUser = wbUser;
    return this;
  }

   /**
   * Get wbUser
   * @return wbUser
  **/
  public ResDataGetCheckInUserListWbUser getWbUser() {
    return wbUser;
  }

  public void setWbUser(ResDataGetCheckInUserListWbUser wbUser) {
    this.wbUser = wbUser;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetCheckInUserList.class != o.getClass()) {
      return false;
    }
    ResDataGetCheckInUserList resDataGetCheckInUserList = (ResDataGetCheckInUserList) o;
    return Objects.equals(this.totalUserCount, resDataGetCheckInUserList.totalUserCount) &&
        Objects.equals(this.wbUser, resDataGetCheckInUserList.wbUser) &&
        Objects.equals(this.notWBUser, resDataGetCheckInUserList.notWBUser);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{totalUserCount, wbUser, notWBUser});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetCheckInUserList {\n");
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount)).append("\n");
    sb.append("    wbUser: ").append(toIndentedString(wbUser)).append("\n");
    // Nested objects print their own multi-line text, and toIndentedString adds four spaces after
    // each newline so their fields appear indented beneath this key.
    sb.append("    notWBUser: ").append(toIndentedString(notWBUser)).append("\n");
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
