/*
 * Holds a shared-news detail response: a ShareNews object under "share_news" and a list of
 * NewsShareTag entries under "share_tag". Both fields start null, and addShareTagItem creates the
 * tag list when it first needs it. Each field has a getter, a setter and a chainable setter, and
 * equals, hashCode and toString cover both fields.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ResDataGetShareNewsDetail
 */
public class ResDataGetShareNewsDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("share_news")
  private ShareNews shareNews = null;

  /**
   * The JSON key is singular but the field holds a list, so Gson expects a JSON array here.
   */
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
   * Get shareNews
   *
   * @return shareNews
   **/
  public ShareNews getShareNews() {
    return shareNews;
  }

  public void setShareNews(ShareNews shareNews) {
    this.shareNews = shareNews;
  }

  public ResDataGetShareNewsDetail shareNews(ShareNews shareNews) {
    this.shareNews = shareNews;
    return this;
  }

  
  /**
   * Creates the list when none is held, so new
   * ResDataGetShareNewsDetail().addShareTagItem(a).addShareTagItem(b) yields [a, b] without a
   * setShareTag call first.
   */
  public ResDataGetShareNewsDetail addShareTagItem(NewsShareTag shareTagItem) {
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
    return shareTag;
  }

  public void setShareTag(List<NewsShareTag> shareTag) {
    this.shareTag = shareTag;
  }

  public ResDataGetShareNewsDetail shareTag(List<NewsShareTag> shareTag) {
    this.shareTag = shareTag;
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
    ResDataGetShareNewsDetail resDataGetShareNewsDetail = (ResDataGetShareNewsDetail) o;
    return Objects.equals(this.shareNews, resDataGetShareNewsDetail.shareNews) && Objects.equals(this.shareTag, resDataGetShareNewsDetail.shareTag);
  }

  

  @Override
  public int hashCode() {
    return Objects.hash(shareNews, shareTag);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetShareNewsDetail {\n");
    
    sb.append("    shareNews: ").append(toIndentedString(shareNews)).append("\n");
    // A list's own toString prints its elements inside brackets, and toIndentedString then indents
    // any newlines within them.
    sb.append("    shareTag: ").append(toIndentedString(shareTag)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
