/*
 * Response holding a numeric hasElectronContract indicator; it is an int rather than a boolean and
 * reads 0 when unset.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class HasElectronContractResponse  extends BaseResponse {
	private int hasElectronContract;

	public int getHasElectronContract() {
		return hasElectronContract;
	}

	public void setHasElectronContract(int hasElectronContract) {
		this.hasElectronContract = hasElectronContract;
	}	
	
}
