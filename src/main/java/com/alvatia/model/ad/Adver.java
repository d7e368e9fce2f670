/*
 * Advertisement response holding a jump link, picture address, title, type, a JSON string and a
 * post address, with plain getters and setters on top of the shared response base.
 */
package com.alvatia.model.ad;

import com.alvatia.model.base.BaseResponse;

public class Adver extends BaseResponse {
	/**
	 * Every field starts as null and no getter substitutes a default, so callers must null-check
	 * each value they read.
	 */
	private String jumpurl = null;
	private String picurl = null;
	private String json = null;//原生广告使用的json串
	private String posturl = null;//需要请求的地址.
	private String title = null;//标题
	private String type = null;
	
	
	public String getJson() {
		return json;
	}
	public String getJumpurl() {
		return jumpurl;
	}
	public String getPicurl() {
		return picurl;
	}
	public String getPosturl() {
		return posturl;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public void setPosturl(String posturl) {
		this.posturl = posturl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
}
