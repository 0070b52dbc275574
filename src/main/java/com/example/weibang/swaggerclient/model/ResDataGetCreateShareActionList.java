/*
 * Carries a list of CanCreateShareMedia entries plus a text note, mapping the snake_case JSON keys
 * to camelCase fields through the annotations. The list starts as null and is created on the first
 * add, while the note starts as an empty string that Gson keeps when the key is absent. Fluent
 * setters chain, and equals, hashCode and toString cover both fields in declaration order.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 可用的分享列表信息
 */
public class ResDataGetCreateShareActionList implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Gson reads this from create_share_action_list, not from the field name, so renaming the field
   * is harmless but editing the annotation changes which key is parsed.
   */
  @SerializedName("create_share_action_list")
  private List<CanCreateShareMedia> createShareActionList = null;

  /**
   * Defaults to the empty string, so toString prints nothing after the colon rather than the text
   * null unless a null was set or sent.
   */
  @SerializedName("share_action_note")
  private String shareActionNote = "";

  public ResDataGetCreateShareActionList createShareActionList(List<CanCreateShareMedia> createShareActionList) {
    this.createShareActionList = createShareActionList;
    return this;
  }

  /**
   * Creates the ArrayList only when the list is null, so the first call on a new object starts a
   * one-item list and later calls append to it.
   */
  public ResDataGetCreateShareActionList addCreateShareActionListItem(CanCreateShareMedia createShareActionListItem) {
    if (this.createShareActionList == null) {
      this.createShareActionList = new ArrayList<CanCreateShareMedia>();
    }
    this.createShareActionList.add(createShareActionListItem);
    return this;
  }

   /**
   * Get createShareActionList
   * @return createShareActionList
  **/
  public List<CanCreateShareMedia> getCreateShareActionList() {
    return createShareActionList;
  }

  public void setCreateShareActionList(List<CanCreateShareMedia> createShareActionList) {
    this.createShareActionList = createShareActionList;
  }

  public ResDataGetCreateShareActionList shareActionNote(String shareActionNote) {
    this.shareActionNote = shareActionNote;
    return this;
  }

   /**
   * 备注
   * @return shareActionNote
  **/
  public String getShareActionNote() {
    return shareActionNote;
  }

  public void setShareActionNote(String shareActionNote) {
    this.shareActionNote = shareActionNote;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetCreateShareActionList.class != o.getClass()) {
      return false;
    }
    ResDataGetCreateShareActionList resDataGetCreateShareActionList = (ResDataGetCreateShareActionList) o;
    return Objects.equals(this.createShareActionList, resDataGetCreateShareActionList.createShareActionList) &&
        Objects.equals(this.shareActionNote, resDataGetCreateShareActionList.shareActionNote);
  }

  @Override
  public int hashCode() {
    // The list's hash comes from its elements, so adding an item through the list returned by the
    // getter changes this value.
    return Arrays.hashCode(new Object[]{createShareActionList, shareActionNote});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetCreateShareActionList {\n");
    sb.append("    createShareActionList: ").append(toIndentedString(createShareActionList)).append("\n");
    sb.append("    shareActionNote: ").append(toIndentedString(shareActionNote)).append("\n");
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
