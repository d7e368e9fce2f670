/*
 * Holds one user entry: card level, logo, description, level name and number, shop name, order,
 * user id, category labels and workshop name.
 */
package com.alvatia.witkey.workshop.listWorkshopUser;

import java.io.Serializable;
import java.util.List;

public class UserInfoData implements Serializable {
    public int cardLevel;
    public String logo;
    public String desc;
    public String levelName;
    public int level;
    public String shopName;
    public int order;
    public Integer userId;
    /**
     * 标签
     */
    public List<String> categorys;
    /**
     * 工位名称
     */
    public String workshopName;

}
