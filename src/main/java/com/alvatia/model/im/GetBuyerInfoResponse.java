package com.alvatia.model.im;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetBuyerInfoResponse extends BaseResponse {
	private long employer_id;
	private String remark;
	private String brandName;
	private String personAddr;
	private int active_level;
	private List<BuyerInfoItem> baseCrmInfoList;
	private String reportUrl;

	public long getEmployer_id() {
		return employer_id;
	}

	public String getRemark() {
		return remark;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getPersonAddr() {
		return personAddr;
	}

	public int getActive_level() {
		return active_level;
	}

	public List<BuyerInfoItem> getBaseCrmInfoList() {
		return baseCrmInfoList;
	}

	public String getReportUrl() {
		return reportUrl;
	}
}
