/*
 * Holds the system tag list read from the JSON key "tag_list", as NewsSysTags entries. The list
 * starts null and can be replaced by a setter or chainable setter, or grown one item at a time.
 * equals, hashCode and toString depend on the list alone.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ResDataGetShareNewsSysTags
 */
public class ResDataGetShareNewsSysTags implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("tag_list")
  private List<NewsSysTags> tagList = null;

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
   * Creates an ArrayList only when none is held, so it never discards a list already set. It then
   * appends the item, null included, and returns this for chaining.
   */
  public ResDataGetShareNewsSysTags addTagListItem(NewsSysTags tagListItem) {
    if (this.tagList == null) {
      this.tagList = new ArrayList<NewsSysTags>();
    }
    this.tagList.add(tagListItem);
    return this;
  }

  /**
   * Get tagList
   *
   * @return tagList
   **/
  public List<NewsSysTags> getTagList() {
    return tagList;
  }

  public void setTagList(List<NewsSysTags> tagList) {
    this.tagList = tagList;
  }

  public ResDataGetShareNewsSysTags tagList(List<NewsSysTags> tagList) {
    this.tagList = tagList;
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
    ResDataGetShareNewsSysTags resDataGetShareNewsSysTags = (ResDataGetShareNewsSysTags) o;
    // Two lists are equal when they hold equal elements in the same order, so tag order matters
    // for equality.
    return Objects.equals(this.tagList, resDataGetShareNewsSysTags.tagList);
  }

  

  @Override
  public int hashCode() {
    return Objects.hash(tagList);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetShareNewsSysTags {\n");
    
    sb.append("    tagList: ").append(toIndentedString(tagList)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
