/*
 * Base type for one skinnable view attribute; each subclass sets the attribute on a view in apply,
 * using the four public fields.
 */
package com.telnoren.finance.counter.skinloader.attr;

import android.view.View;

/**
 * 一个可换肤的控件属性：属性名、引用的资源 id、资源名和资源类型（drawable、mipmap、color）
 */
public abstract class SkinAttr {

    public String attrName;
    public int attrValueRefId;
    public String attrValueRefName;
    public String attrValueTypeName;

    /**
     * Called with the view whose attribute is to be set from the current skin.
     */
    public abstract void apply(View view);

    @Override
    public String toString() {
        return "SkinAttr [attrName=" + attrName + ", attrValueRefId=" + attrValueRefId
                + ", attrValueRefName=" + attrValueRefName + ", attrValueTypeName=" + attrValueTypeName + "]";
    }
}
