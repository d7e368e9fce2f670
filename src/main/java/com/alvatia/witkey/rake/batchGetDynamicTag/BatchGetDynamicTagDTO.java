/*
 * One entry of BatchGetDynamicTagPost's list, keyed by dynamicId, holding dynamicTag as a string
 * beside listDynamicTag.
 */
package com.alvatia.witkey.rake.batchGetDynamicTag;

import java.io.Serializable;
import java.util.List;

public class BatchGetDynamicTagDTO implements Serializable {

    /**
     * 动态id
     */
    public Integer dynamicId;

    /**
     * 动态标签
     */
    public String dynamicTag;

    /**
     * 标签1，标签2
     */
    public List<String> listDynamicTag;

}
