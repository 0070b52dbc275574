/*
 * Holds one pay-limit setting as five values, a string id and four Integer numbers, each mapped by
 * @SerializedName to its JSON key. The keys mix capitalised names (LimitSettingId,
 * SinglePayAmount, ShareMediaTotalAmountNotice) with lower camelCase ones
 * (autoTransferTotalAmount, isPause). Each annotation must therefore match the exact spelling in
 * the JSON for Gson to fill the field. The id defaults to an empty string and the Integer fields
 * to null, so an absent number reads as null, not zero. Every field has a getter, a setter and a
 * chainable setter, and equals, hashCode and toString cover all five.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * 播票设置信息
 */
public class ResDataGetShareMediaPayLimitSettingInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The JSON key starts with a capital L, unlike the Java field name. Gson matches the key as
   * written, so this annotation carries the mapping.
   */
  @SerializedName("LimitSettingId")
  private String limitSettingId = "";

  @SerializedName("SinglePayAmount")
  private Integer singlePayAmount = null;

  @SerializedName("ShareMediaTotalAmountNotice")
  private Integer shareMediaTotalAmountNotice = null;

  @SerializedName("autoTransferTotalAmount")
  private Integer autoTransferTotalAmount = null;

  /**
   * An Integer rather than a boolean, so the value is carried as a number and may also be null
   * when absent. Code reading it must test the number, not a truth value.
   */
  @SerializedName("isPause")
  private Integer isPause = null;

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
   * Get autoTransferTotalAmount
   *
   * @return autoTransferTotalAmount
  **/
  public Integer getAutoTransferTotalAmount() {
    return autoTransferTotalAmount;
  }

  public void setAutoTransferTotalAmount(Integer autoTransferTotalAmount) {
    this.autoTransferTotalAmount = autoTransferTotalAmount;
  }

  public ResDataGetShareMediaPayLimitSettingInfo autoTransferTotalAmount(Integer autoTransferTotalAmount) {
    this.autoTransferTotalAmount = autoTransferTotalAmount;
    return this;
  }

  
  /**
   * 播票是否暂停
   * @return isPause
  **/
  public Integer getIsPause() {
    // May return null, and unboxing the result to int without a check throws NullPointerException.
    return isPause;
  }

  public void setIsPause(Integer isPause) {
    this.isPause = isPause;
  }

  public ResDataGetShareMediaPayLimitSettingInfo isPause(Integer isPause) {
    this.isPause = isPause;
    return this;
  }

  
  /**
   * 设置信息id
   * @return limitSettingId
  **/
  public String getLimitSettingId() {
    return limitSettingId;
  }

  public void setLimitSettingId(String limitSettingId) {
    this.limitSettingId = limitSettingId;
  }

  public ResDataGetShareMediaPayLimitSettingInfo limitSettingId(String limitSettingId) {
    this.limitSettingId = limitSettingId;
    return this;
  }

  
  /**
   * 当累计值达到该金额时系统将通知，单位为0.01元
   * @return shareMediaTotalAmountNotice
  **/
  public Integer getShareMediaTotalAmountNotice() {
    return shareMediaTotalAmountNotice;
  }

  public void setShareMediaTotalAmountNotice(Integer shareMediaTotalAmountNotice) {
    this.shareMediaTotalAmountNotice = shareMediaTotalAmountNotice;
  }

  public ResDataGetShareMediaPayLimitSettingInfo shareMediaTotalAmountNotice(Integer shareMediaTotalAmountNotice) {
    this.shareMediaTotalAmountNotice = shareMediaTotalAmountNotice;
    return this;
  }

  
  /**
   * 每次播放可扣款的金额，单位为0.01元
   * @return singlePayAmount
  **/
  public Integer getSinglePayAmount() {
    return singlePayAmount;
  }

  public void setSinglePayAmount(Integer singlePayAmount) {
    this.singlePayAmount = singlePayAmount;
  }

  public ResDataGetShareMediaPayLimitSettingInfo singlePayAmount(Integer singlePayAmount) {
    this.singlePayAmount = singlePayAmount;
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
    ResDataGetShareMediaPayLimitSettingInfo resDataGetShareMediaPayLimitSettingInfo = (ResDataGetShareMediaPayLimitSettingInfo) o;
    // All five fields must match. Because limitSettingId defaults to "" and the others to null,
    // two freshly built objects compare equal.
    return Objects.equals(this.limitSettingId, resDataGetShareMediaPayLimitSettingInfo.limitSettingId) && Objects.equals(this.singlePayAmount, resDataGetShareMediaPayLimitSettingInfo.singlePayAmount) && Objects.equals(this.shareMediaTotalAmountNotice, resDataGetShareMediaPayLimitSettingInfo.shareMediaTotalAmountNotice) && Objects.equals(this.autoTransferTotalAmount, resDataGetShareMediaPayLimitSettingInfo.autoTransferTotalAmount) && Objects.equals(this.isPause, resDataGetShareMediaPayLimitSettingInfo.isPause);
  }

  

  @Override
  public int hashCode() {
    // Every field that equals compares also feeds the hash, so equal objects always produce the
    // same hash code.
    return Objects.hash(limitSettingId, singlePayAmount, shareMediaTotalAmountNotice, autoTransferTotalAmount, isPause);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetShareMediaPayLimitSettingInfo {\n");
    
    sb.append("    limitSettingId: ").append(toIndentedString(limitSettingId)).append("\n");
    sb.append("    singlePayAmount: ").append(toIndentedString(singlePayAmount)).append("\n");
    sb.append("    shareMediaTotalAmountNotice: ").append(toIndentedString(shareMediaTotalAmountNotice)).append("\n");
    sb.append("    autoTransferTotalAmount: ").append(toIndentedString(autoTransferTotalAmount)).append("\n");
    sb.append("    isPause: ").append(toIndentedString(isPause)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
