/*
 * Request for rating a task, holding the task id, an overall score, cooperation and timeliness
 * scores, a comment and a list of impression tags.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

public class EvaluateRequest extends BaseRequest{

	private long taskId;
	private int score;
	private String comment;
	private int cooperation;
	private int timeLiness;
	private List<String> impressions;
	
	/**
	 * A null comment is read as empty text through this getter, but the impressions list is
	 * returned as stored and may be null.
	 */
	public String getComment() {
		return comment==null?"":comment;
	}
	public int getCooperation() {
		return cooperation;
	}
	public List<String> getImpressions() {
		return impressions;
	}
	public int getScore() {
		return score;
	}
	public long getTaskId() {
		return taskId;
	}
	public int getTimeLiness() {
		return timeLiness;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCooperation(int cooperation) {
		this.cooperation = cooperation;
	}
	public void setImpressions(List<String> impressions) {
		this.impressions = impressions;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public void setTimeLiness(int timeLiness) {
		this.timeLiness = timeLiness;
	}
	
	
	
	
	
}
