/*
 * Response describing a hidden-bid offer for one service: its id, name, a version string and a
 * list of cycle-and-price options, each with a selection flag. getCycleAndPrice hands back an
 * empty list when none is set, while getServieName and getVersion may return null.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HiddenBidInfo extends BaseResponse {

	/**
	 * 中标率价格 周期
	 */
	private List<CycleAndPrice> cycleAndPrice;
	private long serviceId;
	private String servieName;
	/**
	 * 控制服务版本(标识为1.0，新版本为 2.0)
	 */
	private String version;

	
	public List<CycleAndPrice> getCycleAndPrice() {
		// The empty list is created with capacity 0 and not stored, so additions to it never reach
		// the field.
		return cycleAndPrice==null?new ArrayList<CycleAndPrice>(0):cycleAndPrice;
	}

	public void setCycleAndPrice(List<CycleAndPrice> cycleAndPrice) {
		this.cycleAndPrice = cycleAndPrice;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServieName() {
		return servieName;
	}

	public void setServieName(String servieName) {
		this.servieName = servieName;
	}

	
	/**
	 * 控制服务版本(标识为1.0，新版本为 2.0)
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 控制服务版本(标识为1.0，新版本为 2.0)
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * CycleAndPrice is a non-static inner class, so creating one needs an enclosing HiddenBidInfo
	 * instance, as in info.new CycleAndPrice().
	 */
	public class CycleAndPrice {

		/**
		 * 发布周期
		 */
		private String cycle;
		/**
		 * 中标率价格
		 */
		private String price;
		/**
		 * 是否选中
		 */
		private boolean isChecked;

		public String getCycle() {
			return cycle;
		}

		public void setCycle(String cycle) {
			this.cycle = cycle;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

	}

}
