/*
 * Serializable category node whose children list holds the same type, so entries form a tree of
 * any depth.
 */
package com.alvatia.witkey.model.condition;

import java.io.Serializable;
import java.util.List;

public class OpenCategoryItem implements Serializable{
	public int id;
	public String name;
	public int parentId;
	public int selectIn;
	public int status;
	public int isIn;
	public List<OpenCategoryItem> children;
}
