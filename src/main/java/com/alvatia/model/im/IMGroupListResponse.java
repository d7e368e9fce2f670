/*
 * Response model holding contact-list groups, with a helper that picks the first group whose id is
 * not reserved.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class IMGroupListResponse extends BaseResponse {

    /**
     * Package-private rather than private, so same-package code can read the raw field and bypass
     * the null-safe getter.
     */
    List<ContactListGroupItem> imgrouplist;

    public List<ContactListGroupItem> getImgrouplist() {
        return imgrouplist == null ? new ArrayList<ContactListGroupItem>() : imgrouplist;
    }

    public void setImgrouplist(List<ContactListGroupItem> imgrouplist) {
        this.imgrouplist = imgrouplist;
    }

    // first group whose id is not one of the reserved ids -1, -2, -3
    public ContactListGroupItem getGroupExtendOthers() {
        // Goes through the getter, so a missing list loops zero times and the method falls through
        // to null.
        List<ContactListGroupItem> itemList = getImgrouplist();
        for (ContactListGroupItem item : itemList) {
            int groupId = item.getGroupId();
            if (groupId != -1 && groupId != -2 && groupId != -3) {
                return item;
            }
        }
        // Reached when the list is empty or holds only reserved ids; for example ids -1, -3 give
        // null, while ids -1, 5 return the group with id 5.
        return null;
    }
}
