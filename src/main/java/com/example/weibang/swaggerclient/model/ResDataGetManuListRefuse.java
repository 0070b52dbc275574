/*
 * Stores a count and a Manuscripts list for the refuse part of ResDataGetManuList. Both are mapped
 * by Gson, and both are read by equals, hashCode and toString. The fixed serialVersionUID keeps
 * the Java serialization version stable rather than derived from the class shape.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 已拒绝投稿列表
 */
public class ResDataGetManuListRefuse implements Serializable {
  /**
   * Fixed at 1, so Java serialization does not compute a version from the fields and methods.
   * Changing it makes instances serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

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
   * Because the list is created lazily, an instance that was never added to keeps a null list.
   * That null list prints and compares differently from an empty one.
   */
  public ResDataGetManuListRefuse addManuListItem(Manuscripts manuListItem) {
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
    if (o == null || ResDataGetManuListRefuse.class != o.getClass()) {
      return false;
    }
    ResDataGetManuListRefuse resDataGetManuListRefuse =
        (ResDataGetManuListRefuse) o;
    return Objects.equals(this.totalUserCount, resDataGetManuListRefuse.totalUserCount) &&
        Objects.equals(this.manuList, resDataGetManuListRefuse.manuList);
  }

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

  public ResDataGetManuListRefuse manuList(List<Manuscripts> manuList) {
    this.manuList = manuList;
    return this;
  }

  /**
   * Stores the reference as given, including null. Later changes the caller makes to that list
   * show up in this object.
   */
  public void setManuList(List<Manuscripts> manuList) {
    this.manuList = manuList;
  }

  public void setTotalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetManuListRefuse {\n");
    
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount))
        .append("\n");
    sb.append("    manuList: ").append(toIndentedString(manuList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public ResDataGetManuListRefuse totalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
    return this;
  }
}
