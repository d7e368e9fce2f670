/*
 * One ad entry for banners, announcements and splash dialogs. It holds link, title, image, jump
 * type, text, a close flag and two ids, and can be passed inside an Android Parcel. Its int TYPE_
 * constants are compared against the byte directionType. The close flag is stored as a byte and
 * read as a boolean.
 */
package com.alvatia.bundle_adver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播,公告，开机页弹框 广告
 */
public class AdverBannerData implements Parcelable {

    //无
    public static final int TYPE_NONE = 0;
    //web页面
    public static final int TYPE_WEB = 1;
    //课堂
    public static final int TYPE_CLASS_ROOM = 2;
    //活动
    public static final int TYPE_ACTIVITIES = 3;
    //原生页
    public static final int TYPE_NATIVE = 4;

    //跳转的链接
    private String directionUrl;
    //标题
    private String title;
    //链接
    private String imgUrl;
    //跳转类型
    private byte directionType;
    //描述
    private String content;
    //是否可以关闭
    private byte enableClose;
    //任务id
    private String taskId;
    //充值千人万元活动id
    private String operationId;

    public String getDirectionUrl() {
        return directionUrl;
    }

    public void setDirectionUrl(String directionUrl) {
        this.directionUrl = directionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public byte getDirectionType() {
        return directionType;
    }

    public void setDirectionType(byte directionType) {
        this.directionType = directionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * True only when the byte is exactly 1; 0, 2 or -1 all return false.
     */
    public boolean isEnableClose() {
        return enableClose == 1;
    }

    public void setEnableClose(byte enableClose) {
        this.enableClose = enableClose;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public AdverBannerData(){
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.directionUrl);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeByte(this.directionType);
        dest.writeString(this.content);
        dest.writeByte(this.enableClose);
        dest.writeString(this.taskId);
        dest.writeString(this.operationId);
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<AdverBannerData> CREATOR = new Parcelable.Creator<AdverBannerData>() {
        public AdverBannerData createFromParcel(Parcel source) {
            return new AdverBannerData(source);
        }

        public AdverBannerData[] newArray(int size) {
            return new AdverBannerData[size];
        }
    };

    /**
     * Protected, so only the CREATOR, subclasses and the package use it. It reads fields in the
     * order writeToParcel wrote them.
     */
    protected AdverBannerData(Parcel in) {
        this.directionUrl = in.readString();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.directionType = in.readByte();
        this.content = in.readString();
        this.enableClose  = in.readByte();
        this.taskId = in.readString();
        this.operationId = in.readString();
    }
}
