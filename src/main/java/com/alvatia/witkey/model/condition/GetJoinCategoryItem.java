/*
 * Category entry like GetJoinCategoryChildItem but with a children list of those flat items, so
 * nesting stops at two levels.
 */
package com.alvatia.witkey.model.condition;

import java.util.List;

public class GetJoinCategoryItem {
	public int id;
	public int parentId;
	public String name;
	public List<GetJoinCategoryChildItem> children;

}
