/*
 * Carries a greeting-list response: a total count and a list of SayHelloItem entries, read from
 * JSON keys of the same names. The count starts at 0 while the list starts null, so a missing
 * count reads as zero but a missing list reads as null. Callers can fill it by setters, by chained
 * setters, or by addSayHelloListItem, which builds the list on first use. equals and hashCode
 * compare both fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ResDataGetSayHelloList
 */
public class ResDataGetSayHelloList implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("sayHelloAllCount")
  private Integer sayHelloAllCount = 0;

  @SerializedName("sayHelloList")
  private List<SayHelloItem> sayHelloList = null;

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
   * 打招呼总数
   * @return sayHelloAllCount
  **/
  public Integer getSayHelloAllCount() {
    return sayHelloAllCount;
  }

  public void setSayHelloAllCount(Integer sayHelloAllCount) {
    this.sayHelloAllCount = sayHelloAllCount;
  }

  public ResDataGetSayHelloList sayHelloAllCount(Integer sayHelloAllCount) {
    this.sayHelloAllCount = sayHelloAllCount;
    return this;
  }

  
  /**
   * Creates an ArrayList on the first call, and later calls append to that same list. Adding items
   * one by one to a fresh object gives a list of those items in call order.
   */
  public ResDataGetSayHelloList addSayHelloListItem(SayHelloItem sayHelloListItem) {
    if (this.sayHelloList == null) {
      this.sayHelloList = new ArrayList<SayHelloItem>();
    }
    this.sayHelloList.add(sayHelloListItem);
    return this;
  }

  /**
   * Get sayHelloList
   *
   * @return sayHelloList
   **/
  public List<SayHelloItem> getSayHelloList() {
    return sayHelloList;
  }

  public void setSayHelloList(List<SayHelloItem> sayHelloList) {
    this.sayHelloList = sayHelloList;
  }

  public ResDataGetSayHelloList sayHelloList(List<SayHelloItem> sayHelloList) {
    this.sayHelloList = sayHelloList;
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
    ResDataGetSayHelloList resDataGetSayHelloList = (ResDataGetSayHelloList) o;
    // Both comparisons go through Objects.equals, so a count of 0 and a null count are treated as
    // different.
    return Objects.equals(this.sayHelloAllCount, resDataGetSayHelloList.sayHelloAllCount) && Objects.equals(this.sayHelloList, resDataGetSayHelloList.sayHelloList);
  }

  

  @Override
  public int hashCode() {
    return Objects.hash(sayHelloAllCount, sayHelloList);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetSayHelloList {\n");
    
    sb.append("    sayHelloAllCount: ").append(toIndentedString(sayHelloAllCount)).append("\n");
    sb.append("    sayHelloList: ").append(toIndentedString(sayHelloList)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
