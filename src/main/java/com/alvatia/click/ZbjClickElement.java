/*
 * Adds nothing to ClickElement and only passes name and content upward.
 */
package com.alvatia.click;

/**
 * 点击统计的元素（名称、内容），与 ClickElement 相同
 */
public class ZbjClickElement extends ClickElement {

	public ZbjClickElement(String name, String content) {
		super(name, content);
	}
}
