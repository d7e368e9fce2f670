/*
 * Serializable record of one group member: nickname, numeric user id, avatar, company, workshop
 * and brand names, and thridId.
 */
package com.alvatia.witkey.community.groupUserList;

import java.io.Serializable;

public class GroupUser implements  Serializable{

    public String nickName ;
    public Integer userId ;
    public String userAvatar;
    public String company;
    public String workshopName;
    public String brandName;
    public String thridId;
}
