/*
 * Response model for IM key data: keys, a URL, a reception mode with its message, an open id and a
 * qdAppId, with isQdModel derived from the mode. A nested Request type holds a scene, a target
 * user id and a business key, with zero and null defaults.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

public class GetIMKeyEntity extends ZbjBaseResponse {
	private String imKeys = null;

	private String imUrl = null;

	/**
	 * Starts at -1, so isQdModel is false until a mode of 0 is set.
	 */
	private int receptionMode = -1;

	private String receptionMsg;

	private String openId;

	public String getImKeys() {
		return imKeys;
	}

	public void setImKeys(String imKeys) {
		this.imKeys = imKeys;
	}

	public String getImUrl() {
		return imUrl;
	}

	public void setImUrl(String imUrl) {
		this.imUrl = imUrl;
	}

	public int getReceptionMode() {
		return receptionMode;
	}

	public void setReceptionMode(int receptionMode) {
		this.receptionMode = receptionMode;
	}

	public String getReceptionMsg() {
		return receptionMsg;
	}

	public void setReceptionMsg(String receptionMsg) {
		this.receptionMsg = receptionMsg;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getQdAppId() {
		return qdAppId;
	}

	public void setQdAppId(String qdAppId) {
		this.qdAppId = qdAppId;
	}

	private String qdAppId;

	public boolean isQdModel() {
		// True only when receptionMode is 0; the default -1 and every other value give false.
		return receptionMode == 0;
	}

	public static class Request extends ZbjBaseRequest {

		/**
		 * With no setter calls a Request holds scene 0, toUserId 0 and a null business key.
		 */
		private int scene = 0;

		private long toUserId = 0;

		private String businessKey = null;

		public int getScene() {
			return scene;
		}

		public void setScene(int scene) {
			this.scene = scene;
		}

		public long getToUserId() {
			return toUserId;
		}

		public void setToUserId(long toUserId) {
			this.toUserId = toUserId;
		}

		public String getBusinessKey() {
			return businessKey;
		}

		public void setBusinessKey(String businessKey) {
			this.businessKey = businessKey;
		}

	}
}
