/*
 * Serializable record kept in public fields with no accessors or defaults, so callers read and
 * write each field directly.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class PaiDan implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String amount;
	public String hosted;
	public String hostedAmount;
	public String mode;
	public String nickName;
	public long remainingTime;
	public String sendTime;
	public String taskId;
	public String title;
	public String userId;
}
