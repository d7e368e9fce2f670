package com.alvatia.model.spu;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EnrollSPUActivityRequest extends BaseRequest {
	private long activityId;
	private List<SPUServiceItem> list;
	private String qq;
	private String telephone;

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setList(List<SPUServiceItem> list) {
		this.list = list;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
