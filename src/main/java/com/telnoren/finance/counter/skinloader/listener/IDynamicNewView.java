/*
 * Lets views created in code register the skin attributes to reapply to them when the skin
 * changes.
 */
package com.telnoren.finance.counter.skinloader.listener;

import android.view.View;

import com.telnoren.finance.counter.skinloader.attr.DynamicAttr;

import java.util.List;

public interface IDynamicNewView {
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs);
}
