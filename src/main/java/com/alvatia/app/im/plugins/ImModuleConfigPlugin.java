/*
 * Turns a server-configured ImModule into a chat extension panel entry whose title is the module
 * name. The icon is a PNG cached in the config directory and named by the MD5 of the module image
 * URL. It falls back to the bundled im_plugin_icon when the URL is empty, the file is absent or
 * reading throws. Tapping opens the module URL in CommonLoginWebActivity when the login type is 1,
 * otherwise in BridgeWebActivity, and does nothing when the URL is empty.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.im.ImModule;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.io.File;

public class ImModuleConfigPlugin extends BasePlugin<Object> implements IPluginModule {
    /**
     * Every icon, title and click call dereferences this configuration, so it must be non-null.
     */
    private ImModule mImModule;

    public ImModuleConfigPlugin(ImModule imModule) {
        mImModule = imModule;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // The cache path is built before the empty-URL check but is only used when the URL is
        // non-empty. This class only reads the file and never writes it.
        String filePathStr = ZbjConfigManager.getInstance().getDir() + File.separator
                + MD5.Md5(mImModule.getModuleImgUrl()) + ".png";
        Drawable drawable = null;
        if (TextUtils.isEmpty(mImModule.getModuleImgUrl())) {
            drawable = context.getResources().getDrawable(R.drawable.im_plugin_icon);
        } else {
            File file = new File(filePathStr);
            if (!file.exists()) {
                drawable = context.getResources().getDrawable(R.drawable.im_plugin_icon);
            } else {
                Bitmap courtBitmap = null;
                try {
                    courtBitmap = ProjectUtils.getBitmapFromPath(filePathStr);
                    drawable = new BitmapDrawable(courtBitmap);
                } catch (Exception e) {
                    drawable = context.getResources().getDrawable(R.drawable.im_plugin_icon);
                }

            }
        }
        return drawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // With an empty module URL the tap has no effect.
        if (!TextUtils.isEmpty(mImModule.getModuleUrl())) {
            // Login type 1 selects the login-aware page, and that type is forwarded to it as
            // "login_type".
            if (mImModule.getLoginType() == 1) {
                goCommonLoginWeb(mImModule, rongExtension);
            } else {
                goWeb(mImModule, rongExtension);
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    /**
     * 通过CommonLoginWebActivity打开模块链接
     *
     * @param imModule
     * @param rongExtension
     */
    private void goCommonLoginWeb(ImModule imModule, RongExtension rongExtension) {
        // The URL check is repeated so the helper also holds when called on its own.
        if (!TextUtils.isEmpty(imModule.getModuleUrl())) {
            Intent intent = new Intent(rongExtension.getContext(), CommonLoginWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("login_type", imModule.getLoginType());
            bundle.putString("url", imModule.getModuleUrl());
            intent.putExtras(bundle);
            rongExtension.getContext().startActivity(intent);
        }
    }

    private void goWeb(ImModule imModule, RongExtension rongExtension) {
        if (!TextUtils.isEmpty(imModule.getModuleUrl())) {
            Intent intent = new Intent(rongExtension.getContext(), BridgeWebActivity.class);
            Bundle bundle = new Bundle();
            // Sends is_have_url as true along with the URL; unlike the login path, no login type
            // is passed.
            bundle.putBoolean("is_have_url", true);
            bundle.putString("url", imModule.getModuleUrl());
            intent.putExtras(bundle);
            rongExtension.getContext().startActivity(intent);
        }
    }
}
