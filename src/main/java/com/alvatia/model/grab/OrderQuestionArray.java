package com.alvatia.model.grab;

import java.util.List;
import java.io.Serializable;

public class OrderQuestionArray implements Serializable {
	private List<OrderAnswerArray> answers;
	private String title;
	private int questionId;

	public List<OrderAnswerArray> getAnswers() {
		return answers;
	}

	public String getTitle() {
		return title;
	}

	public int getQuestionId() {
		return questionId;
	}
}
