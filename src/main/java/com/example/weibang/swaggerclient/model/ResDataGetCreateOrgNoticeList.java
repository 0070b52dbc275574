/*
 * Holds only a list of CreateOrgNoticeItem entries read by Gson from the actionList key, starting
 * as null. Items can be added one at a time, with the list created on the first add, or set as a
 * whole, and equals, hashCode and toString depend on that list alone.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ResDataGetCreateOrgNoticeList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("actionList")
  private List<CreateOrgNoticeItem> actionList = null;

  public ResDataGetCreateOrgNoticeList actionList(List<CreateOrgNoticeItem> actionList) {
    this.actionList = actionList;
    return this;
  }

  /**
   * Returns this after adding, so calls chain; null items are accepted by ArrayList and stored
   * like any other entry.
   */
  public ResDataGetCreateOrgNoticeList addActionListItem(CreateOrgNoticeItem actionListItem) {
    if (this.actionList == null) {
      this.actionList = new ArrayList<CreateOrgNoticeItem>();
    }
    this.actionList.add(actionListItem);
    return this;
  }

   /**
   * Get actionList
   * @return actionList
  **/
  public List<CreateOrgNoticeItem> getActionList() {
    return actionList;
  }

  public void setActionList(List<CreateOrgNoticeItem> actionList) {
    this.actionList = actionList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetCreateOrgNoticeList.class != o.getClass()) {
      return false;
    }
    ResDataGetCreateOrgNoticeList resDataGetCreateOrgNoticeList = (ResDataGetCreateOrgNoticeList) o;
    // A null list and an empty list are not equal here, so an object whose list was created by
    // addActionListItem and then cleared differs from a fresh one.
    return Objects.equals(this.actionList, resDataGetCreateOrgNoticeList.actionList);
  }

  @Override
  public int hashCode() {
    // With a null list this gives 31, and with an empty list 31 * 1 + 1 = 32, since an empty list
    // hashes to 1.
    return Arrays.hashCode(new Object[]{actionList});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetCreateOrgNoticeList {\n");
    sb.append("    actionList: ").append(toIndentedString(actionList)).append("\n");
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
