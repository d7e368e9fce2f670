/*
 * Describes the user's organization state: a switch flag, the currently selected organization and
 * a list of alternative identities. isShowMyOrg and isNoneOrg turn the raw fields into yes/no
 * checks. Parcelable support lets the object travel between Android components, but only these
 * four fields are written, so fields inherited from the base response are lost in the round trip.
 */
package com.alvatia.witkey.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * 我的机构state
 **/
public class QueryOrganizationResponse extends ZbjBaseResponse implements Parcelable {

    // 1 shows the user his own organization info.
    private int orgSwitch;
    private int currentOrganizeId;
    private String currentOrganizeName;
    private List<OrganizationInfo> alternativeIdentity;

    public boolean isShowMyOrg() {
        // Only the value 1 returns true; the default 0 and every other value return false.
        return orgSwitch == 1;
    }

    public boolean isNoneOrg() {
        // A null list, an empty list and a single-entry list all count as having no organization.
        // At least two entries are needed to return false.
        return alternativeIdentity == null || alternativeIdentity.size() <= 1; // contain none organization info.
    }

    public int getOrgSwitch() {
        return orgSwitch;
    }

    public void setOrgSwitch(int orgSwitch) {
        this.orgSwitch = orgSwitch;
    }

    public int getCurrentOrganizeId() {
        return currentOrganizeId;
    }

    public void setCurrentOrganizeId(int currentOrganizeId) {
        this.currentOrganizeId = currentOrganizeId;
    }

    public String getCurrentOrganizeName() {
        return currentOrganizeName;
    }

    public void setCurrentOrganizeName(String currentOrganizeName) {
        this.currentOrganizeName = currentOrganizeName;
    }

    public List<OrganizationInfo> getAlternativeIdentity() {
        return alternativeIdentity;
    }

    public void setAlternativeIdentity(List<OrganizationInfo> alternativeIdentity) {
        this.alternativeIdentity = alternativeIdentity;
    }

    public QueryOrganizationResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order int, int, string, typed list, and the Parcel constructor reads back
        // in exactly this order. A new field must be inserted at the same position in both
        // methods, or every later value is read wrongly.
        dest.writeInt(this.orgSwitch);
        dest.writeInt(this.currentOrganizeId);
        dest.writeString(this.currentOrganizeName);
        dest.writeTypedList(this.alternativeIdentity);
    }

    protected QueryOrganizationResponse(Parcel in) {
        this.orgSwitch = in.readInt();
        this.currentOrganizeId = in.readInt();
        this.currentOrganizeName = in.readString();
        // OrganizationInfo.CREATOR builds each element. When a null list was written,
        // createTypedArrayList gives null back rather than an empty list.
        this.alternativeIdentity = in.createTypedArrayList(OrganizationInfo.CREATOR);
    }

    public static final Parcelable.Creator<QueryOrganizationResponse> CREATOR = new Parcelable.Creator<QueryOrganizationResponse>() {
        @Override
        public QueryOrganizationResponse createFromParcel(Parcel source) {
            return new QueryOrganizationResponse(source);
        }

        @Override
        public QueryOrganizationResponse[] newArray(int size) {
            return new QueryOrganizationResponse[size];
        }
    };
}
