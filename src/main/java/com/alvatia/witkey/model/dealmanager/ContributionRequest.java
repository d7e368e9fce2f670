/*
 * Paged request extending BaseRequest that filters by mode, type and two int states; paging starts
 * at page 1 with 10 items per page.
 */
package com.alvatia.witkey.model.dealmanager;

import com.alvatia.net.BaseRequest;

public class ContributionRequest extends BaseRequest {
	/**
	 * 登陆令牌
	 ***/
	private String token;
	/**
	 * 雇主模式
	 ****/
	private String mode;
	/**
	 * 类型
	 ****/
	private String type;
	/**
	 * 需求状态
	 ****/
	private int bidstate;
	/**
	 * 作品状态
	 ******/
	private int signstate;
	/**
	 * 每页条数
	 */
	private int size = 10;
	/**
	 * 页码
	 */
	private int page = 1;

	/**
	 * Int states read 0 when never set.
	 */
	public int getBidstate() {
		return bidstate;
	}

	public String getMode() {
		return mode;
	}

	public int getPage() {
		return page;
	}

	public int getSignstate() {
		return signstate;
	}

	public int getSize() {
		return size;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	/**
	 * Advances one page through getPage and setPage with no upper bound; from the default 1, two
	 * calls give page 3. Use setPage(1) to start over.
	 */
	public void next() {
		setPage(getPage() + 1);
	}

	public void setBidstate(int bidstate) {
		this.bidstate = bidstate;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSignstate(int signstate) {
		this.signstate = signstate;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}
}
