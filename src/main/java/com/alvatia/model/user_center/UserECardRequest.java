/*
 * Request body with a single int flag, zbjOrTp, which is 0 until set; nothing here restricts its
 * value.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 分享连接时区分主体的接口
 * 
 */
public class UserECardRequest extends BaseRequest {
	private int zbjOrTp; // 值为1 or 0，1代表猪八戒

	public int getZbjOrTp() {
		return zbjOrTp;
	}

	public void setZbjOrTp(int zbjOrTp) {
		this.zbjOrTp = zbjOrTp;
	}
}
