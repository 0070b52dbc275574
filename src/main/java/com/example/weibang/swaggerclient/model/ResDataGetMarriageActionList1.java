/*
 * Wraps a single list of ShareMediaInfo items, bound by Gson to the JSON key actionList. The list
 * starts null, is created by the first addActionListItem, and alone decides equals, hashCode and
 * toString.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ResDataGetMarriageActionList1 implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("actionList")
  private List<ShareMediaInfo> actionList = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Stores the given list as it is and returns this for chaining. Passing null restores the
   * initial state.
   */
  public ResDataGetMarriageActionList1 actionList(List<ShareMediaInfo> actionList) {
    this.actionList = actionList;
    return this;
  }

  public ResDataGetMarriageActionList1 addActionListItem(
      ShareMediaInfo actionListItem) {
    if (this.actionList == null) {
      this.actionList = new ArrayList<ShareMediaInfo>();
    }
    this.actionList.add(actionListItem);
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetMarriageActionList1.class != o.getClass()) {
      return false;
    }
    ResDataGetMarriageActionList1 resDataGetMarriageActionList1 =
        (ResDataGetMarriageActionList1) o;
    // Compares only the list, so two instances with null lists are equal, while a null list and an
    // empty list are not.
    return Objects.equals(this.actionList, resDataGetMarriageActionList1.actionList);
  }

  public List<ShareMediaInfo> getActionList() {
    return actionList;
  }

  @Override
  public int hashCode() {
    // With one argument, Objects.hash yields 31 plus the list's hash, so a null list hashes to 31,
    // not 0.
    return Objects.hash(actionList);
  }

  public void setActionList(List<ShareMediaInfo> actionList) {
    this.actionList = actionList;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetMarriageActionList1 {\n");
    
    sb.append("    actionList: ").append(toIndentedString(actionList))
        .append("\n");
    sb.append("}");
    return sb.toString();
  }
}
