/*
 * Mutable event object holding a flag and a URL. Both are set by the constructor and can be read
 * or replaced through the getters and setters.
 */
package com.alvatia.app.main_frame.event;

public class PopBusinessGuiderEvent {
	
	private boolean popBusinessGuider;
	private String url;
	
	public PopBusinessGuiderEvent(boolean popBusinessGuider,String url){
		this.popBusinessGuider = popBusinessGuider;
		this.url = url;
	}
	public boolean isPopBusinessGuider() {
		return popBusinessGuider;
	}
	public void setPopBusinessGuider(boolean popBusinessGuider) {
		this.popBusinessGuider = popBusinessGuider;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
