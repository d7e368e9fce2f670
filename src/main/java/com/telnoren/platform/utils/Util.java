/*
 * Static helpers for an Android app. They hash strings to hex SHA-1, read the packaging channel,
 * and build URLs that may be routed through a common login redirect and that carry a Base64
 * device-key "dk" parameter. They also match hosts against a list of site domains, read and write
 * cookies through the Tencent CookieManager, size banners, add images to the gallery, and inspect
 * or raise this app's tasks. generateCommonLoginUrl calls needCommonLoginAgain, which calls
 * isZbjDomain and then hostMatches; it compares cookie keys with the UserCache user key before
 * getDK appends the device key. The class holds no mutable state, only constants, and the two
 * login URL builders are synchronized on the class.
 */
package com.telnoren.platform.utils;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.telnoren.platform.config.Config;
import com.alvatia.witkey_utils.QrRule;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.utils.Base64;
import com.alvatia.utils.JSONHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Util {

    private static final String TAG = "SDK_Sample.Util";

    /**
     * 对一个字符串做sha1编码
     */
    public static String sha1(String strKey) {
        // Null or empty input returns null; any exception from the digest also returns null.
        if ((strKey == null) || (0 == strKey.length()))
            return null;
        final char hex[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        MessageDigest mdTemp;
        String sResult = null;
        try {
            mdTemp = MessageDigest.getInstance("SHA1");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            mdTemp.update(strKey.getBytes());

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two lowercase hex characters, high nibble first. The byte is
                // sign-extended to int, so the & 0xf is required: byte 0xAB (-85) >>> 4 gives
                // 0x0FFFFFFA, masked to 0xa, giving "ab". A 20-byte digest gives 40 characters.
                buf[k++] = hex[byte0 >>> 4 & 0xf];
                buf[k++] = hex[byte0 & 0xf];
            }
            sResult = new String(buf);
            return sResult;
        }
        catch (Exception e) {
            return null;
        }

    }

    public static String getChannel(Context context) {
        // A null or empty channel from Walle falls back to the fixed default.
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            return "m.alvatia.com";
        }
        return channel;
    }

    /**
     * 不检查登录态，直接生成通用登录中转url
     * */
    public static synchronized String generateCommonLoginUrlIgnoreLoginStatus(String targetUrl){
        if (TextUtils.isEmpty(targetUrl)){
            return "";
        }
        // Builds COMMON_LOGIN_HOST?type=1&fromurl=<encoded target>&key=<cached user
        // key>&appid=<APP_ID>&expire=2592000. The target is URL-encoded so its own ? and & stay
        // inside fromurl. If encoding throws, the partly built string is still returned.
        StringBuffer sb = new StringBuffer(Config.COMMON_LOGIN_HOST);
        try {
            sb.append("?type=1")
                .append("&fromurl=").append(URLEncoder.encode(targetUrl, "utf-8"))
                .append("&key=").append(UserCache.getInstance().getUserkey())
                .append("&appid=").append(Config.APP_ID)
                .append("&expire=").append(2592000);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 生成免登录访问的url：站内域名且cookie中的登录态与当前用户不符时走通用登录，最后附加dk参数
     * */
    public static synchronized String generateCommonLoginUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)){
            return "";
        }
        String resultUrl = targetUrl;

        // 站内域名且cookie中的用户与当前用户不一致时重新走通用登录
        if (needCommonLoginAgain(targetUrl)){
            resultUrl = generateCommonLoginUrlIgnoreLoginStatus(targetUrl);
        }

        // 为resultUrl 添加dk参数
        resultUrl = getDK(resultUrl);

        return resultUrl;
    }

    private static String getDK(String resultUrl) {
        // The device key is serialized to JSON and Base64-encoded. It is appended as-is, with no
        // URL encoding.
        WitkeyDeviceKey witkeyDeviceKey = (WitkeyDeviceKey) ZbjConfigManager.getInstance().getDk();
        String dkstring = JSONHelper.objToJson(witkeyDeviceKey);
        String dk = Base64.encodeBytes(dkstring.getBytes());

        // An existing dk in either "&dk=" or "?dk=" form is kept and not duplicated. A '?' at
        // index 0 is treated as no query, so a second "?dk=" is appended.
        if (resultUrl.indexOf("?") > 0) {
            if (!resultUrl.contains("&dk=") && !resultUrl.contains("?dk=")) {
                resultUrl += "&dk=" + dk;
            }
        } else {
            resultUrl += "?dk=" + dk;
        }

        return resultUrl;
    }

    /**
     * 参数拼接
     **/
    public static String concatUrl(String url, String key, String value) {
        // Only "&key=" is checked, so a key that is already the first parameter ("?key=") is
        // appended again. For example, "a?x=1" with ("y","2") gives "a?x=1&y=2". Values are not
        // encoded.
        if (url.indexOf("?") > 0) {
            if (!url.contains("&"+key+"=")) {
                url += "&" + key + "=" + value;
            }
        } else {
            url += "?" + key + "=" + value;
        }

        return url;
    }

    private static boolean needCommonLoginAgain(String url){
        boolean result = false;

        // URLs already on the login host are excluded so a redirect is never wrapped in another
        // redirect.
        if (isZbjDomain(url) && !url.startsWith(Config.COMMON_LOGIN_HOST)){
            result = true;
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String cookie = cookieManager.getCookie(url);
                HashMap<String,String> cookieContiner = new HashMap<String,String>();
                // No cookie counts as logged out, so login is redone.
                if (TextUtils.isEmpty(cookie)){
                    return true;
                }

                // Splits "a=1; b=2" into a map with trimmed keys. Splitting on '=' keeps only the
                // text before a second '=' in a value. A part with no '=' maps to "".
                String[] cookievalues = cookie.split(";");
                for(int j = 0; j < cookievalues.length; j++) {
                    String[] keyPair = cookievalues[j].split("=");
                    String key = keyPair[0].trim();
                    cookieContiner.put(key,keyPair.length>1? keyPair[1].trim():"");
                }

                // "" + null gives the string "null", so a missing entry never equals a real user
                // key. A match on either userkey or subKey means the cookie already belongs to the
                // cached user.
                String mainUserKey =  "" + cookieContiner.get("userkey");
                String subKey =  "" + cookieContiner.get("subKey");
                if(mainUserKey.equals(UserCache.getInstance().getUserkey()) || subKey.equals(UserCache.getInstance().getUserkey())){
                    return false;
                }else{
                    return true;
                }
            }catch (Exception e){
            }

        }

        // If an exception occurs after the domain check, result is already true, so a parsing
        // failure leads to the login redirect.
        return result;
    }

    /**
     * 判断url地址是否为猪八戒域名或子域名
     */
    private static final String[] ZBJ_DOMAINS = {"alvatia", "zhubiaoju", "zbj", "zbjimg", "zbjdev", "tianpeng", "efubao", "tp","m.moji.com","wj.qq.com","bajiegc","witmart","ctrip.com","zwork"};
    /**
     * Hosts listed here are never site domains, even though "zbj.faqrobot.cn" would match the
     * label "zbj".
     */
    private static final List<String> ZBJ_LOGIN_PASTCARD_BLACKLIST;
    static {
        ZBJ_LOGIN_PASTCARD_BLACKLIST = new ArrayList<>();
        ZBJ_LOGIN_PASTCARD_BLACKLIST.add("zbj.faqrobot.cn");
    }
    public static boolean isZbjDomain(String urlStr) {
        boolean result = false;
        try {
            // A malformed URL throws here, is caught, and yields false.
            URL url = new URL(urlStr);
            if(!ZBJ_LOGIN_PASTCARD_BLACKLIST.contains(url.getHost())) {
                for (String zbjDomain : ZBJ_DOMAINS) {
                    if (hostMatches(url.getHost(), zbjDomain)) { // 第一个判断条件是"alvatia"
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 站内地址：isZbjDomain 的域名，或 Config 各环境的主机（QrRule.isInsideUrl）
     */
    public static boolean isOwnSite(String url) {
        return isZbjDomain(url) || QrRule.isInsideUrl(url);
    }

    public static boolean hostMatches(String host, String domain) {
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        if (domain.contains(".")) {
            return host.equals(domain) || host.endsWith("." + domain);
        }
        // A name without a dot matches a whole label of the host, e.g. zwork.gigsite.example.
        String[] labels = host.split("\\.");
        for (int i = 0; i < labels.length - 1; i++) {
            if (labels[i].equals(domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取url对应的Cookie
     *
     * @param url 地址
     * @return cookie字符串
     */
    public static String getCookieData(final String url){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        return cookieManager.getCookie(url);
    }

    /**
     * 为url设置并同步Cookie
     *
     * @param context 上下文
     * @param url 地址
     * @param cookie cookie字符串
     */
    public static void synCookies(Context context,String url, String cookie) {
        try {
            // createInstance must run before CookieSyncManager.getInstance().sync(). Any exception
            // is silently dropped.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }catch (Exception e){

        }
    }

	public static String getRMBUnit() {
		return "￥";
	}
	
	private static final int PIC_WIDTH = 750;
    private static final int PIC_HEIGHT = 280;
    public static void setBannerHeight(View view) {
    	// Uses the full screen width in pixels.
    	setBannerHeight(view, view.getResources().getDisplayMetrics().widthPixels );
    }
    public static void setBannerHeight(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Integer math keeps the 750:280 ratio. Width 1080 gives 302400 / 750 = 403, truncated
            // from 403.2. A view without layout params is left unchanged.
            params.height = width * PIC_HEIGHT / PIC_WIDTH ;
        	view.setLayoutParams(params);
        }
    }
    
    public static String getStringTrimNull(String str, String defaultStr) {
    	// Only null is replaced; an empty string is returned as is.
    	return (str != null) ? str : defaultStr;
    }
    
    public static boolean isHttpUrl(String url) {
    	if (TextUtils.isEmpty(url)) {
    		return false;
    	}
    	
    	// Any string starting with "http" passes, including "https" and non-URLs such as "httpx".
    	if (url.startsWith("http") || url.startsWith("https")) {
    		return true;
    	}
    	return false;   	
    }

    public static boolean isWxUrl(String host) {
        // Exact host equality only; subdomains do not match.
        if ("weixin.qq.com".equals(host) || "u.wechat.com".equals(host)) {
            return true;
        }
        return false;
    }
    
    public static String getFileName(String filepath)
    {
        if (filepath == null)
            return "";

        // No slash, or a slash only at index 0, gives "". So "/a.jpg" gives "" and "dir/a.jpg"
        // gives "a.jpg". A trailing slash also gives "".
        int index = filepath.lastIndexOf("/"); 
        if (index <= 0) 
            return ""; 

        return filepath.substring(index + 1);
    }
    
	 /**
     * 将图片插入系统相册并通知媒体扫描
     * @return 插入后的图片uri，失败时为null
     */
    public static String insertImage(Context context, String photoPath) {
    	String imageUrl = null;
    	try {
    		String title = Util.getFileName(photoPath);
			// insertImage returns the new content URI string. That row's title, display name, date
			// taken, data path and a fixed image/jpeg MIME type are then overwritten.
			imageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					photoPath, title, null);
           if (!TextUtils.isEmpty(imageUrl)) {
        	   ContentValues update = new ContentValues ();
               update.put(MediaStore.Images.ImageColumns.TITLE, title);  
               update.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);  
               update.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis ());  
               update.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");   
               update.put(MediaStore.MediaColumns.DATA, photoPath);
               context.getContentResolver().update(Uri.parse(imageUrl), update, null, null);
           }

		 // The scan broadcast is sent even when the insert returned nothing. Exceptions are
		 // logged, and whatever imageUrl holds is returned.
		 File photoFile = new File(photoPath);
           Intent scanIntent = new Intent(
               "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
           Uri picUri = Uri.fromFile(photoFile);
           scanIntent.setData(picUri);
           context.sendBroadcast(scanIntent);	
		} catch (Exception e) {
			Log.e(TAG, "insertImage", e);
		}
		return imageUrl;
    }

    /**
     * 检测当Activity启动时，系统是否已有Activity
     * @param context
     * @return
     */
    public static boolean isLaunchApp4TransferAct(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The first task whose base component is this package decides the result: more than
            // one activity gives true. No matching task, or any exception, gives false. Before API
            // 23, only the 10 most recent running tasks are checked.
            if (Build.VERSION.SDK_INT >= 23) {
                List<ActivityManager.AppTask> list = am.getAppTasks();
                for (int i = 0; i < list.size(); i++) {
                    ActivityManager.AppTask runningTaskInfo = list.get(i);
                    if (runningTaskInfo.getTaskInfo().baseIntent.getComponent().getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        return runningTaskInfo.getTaskInfo().numActivities == 1 ? false : true;
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
                for (int i = 0; i < list.size(); i++) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = list.get(i);
                    if (runningTaskInfo.baseActivity != null && runningTaskInfo.baseActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        return runningTaskInfo.numActivities == 1 ? false : true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 将本应用所属任务调到前台
     * @param context
     */
    public static void move2Front(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On API 23 and above, the first task whose top activity is in this package is moved
            // to front. Older versions check up to 25 running tasks and move the match with
            // MOVE_TASK_WITH_HOME. All exceptions are ignored.
            if (Build.VERSION.SDK_INT >= 23) {
                List<ActivityManager.AppTask> list = am.getAppTasks();
                for (int i = 0; i < list.size(); i++) {
                    ActivityManager.AppTask runningTaskInfo = list.get(i);
                    if (runningTaskInfo.getTaskInfo().topActivity != null && runningTaskInfo.getTaskInfo().topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        runningTaskInfo.moveToFront();
                        return;
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(25);
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = list.get(i);
                    if (context.getPackageName().equalsIgnoreCase(runningTaskInfo.topActivity.getPackageName())) {
                        am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    public static void launchApp(Context context, Bundle bundle) {
        // The intent opens the package's launcher entry in a new or existing task, brought to
        // front.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A caller's bundle is modified in place by adding the ImNotification flag.
        bundle.putBoolean("ImNotification", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static String getTransCenterKeywordUrl(String nickName){
        String tempNickName = "";
        if (nickName != null){
            tempNickName = nickName;
        }
        // Result is TEMP_TRADING_CENTER + "search/0/" + nickname, with no encoding. A null
        // nickname gives an empty last segment.
        String url = Config.TEMP_TRADING_CENTER;
        url += "search/0/" + tempNickName;
        return url;
    }
}
