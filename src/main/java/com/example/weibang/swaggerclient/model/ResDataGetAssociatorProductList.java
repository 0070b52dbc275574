/*
 * Carries the current user's avatar, nickname, membership icon and description together with a
 * list of Product entries, as read by Gson from the keys in the annotations. The four string
 * fields default to the empty string, so a response missing those keys leaves them empty. The
 * product list stays null until it is set or first appended to. Fluent setters return this so
 * calls can be chained, and equals, hashCode and toString each visit the five fields in
 * declaration order.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ResDataGetAssociatorProductList implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Gson keeps this empty-string default when the key is absent, because the class has an implicit
   * no-argument constructor that runs the initializer; an explicit JSON null still sets the field
   * to null.
   */
  @SerializedName("myUserAvatar")
  private String myUserAvatar = "";

  @SerializedName("myNickname")
  private String myNickname = "";

  @SerializedName("myAssociatorIcon")
  private String myAssociatorIcon = "";

  @SerializedName("myAssociatorDesc")
  private String myAssociatorDesc = "";

  /**
   * Unlike the strings, this defaults to null, so getProductList returns null for a response
   * without the key.
   */
  @SerializedName("productList")
  private List<Product> productList = null;

  public ResDataGetAssociatorProductList myAssociatorDesc(String myAssociatorDesc) {
    this.myAssociatorDesc = myAssociatorDesc;
    return this;
  }

   /**
   * 我的vip描述
   * @return myAssociatorDesc
  **/
  public String getMyAssociatorDesc() {
    return myAssociatorDesc;
  }

  public void setMyAssociatorDesc(String myAssociatorDesc) {
    this.myAssociatorDesc = myAssociatorDesc;
  }

  public ResDataGetAssociatorProductList myAssociatorIcon(String myAssociatorIcon) {
    this.myAssociatorIcon = myAssociatorIcon;
    return this;
  }

   /**
   * 我的vip图标
   * @return myAssociatorIcon
  **/
  public String getMyAssociatorIcon() {
    return myAssociatorIcon;
  }

  public void setMyAssociatorIcon(String myAssociatorIcon) {
    this.myAssociatorIcon = myAssociatorIcon;
  }

  public ResDataGetAssociatorProductList myNickname(String myNickname) {
    this.myNickname = myNickname;
    return this;
  }

   /**
   * 我的昵称
   * @return myNickname
  **/
  public String getMyNickname() {
    return myNickname;
  }

  public void setMyNickname(String myNickname) {
    this.myNickname = myNickname;
  }

  public ResDataGetAssociatorProductList myUserAvatar(String myUserAvatar) {
    this.myUserAvatar = myUserAvatar;
    return this;
  }

   /**
   * 我的头像
   * @return myUserAvatar
  **/
  public String getMyUserAvatar() {
    return myUserAvatar;
  }

  public void setMyUserAvatar(String myUserAvatar) {
    this.myUserAvatar = myUserAvatar;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show through this
   * object.
   */
  public ResDataGetAssociatorProductList productList(List<Product> productList) {
    this.productList = productList;
    return this;
  }

  /**
   * Creates an ArrayList on first use so items can be appended before any list was set; after
   * productList or setProductList it appends to the caller's own list, and if that list does not
   * support add the call throws UnsupportedOperationException.
   */
  public ResDataGetAssociatorProductList addProductListItem(Product productListItem) {
    if (this.productList == null) {
      this.productList = new ArrayList<Product>();
    }
    this.productList.add(productListItem);
    return this;
  }

   /**
   * Get productList
   * @return productList
  **/
  public List<Product> getProductList() {
    // Returns the live list, so edits by the caller change this object and its equals and hashCode
    // results.
    return productList;
  }

  public void setProductList(List<Product> productList) {
    this.productList = productList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ResDataGetAssociatorProductList.class != o.getClass()) {
      return false;
    }
    ResDataGetAssociatorProductList resDataGetAssociatorProductList = (ResDataGetAssociatorProductList) o;
    // List equality is element by element in order, so two objects holding the same products in a
    // different order are not equal.
    return Objects.equals(this.myUserAvatar, resDataGetAssociatorProductList.myUserAvatar) &&
        Objects.equals(this.myNickname, resDataGetAssociatorProductList.myNickname) &&
        Objects.equals(this.myAssociatorIcon, resDataGetAssociatorProductList.myAssociatorIcon) &&
        Objects.equals(this.myAssociatorDesc, resDataGetAssociatorProductList.myAssociatorDesc) &&
        Objects.equals(this.productList, resDataGetAssociatorProductList.productList);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{myUserAvatar, myNickname, myAssociatorIcon, myAssociatorDesc, productList});
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetAssociatorProductList {\n");
    sb.append("    myUserAvatar: ").append(toIndentedString(myUserAvatar)).append("\n");
    sb.append("    myNickname: ").append(toIndentedString(myNickname)).append("\n");
    sb.append("    myAssociatorIcon: ").append(toIndentedString(myAssociatorIcon)).append("\n");
    sb.append("    myAssociatorDesc: ").append(toIndentedString(myAssociatorDesc)).append("\n");
    // For the list, its own toString text is used, and any newlines inside that text gain four
    // spaces of indent so nested lines stay under this key.
    sb.append("    productList: ").append(toIndentedString(productList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // For example the text "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }",
    // indenting every line after the first by four more spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
