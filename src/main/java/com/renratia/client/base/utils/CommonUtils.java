/*
 * Static helpers without shared state. Only the login checks depend on each other: isLoginAndSkip
 * and isSettled both build on isLogin. Request paths come from reflection on the request
 * framework's HTTP annotations, and login questions are answered from UserCache. The map chooser
 * combines OpenLocalMapUtil links with SelectMapDialog.
 */
package com.renratia.client.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.config.ZworkConfig;
import com.renratia.client.base.widget.SelectMapDialog;
import com.telnoren.platform.widget.cache.UserCache;
import com.tianpeng.client.tina.annotation.Delete;
import com.tianpeng.client.tina.annotation.Get;
import com.tianpeng.client.tina.annotation.Patch;
import com.tianpeng.client.tina.annotation.Post;
import com.tianpeng.client.tina.annotation.Put;

import java.io.File;

import okhttp3.HttpUrl;

/**
 * Helpers of the space module: request paths, login state, status bar, view sizes and the map
 * chooser.
 */
public class CommonUtils {

    /**
     * The path a request class is sent to (the value of its @Get/@Post/@Put/@Patch/@Delete), or
     * null when it has none.
     */
    public static String getRequestUrl(Object request) {
        // Checks the annotations in the fixed order Get, Post, Put, Patch, Delete, so a class
        // carrying several returns the first. For example, a class annotated
        // @Post("v2/common/parseImKey") yields "v2/common/parseImKey". A null request throws
        // NullPointerException.
        Class<?> clazz = request.getClass();
        if (clazz.getAnnotation(Get.class) != null) {
            return clazz.getAnnotation(Get.class).value();
        }
        if (clazz.getAnnotation(Post.class) != null) {
            return clazz.getAnnotation(Post.class).value();
        }
        if (clazz.getAnnotation(Put.class) != null) {
            return clazz.getAnnotation(Put.class).value();
        }
        if (clazz.getAnnotation(Patch.class) != null) {
            return clazz.getAnnotation(Patch.class).value();
        }
        if (clazz.getAnnotation(Delete.class) != null) {
            return clazz.getAnnotation(Delete.class).value();
        }
        return null;
    }

    /**
     * The host name of url, or "" when url is empty or not a http(s) url.
     */
    public static String getHost(String url) {
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        return httpUrl == null ? "" : httpUrl.host();
    }

    /**
     * A user is logged in when a user with an id is cached.
     */
    public static boolean isLogin() {
        // Requires both a user object and a non-empty id. A cached user with an empty id counts as
        // logged out.
        return UserCache.getInstance().getUser() != null
                && !TextUtils.isEmpty(UserCache.getInstance().getUserId());
    }

    /**
     * True when logged in; otherwise opens the login page and returns false.
     */
    public static boolean isLoginAndSkip() {
        if (isLogin()) {
            return true;
        }
        // Opens the login route through ARouter. The method still returns false even if the user
        // then logs in, so the caller needs a later check.
        ARouter.getInstance().build("/app/login").navigation();
        return false;
    }

    /**
     * Whether the logged-in user has settled in a space.
     */
    public static boolean isSettled() {
        // isLogin runs first, which guarantees getUser is non-null before isSettled is read.
        return isLogin() && UserCache.getInstance().getUser().isSettled;
    }

    /**
     * Dark status bar text and icons (for light bars), from Android 6.
     */
    public static void setStatusBarFontDark(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so older versions return without
        // change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags and toggles only the light status bar bit, keeping any
        // other system UI flags already set.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The height of one line of text of this size (pixels).
     */
    public static float getTextViewHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height. For example, ascent
        // -37 and descent 10 give 47. textSize is in pixels.
        return fm.descent - fm.ascent;
    }

    /**
     * The height the list needs to show all its items.
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is created fresh, without a recycled view, and measured unconstrained
            // in both directions, so it reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between items. Three items of 50 px with 2 px dividers give 150 + 2*2
        // = 154. An empty adapter gives 0 because of Math.max.
        return height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }

    /**
     * The OkHttp cache folder of the space module.
     */
    public static File getOkhttpCache() {
        // ZworkSettings.app must be set before this is called. The folder name comes from
        // ZworkConfig.
        return new File(ZworkSettings.app.getCacheDir(), ZworkConfig.OKHTTP_CACHE);
    }

    /**
     * Lets the user open the place in an installed map app (AMap or Baidu).
     */
    public static void showSelectMapDialog(Context context, double lat, double lon, String title) {
        // The app's visible label is passed as the source name in both links. lat and lon must
        // already be GCJ-02, since both link builders treat them that way.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        new SelectMapDialog(context)
                .setAMapUri(OpenLocalMapUtil.getGdMapUri(appName, lat, lon, title))
                .setBdMapUri(OpenLocalMapUtil.getBaiduMapUri(appName, lat, lon, title))
                .show();
    }
}
