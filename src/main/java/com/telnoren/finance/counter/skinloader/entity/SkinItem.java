/*
 * Binds one view to the skin attributes collected for it, so they can all be reapplied after a
 * skin change.
 */
package com.telnoren.finance.counter.skinloader.entity;

import android.view.View;

import com.telnoren.finance.counter.skinloader.attr.SkinAttr;
import com.telnoren.finance.counter.skinloader.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可换肤项：控件及其相关属性
 */
public class SkinItem {

	public View view;
	public List<SkinAttr> attrs;

	public SkinItem() {
		attrs = new ArrayList<SkinAttr>();
	}

	/**
	 * Applies each attribute to the same view in list order; a null or empty list does nothing.
	 */
	public void apply() {
		if (ListUtils.isEmpty(attrs))
			return;
		for (SkinAttr at : attrs) {
			at.apply(view);
		}
	}

	public void clean() {
		if (ListUtils.isEmpty(attrs))
			return;
		for (SkinAttr attr : attrs) {
		}
	}

	@Override
	public String toString() {
		// Requires view to be set, because its class name is read.
		return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
	}

}
