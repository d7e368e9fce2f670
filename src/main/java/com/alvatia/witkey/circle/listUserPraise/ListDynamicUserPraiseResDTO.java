/*
 * One entry of the /circle/listUserPraise result, pairing a praised value with a list of user ids.
 */
package com.alvatia.witkey.circle.listUserPraise;

import java.io.Serializable;
import java.util.List;

public class ListDynamicUserPraiseResDTO implements Serializable {

    public Integer praised;

    public List<Integer> userIdList;

}
