package com.alvatia.witkey.bespeak.boardroomStatus;

import java.io.Serializable;

public class Status implements Serializable{
    public String timeName; //  时点名称 00：00到23：00，每整点一小时为一个时点
    /**
     * Codes run from 0 to 4, and only 0 marks the half hour as bookable.
     */
    public Integer upStatus; // 上半小时状态，见备注 ：0 可预约 1不可预约2仅测试3已预约4 维修
    public Integer downStatus; // 下半小时，.同上
    public String upThirty; // 上半小时描述
    public String downThirty; // 下半小时描述
}
