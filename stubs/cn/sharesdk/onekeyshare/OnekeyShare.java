// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): collects the share content; show() answers the callback with an error, as no platform client is installed.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    /**
     * Every setter only stores its value here. show() reads back only the platform and the
     * customize callback, while OnekeyShare also uses the content in its share UI.
     */
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setShareType(int shareType) {
        params.put("shareType", shareType);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        params.put("customizeCallback", callback);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shares to the chosen platform the way OnekeyShare does: the customize callback first, then
     * Platform.share, which answers onError as the platform's client is not installed.
     */
    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(context, (String) params.get("platform"));
        // With no platform set, or an unknown one, this stub returns without any callback;
        // OnekeyShare with no platform set shows its platform list for the user to pick from.
        if (platform == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        ShareContentCustomizeCallback customizeCallback = (ShareContentCustomizeCallback) params.get("customizeCallback");
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, shareParams);
        }
        platform.setPlatformActionListener(callback);
        platform.share(shareParams);
    }
}
