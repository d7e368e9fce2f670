/*
 * Turns one server-configured ImModule into a chat extension panel entry. Its title is the module
 * name, its icon comes from a cached image file derived from the module's image URL, and a click
 * opens the module URL in one of two web pages through ARouter. The module is fixed at
 * construction and read again each time the panel asks for an icon or title or a click arrives.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.module.im.ImModule;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.io.File;

public class ImModuleConfigPlugin extends BasePlugin<Object> implements IPluginModule {

    private ImModule mImModule;

    public ImModuleConfigPlugin(ImModule imModule) {
        this.mImModule = imModule;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        Drawable image;
        // The cached file is looked up by the MD5 hash of the image URL with a .png suffix inside
        // the config directory; this code only reads that file and never downloads it.
        String filePathStr = ZbjConfigManager.getInstance().getDir() + File.separator + MD5.Md5(mImModule.getModuleImgUrl()) + ".png";
        if (TextUtils.isEmpty(mImModule.getModuleImgUrl())) {
            image = context.getResources().getDrawable(R.drawable.bundle_im_im_plugin_icon);
        } else {
            File file = new File(filePathStr);
            // The bundled default icon is used in three cases: no image URL, no cached file, or an
            // exception while decoding the file.
            if (!file.exists()) {
                image = context.getResources().getDrawable(R.drawable.bundle_im_im_plugin_icon);
            } else {
                try {
                    image = new BitmapDrawable(ProjectUtils.getBitmapFromPath(filePathStr));

                } catch (Exception e) {
                    image = context.getResources().getDrawable(R.drawable.bundle_im_im_plugin_icon);
                }
            }
        }
        return image;

    }

    @Override
    public String obtainTitle(Context context) {

        return mImModule.getModuleName();
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        if (!TextUtils.isEmpty(mImModule.getModuleUrl())) {
            // A login type of 1 opens the URL through the order web route, and any other value
            // opens it through the bridge web view with is_have_url set to true; an empty module
            // URL makes the click do nothing.
            if (mImModule.getLoginType() == 1) {
                goCommonLoginWeb(mImModule, extension);
            } else {
                goWeb(mImModule, extension);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void goCommonLoginWeb(ImModule module, RongExtension extension) {
        if (!TextUtils.isEmpty(module.getModuleUrl())) {
            ARouter.getInstance().build("/app/order_new_web")
                    .withString("url", module.getModuleUrl())
                    .navigation();
        }
    }

    private void goWeb(ImModule module, RongExtension extension) {
        if (!TextUtils.isEmpty(module.getModuleUrl())) {
            ARouter.getInstance().build("/app/bridge_web_view")
                    .withString("url", module.getModuleUrl())
                    .withBoolean("is_have_url", true)
                    .navigation();
        }
    }

}
