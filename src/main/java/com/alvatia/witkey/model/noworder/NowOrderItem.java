/*
 * Holds one in-progress order as public fields with no accessors, so any code can read or change
 * them directly.
 */
package com.alvatia.witkey.model.noworder;

/**
 * 正在进行的订单
 */
public class NowOrderItem {

    public String title;
    public int stateCode;
    public String stateMsg;
    public String stattime;
    public String endtiem;
    public String amount;
    public String createtime;
    public String status;
    /**
     * at_amount is an int while amount is a String; nothing here keeps them in step.
     */
    public int at_amount;
    public String mode;
    public int works_num;
    public String nickname;
    public String task_id;
    public String user_id;
    public String sl_nickname;
    public String date;
    public String hosted;
}
