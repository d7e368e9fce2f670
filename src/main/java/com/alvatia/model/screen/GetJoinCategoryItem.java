/*
 * Category node with a name, an id, a parentId and a list of children that may be null.
 */
package com.alvatia.model.screen;

import java.util.List;

public class GetJoinCategoryItem {

    public String name;

    public int id;

    public int parentId;

    public List<GetJoinCategoryChildItem> children;

}
