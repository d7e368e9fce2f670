package com.alvatia.model.order;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class EvaluationInfoResponse extends BaseResponse {
	private int evaluationId;
	private String comment;
	private int score;
	private List<LabelInfo> impress;
	private CompanyInfo emInfo;

	public int getEvaluationId() {
		return evaluationId;
	}

	public String getComment() {
		return comment;
	}

	public int getScore() {
		return score;
	}

	public List<LabelInfo> getImpress() {
		return impress;
	}

	public CompanyInfo getEmInfo() {
		return emInfo;
	}
}
