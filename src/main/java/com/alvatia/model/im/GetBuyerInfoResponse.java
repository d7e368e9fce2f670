/*
 * Response extending BaseResponse that bundles scalar buyer details with a list of BuyerInfoItem
 * title and value rows. Every field is a plain value with a direct getter and setter, and nothing
 * is checked or derived.
 */
package com.alvatia.model.im;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetBuyerInfoResponse extends BaseResponse {
	/**
	 * The snake-case name carries into the accessors, so they are getEmployer_id and
	 * setEmployer_id.
	 */
	private long employer_id;
	private String remark;
	private String brandName;
	private String personAddr;
	private int active_level;
	/**
	 * The list reference is stored and returned as is, so changes made through the getter's result
	 * show up in this response; it stays null until set.
	 */
	private List<BuyerInfoItem> baseCrmInfoList;
	private String reportUrl;

	public long getEmployer_id() {
		return employer_id;
	}

	public void setEmployer_id(long employer_id) {
		this.employer_id = employer_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getPersonAddr() {
		return personAddr;
	}

	public void setPersonAddr(String personAddr) {
		this.personAddr = personAddr;
	}

	public int getActive_level() {
		return active_level;
	}

	public void setActive_level(int active_level) {
		this.active_level = active_level;
	}

	public List<BuyerInfoItem> getBaseCrmInfoList() {
		return baseCrmInfoList;
	}

	public void setBaseCrmInfoList(List<BuyerInfoItem> baseCrmInfoList) {
		this.baseCrmInfoList = baseCrmInfoList;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}
}
