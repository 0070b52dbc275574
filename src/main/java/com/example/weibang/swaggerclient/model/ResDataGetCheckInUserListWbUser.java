/*
 * Pairs a user count with a list of VoteSignIn entries for one group of check-in users, filled by
 * Gson from the annotated keys. The count starts at 0 and the list at null; the list is created
 * lazily by addUserListItem or supplied whole by the fluent or bean setter. equals, hashCode and
 * toString cover both fields in declaration order.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 签到人信息
 */
public class ResDataGetCheckInUserListWbUser implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Nothing ties this count to the size of userList: it is stored as sent, so a count of 5 with a
   * three-item list is kept as is.
   */
  @SerializedName("totalUserCount")
  private Integer totalUserCount = 0;

  @SerializedName("userList")
  private List<VoteSignIn> userList = null;

  public ResDataGetCheckInUserListWbUser totalUserCount(Integer totalUserCount) {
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

  public ResDataGetCheckInUserListWbUser userList(List<VoteSignIn> userList) {
    this.userList = userList;
    return this;
  }

  /**
   * Appending twice to a fresh object gives an ArrayList of two items; appending after userList
   * was given a list adds to that same caller-owned list.
   */
  public ResDataGetCheckInUserListWbUser addUserListItem(VoteSignIn userListItem) {
    if (this.userList == null) {
      this.userList = new ArrayList<VoteSignIn>();
    }
    this.userList.add(userListItem);
    return this;
  }

   /**
   * Get userList
   * @return userList
  **/
  public List<VoteSignIn> getUserList() {
    return userList;
  }

  public void setUserList(List<VoteSignIn> userList) {
    this.userList = userList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetCheckInUserListWbUser.class != o.getClass()) {
      return false;
    }
    ResDataGetCheckInUserListWbUser resDataGetCheckInUserListWbUser = (ResDataGetCheckInUserListWbUser) o;
    return Objects.equals(this.totalUserCount, resDataGetCheckInUserListWbUser.totalUserCount) &&
        Objects.equals(this.userList, resDataGetCheckInUserListWbUser.userList);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{totalUserCount, userList});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetCheckInUserListWbUser {\n");
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount)).append("\n");
    // A null list prints as the text null, while an empty list prints as [] from the list's own
    // toString.
    sb.append("    userList: ").append(toIndentedString(userList)).append("\n");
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
