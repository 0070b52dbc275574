/*
 * Holds the user record from an admin login: uid, nickname, phone and token. Each is a string
 * mapped to a JSON key of the same name and starts as an empty string. Values are set through void
 * setters or chainable methods that return this. equals, hashCode and toString all read the same
 * four fields in the same order.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ResBodyAdminLoginDataUserDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private String uid = "";

  @SerializedName("nickname")
  private String nickname = "";

  @SerializedName("phone")
  private String phone = "";

  @SerializedName("token")
  private String token = "";

  /**
   * Adds four spaces after each newline; the values here are plain strings, so this matters only
   * if a value itself contains line breaks.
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
    if (ResBodyAdminLoginDataUserDetail.class != o.getClass()) {
      return false;
    }
    ResBodyAdminLoginDataUserDetail resBodyAdminLoginDataUserDetail = (ResBodyAdminLoginDataUserDetail) o;
    // All four strings must match; a null field equals only another null, and null does not equal
    // "".
    return Objects.equals(this.uid, resBodyAdminLoginDataUserDetail.uid) &&
        Objects.equals(this.nickname, resBodyAdminLoginDataUserDetail.nickname) &&
        Objects.equals(this.phone, resBodyAdminLoginDataUserDetail.phone) &&
        Objects.equals(this.token, resBodyAdminLoginDataUserDetail.token);
  }

  /**
   * 用户昵称
   * @return nickname
  */
  public String getNickname() {
    return nickname;
  }

  /**
   * 用户手机
   * @return phone
  */
  public String getPhone() {
    return phone;
  }

  /**
   * 用户登录后的用户token
   * @return token
  */
  public String getToken() {
    return token;
  }

  /**
   * 用户登录后的userId
   * @return uid
  */
  public String getUid() {
    return uid;
  }

  @Override
  public int hashCode() {
    // Every field defaults to "", whose hashCode is 0, so a fresh instance hashes to 923521 (31 to
    // the fourth power).
    return Arrays.hashCode(new Object[]{uid, nickname, phone, token});
  }

  public ResBodyAdminLoginDataUserDetail nickname(String nickname) {
    this.nickname = nickname;
    return this;
  }

  public ResBodyAdminLoginDataUserDetail phone(String phone) {
    this.phone = phone;
    return this;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  @Override
  public String toString() {
    
    // Prints all four fields, token included, one per line under the class header.
    String sb = "class ResBodyAdminLoginDataUserDetail {\n" +
        "    uid: " + toIndentedString(uid) + "\n" +
        "    nickname: " + toIndentedString(nickname) + "\n" +
        "    phone: " + toIndentedString(phone) + "\n" +
        "    token: " + toIndentedString(token) + "\n" +
        "}";
    return sb;
  }

  /**
   * Chainable setter for the token; it returns this like the other fluent methods.
   */
  public ResBodyAdminLoginDataUserDetail token(String token) {
    this.token = token;
    return this;
  }

  public ResBodyAdminLoginDataUserDetail uid(String uid) {
    this.uid = uid;
    return this;
  }

  
}
