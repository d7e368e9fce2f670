/*
 * Parcelable page request, built on ZbjPageRequest, that holds the category, tag, level, sort and
 * size values for fetching a list. The setters normalise their input: the string "0" for tag or
 * level is stored as an empty string, and a null or empty orderBy is ignored so the previous order
 * stays. clearCategory resets the three category levels together. The Parcel constructor and
 * writeToParcel must keep the same field order, and only the seven fields declared here travel
 * through a parcel.
 */
package com.alvatia.witkey.forum.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telnoren.platform.model.ZbjPageRequest;

public class ClassRoomListRequest extends ZbjPageRequest implements Parcelable {

    /**
     * Named orderBy values; ORDER_BY_LATEST is the initial one, and setOrderBy itself accepts any
     * non-empty string.
     */
    public static final String ORDER_BY_LATEST        = "latest";
    public static final String ORDER_BY_STUDENTNUM    = "studentNum";
    public static final String ORDER_BY_RECOMMENDEDSEQ= "recommendedSeq";

    private String category;
    private String subCategory;
    private String selectedthirdLevelCategory;
    private String tagTag;
    private String currentLevelId;
    private String orderBy = ORDER_BY_LATEST;
    /**
     * Starts at 10; setLimit does no range check, so zero or negative values are kept as given.
     */
    private int limit = 10;

    public ClassRoomListRequest() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; values are assigned
     * directly, so the "0" mapping and the empty orderBy guard in the setters are not applied
     * here.
     */
    protected ClassRoomListRequest(Parcel in) {
        category = in.readString();
        subCategory = in.readString();
        selectedthirdLevelCategory = in.readString();
        tagTag = in.readString();
        currentLevelId = in.readString();
        orderBy = in.readString();
        limit = in.readInt();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSelectedthirdLevelCategory() {
        return selectedthirdLevelCategory;
    }

    public void setSelectedthirdLevelCategory(String selectedthirdLevelCategory) {
        this.selectedthirdLevelCategory = selectedthirdLevelCategory;
    }

    public String getTagTag() {
        return tagTag;
    }

    public void setTagTag(String tagTag) {
        // A tag of "0" is stored as "", so "0" and an empty string end up the same; null and every
        // other value are stored unchanged.
        if ("0".equals(tagTag)) {
            this.tagTag = "";
        } else {
            this.tagTag = tagTag;
        }
    }

    public String getCurrentLevelId() {
        return currentLevelId;
    }

    public void setCurrentLevelId(String currentLevelId) {
        // Same rule as setTagTag: "0" becomes "", and any other value, including null, is kept as
        // it is.
        if ("0".equals(currentLevelId)) {
            this.currentLevelId = "";
        } else {
            this.currentLevelId = currentLevelId;
        }
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        // Null or empty input is ignored rather than stored, so orderBy keeps its last value; for
        // example setOrderBy("") after setOrderBy("studentNum") leaves "studentNum".
        if (!TextUtils.isEmpty(orderBy)) {
            this.orderBy = orderBy;
        }
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 分类清空
     */
    public void clearCategory(){
        // Goes through the setters so all three category levels become null; tagTag,
        // currentLevelId, orderBy and limit keep their values.
        setCategory(null);
        setSubCategory(null);
        setSelectedthirdLevelCategory(null);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings, then the int limit; this order must match the Parcel constructor, or every
        // later value lands in the wrong field.
        dest.writeString(category);
        dest.writeString(subCategory);
        dest.writeString(selectedthirdLevelCategory);
        dest.writeString(tagTag);
        dest.writeString(currentLevelId);
        dest.writeString(orderBy);
        dest.writeInt(limit);
    }

    /**
     * Static CREATOR field through which Android rebuilds instances and arrays from a Parcel.
     */
    public static final Creator<ClassRoomListRequest> CREATOR = new Creator<ClassRoomListRequest>() {
        @Override
        public ClassRoomListRequest createFromParcel(Parcel in) {
            return new ClassRoomListRequest(in);
        }

        @Override
        public ClassRoomListRequest[] newArray(int size) {
            return new ClassRoomListRequest[size];
        }
    };
}
