package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

public class UserCaseBindItem implements Serializable {
	private List<CaseAttrItem> attrs;
	private int coverImg;
	private String title;
	private String amount;
	private String directoryId;

	public List<CaseAttrItem> getAttrs() {
		return attrs;
	}

	public int getCoverImg() {
		return coverImg;
	}

	public String getTitle() {
		return title;
	}

	public String getAmount() {
		return amount;
	}

	public String getDirectoryId() {
		return directoryId;
	}
}
