/*
 * Attribute with an id, a name, and its list of AttrValueDetailItem values.
 */
package com.alvatia.model.order;

import java.util.List;

public class CaseAttrItem
{
	public long getAttrId() {
		return attrId;
	}

	public void setAttrId(long attrId) {
		this.attrId = attrId;
	}

	public String getAttrName() {
		// A null name is returned as "".
		return attrName == null ? "" : attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public List<AttrValueDetailItem> getAttrValueDetailNdtoList() {
		// No default here: returns null when the list was never set, unlike the name getter.
		return attrValueDetailNdtoList;
	}

	public void setAttrValueDetailNdtoList(List<AttrValueDetailItem> attrValueDetailNdtoList) {
		this.attrValueDetailNdtoList = attrValueDetailNdtoList;
	}

	private long attrId;
	private String attrName;
	private List<AttrValueDetailItem> attrValueDetailNdtoList;
}
