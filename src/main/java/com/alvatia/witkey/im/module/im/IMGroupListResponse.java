/*
 * Response holding contact-list groups; getGroupExtendOthers scans them in list order through the
 * null-safe getter.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.ContactListGroupItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class IMGroupListResponse extends ZbjBaseResponse {
    /**
     * Package-private, so classes in this package can read the field directly and skip the
     * empty-list fallback.
     */
    List<ContactListGroupItem> imgrouplist;


    public List<ContactListGroupItem> getImgrouplist() {
        return imgrouplist == null ? new ArrayList<ContactListGroupItem>() : imgrouplist;
    }

    public void setImgrouplist(List<ContactListGroupItem> imgrouplist) {
        this.imgrouplist = imgrouplist;
    }


    // first group whose id is none of the special ids -1, -2, -3
    public ContactListGroupItem getGroupExtendOthers(){
        ContactListGroupItem item = null;
        // Goes through getImgrouplist so a null list gives no iterations; for ids [-1, -3, 5, 7]
        // the item with id 5 is returned, while an empty list or one holding only special ids
        // returns null.
        for (ContactListGroupItem contactListGroupItem : getImgrouplist()){
            int groupId = contactListGroupItem.getGroupId();
            if(groupId != -1 && groupId != -2 && groupId != -3){
                item = contactListGroupItem;
                break;
            }
        }
        return item;
    }
}
