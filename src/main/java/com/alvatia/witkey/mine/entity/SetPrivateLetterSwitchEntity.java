/*
 * Response type with no fields of its own. Its nested Request carries a single int, hasOpen, which
 * is 0 unless set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

public class SetPrivateLetterSwitchEntity extends ZbjBaseResponse {
	
	public static class Request extends ZbjBaseRequest {
		
		private int hasOpen = 0;

		public int getHasOpen() {
			return hasOpen;
		}
		
		public void setHasOpen(int hasOpen) {
			this.hasOpen = hasOpen;
		}
		
	}
	
}
