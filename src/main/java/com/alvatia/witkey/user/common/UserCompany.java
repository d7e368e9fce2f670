/*
 * User profile with company, post, work location and workshop; unlike the follow-list entry it has
 * a workshop id but no following value.
 */
package com.alvatia.witkey.user.common;

import java.io.Serializable;

public class UserCompany implements Serializable {

    public String avatarUrl;

    public String company;

    public String postName;

    public Integer userId;

    public String username;

    public String workCityName;

    public String workProvinceName;

    public String workTownName;

    public int workshopId;

    public String workshopName;

}
