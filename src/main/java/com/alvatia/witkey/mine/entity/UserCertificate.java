/*
 * Holds one shop qualification certificate and is Parcelable so it can be passed between Android
 * components. writeToParcel writes certificateId, name, getDate and imgurl in that order, and the
 * Parcel constructor reads them back in the same order. CREATOR rebuilds single items and arrays
 * through that constructor.
 */
package com.alvatia.witkey.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 店铺的一张资质证书：名称、取得日期、图片 */
public class UserCertificate implements Parcelable {
    public UserCertificate() {
    }

    /**
     * The read order must match writeToParcel exactly; a mismatch would put strings into the wrong
     * fields or misread the int.
     */
    protected UserCertificate(Parcel in) {
        certificateId = in.readInt();
        name = in.readString();
        getDate = in.readString();
        imgurl = in.readString();
    }

    public static final Creator<UserCertificate> CREATOR = new Creator<UserCertificate>() {
        @Override
        public UserCertificate createFromParcel(Parcel in) {
            return new UserCertificate(in);
        }

        @Override
        public UserCertificate[] newArray(int size) {
            return new UserCertificate[size];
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
        dest.writeInt(certificateId);
        dest.writeString(name);
        dest.writeString(getDate);
        dest.writeString(imgurl);
    }

    private int certificateId;
    public int getCertificateId() {
        return certificateId;
    }
    public void setCertificateId(int certificateId) {
        this.certificateId = certificateId;
    }
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * A field named getDate holding the date the certificate was obtained, which is why its getter
     * is called getGetDate.
     */
    private String getDate;
    public String getGetDate() {
        return getDate;
    }
    public void setGetDate(String getDate) {
        this.getDate = getDate;
    }
    private String imgurl;
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
