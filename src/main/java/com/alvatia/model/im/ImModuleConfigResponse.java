/*
 * Response holding a list of ImModule entries; its getter hands back a new empty list when none
 * was set, so callers never receive null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ImModuleConfigResponse extends BaseResponse {
	private List<ImModule> extendConfigList;

	public List<ImModule> getExtendConfigList() {
		return extendConfigList == null ? new ArrayList<ImModule>() : extendConfigList;
	}

	public void setExtendConfigList(List<ImModule> extendConfigList) {
		this.extendConfigList = extendConfigList;
	}
}
