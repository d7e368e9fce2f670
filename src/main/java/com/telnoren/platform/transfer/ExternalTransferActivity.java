/*
 * Acts as an invisible trampoline for incoming deep links: it takes the openUrl value from the
 * data URI, picks a router path from the URL's content or host, and either navigates at once or,
 * when Util.isLaunchApp4TransferAct returns false, stores the route as JSON in a private
 * preferences file and launches the app with a fromExternal flag. The static methods are the
 * receiving half: fromWhere4LaunchOnly discards the stored route for intents without that flag,
 * and handleExtMsg rebuilds an ARouter postcard from the stored JSON, navigates and clears the
 * store. ExtMsgEntity carries each typed extra as string key and value between the two halves.
 */
package com.telnoren.platform.transfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExternalTransferActivity extends ZbjBaseActivity {

    /**
     * 外链启动标记
     */
    private static final String FROM_EXTERNAL = "fromExternal";
    /**
     * Name of the preferences file shared by saveSP, cleanExtMsg and handleExtMsg; all three must
     * use the same name or the stored route is never found or never cleared.
     */
    private static final String EXTMSGSP = "extMsgSP";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects any ARouter-annotated fields before the routing work below runs.
        ARouter.getInstance().inject(this);
        //透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
        // An empty View as content gives the activity no visible UI, so together with the
        // zero-duration transitions it flashes nothing on screen.
        View view = new View(this);
        setContentView(view);
        System.out.println("====================================== 000");
        if (Util.isLaunchApp4TransferAct(this)) {
            System.out.println("====================================== 001");
            //已启动：将APP置于前台，直接分发跳转
            Util.move2Front(this);
            // The app is already running, so routing happens immediately from this activity.
            getParams(true);
        } else {
            System.out.println("====================================== ");
            // The route must be written before launchApp runs, because the launched side reads it
            // from preferences rather than from this intent.
            getParams(false);
            Bundle bundle = new Bundle();
            // This flag is what fromWhere4LaunchOnly checks to decide whether the stored route is
            // kept or wiped.
            bundle.putBoolean(FROM_EXTERNAL, true);
            //未启动：先缓存跳转信息，再启动APP
            Util.launchApp(this, bundle);
        }
        // Runs on every path, including when nothing matched, so this activity never stays on the
        // back stack.
        finish();
    }

    /**
     * @param isLaunch true - 已启动，直接页面路由跳转
     *                 false - 未启动，先保存缓存，再启动
     */
    private void getParams(boolean isLaunch) {
        if (getIntent().getData() != null) {
            System.out.println("====================================== 002");
            String outUrl = getIntent().getData().toString();
            if (!TextUtils.isEmpty(outUrl)) {
                System.out.println("====================================== 003");
                if (outUrl.indexOf("openUrl=") > -1) {
                    System.out.println("====================================== 004");
                    // Everything after the first "openUrl=" is taken verbatim, query included,
                    // without URL decoding; for data ending in openUrl=X?courseId=56, openUrl
                    // becomes X?courseId=56.
                    String openUrl = outUrl.substring(outUrl.indexOf("openUrl=") + "openUrl=".length());
                    if (!TextUtils.isEmpty(openUrl)) {
                        System.out.println("====================================== 005");
                        // Branch order matters: the courseDetail and activityDetail checks are
                        // plain substring matches anywhere in openUrl, so they win over the host
                        // checks below.
                        if (openUrl.indexOf("courseDetail") > -1) {
                            System.out.println("====================================== 006");
                            try {
                                Uri uri = Uri.parse(openUrl);
                                // If courseId is absent or non-numeric, Integer.parseInt throws in
                                // the launched branch and the catch below silently drops the link.
                                String id = uri.getQueryParameter("courseId");
                                if (isLaunch) {
                                    System.out.println("====================================== 007");
                                    ARouter.getInstance()
                                            .build("/bundle_forum/classroom_detail_web_event")
                                            .withInt("type", 0)
                                            .withInt("id", Integer.parseInt(id))
                                            .navigation();
                                } else {
                                    System.out.println("====================================== 008");
                                    // Type code 0 makes handleExtMsg call withInt, so the cached
                                    // path yields the same int extras as the direct navigation
                                    // above; the id stays a string until then.
                                    ExtMsgEntity e1 = new ExtMsgEntity(0,"type","0");
                                    ExtMsgEntity e2 = new ExtMsgEntity(0,"id",id);
                                    createUrlJson("/bundle_forum/classroom_detail_web_event",e1,e2);
                                }
                            } catch (Exception ignored) {
                            }
                        } else if (openUrl.indexOf("activityDetail") > -1) {
                            System.out.println("====================================== 009");
                            if (isLaunch) {
                                System.out.println("====================================== 010");
                                ARouter.getInstance()
                                        .build("/bundle_forum/salon_detail")
                                        .withString("salonUrl", Util.generateCommonLoginUrl(openUrl))
                                        .navigation();
                            } else {
                                System.out.println("====================================== 011");
                                // The login-wrapped URL is stored already wrapped, with type 4, so
                                // the handler passes it back unchanged as a string extra.
                                ExtMsgEntity e3 = new ExtMsgEntity(4,"salonUrl",Util.generateCommonLoginUrl(openUrl));
                                createUrlJson("/bundle_forum/salon_detail",e3);
                            }
                        } else if (isTrustedHost(openUrl)) {
                            System.out.println("====================================== 012");
                            if (isLaunch) {
                                System.out.println("====================================== 013");
                                ARouter.getInstance()
                                        .build("/bundle_forum/ZClubSubPageWebActivity")
                                        .withString("url", openUrl)
                                        .navigation();
                            } else {
                                System.out.println("====================================== 014");
                                ExtMsgEntity e4 = new ExtMsgEntity(4,"url",openUrl);
                                createUrlJson("/bundle_forum/ZClubSubPageWebActivity",e4);
                            }
                        } else if (!Util.isOwnSite(openUrl)) {
                            // 站外地址交给系统打开，不进带原生接口的网页
                            if (Util.isHttpUrl(openUrl)) {
                                // Only URLs accepted by Util.isHttpUrl reach an external viewer;
                                // anything else in this branch is ignored.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)));
                            }
                        } else {
                            System.out.println("====================================== 015");
                            if (isLaunch) {
                                System.out.println("====================================== 016");
                                ARouter.getInstance()
                                        .build("/app/order_new_web")
                                        .withString("url", openUrl)
                                        .navigation();
                            } else {
                                System.out.println("====================================== 017");
                                ExtMsgEntity e4 = new ExtMsgEntity(4,"url",openUrl);
                                createUrlJson("/app/order_new_web",e4);
                            }
                        }
                    }
                } else if (outUrl.indexOf("openId=") > -1) {
                    System.out.println("====================================== 018");
                }
            }
        }
    }

    /**
     * Compares the parsed host for exact equality with two fixed names, so subdomains or
     * differently cased hosts do not match; a URL with no host yields null and returns false.
     */
    private static boolean isTrustedHost(String url) {
        String host = Uri.parse(url).getHost();
        return "quan.telnoren.com".equals(host) || "quan.test.zbjdev.com".equals(host);
    }

    /**
     * type : 参数类型。0=int，1=long，2=float，3=double，4={default}
     * key :
     * value : 将所有数据均转为String
     */
    public static class ExtMsgEntity {
        /**
         * Type code that selects which postcard setter handleExtMsg uses; values outside 0 to 3
         * fall to the string setter.
         */
        private int type = 0;
        private String key = null;
        private String value = null;

        /**
         * @param type type : 参数类型。0=int，1=long，2=float，3=double，4={default}
         * @param key
         * @param value 将所有数据均转为String
         */
        public ExtMsgEntity(int type, String key, String value) {
            this.type = type;
            this.key = key;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        protected int getIntValue() {
            // Returns -1 when type is not 0 or when value fails to parse, so a stored value of
            // "abc" yields -1 rather than an exception.
            int tmpValue = -1;
            try {
                switch (type) {
                    case 0:
                        tmpValue = Integer.parseInt(value);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){}
            return tmpValue;
        }

        protected long getLongValue() {
            long tmpValue = -1;
            try {
                switch (type) {
                    case 0:
                        tmpValue = Long.parseLong(value);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){}
            return tmpValue;
        }

        protected float getFloatValue() {
            float tmpValue = -1;
            try {
                switch (type) {
                    case 0:
                        tmpValue = Long.parseLong(value);
                        break;
                    default:
                        break;
                }
            }catch (Exception e){}
            return tmpValue;
        }

        protected double getDoubleValue() {
            return getFloatValue();
        }

        protected String getStringValue() {
            return value;
        }
    }

    /**
     * Builds the JSON shape shown above saveSP, one params entry per entity in argument order; any
     * JSON error is swallowed and nothing is saved.
     */
    private void createUrlJson(String arouterStr, ExtMsgEntity... params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("router", arouterStr);
            JSONArray jsonArray = new JSONArray();
            for (int i=0;i<params.length;i++) {
                ExtMsgEntity tmpEntity = params[i];
                JSONObject tmpJsonObject = new JSONObject();
                tmpJsonObject.put("type", tmpEntity.getType());
                tmpJsonObject.put("key", tmpEntity.getKey());
                tmpJsonObject.put("value", tmpEntity.getValue());
                jsonArray.put(tmpJsonObject);
            }
            jsonObject.put("params", jsonArray);
            saveSP(jsonObject.toString());
        }catch (Exception e) {}
    }

    /**
     * "{\"router\":\"/bundle_forum/classroom_detail_web_event\"," +
     * "\"params\":[" +
     * "{\"type\":0,\"key\":\"type\",\"value\":\"0\"}," +
     * "{\"type\":0,\"key\":\"id\",\"value\":\"56\"}" +
     * "]}"
     *
     * type : 参数类型。0=int，1=long，2=float，3=double，4={default}
     * key :
     * value : 将所有数据均转为String
     * @param key
     */
    private void saveSP(String key) {
        SharedPreferences sp = getSharedPreferences(EXTMSGSP,MODE_PRIVATE);
        // The single entry under "key" is overwritten each time, so only the latest pending route
        // survives; commit writes synchronously before the app launch that follows.
        boolean b = sp.edit().putString("key",key).commit();
        System.out.println("====================================== 019 " + b);
    }

    private static void cleanExtMsg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(EXTMSGSP,MODE_PRIVATE);
        // Clears the entire preferences file, not just the "key" entry.
        boolean b = sp.edit().clear().commit();
        System.out.println("====================================== 023 " + b);
    }

    /**
     * 进入LAUNCH释放无用缓存
     * @param launchActivity
     * @param intent
     */
    public static void fromWhere4LaunchOnly(Context launchActivity, Intent intent) {
        System.out.println("====================================== 020");
        // When the intent carries no extras at all, nothing is cleared and any stored route
        // remains.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            System.out.println("====================================== 021");
            // getBoolean defaults to false when the flag is missing, so a bundle without it counts
            // as a non-external start.
            boolean fromExternal = bundle.getBoolean(FROM_EXTERNAL);
            if (!fromExternal) {
                //非外链启动，清除缓存
                System.out.println("====================================== 022");
                cleanExtMsg(launchActivity);
            }
        }
    }

    /**
     * 处理缓存的外链跳转
     * @param calledActivity
     */
    public static void handleExtMsg(Context calledActivity) {
        System.out.println("====================================== 024");
        SharedPreferences sp = calledActivity.getSharedPreferences(EXTMSGSP,MODE_PRIVATE);
        // A missing or empty entry skips navigation, but the store is still cleared on the next
        // line.
        String key = sp.getString("key",null);
        if (!TextUtils.isEmpty(key)) {
            System.out.println("====================================== 025");
            handleExtMsg(calledActivity, key);
        }
        // Clearing after every call means a stored route is used at most once, even if navigation
        // failed.
        cleanExtMsg(calledActivity);
    }

    private static void handleExtMsg(Context calledActivity, String key) {
        try {
            // If the stored text is not valid JSON or has no params array, the exception is caught
            // and printed and no navigation occurs.
            JSONObject obj = new JSONObject(key);
            System.out.println("====================================== 026 arouter " + obj.toString());
            String router = obj.optString("router");
            Postcard postcard = ARouter.getInstance().build(router);
            JSONArray params = obj.optJSONArray("params");
            for (int j=0;j<params.length();j++) {
                JSONObject tmpObj = params.getJSONObject(j);
                // For the stored entry with type 0, key "id" and value "56", the switch below
                // calls withInt("id", 56).
                ExtMsgEntity ee = new ExtMsgEntity(tmpObj.optInt("type"),tmpObj.optString("key"),tmpObj.optString("value"));
                switch (ee.getType()) {
                    case 0:
                        postcard.withInt(ee.key,ee.getIntValue());
                        break;
                    case 1:
                        postcard.withLong(ee.key,ee.getLongValue());
                        break;
                    case 2:
                        postcard.withFloat(ee.key,ee.getFloatValue());
                        break;
                    case 3:
                        postcard.withDouble(ee.key,ee.getDoubleValue());
                        break;
                    default:
                        postcard.withString(ee.key,ee.getStringValue());
                        break;
                }
            }
            // Navigation uses no activity context argument, so it starts from whatever context
            // ARouter holds.
            postcard.navigation();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        // Suppresses the enter animation so the trampoline stays invisible.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Overriding finish ensures every finish call, including the one at the end of onCreate,
        // also suppresses the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
