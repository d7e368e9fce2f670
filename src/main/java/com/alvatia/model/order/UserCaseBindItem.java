/*
 * Serializable case entry holding a list of CaseAttrItem attributes, a cover image, a title, an
 * amount and a directory id. The directory id is a string here, while UserCaseItem keeps it as a
 * long, so moving a value between the two needs conversion.
 */
package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class UserCaseBindItem implements Serializable {
	private List<CaseAttrItem> attrs;
	private String coverImg;
	private String title;
	private String amount;
	private String directoryId;

	public List<CaseAttrItem> getAttrs() {
		return attrs;
	}

	public void setAttrs(List<CaseAttrItem> attrs) {
		this.attrs = attrs;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDirectoryId() {
		return directoryId;
	}

	public void setDirectoryId(String directoryId) {
		this.directoryId = directoryId;
	}
}
