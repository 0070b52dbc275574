/*
 * Carries five string fields, each bound by Gson to the JSON key of the same name and each
 * starting as an empty string rather than null. Every field has a getter, a void setter and a
 * same-named fluent setter that returns this for chaining. equals, hashCode and toString all read
 * the same five fields, so adding or removing a field means updating all three together.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ResDataGetLowerOrgUserPhone implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("fromUid")
  private String fromUid = "";

  @SerializedName("enterOrgId")
  private String enterOrgId = "";

  @SerializedName("lowerOrgId")
  private String lowerOrgId = "";

  @SerializedName("toUid")
  private String toUid = "";

  @SerializedName("toPhone")
  private String toPhone = "";

  /**
   * Indents continuation lines by four spaces so they line up with the field labels. null prints
   * as the word null, which can only happen after a setter has been given null, since every field
   * starts as an empty string.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ResDataGetLowerOrgUserPhone enterOrgId(String enterOrgId) {
    this.enterOrgId = enterOrgId;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so a subclass instance never equals this one, even
    // when its fields are identical.
    if (o == null || ResDataGetLowerOrgUserPhone.class != o.getClass()) {
      return false;
    }
    ResDataGetLowerOrgUserPhone resDataGetLowerOrgUserPhone =
        (ResDataGetLowerOrgUserPhone) o;
    // Compares field by field with Objects.equals, which treats two nulls as equal. An empty
    // string and null differ, so a field left at its default does not match one explicitly set to
    // null.
    return Objects.equals(this.fromUid, resDataGetLowerOrgUserPhone.fromUid) &&
        Objects.equals(this.enterOrgId, resDataGetLowerOrgUserPhone.enterOrgId) &&
        Objects.equals(this.lowerOrgId, resDataGetLowerOrgUserPhone.lowerOrgId) &&
        Objects.equals(this.toUid, resDataGetLowerOrgUserPhone.toUid) &&
        Objects.equals(this.toPhone, resDataGetLowerOrgUserPhone.toPhone);
  }

  public ResDataGetLowerOrgUserPhone fromUid(String fromUid) {
    this.fromUid = fromUid;
    return this;
  }

  public String getEnterOrgId() {
    return enterOrgId;
  }

  public String getFromUid() {
    return fromUid;
  }

  public String getLowerOrgId() {
    return lowerOrgId;
  }

  public String getToPhone() {
    return toPhone;
  }

  public String getToUid() {
    return toUid;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals checks, so equal objects always get equal hash
    // codes.
    return Objects.hash(fromUid, enterOrgId, lowerOrgId, toUid, toPhone);
  }

  public ResDataGetLowerOrgUserPhone lowerOrgId(String lowerOrgId) {
    this.lowerOrgId = lowerOrgId;
    return this;
  }

  public void setEnterOrgId(String enterOrgId) {
    this.enterOrgId = enterOrgId;
  }

  public void setFromUid(String fromUid) {
    this.fromUid = fromUid;
  }

  public void setLowerOrgId(String lowerOrgId) {
    this.lowerOrgId = lowerOrgId;
  }

  public void setToPhone(String toPhone) {
    this.toPhone = toPhone;
  }

  public void setToUid(String toUid) {
    this.toUid = toUid;
  }

  public ResDataGetLowerOrgUserPhone toPhone(String toPhone) {
    this.toPhone = toPhone;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetLowerOrgUserPhone {\n");
    
    sb.append("    fromUid: ").append(toIndentedString(fromUid)).append("\n");
    sb.append("    enterOrgId: ").append(toIndentedString(enterOrgId)).append("\n");
    sb.append("    lowerOrgId: ").append(toIndentedString(lowerOrgId)).append("\n");
    sb.append("    toUid: ").append(toIndentedString(toUid)).append("\n");
    sb.append("    toPhone: ").append(toIndentedString(toPhone)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public ResDataGetLowerOrgUserPhone toUid(String toUid) {
    this.toUid = toUid;
    return this;
  }
}
