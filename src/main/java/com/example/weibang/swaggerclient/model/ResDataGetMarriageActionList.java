/*
 * Holds a syncTag string and a list of MarriageAction items, both bound by Gson to JSON keys.
 * syncTag starts as an empty string and the list starts as null. equals, hashCode and toString
 * each use both fields, with syncTag first.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 婚恋动态列表
 */
public class ResDataGetMarriageActionList implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Defaults to an empty string rather than null, so getSyncTag returns "" on a fresh instance.
   * equals treats that default as different from an explicit null.
   */
  @SerializedName("syncTag")
  private String syncTag = "";

  @SerializedName("actionList")
  private List<MarriageAction> actionList = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResDataGetMarriageActionList actionList(List<MarriageAction> actionList) {
    this.actionList = actionList;
    return this;
  }

  /**
   * Allocates an ArrayList only when the list is null, then appends the item. The same instance is
   * returned for chaining.
   */
  public ResDataGetMarriageActionList addActionListItem(
      MarriageAction actionListItem) {
    if (this.actionList == null) {
      this.actionList = new ArrayList<MarriageAction>();
    }
    this.actionList.add(actionListItem);
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetMarriageActionList.class != o.getClass()) {
      return false;
    }
    ResDataGetMarriageActionList resDataGetMarriageActionList =
        (ResDataGetMarriageActionList) o;
    return Objects.equals(this.syncTag, resDataGetMarriageActionList.syncTag) &&
        Objects.equals(this.actionList, resDataGetMarriageActionList.actionList);
  }

  public List<MarriageAction> getActionList() {
    return actionList;
  }

  public String getSyncTag() {
    return syncTag;
  }

  @Override
  public int hashCode() {
    return Objects.hash(syncTag, actionList);
  }

  public void setActionList(List<MarriageAction> actionList) {
    this.actionList = actionList;
  }

  public void setSyncTag(String syncTag) {
    this.syncTag = syncTag;
  }

  public ResDataGetMarriageActionList syncTag(String syncTag) {
    this.syncTag = syncTag;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetMarriageActionList {\n");
    
    sb.append("    syncTag: ").append(toIndentedString(syncTag)).append("\n");
    // Line breaks inside the list's text, including those from each MarriageAction's toString,
    // gain four spaces so they nest under the actionList label.
    sb.append("    actionList: ").append(toIndentedString(actionList))
        .append("\n");
    sb.append("}");
    return sb.toString();
  }
}
