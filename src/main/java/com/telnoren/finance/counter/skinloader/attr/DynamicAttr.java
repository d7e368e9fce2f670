/*
 * Pairs a skinnable attribute name with its resource id, for views registered at runtime.
 */
package com.telnoren.finance.counter.skinloader.attr;

/**
 * 动态属性
 */
public class DynamicAttr {
	public String attrName;		//背景等属性名
	public int refResId;		//属性对应的资源

	public DynamicAttr(String attrName, int attrValueRefId) {
		super();
		this.attrName = attrName;
		this.refResId = attrValueRefId;
	}
}
