/*
 * Keeps a count and a Manuscripts list, each mapped by Gson from its JSON key, and forms the
 * passed part of ResDataGetManuList. Mutators come in void and fluent forms. The fluent ones
 * return this so calls can be chained, for example new
 * ResDataGetManuListPassed().totalUserCount(2).addManuListItem(m).
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 审核通过投稿列表
 */
public class ResDataGetManuListPassed implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("totalUserCount")
  private Integer totalUserCount = 0;

  /**
   * Starts null, so getManuList returns null until a list is set or an item is added. Callers that
   * iterate it must check for null first.
   */
  @SerializedName("manuList")
  private List<Manuscripts> manuList = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResDataGetManuListPassed addManuListItem(Manuscripts manuListItem) {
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
    if (o == null || ResDataGetManuListPassed.class != o.getClass()) {
      return false;
    }
    ResDataGetManuListPassed resDataGetManuListPassed =
        (ResDataGetManuListPassed) o;
    return Objects.equals(this.totalUserCount, resDataGetManuListPassed.totalUserCount) &&
        Objects.equals(this.manuList, resDataGetManuListPassed.manuList);
  }

  /**
   * Returns the stored list itself, so changes made through it alter this object and its equals
   * and hashCode results.
   */
  public List<Manuscripts> getManuList() {
    return manuList;
  }

  public Integer getTotalUserCount() {
    return totalUserCount;
  }

  @Override
  public int hashCode() {
    return Objects.hash(totalUserCount, manuList);
  }

  public ResDataGetManuListPassed manuList(List<Manuscripts> manuList) {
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
    sb.append("class ResDataGetManuListPassed {\n");
    
    // A fresh instance prints the class line, then totalUserCount: 0, then manuList: null, then
    // the closing brace, each on its own line.
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount))
        .append("\n");
    sb.append("    manuList: ").append(toIndentedString(manuList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public ResDataGetManuListPassed totalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
    return this;
  }
}
