package com.alvatia.model.order;

import java.util.List;
import java.io.Serializable;

import com.alvatia.model.base.BaseResponse;

public class OrderProgressCountResponse extends BaseResponse {
	private List<OrderProgressEntity> orderProgress;

	public List<OrderProgressEntity> getOrderProgress() {
		return orderProgress;
	}

	public static class OrderProgressEntity implements Serializable {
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
	}
}
