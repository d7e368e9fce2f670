/*
 * Plain data holder for one bookable time cell: a position, a time string, and, separately for
 * morning and afternoon, whether it is selected, occupied or expired, and when its button was
 * clicked. AVAILABLE, OCCUPANCY and EXPIRED are the three status codes.
 */
package com.renratia.client.biz_space.book.meeting.bean;

/**
 * 会议室时间单元数据bean
 */
public class TimeCellBean {
    public int position;                //下标
    public String time;                 //预约时间
    public boolean btAMClicked;         //上午是否选中/被选中
    public boolean btPMClicked;         //下午是否选中/被选中
    public boolean amOccupancy;         //上午是否可预约（已被预约）
    public boolean pmOccupancy;         //下午是否可预约（已被预约）
    public boolean amExpired;           //上午是否已经过期
    public boolean pmExpired;           //下午是否已经过期

    public long btAMClickedTime;        //按钮上午的点击时间
    public long btPMClickedTime;        //按钮下午的点击时间

    //     可预约
    public static final int AVAILABLE = 1;
    //不可预约(已被预约)
    public static final int OCCUPANCY = 2;
    //过期
    public static final int EXPIRED = 3;
}
