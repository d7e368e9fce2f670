/*
 * Serializable question with an int questionId, a title and a list of OrderAnswerArray answers.
 */
package com.alvatia.model.grab;

import java.util.List;
import java.io.Serializable;

public class OrderQuestionArray implements Serializable {
	/**
	 * The list is null until set and shared by reference; questionId is an int, like
	 * RefuseBidRequest.questionId.
	 */
	private List<OrderAnswerArray> answers;
	private String title;
	private int questionId;

	public List<OrderAnswerArray> getAnswers() {
		return answers;
	}

	public void setAnswers(List<OrderAnswerArray> answers) {
		this.answers = answers;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
}
