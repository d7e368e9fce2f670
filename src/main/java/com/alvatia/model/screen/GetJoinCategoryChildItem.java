/*
 * Public-field node holding a name, its own id and its parent's id.
 */
package com.alvatia.model.screen;

public class GetJoinCategoryChildItem {

    public String name;

    public int id;

    public int parentId;

}
