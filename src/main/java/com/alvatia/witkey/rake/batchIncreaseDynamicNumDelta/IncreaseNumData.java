/*
 * Element of BatchIncreaseDynamicNumDeltaPost.Request.increaseNum; its boxed delta stays null if
 * unset.
 */
package com.alvatia.witkey.rake.batchIncreaseDynamicNumDelta;

import java.io.Serializable;

public class IncreaseNumData implements Serializable {

    /**
     * 增加数量
     */
    public Integer delta;

}
