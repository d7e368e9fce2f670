/*
 * Response describing one evaluation: its id, comment text, numeric score, a list of impressions
 * and a CompanyInfo entry. Each field is a plain value with a getter and a setter; the list and
 * object fields stay null until set, and the int fields default to 0.
 */
package com.alvatia.model.order;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class EvaluationInfoResponse extends BaseResponse {
	private int evaluationId;
	private String comment;
	private int score;
	/**
	 * Each LabelInfo pairs a name with a flag saying whether it is selected.
	 */
	private List<LabelInfo> impress;
	private CompanyInfo emInfo;

	public int getEvaluationId() {
		return evaluationId;
	}

	public void setEvaluationId(int evaluationId) {
		this.evaluationId = evaluationId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public List<LabelInfo> getImpress() {
		return impress;
	}

	public void setImpress(List<LabelInfo> impress) {
		this.impress = impress;
	}

	public CompanyInfo getEmInfo() {
		return emInfo;
	}

	public void setEmInfo(CompanyInfo emInfo) {
		this.emInfo = emInfo;
	}
}
