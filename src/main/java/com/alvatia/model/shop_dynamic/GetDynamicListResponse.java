/*
 * Response wrapping a list of DynamicItem entries plus two public boolean flags that are read and
 * written directly as fields. It also nests two static request types, each a separate BaseRequest
 * holding a list of Integer ids; they share no state with the enclosing response.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

import java.io.Serializable;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetDynamicListResponse extends BaseResponse {
	private List<DynamicItem> data;
	public boolean isRedPackage;
	public boolean isService;

	public List<DynamicItem> getData() {
		return data;
	}

	public void setData(List<DynamicItem> data) {
		this.data = data;
	}

	/**
	 * Marks notices as read: the ids of the advices read.
	 */
	public static class NoticeUpdateRequest extends BaseRequest {
		/**
		 * Integer ids, while UserMsgNoticeModel keeps adviceId as a String, so callers convert
		 * each id before adding it.
		 */
		private List<Integer> adviceIdList;

		public void setAdviceIdList(List<Integer> adviceIdList) {
			this.adviceIdList = adviceIdList;
		}

		public List<Integer> getAdviceIdList() {
			return adviceIdList;
		}
	}

	/**
	 * Marks praises (type 2) or comments (type 1) as read: the ids read.
	 */
	public static class PriseUpdateRequest extends BaseRequest {
		private List<Integer> ids;
		private int type;

		public void setIds(List<Integer> ids) {
			this.ids = ids;
		}

		public List<Integer> getIds() {
			return ids;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
}
