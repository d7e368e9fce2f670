/*
 * One child user in the listUser response, with its office name and isOpened flag.
 */
package com.alvatia.witkey.office.listUser;

import java.io.Serializable;

public class ChildUserData implements Serializable {

    public String avatar;
    public Integer isOpened;
    public String userName;
    public Integer userId;
    public String officeName;

}
