/*
 * Keeps a list of SkinItem entries, each a view with its skinnable attributes, and re-applies all
 * of them whenever SkinManager announces a new skin. The activity registers with SkinManager in
 * onCreate and unregisters in onDestroy, so it only gets updates while it is alive. Views are
 * added at run time through dynamicAddView.
 */
package com.telnoren.finance.counter.skinloader.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telnoren.finance.counter.skinloader.attr.DynamicAttr;
import com.telnoren.finance.counter.skinloader.attr.ImageSrcAttr;
import com.telnoren.finance.counter.skinloader.attr.SkinAttr;
import com.telnoren.finance.counter.skinloader.entity.SkinItem;
import com.telnoren.finance.counter.skinloader.listener.IDynamicNewView;
import com.telnoren.finance.counter.skinloader.listener.ISkinUpdate;
import com.telnoren.finance.counter.skinloader.load.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 换肤界面的基类：在 SkinManager 上登记，皮肤改变时把登记过的控件属性重新应用一遍
 */
public class SkinBaseActivity extends FragmentActivity implements ISkinUpdate, IDynamicNewView {

    private final List<SkinItem> skinItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister before the items are cleaned so SkinManager no longer holds or notifies this
        // activity.
        SkinManager.getInstance().detach(this);
        for (SkinItem item : skinItems) {
            item.clean();
        }
        skinItems.clear();
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        for (SkinItem item : skinItems) {
            item.apply();
        }
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        SkinItem item = new SkinItem();
        item.view = view;
        // Every attribute becomes an ImageSrcAttr; its entry and type names come from the app's
        // own resources so SkinManager can look up the resource with the same name in the skin
        // package.
        for (DynamicAttr dynamicAttr : pDAttrs) {
            SkinAttr attr = new ImageSrcAttr();
            attr.attrName = dynamicAttr.attrName;
            attr.attrValueRefId = dynamicAttr.refResId;
            attr.attrValueRefName = getResources().getResourceEntryName(dynamicAttr.refResId);
            attr.attrValueTypeName = getResources().getResourceTypeName(dynamicAttr.refResId);
            item.attrs.add(attr);
        }
        skinItems.add(item);
        // If a skin pack is already active, apply at once, since no update event will come for a
        // skin loaded before this view was added.
        if (SkinManager.getInstance().isExternalSkin()) {
            item.apply();
        }
    }
}
