/*
 * One tag as the server describes it: id, uid, name and introduction, a praise count, several
 * Integer flags and a list of TagBeFromInfo entries. All fields are read-only and null when their
 * key is absent.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tag implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("id")
  private String id = null;

  @SerializedName("uid")
  private String uid = null;

  @SerializedName("tagName")
  private String tagName = null;

  @SerializedName("tagIntroduction")
  private String tagIntroduction = null;

  /**
   * Boxed Integer, so a missing count reads as null, not 0, and arithmetic on it needs a null
   * check first.
   */
  @SerializedName("praiseCount")
  private Integer praiseCount = null;

  @SerializedName("unalbeComment")
  private Integer unalbeComment = null;

  @SerializedName("memberHasTag")
  private Integer memberHasTag = null;

  @SerializedName("lowerHasTag")
  private Integer lowerHasTag = null;

  @SerializedName("lowerMemberHasTag")
  private Integer lowerMemberHasTag = null;

  @SerializedName("beFromInfos")
  private List<TagBeFromInfo> beFromInfos = null;

  public String getId() {
    return id;
  }

  public String getUid() {
    return uid;
  }

  public String getTagName() {
    return tagName;
  }

  public String getTagIntroduction() {
    return tagIntroduction;
  }

  public Integer getPraiseCount() {
    return praiseCount;
  }

  public Integer getUnalbeComment() {
    return unalbeComment;
  }

  public Integer getMemberHasTag() {
    return memberHasTag;
  }

  public Integer getLowerHasTag() {
    return lowerHasTag;
  }

  public Integer getLowerMemberHasTag() {
    return lowerMemberHasTag;
  }

  public List<TagBeFromInfo> getBeFromInfos() {
    return beFromInfos;
  }
}
