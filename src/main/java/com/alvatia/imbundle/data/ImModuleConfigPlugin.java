/*
 * Chat-extension button built from a server-supplied ImModule. Its title is the module name, and
 * its icon is a PNG in the config directory named by the MD5 of the module's image URL. A tap
 * opens the module URL in a web screen: loginType 1 chooses CommonLoginWebActivity, and any other
 * value chooses BridgeWebActivity.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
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

public class ImModuleConfigPlugin  extends BasePlugin<Object> implements IPluginModule{

	private ImModule mImModule;

	public ImModuleConfigPlugin(ImModule imModule){
		this.mImModule = imModule;
	}
	
	@Override
	public Drawable obtainDrawable(Context context) {
		// The path is built before the empty-URL check, so MD5.Md5 is also called with an empty or
		// null URL.
		String filePathStr = ZbjConfigManager.getInstance().getDir() + File.separator + MD5.Md5(mImModule.getModuleImgUrl()) + ".png";
		Drawable drawable;
		// The default icon is used when the image URL is empty, when the file is missing or when
		// decoding throws.
		if (TextUtils.isEmpty(mImModule.getModuleImgUrl())) {
			drawable = context.getResources().getDrawable(R.drawable.im_plugin_icon);
		} else {
			File file = new File(filePathStr);

			if (!file.exists()) {
				drawable = context.getResources().getDrawable(R.drawable.im_plugin_icon);
			} else {
				try {
					drawable = new BitmapDrawable(ProjectUtils.getBitmapFromPath(filePathStr));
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
	public void onClick(Fragment fragment, RongExtension rongExtention) {
		// A module with no URL makes the tap do nothing.
		if (TextUtils.isEmpty(mImModule.getModuleUrl())) {
			return;
		}
		if (mImModule.getLoginType() == 1) {
			goCommonLoginWeb(mImModule, rongExtention);
		} else {
			goWeb(mImModule, rongExtention);
		}
	}

	@Override
	public void onActivityResult(int i, int i1, Intent intent) {

	}
	
	private void goCommonLoginWeb(final ImModule imModule, final RongExtension rongExtention){
		// Each helper repeats the URL check, so it returns early even when called on its own.
		if (TextUtils.isEmpty(imModule.getModuleUrl())) {
			return;
		}
		Intent intent = new Intent(rongExtention.getContext(), CommonLoginWebActivity.class);
		Bundle bundle = new Bundle();
		// The login type is passed on with the URL, so the login web screen gets the same value
		// that chose it here.
		bundle.putInt("login_type", imModule.getLoginType());
		bundle.putString("url", imModule.getModuleUrl());
		intent.putExtras(bundle);
	    rongExtention.getContext().startActivity(intent);
	}
	
	private void goWeb(final ImModule imModule, final RongExtension rongExtention){
		if (TextUtils.isEmpty(imModule.getModuleUrl())) {
			return;
		}
		Intent intent = new Intent(rongExtention.getContext(), BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_have_url", true);
		bundle.putString("url", imModule.getModuleUrl());
		intent.putExtras(bundle);
	    rongExtention.getContext().startActivity(intent);
	}
}
