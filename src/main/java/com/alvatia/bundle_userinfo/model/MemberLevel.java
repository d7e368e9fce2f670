/*
 * Serializable holder for three int member levels, one per field named in the existing comments;
 * none has a range check, and each starts at 0.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 用户会员等级
 *
 */
public class MemberLevel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the class shape
	 * stays compatible.
	 */
	private static final long serialVersionUID = 5276540558983776255L;

	private int zhongbaoLevel;// 中包V

	private int zhaobiaoLevel;// 招标V

	private int xuanshangLevel;// 悬赏V

	public int getZhongbaoLevel() {
		return zhongbaoLevel;
	}

	public void setZhongbaoLevel(int zhongbaoLevel) {
		this.zhongbaoLevel = zhongbaoLevel;
	}

	public int getZhaobiaoLevel() {
		return zhaobiaoLevel;
	}

	public void setZhaobiaoLevel(int zhaobiaoLevel) {
		this.zhaobiaoLevel = zhaobiaoLevel;
	}

	public int getXuanshangLevel() {
		return xuanshangLevel;
	}

	public void setXuanshangLevel(int xuanshangLevel) {
		this.xuanshangLevel = xuanshangLevel;
	}

}
