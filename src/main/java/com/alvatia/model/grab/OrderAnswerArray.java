/*
 * Model for one selectable answer in a question form. It holds the answer id and text, the
 * question id it belongs to, a selected flag, and whether free text is allowed, along with its
 * note and the entered text. Every string getter returns an empty string in place of null.
 */
package com.alvatia.model.grab;

import android.text.TextUtils;

public class OrderAnswerArray {
	/**
	 * 咨询订单的选项
	 */
	private int answerId;
	/**
	 * When allowInput is true, the answer accepts free text, stored in textAreaStr and described
	 * by allowInputNote.
	 */
	private boolean allowInput;
	
	/**
	 * 选项在问题构建好时
	 * 会在item中构建子item
	 * 用于用户的选择
	 */
	private boolean isSelected;


	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	private int questionId;
	/**
	 * 咨询订单中 用于标识 文本框中的内容
	 * 用于文本框的textAreaStr
	 */
	private String textAreaStr;
	
	private String allowInputNote;

	/**
	 * Bean introspection sees isSelected as a read-only selected property and setIsSelected as a
	 * separate write-only isSelected property.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}



	public String getTextAreaStr() {
		// TextUtils.isEmpty treats null and zero-length text alike, so both come back as an empty
		// string.
		return TextUtils.isEmpty(textAreaStr) ? "" : textAreaStr;
	}

	public void setTextAreaStr(String textAreaStr) {
		this.textAreaStr = textAreaStr;
	}



	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	private String answerMessage;
	public String getAnswerMessage() {
		if (answerMessage == null) return "";
		return answerMessage;
	}

	public void setAnswerMessage(String answerMessage) {
		this.answerMessage = answerMessage;
	}
	public boolean isAllowInput() {
		return allowInput;
	}
	public void setAllowInput(boolean allowInput) {
		this.allowInput = allowInput;
	}
	public String getAllowInputNote() {
		if (allowInputNote == null) return "";
		return allowInputNote;
	}
	public void setAllowInputNote(String allowInputNote) {
		this.allowInputNote = allowInputNote;
	}


}
