/*
 * Plain data holder for one reception conversation: the customer's id and name, portrait URI, seat
 * and session ids, unread count and last message. Each field is set and read only through its own
 * setter and getter, with no checks or defaults beyond Java's.
 */
package com.alvatia.witkey.im.module.im;


import io.rong.servicekit.httpmodel.ReceptLastMsgModel;
public class ReceptConversationModel {

	private String customerId;
	private String customerName;
	private String portraitUri;
	private String seatId;
	private String sessionId;
	/**
	 * Stays 0 until setUnreadMsgCount is called, and negative values are not rejected.
	 */
	private int unreadMsgCount;
	/**
	 * Null until setLastMsg is called, so getLastMsg may return null.
	 */
	private ReceptLastMsgModel lastMsg;
	
	public void setPortraitUri(String aPortraitUri){
		this.portraitUri = aPortraitUri;
	}
	public String getPortraitUri(){
		return this.portraitUri;
	}
	
	public void setSessionId(String aSessionId){
		this.sessionId = aSessionId;
	}
	public String getSessionId(){
		return this.sessionId;
	}
	
	public void setSeatId(String aSeatId){
		this.seatId = aSeatId;
	}
	public String getSeatId(){
		return this.seatId;
	}
	
	public void setCustomerId(String aCustomerId){
		this.customerId = aCustomerId;
	}
	public String getCustomerId(){
		return this.customerId;
	}
	public int getUnreadMsgCount(){
		return this.unreadMsgCount;
	}
	
	public void setUnreadMsgCount(int aUnreadMsgCount){
		this.unreadMsgCount = aUnreadMsgCount;
	}
	/**
	 * @param aCustomerName the customerName to set
	 */
	public void setCustomerName(String aCustomerName){
		this.customerName = aCustomerName;
	}
	/**
	 * @return the customerName
	 */
	public String getCustomerName(){
		return this.customerName;
	}
	/**
	 * @param aLastMsg the lastMsg to set
	 */
	public void setLastMsg(ReceptLastMsgModel aLastMsg){
		this.lastMsg = aLastMsg;
	}
	/**
	 * @return the lastMsg
	 */
	public ReceptLastMsgModel getLastMsg(){
		return this.lastMsg;
	}
}
