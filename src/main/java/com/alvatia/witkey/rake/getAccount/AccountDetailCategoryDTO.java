/*
 * Category entry (id, name, level) listed in AccountDetailDTO.attentionCategories.
 */
package com.alvatia.witkey.rake.getAccount;

import java.io.Serializable;

public class AccountDetailCategoryDTO implements Serializable {
    public Integer categoryId;
    public String categoryName;
    public Integer categoryLevel;
}
