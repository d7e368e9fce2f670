/*
 * Request extending BaseRequest with a list of long letter ids kept by reference, the same shape
 * as NoticeDeleteLetterRequst.
 */
package com.alvatia.model.im;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class NoticeReadLetterRequst extends BaseRequest {
	private List<Long> letterIds;

	public List<Long> getLetterIds() {
		return letterIds;
	}

	public void setLetterIds(List<Long> letterIds) {
		this.letterIds = letterIds;
	}
}
