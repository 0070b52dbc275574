/*
 * Wraps one list of ActivityOptRecord items, which Gson binds to the JSON key recordList. The list
 * is exposed through a getter, a void setter, a fluent setter and an appending adder. It starts
 * null and is the only input to equals, hashCode and toString.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ResDataGetJoinUserOptRecordList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("recordList")
  private List<ActivityOptRecord> recordList = null;

  /**
   * Adds four spaces after every line break so that nested output sits under its label. For
   * example, "a\nb" becomes "a\n    b", and null becomes the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResDataGetJoinUserOptRecordList addRecordListItem(
      ActivityOptRecord recordListItem) {
    // Creates the list on the first add. A list that already exists, including one the caller
    // passed in, is appended to directly, so the caller's reference sees the new item.
    if (this.recordList == null) {
      this.recordList = new ArrayList<ActivityOptRecord>();
    }
    this.recordList.add(recordListItem);
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetJoinUserOptRecordList.class != o.getClass()) {
      return false;
    }
    ResDataGetJoinUserOptRecordList resDataGetJoinUserOptRecordList =
        (ResDataGetJoinUserOptRecordList) o;
    return Objects.equals(this.recordList, resDataGetJoinUserOptRecordList.recordList);
  }

  public List<ActivityOptRecord> getRecordList() {
    return recordList;
  }

  @Override
  public int hashCode() {
    return Objects.hash(recordList);
  }

  public ResDataGetJoinUserOptRecordList recordList(List<ActivityOptRecord> recordList) {
    this.recordList = recordList;
    return this;
  }

  public void setRecordList(List<ActivityOptRecord> recordList) {
    this.recordList = recordList;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetJoinUserOptRecordList {\n");
    
    sb.append("    recordList: ").append(toIndentedString(recordList)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
