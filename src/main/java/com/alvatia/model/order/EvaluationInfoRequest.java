/*
 * BaseRequest for an evaluation, holding the comment text, an employer info string, the evaluation
 * id, a score, an array of impressions and a task id.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class EvaluationInfoRequest extends BaseRequest {
  private String comment;// 评论
  private String employerInfo;// 雇主信息
  private long evaluationId;// 评论id
  /**
   * No range check is made, so any int is stored as the score.
   */
  private int score;// 分数
  /**
   * The array is held by reference: getImpressions returns the same array that setImpressions
   * stored, so changes to its elements show in the request. It is null when unset.
   */
  private String[] impressions;// 印象

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getEmployerInfo() {
    return employerInfo;
  }

  public void setEmployerInfo(String employerInfo) {
    this.employerInfo = employerInfo;
  }

  public long getEvaluationId() {
    return evaluationId;
  }

  public void setEvaluationId(long evaluationId) {
    this.evaluationId = evaluationId;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public String[] getImpressions() {
    return impressions;
  }

  public void setImpressions(String[] impressions) {
    this.impressions = impressions;
  }

  /**
   * Declared after the other accessors but serialized like any other field; it stays 0 when unset.
   */
  private long taskId;

  public long getTaskId() {
    return taskId;
  }

  public void setTaskId(long taskId) {
    this.taskId = taskId;
  }

}
