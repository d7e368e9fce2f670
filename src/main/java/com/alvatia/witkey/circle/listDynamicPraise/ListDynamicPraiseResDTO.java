/*
 * One entry of the praise list: a user's nickname and id.
 */
package com.alvatia.witkey.circle.listDynamicPraise;

import java.io.Serializable;

public class ListDynamicPraiseResDTO implements Serializable {

    public String nickname;

    public Integer userId;

}
