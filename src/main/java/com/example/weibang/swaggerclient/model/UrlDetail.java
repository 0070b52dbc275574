/*
 * Fields come from JSON. url, urlTitle, urlPostfix and httpHeaders have getters and setters,
 * outUrl and urlType have only setters, and headers has only a getter.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * How to open a link: the url with its postfixes and headers, its title and type.
 */
public class UrlDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  private String url = null;

  @SerializedName("outUrl")
  private String outUrl = null;

  @SerializedName("urlTitle")
  private String urlTitle = null;

  @SerializedName("urlType")
  private String urlType = null;

  @SerializedName("urlPostfix")
  private List<String> urlPostfix = null;

  /**
   * A list of strings, while headers below is a single string; they are separate keys, and neither
   * is derived from the other.
   */
  @SerializedName("httpHeaders")
  private List<String> httpHeaders = null;

  @SerializedName("headers")
  private String headers = null;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setOutUrl(String outUrl) {
    this.outUrl = outUrl;
  }

  public String getUrlTitle() {
    return urlTitle;
  }

  public void setUrlTitle(String urlTitle) {
    this.urlTitle = urlTitle;
  }

  public void setUrlType(String urlType) {
    this.urlType = urlType;
  }

  public List<String> getUrlPostfix() {
    return urlPostfix;
  }

  /**
   * Keeps the list passed in rather than a copy, so later changes to that list show through
   * getUrlPostfix.
   */
  public void setUrlPostfix(List<String> urlPostfix) {
    this.urlPostfix = urlPostfix;
  }

  public List<String> getHttpHeaders() {
    return httpHeaders;
  }

  public void setHttpHeaders(List<String> httpHeaders) {
    this.httpHeaders = httpHeaders;
  }

  public String getHeaders() {
    return headers;
  }
}
