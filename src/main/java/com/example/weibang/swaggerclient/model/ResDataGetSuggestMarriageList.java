/*
 * Holds one page of a suggestion list: a sync tag, a statistics text and a list of
 * MarriageUserDetail entries. The two strings default to empty while the list defaults to null, so
 * a reply without "userList" makes getUserList return null. The class only stores syncTag; nothing
 * here reads or advances it. equals, hashCode and toString cover all three fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 返回接口的数据，适合获取变化的列表
 */
public class ResDataGetSuggestMarriageList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("syncTag")
  private String syncTag = "";

  @SerializedName("statisticsText")
  private String statisticsText = "";

  @SerializedName("userList")
  private List<MarriageUserDetail> userList = null;

  /**
   * Convert the give object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  
  /**
   * 统计的描述文字
   * @return statisticsText
  **/
  public String getStatisticsText() {
    return statisticsText;
  }

  public void setStatisticsText(String statisticsText) {
    this.statisticsText = statisticsText;
  }

  public ResDataGetSuggestMarriageList statisticsText(String statisticsText) {
    this.statisticsText = statisticsText;
    return this;
  }

  
  /**
   * 标记值
   * @return syncTag
  **/
  public String getSyncTag() {
    return syncTag;
  }

  public void setSyncTag(String syncTag) {
    this.syncTag = syncTag;
  }

  public ResDataGetSuggestMarriageList syncTag(String syncTag) {
    this.syncTag = syncTag;
    return this;
  }

  
  /**
   * Appends to the held list, creating it first when it is null, and returns this so several users
   * can be added in one chain.
   */
  public ResDataGetSuggestMarriageList addUserListItem(MarriageUserDetail userListItem) {
    if (this.userList == null) {
      this.userList = new ArrayList<MarriageUserDetail>();
    }
    this.userList.add(userListItem);
    return this;
  }

  /**
   * 重新获取到的列表内数据，返回为空，则表示取到最新的了，该syncTag保存下来，方便下次查询
   * @return userList
  **/
  public List<MarriageUserDetail> getUserList() {
    return userList;
  }

  public void setUserList(List<MarriageUserDetail> userList) {
    this.userList = userList;
  }

  public ResDataGetSuggestMarriageList userList(List<MarriageUserDetail> userList) {
    this.userList = userList;
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ResDataGetSuggestMarriageList resDataGetSuggestMarriageList = (ResDataGetSuggestMarriageList) o;
    // Compares syncTag, statisticsText and userList in that order with Objects.equals, so an empty
    // string and null count as different.
    return Objects.equals(this.syncTag, resDataGetSuggestMarriageList.syncTag) && Objects.equals(this.statisticsText, resDataGetSuggestMarriageList.statisticsText) && Objects.equals(this.userList, resDataGetSuggestMarriageList.userList);
  }

  

  @Override
  public int hashCode() {
    return Objects.hash(syncTag, statisticsText, userList);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetSuggestMarriageList {\n");
    
    sb.append("    syncTag: ").append(toIndentedString(syncTag)).append("\n");
    sb.append("    statisticsText: ").append(toIndentedString(statisticsText)).append("\n");
    // A null list prints as "null" and an empty one as "[]", so the output tells a missing list
    // apart from an empty one.
    sb.append("    userList: ").append(toIndentedString(userList)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
