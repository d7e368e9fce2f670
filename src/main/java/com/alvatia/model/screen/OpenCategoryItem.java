/*
 * Serializable tree node for a category: its name, ids and child nodes of the same type, plus
 * flag, isIn, selectIn and containExt, which start at 0 or false.
 */
package com.alvatia.model.screen;

import java.io.Serializable;
import java.util.List;

public class OpenCategoryItem implements Serializable {

	private static final long serialVersionUID = 921857601581030525L;

	public String name;

	public int categoryId;

	public int parentId;

	public List<OpenCategoryItem> children;

	public int flag = 0;

	/**
	 * 是否在用户报名范围内
	 */
	public int isIn;

	/**
	 * 当前点选了几个
	 */
	public int selectIn;

	public boolean containExt = false;
}
