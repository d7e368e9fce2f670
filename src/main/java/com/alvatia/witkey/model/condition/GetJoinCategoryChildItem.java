/*
 * Flat category entry with an int id, an int parentId and a name, and no children list.
 */
package com.alvatia.witkey.model.condition;

public class GetJoinCategoryChildItem {
	public int id;
	public int parentId;
	public String name;
}
