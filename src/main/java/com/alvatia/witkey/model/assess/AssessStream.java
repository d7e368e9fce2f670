/*
 * Holder for one evaluation row. Every value except the yx list is a String, so score, amount and
 * dateymd are text as received.
 */
package com.alvatia.witkey.model.assess;

import java.io.Serializable;
import java.util.List;

/**
 * One evaluation: the employer, the task, the score and comment, the impressions and the amount.
 */
public class AssessStream implements Serializable {
	private String pbrandname;
	private String title;
	private String score;
	private String comment;
	/**
	 * getYx returns this same list object, so changes made by a caller show in this evaluation.
	 */
	private List<ImpressionStream> yx;
	private String amount;
	private String dateymd;
	/**
	 * Stored separately from pbrandname; nothing here checks the two against each other.
	 */
	private String puser_id;

	public String getPbrandname() {
		return pbrandname;
	}

	public void setPbrandname(String pbrandname) {
		this.pbrandname = pbrandname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<ImpressionStream> getYx() {
		return yx;
	}

	public void setYx(List<ImpressionStream> yx) {
		this.yx = yx;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDateymd() {
		return dateymd;
	}

	public void setDateymd(String dateymd) {
		this.dateymd = dateymd;
	}

	public String getPuser_id() {
		return puser_id;
	}

	public void setPuser_id(String puser_id) {
		this.puser_id = puser_id;
	}
}
