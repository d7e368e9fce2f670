/*
 * Request for adding a comment: a type code, text, a latitude/longitude pair and three long ids
 * (owner, parent and relevance). Each of the three ids has a second setter that takes a String and
 * parses it with Long.parseLong, so callers that hold ids as text can pass them in directly.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class AddCommentRequest extends BaseRequest {
	private int commentType;
	private String content;
	private double latitude;
	private double longitude;
	private long ownerId;
	private long parentsId;
	private long relevanceId;

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * "42" sets 42, while null, empty or non-numeric text such as "12a" throws
	 * NumberFormatException before the assignment, so the field keeps its old value.
	 */
	public void setOwnerId(String ownerId) {
		this.ownerId = Long.parseLong(ownerId);
	}

	public long getParentsId() {
		return parentsId;
	}

	public void setParentsId(long parentsId) {
		this.parentsId = parentsId;
	}

	/**
	 * Same parsing rule as the String owner setter; text beyond the long range also throws.
	 */
	public void setParentsId(String parentsId) {
		this.parentsId = Long.parseLong(parentsId);
	}

	public long getRelevanceId() {
		return relevanceId;
	}

	public void setRelevanceId(long relevanceId) {
		this.relevanceId = relevanceId;
	}

	public void setRelevanceId(String relevanceId) {
		this.relevanceId = Long.parseLong(relevanceId);
	}
}
