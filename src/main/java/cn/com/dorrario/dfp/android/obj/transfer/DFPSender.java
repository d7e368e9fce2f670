/*
 * Carries an HTTP header map and body string together. It is built either in one step with the
 * two-argument constructor, or empty and then filled through the setters; nothing is checked or
 * copied.
 */
package cn.com.dorrario.dfp.android.obj.transfer;

import java.util.Map;

public class DFPSender {
	
	private Map httpHeader;
	
	private String httpBody;
	
	
	public DFPSender(){

	}

	public DFPSender(Map httpHeader, String httpBody) {
		this.httpBody = httpBody;
		this.httpHeader = httpHeader;
	}

	public String getHttpBody() {
		return httpBody;
	}

	public Map getHttpHeader() {
		return httpHeader;
	}

	public void setHttpBody(String httpBody) {
		this.httpBody = httpBody;
	}

	public void setHttpHeader(Map httpHeader) {
		this.httpHeader = httpHeader;
	}
}
