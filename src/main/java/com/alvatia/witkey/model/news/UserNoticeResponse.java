/*
 * Extends BaseResponse with three String fields, huhu_num, ishave and news_num, each with a getter
 * and setter.
 */
package com.alvatia.witkey.model.news;

import com.alvatia.net.BaseResponse;

public class UserNoticeResponse extends BaseResponse {
	/**
	 * Package-private, so other classes in this package can read or write these fields without the
	 * accessors.
	 */
	String huhu_num;
	String ishave;
	String news_num;

	public String getHuhu_num() {
		return huhu_num;
	}

	public String getIshave() {
		return ishave;
	}

	public String getNews_num() {
		return news_num;
	}

	public void setHuhu_num(String huhu_num) {
		this.huhu_num = huhu_num;
	}

	public void setIshave(String ishave) {
		this.ishave = ishave;
	}

	public void setNews_num(String news_num) {
		this.news_num = news_num;
	}

}
