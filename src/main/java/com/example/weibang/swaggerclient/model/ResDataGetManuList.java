/*
 * Groups a total count with four nested objects (ResDataGetManuListNotAudit, Passed, Refuse and
 * Deleted), each mapped by Gson from its own JSON key. The count starts at 0 and the nested
 * objects start null. equals, hashCode and toString delegate to the nested types' own
 * implementations, so comparing or printing this object depends on how those types compare and
 * print.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ResDataGetManuList implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Boxed Integer, so a setter can store null even though the field starts at 0. Callers that
   * unbox the value from getTotalUserCount must handle that null.
   */
  @SerializedName("totalUserCount")
  private Integer totalUserCount = 0;

  @SerializedName("notAudit")
  private ResDataGetManuListNotAudit notAudit = null;

  @SerializedName("passed")
  private ResDataGetManuListPassed passed = null;

  @SerializedName("refuse")
  private ResDataGetManuListRefuse refuse = null;

  @SerializedName("deleted")
  private ResDataGetManuListDeleted deleted = null;

  /**
   * Lets each nested object's multi-line output, which opens with a class line and ends with a
   * closing brace, shift four spaces to sit under its label. A nested "class
   * ResDataGetManuListPassed {\n    totalUserCount: 0\n" block therefore shows its fields at eight
   * spaces.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResDataGetManuList deleted(ResDataGetManuListDeleted deleted) {
    this.deleted = deleted;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetManuList.class != o.getClass()) {
      return false;
    }
    ResDataGetManuList resDataGetManuList =
        (ResDataGetManuList) o;
    // Compares the nested parts through their own equals, which checks their count and list. Two
    // null parts count as equal.
    return Objects.equals(this.totalUserCount, resDataGetManuList.totalUserCount) &&
        Objects.equals(this.notAudit, resDataGetManuList.notAudit) &&
        Objects.equals(this.passed, resDataGetManuList.passed) &&
        Objects.equals(this.refuse, resDataGetManuList.refuse) &&
        Objects.equals(this.deleted, resDataGetManuList.deleted);
  }

  public ResDataGetManuListDeleted getDeleted() {
    return deleted;
  }

  public ResDataGetManuListNotAudit getNotAudit() {
    return notAudit;
  }

  public ResDataGetManuListPassed getPassed() {
    return passed;
  }

  public ResDataGetManuListRefuse getRefuse() {
    return refuse;
  }

  public Integer getTotalUserCount() {
    return totalUserCount;
  }

  @Override
  public int hashCode() {
    return Objects.hash(totalUserCount, notAudit, passed, refuse, deleted);
  }

  public ResDataGetManuList notAudit(ResDataGetManuListNotAudit notAudit) {
    this.notAudit = notAudit;
    return this;
  }

  public ResDataGetManuList passed(ResDataGetManuListPassed passed) {
    this.passed = passed;
    return this;
  }

  public ResDataGetManuList refuse(ResDataGetManuListRefuse refuse) {
    this.refuse = refuse;
    return this;
  }

  public void setDeleted(ResDataGetManuListDeleted deleted) {
    this.deleted = deleted;
  }

  public void setNotAudit(ResDataGetManuListNotAudit notAudit) {
    this.notAudit = notAudit;
  }

  public void setPassed(ResDataGetManuListPassed passed) {
    this.passed = passed;
  }

  public void setRefuse(ResDataGetManuListRefuse refuse) {
    this.refuse = refuse;
  }

  public void setTotalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetManuList {\n");
    
    // Each label line ends with its own newline, and the indented nested block's closing brace
    // lands at four spaces, level with its label.
    sb.append("    totalUserCount: ").append(toIndentedString(totalUserCount))
        .append("\n");
    sb.append("    notAudit: ").append(toIndentedString(notAudit)).append("\n");
    sb.append("    passed: ").append(toIndentedString(passed)).append("\n");
    sb.append("    refuse: ").append(toIndentedString(refuse)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public ResDataGetManuList totalUserCount(Integer totalUserCount) {
    this.totalUserCount = totalUserCount;
    return this;
  }
}
