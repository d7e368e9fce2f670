/*
 * Serializable price table for one version: a versionName, a serviceId string and a list of
 * PriceList entries, each holding a price, a cycle and a checked flag.
 */
package com.alvatia.model.hot_shop;

import java.util.List;
import java.io.Serializable;

public class HotShopMoneyItem implements Serializable {
	private List<PriceList> priceList;
	private String versionName;
	/**
	 * serviceId is a String here, whereas HotShopServiceItem holds it as a long, so matching the
	 * two needs a parse.
	 */
	private String serviceId;

	public List<PriceList> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<PriceList> priceList) {
		this.priceList = priceList;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * As a static nested class, a PriceList holds no reference to an enclosing HotShopMoneyItem
	 * and can be built and serialized on its own. Nothing here limits how many entries are
	 * checked.
	 */
	public static class PriceList implements Serializable {
		private String price;
		private String cycle;
		private boolean checked;

		public String getPrice() {
			return price;
		}

		public String getCycle() {
			return cycle;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setCycle(String cycle) {
			this.cycle = cycle;
		}
	}
}
