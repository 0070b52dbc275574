/*
 * Holds a count and a list of Manuscripts mapped by Gson, and forms the notAudit part nested in
 * ResDataGetManuList. Its fields and methods match the other three nested list holders. Only the
 * class name differs, and equals checks that name.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 未审核投稿列表
 */
public class ResDataGetManuListNotAudit implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Starts at 0 rather than null, so a fresh instance prints totalUserCount: 0.
   */
  @SerializedName("totalUserCount")
  private Integer totalUserCount = 0;

  @SerializedName("manuList")
  private List<Manuscripts> manuList = null;

  /**
   * For a list, the text comes from the list's toString, so every line break in the elements'
   * output gains four spaces.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResDataGetManuListNotAudit addManuListItem(Manuscripts manuListItem) {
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
    // Uses an exact class comparison, so a ResDataGetManuListPassed with the same count and list
    // is still unequal to this object.
    if (o == null || ResDataGetManuListNotAudit.class != o.getClass()) {
      return false;
    }
    ResDataGetManuListNotAudit resDataGetManuListNotAudit =
        (ResDataGetManuListNotAudit) o;
    return Objects.equals(this.totalUserCount, resDataGetManuListNotAudit.totalUserCount) &&
        Objects.equals(this.manuList, resDataGetManuListNotAudit.manuList);
  }

  public List<Manuscripts> getManuList() {
    return manuList;
  }

  public Integer getTotalUserCount() {
    return totalUserCount;
  }

  @Override
  public int hashCode() {
    // Uses the same order as equals. A null list contributes 0 to the combined hash.
    return Objects.hash(totalUserCount, manuList);
  }

  public ResDataGetManuListNotAudit manuList(List<Manuscripts> manuList) {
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
    sb.append("class ResDataGetManuListNotAudit {\n");
    
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount))
        .append("\n");
    sb.append("    manuList: ").append(toIndentedString(manuList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public ResDataGetManuListNotAudit totalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
    return this;
  }
}
