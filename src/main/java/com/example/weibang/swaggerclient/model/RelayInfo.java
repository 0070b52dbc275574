/*
 * Carries three relay fields: a user id, an organization id and a Long time value. It is
 * Serializable, and Gson maps each field to the snake_case JSON key in its @SerializedName. The
 * fields start as empty strings and 0L rather than null, but the void setters and the chainable
 * methods accept any value, null included. equals, hashCode and toString all read the same three
 * fields, so a new field has to be added to all three to keep them consistent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class RelayInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The annotation fixes the wire name, so renaming this Java field does not change the JSON key.
   */
  @SerializedName("relay_uid")
  private String relayUid = "";

  @SerializedName("relay_org_id")
  private String relayOrgId = "";

  @SerializedName("org_notice_board_relay_time")
  private Long orgNoticeBoardRelayTime = 0L;

  /**
   * Adds four spaces after every newline so a nested object's multi-line toString lines up under
   * its label; "a\nb" becomes "a\n    b", and null prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    // self check
    if (this == o) {
      return true;
    }
    // null check
    if (o == null) {
      return false;
    }
    // type check and cast
    if (RelayInfo.class != o.getClass()) {
      return false;
    }
    RelayInfo relayInfo = (RelayInfo) o;
    // Objects.equals treats two nulls as equal and compares the Long by value, not by reference.
    return Objects.equals(this.relayUid, relayInfo.relayUid) &&
        Objects.equals(this.relayOrgId, relayInfo.relayOrgId) &&
        Objects.equals(this.orgNoticeBoardRelayTime, relayInfo.orgNoticeBoardRelayTime);
  }

  /**
   * 组织代发通知时间
   * @return orgNoticeBoardRelayTime
  */
  public Long getOrgNoticeBoardRelayTime() {
    return orgNoticeBoardRelayTime;
  }

  /**
   * 代发的组织id
   * @return relayOrgId
  */
  public String getRelayOrgId() {
    return relayOrgId;
  }

  /**
   * 代发的用户id
   * @return relayUid
  */
  public String getRelayUid() {
    return relayUid;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hashes; "" and null
    // both contribute 0, so a freshly built instance (two empty strings and 0L) hashes to 29791.
    return Arrays.hashCode(new Object[]{relayUid, relayOrgId, orgNoticeBoardRelayTime});
  }

  /**
   * Chainable form of the setter: it returns this, so several fields can be set in one expression.
   */
  public RelayInfo orgNoticeBoardRelayTime(Long orgNoticeBoardRelayTime) {
    this.orgNoticeBoardRelayTime = orgNoticeBoardRelayTime;
    return this;
  }

  public RelayInfo relayOrgId(String relayOrgId) {
    this.relayOrgId = relayOrgId;
    return this;
  }

  public RelayInfo relayUid(String relayUid) {
    this.relayUid = relayUid;
    return this;
  }

  public void setOrgNoticeBoardRelayTime(Long orgNoticeBoardRelayTime) {
    this.orgNoticeBoardRelayTime = orgNoticeBoardRelayTime;
  }

  public void setRelayOrgId(String relayOrgId) {
    this.relayOrgId = relayOrgId;
  }

  public void setRelayUid(String relayUid) {
    this.relayUid = relayUid;
  }

  @Override
  public String toString() {
    
    String sb = "class RelayInfo {\n" +
        "    relayUid: " + toIndentedString(relayUid) + "\n" +
        "    relayOrgId: " + toIndentedString(relayOrgId) + "\n" +
        "    orgNoticeBoardRelayTime: " + toIndentedString(orgNoticeBoardRelayTime) + "\n" +
        "}";
    return sb;
  }

  
}
