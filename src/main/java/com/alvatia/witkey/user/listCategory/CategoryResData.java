/*
 * One category entry, with an id, a level and a name.
 */
package com.alvatia.witkey.user.listCategory;

import java.io.Serializable;

/**
 * user/listCategoryGet
 * <p/>
 **/
public class CategoryResData implements Serializable {

    public Integer categoryId;

    public Integer categoryLevel;

    public String categoryName;

}
