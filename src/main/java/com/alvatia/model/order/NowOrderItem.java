/*
 * Flat record of public fields for one order row, mostly Strings, with works_num, stateCode and
 * at_amount as ints; there are no methods.
 */
package com.alvatia.model.order;

public class NowOrderItem {
	public String title;
	public String amount;
	public String mode;
	public String hosted;
	public String status;
	public String stattime;
	public String endtiem;
	public String createtime;
	public String task_id;
	public String user_id;
	public String nickname;
	public String sl_nickname;
	public String date;
	public int works_num;
	public int stateCode;
	public String stateMsg;
	public int at_amount;
}
