/*
 * Request uploading the selected channel modules, each given as a group id and channel id pair.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class UploadSelectedModuleRequest extends BaseRequest {

	private List<SelectedModuleBean> selectedChannels;	//组合渠道的id、分组id

	public List<SelectedModuleBean> getSelectedChannels() {
		// A null field yields a new, unstored empty list. SelectedModuleBean.equals compares both
		// ids, so list lookups such as contains match by value.
		return null==selectedChannels ? new ArrayList<SelectedModuleBean> (0) :selectedChannels;
	}

	public void setSelectedChannels(List<SelectedModuleBean> selectedChannels) {
		this.selectedChannels = selectedChannels;
	}
	 
}
