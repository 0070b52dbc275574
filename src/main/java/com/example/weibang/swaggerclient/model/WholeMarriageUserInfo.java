/*
 * Profile fields parsed by Gson: nickname, Integer age and sex, company, city, a personality sign,
 * six image strings, a recommendation flag with its action string, and a list of
 * MarriageUserInfoCategory. Only allowRecommended can be changed after parsing.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's whole marriage profile, also kept serialized for the mine page.
 */
public class WholeMarriageUserInfo implements Serializable {
  /**
   * The fixed value keeps copies stored through Java serialization readable after compatible field
   * changes, such as adding a field; changing it makes those old copies fail with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("nickname")
  private String nickname = null;

  @SerializedName("age")
  private Integer age = null;

  @SerializedName("sex")
  private Integer sex = null;

  @SerializedName("company")
  private String company = null;

  @SerializedName("city")
  private String city = null;

  @SerializedName("personalitySign")
  private String personalitySign = null;

  /**
   * Six separate keys, img1 to img6, rather than an array; each is null on its own when missing,
   * so callers check every slot.
   */
  @SerializedName("img1")
  private String img1 = null;

  @SerializedName("img2")
  private String img2 = null;

  @SerializedName("img3")
  private String img3 = null;

  @SerializedName("img4")
  private String img4 = null;

  @SerializedName("img5")
  private String img5 = null;

  @SerializedName("img6")
  private String img6 = null;

  @SerializedName("allowRecommended")
  private Integer allowRecommended = null;

  @SerializedName("allowRecommendedAction")
  private String allowRecommendedAction = null;

  @SerializedName("categories")
  private List<MarriageUserInfoCategory> categories = null;

  public String getNickname() {
    return nickname;
  }

  public Integer getAge() {
    return age;
  }

  public Integer getSex() {
    return sex;
  }

  public String getCompany() {
    return company;
  }

  public String getCity() {
    return city;
  }

  public String getPersonalitySign() {
    return personalitySign;
  }

  public String getImg1() {
    return img1;
  }

  public String getImg2() {
    return img2;
  }

  public String getImg3() {
    return img3;
  }

  public String getImg4() {
    return img4;
  }

  public String getImg5() {
    return img5;
  }

  public String getImg6() {
    return img6;
  }

  public Integer getAllowRecommended() {
    return allowRecommended;
  }

  /**
   * Overwrites only the flag; allowRecommendedAction keeps its parsed string.
   */
  public void setAllowRecommended(Integer allowRecommended) {
    this.allowRecommended = allowRecommended;
  }

  public String getAllowRecommendedAction() {
    return allowRecommendedAction;
  }

  public List<MarriageUserInfoCategory> getCategories() {
    return categories;
  }
}
