/*
 * Label with a category id, a name and an int type.
 */
package com.alvatia.model.order;

public class EvaluateLabel {
	private long categoryId;
	private String labelname;
	private int type;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getLabelname() {
		// A null name is returned as "", so callers need no null check.
		return labelname == null ? "" : labelname;
	}

	public void setLabelname(String labelname) {
		this.labelname = labelname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
