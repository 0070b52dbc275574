/*
 * Holds a list of tag-name strings from the JSON key "tagNames". The list starts null and is
 * created on the first addTagNamesItem call, while the setters replace it outright. equals,
 * hashCode and toString use only this list.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ResDataGetSearchTags
 */
public class ResDataGetSearchTags implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("tagNames")
  private List<String> tagNames = null;

  /**
   * Convert the give object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts each line after the first right by four spaces, so nested output lines up under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }

  
  /**
   * Appends without checking for duplicates or nulls, so adding "a" twice gives two entries; the
   * list keeps insertion order.
   */
  public ResDataGetSearchTags addTagNamesItem(String tagNamesItem) {
    if (this.tagNames == null) {
      this.tagNames = new ArrayList<String>();
    }
    this.tagNames.add(tagNamesItem);
    return this;
  }

  /**
   * Get tagNames
   *
   * @return tagNames
   **/
  public List<String> getTagNames() {
    // Returns the live list rather than a copy, so callers that modify it change this object's
    // state.
    return tagNames;
  }

  public void setTagNames(List<String> tagNames) {
    this.tagNames = tagNames;
  }

  public ResDataGetSearchTags tagNames(List<String> tagNames) {
    this.tagNames = tagNames;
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
    ResDataGetSearchTags resDataGetSearchTags = (ResDataGetSearchTags) o;
    return Objects.equals(this.tagNames, resDataGetSearchTags.tagNames);
  }

  

  @Override
  public int hashCode() {
    return Objects.hash(tagNames);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetSearchTags {\n");
    
    sb.append("    tagNames: ").append(toIndentedString(tagNames)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
