/*
 * Like summary attached to dynamics: liker names, their count, and whether the current user liked
 * it.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;
import java.util.List;

public class DynamicWelcomeInfo implements Serializable {

    /**
     * 点赞人员集合
     */
    public List<String> list;
    /**
     * 点赞人员数量
     */
    public Integer total;
    /**
     * 该用户是否对此动态点赞
     */
    public boolean hasWelcomed;
}
