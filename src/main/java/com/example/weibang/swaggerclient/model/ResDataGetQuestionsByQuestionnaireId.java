/*
 * Wraps a single Question object under the JSON key "questions". Despite the plural name, the
 * field holds one Question rather than a list, so Gson expects a JSON object there. The class
 * offers a getter, a setter and a chainable setter, and equals, hashCode and toString depend on
 * that one field alone.
 */
package com.example.weibang.swaggerclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * ResDataGetQuestionsByQuestionnaireId
 */
public class ResDataGetQuestionsByQuestionnaireId implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("questions")
  private Question questions = null;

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
   * Get questions
   *
   * @return questions
   **/
  public Question getQuestions() {
    return questions;
  }

  public void setQuestions(Question questions) {
    this.questions = questions;
  }

  public ResDataGetQuestionsByQuestionnaireId questions(Question questions) {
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
    ResDataGetQuestionsByQuestionnaireId resDataGetQuestionsByQuestionnaireId = (ResDataGetQuestionsByQuestionnaireId) o;
    return Objects.equals(this.questions, resDataGetQuestionsByQuestionnaireId.questions);
  }

  

  @Override
  public int hashCode() {
    // Objects.hash over one value gives 31 plus that value's hash, or 31 when it is null. Two
    // empty wrappers therefore hash alike, which matches equals treating them as equal.
    return Objects.hash(questions);
  }

  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResDataGetQuestionsByQuestionnaireId {\n");
    
    sb.append("    questions: ").append(toIndentedString(questions)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
