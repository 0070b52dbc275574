/*
 * Holds a shared-vote detail response: a ShareVote under "share_vote" and a NewsShareTag list
 * under "share_tag". The tag key and element type are the same as in the news-detail response.
 * Both fields start null, addShareTagItem builds the list on first use, and equals, hashCode and
 * toString cover both fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ResDataGetShareVoteDetail
 */
public class ResDataGetShareVoteDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("share_vote")
  private ShareVote shareVote = null;

  @SerializedName("share_tag")
  private List<NewsShareTag> shareTag = null;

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
   * Checks for a null list before adding, so it works on an instance whose "share_tag" key was
   * absent in the JSON. A later setShareTag(null) drops all items added this way.
   */
  public ResDataGetShareVoteDetail addShareTagItem(NewsShareTag shareTagItem) {
    if (this.shareTag == null) {
      this.shareTag = new ArrayList<NewsShareTag>();
    }
    this.shareTag.add(shareTagItem);
    return this;
  }

  /**
   * Get shareTag
   *
   * @return shareTag
   **/
  public List<NewsShareTag> getShareTag() {
    // Returns the held list itself, or null, so callers must check for null before iterating.
    return shareTag;
  }

  public void setShareTag(List<NewsShareTag> shareTag) {
    this.shareTag = shareTag;
  }

  public ResDataGetShareVoteDetail shareTag(List<NewsShareTag> shareTag) {
    this.shareTag = shareTag;
    return this;
  }

  
  /**
   * Get shareVote
   *
   * @return shareVote
   **/
  public ShareVote getShareVote() {
    return shareVote;
  }

  public void setShareVote(ShareVote shareVote) {
    this.shareVote = shareVote;
  }

  public ResDataGetShareVoteDetail shareVote(ShareVote shareVote) {
    this.shareVote = shareVote;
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
    ResDataGetShareVoteDetail resDataGetShareVoteDetail = (ResDataGetShareVoteDetail) o;
    // Compares shareVote first, and a mismatch there skips the shareTag comparison.
    return Objects.equals(this.shareVote, resDataGetShareVoteDetail.shareVote) && Objects.equals(this.shareTag, resDataGetShareVoteDetail.shareTag);
  }

  

  @Override
  public int hashCode() {
    return Objects.hash(shareVote, shareTag);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetShareVoteDetail {\n");
    
    sb.append("    shareVote: ").append(toIndentedString(shareVote)).append("\n");
    sb.append("    shareTag: ").append(toIndentedString(shareTag)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
