/*
 * Request to place a bid on a task, carrying the token, task_id, works_id, payment type, duration
 * in days, total price and item list, each behind a plain getter and setter.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.net.BaseRequest;

import java.util.List;

/**
 * 投标
 */
public class FillOfferPlanRequst extends BaseRequest {
    private String token;            //登录token
    private long task_id;			//需求ID
    private long works_id;			//作品ID
    private int paytype;			//支付方式，0：未知；1：微信；2：支付宝；3：帐户余额
    private int day;              //工期,多少天之内完成
    /**
     * Not derived from items; the class never sums item prices, so totalprice and the items can
     * disagree.
     */
    private long totalprice;			//总价
    private List<Item> items;		//发票信息
	public int getDay() {
		return day;
	}
	public List<Item> getItems() {
		return items;
	}
	public int getPaytype() {
		return paytype;
	}
	public long getTask_id() {
		return task_id;
	}
	public String getToken() {
		return token;
	}
	public long getTotalprice() {
		return totalprice;
	}
	public long getWorks_id() {
		return works_id;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setItems(List<Item> items) {
		this.items = items;
	}
	/**
	 * Accepts any int; values outside the listed 0 to 3 are not rejected here.
	 */
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public void setTask_id(long task_id) {
		this.task_id = task_id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}
	public void setWorks_id(long works_id) {
		this.works_id = works_id;
	}
    
    

}
