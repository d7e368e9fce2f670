/*
 * Carries the query for one page of courses: paging, list kind, category id and level fields, plus
 * the token inherited from the base request. Each private field has a plain getter and setter. The
 * int fields stay 0 and the string fields stay null until they are set.
 */
package com.alvatia.witkey.forum.model;

/**
 * 获取课程列表请求
 */
public class CourseListRequest extends ZschoolBaseRequest {

	private String  vip_identity;
	private int  page;
	private int  page_size;
	private String  vip_level;
	private int  list_type;
	private int  assortment_id;
    private String fwsLevel;    // 用户标签

    public String getFwsLevel() {
        return fwsLevel;
    }

    public void setFwsLevel(String fwsLevel) {
        this.fwsLevel = fwsLevel;
    }

    public String getVip_identity() {
		return vip_identity;
	}

	public void setVip_identity(String vip_identity) {
		this.vip_identity = vip_identity;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public int getList_type() {
		return list_type;
	}

	public void setList_type(int list_type) {
		this.list_type = list_type;
	}

	public int getAssortment_id() {
		return assortment_id;
	}

	public void setAssortment_id(int assortment_id) {
		this.assortment_id = assortment_id;
	}
}
