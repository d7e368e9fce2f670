/*
 * Holds the full details of one bid, the object QueryOfferPlanResponse carries: task, bidder and
 * work IDs, total price, payment type, review state, rejection message and count, duration,
 * nickname and item list. Besides plain accessors, getItemsMap rebuilds a lookup from item_key to
 * Item out of the list on every call. Serializable with a fixed serialVersionUID, so stored
 * instances stay readable while that value is unchanged.
 */
package com.alvatia.witkey.model.offerPlan;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 投标详情，出现在VO中
 */
public class OfferPlanPo  implements Serializable{

    private static final long serialVersionUID = -384590433496670766L;
    
    /**
     * 投标ID
     */
	private long quote_id;
	/**
	 * 需求ID
	 */
    private long task_id;
    /**
     * 投标者ID
     */
    private long user_id ;
    /**
     * 需求作品ID
     */
    private long works_id;
    
    /**
     * 投标总价格
     */
    private long totalprice;

    /**
     * 支付状态
     * 0：未知；1：微信；2：支付宝；3：帐户余额
     */
    private int paytype;
    
    /**
     * 投标审核状态
     * 0: 审核中; 1: 审核通过; 2:审核拒绝
     */
    private int state; 
    
    /**
     * 拒绝原因
     */
    private String rejectmsg; 
    
    /**
     * 审核失败次数
     */
    private int rejecttimes;
    
    /**
     * 工期
     */
    private int day;
    
    /**
     * 投标者昵称
     */
    private  String nickname ;
    
    /**
     * 投标明细
     */
    private List<Item> items;
    
    /**
     * A String kept separately from the int state field; no code here links the two.
     */
    private String auditstate;
    
    
	public String getAuditstate() {
		return auditstate;
	}
	public int getDay() {
		return day;
	}
	public List<Item> getItems() {
		return items;
	}
	/**
	 * Builds a new HashMap on each call, so changes to the returned map do not touch items. When
	 * two items share a key the later one wins: keys A, B, A give a two-entry map whose A is the
	 * third item. A null key is kept, since HashMap accepts one.
	 */
	public HashMap<String, Item> getItemsMap(){
		HashMap<String, Item> map = new HashMap<String, Item>();
		// With items null the loop is skipped and an empty map is returned instead of a
		// NullPointerException.
		if (items != null) {
			for (Item item : items) {
				// Each element must be non-null, since getItem_key is called on it directly.
				map.put(item.getItem_key(), item);
			}
		}
		return map;
	}
	public String getNickname() {
		return nickname;
	}
	public int getPaytype() {
		return paytype;
	}
	public long getQuote_id() {
		return quote_id;
	}
	public String getRejectmsg() {
		return rejectmsg;
	}
	public int getRejecttimes() {
		return rejecttimes;
	}
	public int getState() {
		return state;
	}
	public long getTask_id() {
		return task_id;
	}
	public long getTotalprice() {
		return totalprice;
	}
	public long getUser_id() {
		return user_id;
	}
	public long getWorks_id() {
		return works_id;
	}
	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setItems(List<Item> items) {
		this.items = items;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}
	public void setRejectmsg(String rejectmsg) {
		this.rejectmsg = rejectmsg;
	}
	public void setRejecttimes(int rejecttimes) {
		this.rejecttimes = rejecttimes;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTask_id(long task_id) {
		this.task_id = task_id;
	}
	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
	public void setWorks_id(long works_id) {
		this.works_id = works_id;
	}
}
