/*
 * Response holding a list of order progress entries. Each entry is a nested record of a count, a
 * name and a jump URL. The nested class is static, so entries can be built and serialized without
 * an enclosing response.
 */
package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

import com.alvatia.model.base.BaseResponse;

public class OrderProgressCountResponse extends BaseResponse {
	private List<OrderProgressEntity> orderProgress;

	public List<OrderProgressEntity> getOrderProgress() {
		return orderProgress;
	}

	public void setOrderProgress(List<OrderProgressEntity> orderProgress) {
		this.orderProgress = orderProgress;
	}

	public static class OrderProgressEntity implements Serializable {
		/**
		 * The count is text, so any totals or comparisons need parsing first.
		 */
		private String count;
		private String name;
		private String jumpUrl;

		public String getCount() {
			return count;
		}

		public String getName() {
			return name;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setJumpUrl(String jumpUrl) {
			this.jumpUrl = jumpUrl;
		}
	}
}
