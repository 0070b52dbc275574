/*
 * Pairs a count with a list of Manuscripts, both bound by Gson to JSON keys, and forms the deleted
 * part of ResDataGetManuList. The list starts null and is created by the first addManuListItem.
 * equals, hashCode and toString all read both fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 已删除投稿列表
 */
public class ResDataGetManuListDeleted implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Stored independently of manuList, and nothing here keeps it equal to the list's size. A count
   * of 10 with 3 list items is accepted as it is.
   */
  @SerializedName("totalUserCount")
  private Integer totalUserCount = 0;

  @SerializedName("manuList")
  private List<Manuscripts> manuList = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appending to a null list first allocates an ArrayList. After manuList(List) or setManuList,
   * the item goes into the caller's own list object.
   */
  public ResDataGetManuListDeleted addManuListItem(Manuscripts manuListItem) {
    if (this.manuList == null) {
      this.manuList = new ArrayList<Manuscripts>();
    }
    this.manuList.add(manuListItem);
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetManuListDeleted.class != o.getClass()) {
      return false;
    }
    ResDataGetManuListDeleted resDataGetManuListDeleted =
        (ResDataGetManuListDeleted) o;
    // A null list and an empty list are not equal here, because Objects.equals(null, emptyList) is
    // false.
    return Objects.equals(this.totalUserCount, resDataGetManuListDeleted.totalUserCount) &&
        Objects.equals(this.manuList, resDataGetManuListDeleted.manuList);
  }

  public List<Manuscripts> getManuList() {
    return manuList;
  }

  public Integer getTotalUserCount() {
    return totalUserCount;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, in the same order.
    return Objects.hash(totalUserCount, manuList);
  }

  public ResDataGetManuListDeleted manuList(List<Manuscripts> manuList) {
    this.manuList = manuList;
    return this;
  }

  public void setManuList(List<Manuscripts> manuList) {
    this.manuList = manuList;
  }

  public void setTotalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetManuListDeleted {\n");
    
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount))
        .append("\n");
    sb.append("    manuList: ").append(toIndentedString(manuList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public ResDataGetManuListDeleted totalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
    return this;
  }
}
