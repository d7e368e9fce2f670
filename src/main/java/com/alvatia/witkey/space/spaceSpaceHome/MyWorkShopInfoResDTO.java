/*
 * The user's own workshop details on the space home page, covering guide, community name, phone,
 * name, address, membership type and managers.
 */
package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;
import java.util.List;

public class MyWorkShopInfoResDTO implements Serializable {

    /**
     *社群管家
     */
    public String communityGuide;

    /**
     *社群名称
     */
    public String communityName;

    /**
     * 固话
     */
    public String telephone;

    /**
     * 名称
     */
    public String userName;

    /**
     * 地址
     */
    public String address;

    /**
     * 会员类型  1普通会员  2 VIP
     */
    public Integer membershipType;

    /**
     * Each manager entry carries a name, avatar, post and phone.
     */
    public List<WorkshopManagerResDTO> workshopManagerResDTO;

}
