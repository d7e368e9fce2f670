/*
 * Holds one conversation row: the from and to ids with their nicknames, a participant, the last
 * msg text and two int counts.
 */
package com.alvatia.witkey.model.fufu;

import java.io.Serializable;

/**
 * One web-IM conversation: its two sides, the last message and the unread count.
 */
public class WebIMStream implements Serializable {
	private String from;
	private String fromNick;
	private String to;
	private String toNick;
	/**
	 * A third id-like value beside from and to; this class does not tie it to either.
	 */
	private String participant;
	private String msg;
	/**
	 * unread and total are separate ints; nothing here keeps unread at or below total.
	 */
	private int unread;
	private int total;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromNick() {
		return fromNick;
	}

	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getToNick() {
		return toNick;
	}

	public void setToNick(String toNick) {
		this.toNick = toNick;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
