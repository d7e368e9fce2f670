/*
 * Attribute value entry pairing an attribute id and a value id with a value name.
 */
package com.alvatia.model.order;

public class AttrValueDetailItem {
	public long getAttrId() {
		return attrId;
	}

	public void setAttrId(long attrId) {
		this.attrId = attrId;
	}

	public long getAttrvalueId() {
		return attrvalueId;
	}

	public void setAttrvalueId(long attrvalueId) {
		this.attrvalueId = attrvalueId;
	}

	public String getAttrvalueName() {
		// Returns "" instead of null. An empty string that was set explicitly is returned as it
		// is.
		return attrvalueName == null ? "" : attrvalueName;
	}

	public void setAttrvalueName(String attrvalueName) {
		this.attrvalueName = attrvalueName;
	}

	private long attrId;
	private long attrvalueId;
	private String attrvalueName;
}
