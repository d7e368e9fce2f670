/*
 * Category entry (id, name, level) used by both AccountHomeDTO category lists.
 */
package com.alvatia.witkey.rake.getAccountHome;

import java.io.Serializable;

public class CategoryDTO implements Serializable {
    public Integer categoryId;
    public String categoryName;
    public Integer categoryLevel;
}
