/*
 * Describes one organisation identity the user may choose, and is Parcelable so it can travel
 * between Android components inside an Intent or a Bundle. writeToParcel writes organizeId,
 * organizeName and noOrgnaWithWaterMark in that order, and the Parcel constructor reads them back
 * in the same order. CREATOR rebuilds single instances and arrays through that constructor.
 */
package com.alvatia.witkey.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 用户可选的一个组织身份 */
public class OrganizationInfo implements Parcelable {
    public OrganizationInfo() {
    }

    /**
     * Must read int, String, String in exactly the order writeToParcel writes them; any field
     * added later has to go in the same position in both methods.
     */
    protected OrganizationInfo(Parcel in) {
        organizeId = in.readInt();
        organizeName = in.readString();
        noOrgnaWithWaterMark = in.readString();
    }

    public static final Creator<OrganizationInfo> CREATOR = new Creator<OrganizationInfo>() {
        @Override
        public OrganizationInfo createFromParcel(Parcel in) {
            return new OrganizationInfo(in);
        }

        @Override
        public OrganizationInfo[] newArray(int size) {
            return new OrganizationInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(organizeId);
        dest.writeString(organizeName);
        dest.writeString(noOrgnaWithWaterMark);
    }

    private int organizeId;
    public int getOrganizeId() {
        return organizeId;
    }
    public void setOrganizeId(int organizeId) {
        this.organizeId = organizeId;
    }
    private String organizeName;
    public String getOrganizeName() {
        return organizeName;
    }
    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }
    private String noOrgnaWithWaterMark;
    public String getNoOrgnaWithWaterMark() {
        return noOrgnaWithWaterMark;
    }
    public void setNoOrgnaWithWaterMark(String noOrgnaWithWaterMark) {
        this.noOrgnaWithWaterMark = noOrgnaWithWaterMark;
    }
}
