/*
 * GrabOrderWorkResponse variant whose isDataError accepts only six fixed return codes.
 */
package com.alvatia.model.grab;

public class GrabOrderWorkLoginoutResponse extends GrabOrderWorkResponse {

	@Override
	public boolean isDataError(int ret) {
		// Any ret outside the six listed values is treated as a data error.
		if (999 != ret && 0 != ret
				&& 998 != ret
				&& 888 != ret
				&& 200 != ret
				&& 100 != ret) {
			return true;
		}
		return false;
	}

}
