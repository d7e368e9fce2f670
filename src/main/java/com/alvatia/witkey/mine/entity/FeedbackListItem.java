/*
 * Feedback list entry that Android can pass between components as a Parcel. writeToParcel flattens
 * the six fields in a fixed order. CREATOR rebuilds an item through the protected Parcel
 * constructor, which reads the fields back in that same order. getKeyList turns a missing key list
 * into an empty one.
 */
package com.alvatia.witkey.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedbackListItem implements Parcelable{

    private int feedbackType;
    private String content;
    private int feedbackNum;
    private int isSolve;
    private String createTime;
    private ArrayList<String> keyList;

    public FeedbackListItem() {

    }

    /**
     * Reads an int, a string, an int, an int, a string, then a string list, matching writeToParcel
     * exactly. Adding or reordering a field in one method but not the other shifts every later
     * read.
     */
    protected FeedbackListItem(Parcel in) {
        feedbackType = in.readInt();
        content = in.readString();
        feedbackNum = in.readInt();
        isSolve = in.readInt();
        createTime = in.readString();
        // If a null list was written, createStringArrayList gives null back, and getKeyList then
        // returns an empty list in its place.
        keyList = in.createStringArrayList();
    }

    /**
     * Parcelable requires this static CREATOR. newArray backs typed array creation when arrays of
     * items are unparceled.
     */
    public static final Creator<FeedbackListItem> CREATOR = new Creator<FeedbackListItem>() {
        @Override
        public FeedbackListItem createFromParcel(Parcel in) {
            return new FeedbackListItem(in);
        }

        @Override
        public FeedbackListItem[] newArray(int size) {
            return new FeedbackListItem[size];
        }
    };

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFeedbackNum() {
        return feedbackNum;
    }

    public void setFeedbackNum(int feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public int getIsSolve() {
        return isSolve;
    }

    public void setIsSolve(int isSolve) {
        this.isSolve = isSolve;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<String> getKeyList() {
        return keyList==null?new ArrayList<String>(0):keyList;
    }

    public void setKeyList(ArrayList<String> keyList) {
        this.keyList = keyList;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(feedbackType);
        dest.writeString(content);
        dest.writeInt(feedbackNum);
        dest.writeInt(isSolve);
        dest.writeString(createTime);
        dest.writeStringList(keyList);
    }
}
