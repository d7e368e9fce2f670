/*
 * Serializable answer record linking an int answer id to an int question id, with message text and
 * two flags.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
	/**
	 * A plain flag set from outside; nothing here derives it from the ids or the message.
	 */
	private boolean ok;
	private int answerId;
	private String answerMessage;
	private boolean se;
	private int questionId;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public String getAnswerMessage() {
		return answerMessage;
	}

	public void setAnswerMessage(String answerMessage) {
		this.answerMessage = answerMessage;
	}

	public boolean isSe() {
		return se;
	}

	public void setSe(boolean se) {
		this.se = se;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
}
