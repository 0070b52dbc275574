/*
 * One comment on a tag, parsed by Gson: an id and a "syncTag" string, an Integer msgType, a Long
 * "ct", an anonymity flag, the sender's name and avatar, and text, image, voice, file and video
 * fields. Every field is read-only, and any key not sent stays null.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagComment implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("commentId")
  private String commentId = null;

  @SerializedName("syncTag")
  private String syncTag = null;

  /**
   * Nothing here ties msgType to which media fields are filled; each url is parsed on its own and
   * may be null.
   */
  @SerializedName("msgType")
  private Integer msgType = null;

  @SerializedName("ct")
  private Long ct = null;

  /**
   * Boxed Integer, so an absent key reads as null, not 0.
   */
  @SerializedName("isAnonymous")
  private Integer isAnonymous = null;

  @SerializedName("displayName")
  private String displayName = null;

  @SerializedName("myAvatarUrl")
  private String myAvatarUrl = null;

  @SerializedName("text")
  private String text = null;

  @SerializedName("textColor")
  private String textColor = null;

  @SerializedName("bImageUrl")
  private String bImageUrl = null;

  @SerializedName("oImageUrl")
  private String oImageUrl = null;

  @SerializedName("voiceUrl")
  private String voiceUrl = null;

  @SerializedName("fileName")
  private String fileName = null;

  /**
   * Kept as a String, not a number, so callers that need a length have to parse it and handle text
   * that is not numeric.
   */
  @SerializedName("audioLength")
  private String audioLength = null;

  @SerializedName("videoUrl")
  private String videoUrl = null;

  public String getCommentId() {
    return commentId;
  }

  public String getSyncTag() {
    return syncTag;
  }

  public Integer getMsgType() {
    return msgType;
  }

  public Long getCt() {
    return ct;
  }

  public Integer getIsAnonymous() {
    return isAnonymous;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getMyAvatarUrl() {
    return myAvatarUrl;
  }

  public String getText() {
    return text;
  }

  public String getTextColor() {
    return textColor;
  }

  public String getBImageUrl() {
    return bImageUrl;
  }

  public String getOImageUrl() {
    return oImageUrl;
  }

  public String getVoiceUrl() {
    return voiceUrl;
  }

  public String getFileName() {
    return fileName;
  }

  public String getAudioLength() {
    return audioLength;
  }

  public String getVideoUrl() {
    return videoUrl;
  }
}
