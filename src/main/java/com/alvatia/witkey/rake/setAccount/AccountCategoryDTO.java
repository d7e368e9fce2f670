/*
 * One category entry sent in the setAccount request, giving its ID, level and name.
 */
package com.alvatia.witkey.rake.setAccount;

import java.io.Serializable;

public class AccountCategoryDTO implements Serializable {

    /**
     * 分类Id
     */
    public Integer categoryId;

    /**
     * 分类等级
     */
    public Integer categoryLevel;

    /**
     * 第一个分类
     */
    public String categoryName;
}
