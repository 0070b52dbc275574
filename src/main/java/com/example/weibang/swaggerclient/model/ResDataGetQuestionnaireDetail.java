/*
 * Holds the data part of a questionnaire-detail response: share info, content and a list of
 * questions, each bound by Gson to its JSON key through @SerializedName. Every field starts null,
 * so a response missing a key leaves that getter returning null rather than an empty object or
 * list. Each field has a plain getter and setter plus a same-named chainable setter that returns
 * this. equals, hashCode and toString all cover the same three fields, so instances with equal
 * parts compare equal and hash alike.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ResDataGetQuestionnaireDetail
 */
public class ResDataGetQuestionnaireDetail implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The JSON key uses underscores while the Java field is camelCase, so Gson maps this field only
   * through the annotation value.
   */
  @SerializedName("questionnaire_info")
  private ShareQuestionnaire questionnaireInfo = null;

  @SerializedName("questionnaire_content")
  private QuestionnaireContent questionnaireContent = null;

  @SerializedName("questions")
  private List<QuestionDetail> questions = null;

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
   * Creates the list on the first add, so this works on a fresh instance, or on one deserialized
   * without "questions", without a prior setQuestions call. Later calls add to whatever list is
   * held, including one passed in by setQuestions.
   */
  public ResDataGetQuestionnaireDetail addQuestionsItem(QuestionDetail questionsItem) {
    if (this.questions == null) {
      this.questions = new ArrayList<QuestionDetail>();
    }
    this.questions.add(questionsItem);
    return this;
  }

  /**
   * Get questions
   *
   * @return questions
   **/
  public List<QuestionDetail> getQuestions() {
    // Returns the held list itself, so changes made through it show up in this object and in its
    // equals and hashCode.
    return questions;
  }

  public void setQuestions(List<QuestionDetail> questions) {
    this.questions = questions;
  }

  public ResDataGetQuestionnaireDetail questions(List<QuestionDetail> questions) {
    this.questions = questions;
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
    ResDataGetQuestionnaireDetail resDataGetQuestionnaireDetail = (ResDataGetQuestionnaireDetail) o;
    return Objects.equals(this.questionnaireInfo, resDataGetQuestionnaireDetail.questionnaireInfo) && Objects.equals(this.questionnaireContent, resDataGetQuestionnaireDetail.questionnaireContent) && Objects.equals(this.questions, resDataGetQuestionnaireDetail.questions);
  }

   /**
   * Get questionnaireContent
   *
   * @return questionnaireContent
  **/
  public QuestionnaireContent getQuestionnaireContent() {
    return questionnaireContent;
  }

  public void setQuestionnaireContent(QuestionnaireContent questionnaireContent) {
    this.questionnaireContent = questionnaireContent;
  }

  public ResDataGetQuestionnaireDetail questionnaireContent(QuestionnaireContent questionnaireContent) {
    this.questionnaireContent = questionnaireContent;
    return this;
  }


  /**
   * Get questionnaireInfo
   *
   * @return questionnaireInfo
   **/
  public ShareQuestionnaire getQuestionnaireInfo() {
    return questionnaireInfo;
  }

  public void setQuestionnaireInfo(ShareQuestionnaire questionnaireInfo) {
    this.questionnaireInfo = questionnaireInfo;
  }

  public ResDataGetQuestionnaireDetail questionnaireInfo(ShareQuestionnaire questionnaireInfo) {
    this.questionnaireInfo = questionnaireInfo;
    return this;
  }


  @Override
  public int hashCode() {
    return Objects.hash(questionnaireInfo, questionnaireContent, questions);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetQuestionnaireDetail {\n");
    
    sb.append("    questionnaireInfo: ").append(toIndentedString(questionnaireInfo)).append("\n");
    sb.append("    questionnaireContent: ").append(toIndentedString(questionnaireContent)).append("\n");
    sb.append("    questions: ").append(toIndentedString(questions)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
