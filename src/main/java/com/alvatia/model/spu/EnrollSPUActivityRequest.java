/*
 * Request enrolling in an activity: the activity id, a list of SPUServiceItem entries and two
 * contact strings, qq and telephone. The list is stored by reference and may be null, and no field
 * is validated here.
 */
package com.alvatia.model.spu;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EnrollSPUActivityRequest extends BaseRequest {
	private long activityId;
	private List<SPUServiceItem> list;
	private String qq;
	private String telephone;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public List<SPUServiceItem> getList() {
		return list;
	}

	public void setList(List<SPUServiceItem> list) {
		this.list = list;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
