/*
 * Stores app settings and login state as static getter/setter pairs over the static
 * SharedPreferences `preferences` that this class gets from BaseSettings, so that field must be
 * set before any method here runs. Each pair reads and writes one key from the constants below and
 * returns a fixed default for that key when nothing is stored. Most values are primitives or
 * strings. User info is Java-serialized and Base64-encoded, the password and OAuth token pass
 * through an encrypt/decrypt helper, and the new-user guide list is a Gson JSON array. Setters use
 * commit() for a synchronous write or apply() for an in-memory update that reaches disk later.
 */
package com.telnoren.platform.widget.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.config.BaseSettings;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WitkeySettings extends BaseSettings {

    /**
     * Each constant's string value is the key on disk, so changing a value leaves data saved under
     * the old key unreachable by the new code.
     */
    public static final String RING_DEFAULT_NOTIFICATION = "ring_default_notification";  // 默认提示音
    public static final String RING_BID_NOTIFICATION = "ring_bid_notification";  // 报价消息提示音
    public static final String VOICE_SETTING_CONTROL = "voice_setting_control";  // 声音控制

    public static final String VAL_SETTING_CONTROL = "val_setting_control";
    public static final String IN_WEBIM = "webim";

    public static final String USERNAME = "username";
    public static final String MYPWD = "password";
    public static final String USERKEY = "userkey";
    public static final String OAUTH_TOKEN = "oauthtoken";
    public static final String OAUTH_TYPE = "oauthtype";
    public static final String OPEN_ID = "openid";
    /**
     * Private, so the token can only be read and written through setUserToken and getUserToken.
     */
    private static final String USER_TOKEN = "user_token";  // 用户token
    public static final String IS_THREE_LOGIN = "is_three_login";  // 是否是第三方登录
    public static final String MAIN_IS_OPEN = "main_is_open";
    public static final String ENVIRONMENT_TYPE = "environment_type"; // 环境切换

    public static final String FUFU_USER = "fufu";
    public static final String IS_SWITCH_ON_SEND_RONG_DATA = "is_switch_on_send_rong_data";
    public static final String LAST_UPGRADE_TIME = "last_upgrade_time";
    public static final String LOGIN_TYPE = "login_type";
    public static final String ATTENTION_DATA_SELECTED = "attention_data_selected";
    public static final String FIRST_CREATE_CAMPAIGN_COUPON = "first_create_campaign_coupon";

    public static final String USER_RUZHU = "user_ruzhu";
    public static final String JOIN_POPULARIZE = "join_popularize";
    public static final String LOGINED_USER_NAME = "logined_user_name";  // 已登陆的账户
    public static final String IS_SUBACCUNT = "isSubAccount";  // 是否是子账户
    /**
     * Private, so this key only holds the Base64 text written by saveUserInfo and read by
     * loadUserInfo.
     */
    private static final String USER_INFO = "user_info"; // 用户信息
    public static final String LAST_NEW_PRIVATE_LETTTER_TIME = "last_new_private_lettter_time"; // 上次最新的私信时间戳

    public static final String NEW_USER_ENTER_GUIDE = "new_user_enter_guide_by_uid";
    public static final String SUB_ACCOUNT_PRIVILEGE = "sub_account_privilege";

    public static final String IS_FIRST_GUIDE_MINE = "is_first_guide_mine";
    public static final String IS_FIRST_GUID_MOVE_FOLDER_CONTENT = "is_first_guid_move_folder_content";  // 是否是第一次显示移动到文件夹的提示

    public static final String TRADE_FIRST_LOAD_GUIDE = "trade_first_load_guide";
    public static final String PRIVACY_AGREEMENT_URL = "privacy_agreement_url";       //隐私协议URL
    public static final String ZBJ_NET_AGREEMENT_URL = "zbj_net_agreement_url";
    public static final String NET_TRADE_AGREEMENT_URL = "net_trade_agreement_url";

    public static final String MAIN_BOTTOM_TAB_ITEM_INFO = "main__bottom_item_info";

    public static final String SEARCH_TASK_HISTORY = "search_task_history";
    public static final String SEARCH_ClASS_ROOM_HISTORY = "search_class_room_history";
    public static final String IS_FIRST_GUIDE_BUSINESS = "is_first_guide";
    public static final String PC_VERIFY_LOGIN_KEY = "pc_verify_login_key";
    public static final String PC_VERIFY_USER_ID = "pc_verify_user_id";
    public static final String NOTIFY_MORE_BUSINESS = "notify_more_business";
    public static final String IM_PUSH_CHECK_SAVE_TIME = "im_push_check_save_time";
    public static final String IS_KICK = "is_kick";
    public static final String THREE_LOGIN_NICK = "three_login_nick";
    public static final String THREE_LOGIN_FACE = "three_login_face";
    public static final String IS_FIRST_START = "is_first";

    private static final String IS_REMIND_UPDATE = "is_remind";  // 是否提醒更新
    public static final String CUSTOM_HAS_READ = "custom_has_read";
    public static final String GUIDE_CONTROL = "guide_control";  // 引导控制
    public static final String LOGIN_USER_INFO_VERSION = "login_user_info_version";

    public static final String PLAZA_ACTION_GUIDE = "plaza_action_guide";
    public static final String HOME_ACTION_GUIDE = "home_action_guide";
    public static final String TOWORK_FIRST = "towork_first";

    public static final String DESTROY_ACCOUNT_URL = "destroy_account_url";
    public static final String CLICK_LOG_TOGGLE = "click_log_toggle";
    public static final String SIGN_AGREEMENT_IDS = "signAgreementIds";
    public static final String INIT_KEY = "init_key";
    public static final String INIT_KEY_TIME = "init_key_time";

    /**
     * commit() blocks until the value is written, so a read straight after this call sees the new
     * flag.
     */
    public static void setIsRemindUpdate(boolean b) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_REMIND_UPDATE, b);
        editor.commit();
    }

    @Deprecated
    public static void setNotifyMoreBusiness(String  data) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(NOTIFY_MORE_BUSINESS, data);
        editor.commit();
    }
    @Deprecated
    public static String getNotifyMoreBusiness() {
        // Returns "" when nothing is stored, never null.
        return preferences.getString(NOTIFY_MORE_BUSINESS, "");
    }

    /**
     * The history is kept as one opaque string; splitting it into entries is left to the caller.
     */
    public static void setSearcTaskhHistory(String data) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(SEARCH_TASK_HISTORY, data);
        edit.commit();
    }

    public static String getSearcTaskhHistory() {
        return preferences.getString(SEARCH_TASK_HISTORY, "");
    }

    public static String getSearchClassRoomHistory() {
        String value = preferences.getString(SEARCH_ClASS_ROOM_HISTORY, "");
        return value;
    }

    public static void setSearchClassRoomHistory(String data) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(SEARCH_ClASS_ROOM_HISTORY, data);
        edit.commit();
    }



    public static void setMainBottomItemInfo(String data){
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(MAIN_BOTTOM_TAB_ITEM_INFO, data);
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so
        // getMainBottomItemInfo sees the new value immediately.
        edit.apply();
    }

    public static String getMainBottomItemInfo(){
        String data = preferences.getString(MAIN_BOTTOM_TAB_ITEM_INFO, "");
        return data;
    }

    @Deprecated
    public static void setImPushCheckSaveTime(long time) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(IM_PUSH_CHECK_SAVE_TIME, time);
        edit.apply();
    }

    @Deprecated
    public static long getImPushCheckSaveTime() {
        // 0 means no time was ever saved.
        return preferences.getLong(IM_PUSH_CHECK_SAVE_TIME, 0);
    }

    @Deprecated
    public static void setIsKick(boolean isKick) {
        // If preferences is still null the call does nothing instead of throwing; isKick has no
        // such guard.
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(IS_KICK, isKick);
            edit.commit();
        }
    }

    @Deprecated
    public static boolean isKick() {
        return preferences.getBoolean(IS_KICK, false);
    }

    /**
     * Only one order id is kept; each setReaderOrder call replaces the previous one.
     */
    private static final String READER_ORDER="reader_order";
    @Deprecated
    public static void setReaderOrder(String  orderid) {
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(READER_ORDER, orderid);
            edit.commit();
        }
    }

    @Deprecated
    public static boolean getReaderOrder(String  orderid) {
        // True only when the stored id equals orderid; e.g. after setReaderOrder("42"),
        // getReaderOrder("42") is true and getReaderOrder("7") is false.
        boolean bresult=false;
        try {
            // The default is "", so with nothing stored a call with "" returns true, and a call
            // with null returns false because equals(null) is false.
            String  mOrderId = preferences.getString(READER_ORDER,"");
            if (mOrderId.equals(orderid))
                bresult=true;
        }
        catch (Exception e){
        }


        return bresult;
    }


    public static void setUserToken(String token) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(USER_TOKEN, token);
        edit.commit();
    }

    public static String getUserToken() {
        // The null default lets callers tell "never set" apart from an empty token.
        String token = preferences.getString(USER_TOKEN, null);
        return token;
    }

    public static void setUserkey(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(USERKEY, key);
        edit.commit();
    }

    public static String getUserkey() {
        // Unlike getUserToken, an unset key comes back as "".
        String key = preferences.getString(USERKEY, "");
        return key;
    }

    public static void setIsSubAccount(boolean isSubAccunt) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(IS_SUBACCUNT, isSubAccunt);
        edit.commit();
    }

    public static boolean isSubAccount() {
        return preferences.getBoolean(IS_SUBACCUNT, false);
    }

    public static void saveVoiceSettingControl(boolean isClose) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(VOICE_SETTING_CONTROL, isClose);
        edit.commit();
    }

    public static boolean isVoiceSettingControlClose() {
        // The stored value is whatever the caller passed as isClose; the default false means sound
        // control counts as open until saved.
        boolean isClose = preferences.getBoolean(VOICE_SETTING_CONTROL, false);
        return isClose;
    }

    public static void saveBidNotificationSettingSelected(boolean isSelected) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(RING_BID_NOTIFICATION, isSelected);
        edit.commit();
    }

    public static boolean isBidNotificationSettingSelected() {
        // Defaults to true, so the bid sound counts as selected until the user turns it off.
        boolean isSelected = preferences.getBoolean(RING_BID_NOTIFICATION, true);
        return isSelected;
    }

    public static void saveDefaultNotificationSelected(boolean isSelected) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(RING_DEFAULT_NOTIFICATION, isSelected);
        edit.commit();
    }

    public static boolean isDefaultNotificationSelected() {
        // Defaults to false, unlike the bid sound setting above.
        boolean isClose = preferences.getBoolean(RING_DEFAULT_NOTIFICATION, false);
        return isClose;
    }

    public static void saveValSettingControl(boolean isClose) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(VAL_SETTING_CONTROL, isClose);
        edit.commit();
    }

    public static boolean isValSettingControlClose() {
        boolean isClose = preferences.getBoolean(VAL_SETTING_CONTROL, false);
        return isClose;
    }

    public static boolean isClickLogToggle() {
        boolean isSelected = preferences.getBoolean(CLICK_LOG_TOGGLE, false);
        return isSelected;
    }

    public static void saveClickLogToggle(boolean isSelected) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(CLICK_LOG_TOGGLE, isSelected);
        edit.commit();
    }

    /** ---------------------------------    deprecated ------------------------------------------------------------ */
    @Deprecated
    public static void setUserName(String name) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(USERNAME, name);
        edit.commit();
    }
    @Deprecated
    public static String getUserName() {
        String name = preferences.getString(USERNAME, null);
        return name;
    }

    @Deprecated
    public static void setMyPwd(String pwd) {
        String mpwd = null;
        try {
            // The key name MYPWD is also passed as the second argument, and getMyPwd passes the
            // same value to decrypt, so the two calls must stay in step.
            mpwd = ZbjSecureUtils.getInstance().encrypt(pwd,MYPWD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encryption threw, mpwd is still null, and putString with null removes the key, so a
        // failed encryption clears any saved password.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(MYPWD, mpwd);
        edit.commit();
    }
    @Deprecated
    public static String getMyPwd() {
        String pwd = preferences.getString(MYPWD, null);
        // The stored text is decrypted with the same second argument used in setMyPwd; when
        // nothing is saved, pwd is null and is passed to decrypt as is.
        return ZbjSecureUtils.getInstance().decrypt(pwd,MYPWD);
    }
    @Deprecated
    public static void setOauth_token(String oauth_token) {
        String  moauth_token=null;
        // A null token skips encryption and stores null, which removes the key; an encryption
        // exception is swallowed and has the same effect.
        if (oauth_token!=null) {
            try {
                moauth_token = ZbjSecureUtils.getInstance().encrypt(oauth_token,OAUTH_TOKEN);
            } catch (Exception e) {
            }
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(OAUTH_TOKEN, moauth_token);
        edit.commit();
    }
    @Deprecated
    public static String getOauth_token() {
        String oauth_token = preferences.getString(OAUTH_TOKEN, null);
        // Decryption uses OAUTH_TOKEN as its second argument, the same value setOauth_token used
        // to encrypt.
        return ZbjSecureUtils.getInstance().decrypt(oauth_token,OAUTH_TOKEN);
    }
    @Deprecated
    public static void setOauth_type(String oauth_type) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(OAUTH_TYPE, oauth_type);
        edit.commit();
    }
    @Deprecated
    public static String getOauth_type() {
        String oauth_type = preferences.getString(OAUTH_TYPE, null);
        return oauth_type;
    }
    @Deprecated
    public static void setOpenid(String openid) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(OPEN_ID, openid);
        edit.commit();
    }

    @Deprecated
    public static String getOpenid() {
        String openid = preferences.getString(OPEN_ID, null);
        return openid;
    }

    @Deprecated
    public static void setIsThreeLogin(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(IS_THREE_LOGIN, flag);
        edit.commit();
    }

    @Deprecated
    public static boolean isThreeLogin() {
        boolean b = preferences.getBoolean(IS_THREE_LOGIN, false);
        return b;
    }

    /**
     * 登录过的账号名（登录页的账号下拉）
     */
    public static HashSet<String> getLoginedUser() {
        // Reads the literal key "logined_user" and copies the set into a new HashSet, because the
        // set returned by getStringSet must not be modified; callers can then change the copy
        // freely.
        return new HashSet<>(preferences.getStringSet("logined_user", new HashSet<String>()));
    }

    public static void setLoginType(int loginType) {
        SharedPreferences.Editor edit = preferences.edit();
        // The literal "login_type" has the same value as LOGIN_TYPE, so both refer to the same
        // stored entry.
        edit.putInt("login_type", loginType);
        edit.commit();
    }

    public static void setThreeLoginFace(String face) {
        SharedPreferences.Editor edit = preferences.edit();
        // The literal matches THREE_LOGIN_FACE, as the nick key below matches THREE_LOGIN_NICK.
        edit.putString("three_login_face", face);
        edit.commit();
    }

    public static void setThreeLoginNick(String nick) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("three_login_nick", nick);
        edit.commit();
    }

    @Deprecated
    public static void setIsSwitchOnSendRongData(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(IS_SWITCH_ON_SEND_RONG_DATA, flag);
        edit.commit();
    }

    @Deprecated
    public static boolean isSwitchOnSendRongData() {
        boolean b = preferences.getBoolean(IS_SWITCH_ON_SEND_RONG_DATA, false);
        return b;
    }

    @Deprecated
    public static void setIsMainOpen(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(MAIN_IS_OPEN, flag);
        edit.commit();
    }

    @Deprecated
    public static boolean isMainOpen() {
        boolean b = preferences.getBoolean(MAIN_IS_OPEN, false);
        return b;
    }
    @Deprecated
    public static void setInWebIm(boolean flag) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(IN_WEBIM, flag);
        edit.commit();
    }

    @Deprecated
    public static boolean isInWebIm() {
        boolean b = preferences.getBoolean(IN_WEBIM, false);
        return b;
    }

    @Deprecated
    public static void setFuFuUser(String fufuUser) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(FUFU_USER, fufuUser);
        edit.commit();
    }

    @Deprecated
    public static String getFuFuUser() {
        String fufuUser = preferences.getString(FUFU_USER, "");
        return fufuUser;
    }

    /**
     * Stores the user as Base64 text of its Java serialization; a null user clears the key so
     * loadUserInfo will return a fresh UserInfo.
     */
    public static void saveUserInfo(UserInfo user) {
        try {
            if (user == null) {
                SharedPreferences.Editor editor = preferences.edit();
                // putString with null removes the key rather than storing a null string.
                editor.putString(USER_INFO, null);
                editor.commit();

            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // UserInfo must be Serializable for writeObject to succeed; otherwise writeObject
                // throws an IOException subclass and nothing is stored.
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(user);
                // Base64 turns the serialized bytes into text, since SharedPreferences can only
                // hold strings, not raw bytes.
                String user64 = new String(Base64.encodeBytes(baos.toByteArray()));

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(USER_INFO, user64);
                editor.commit();
            }
        } catch (IOException e) {
            // On failure the exception is printed only and the previously stored user info stays
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Reverses saveUserInfo: Base64-decode, then deserialize; a missing key or any failure yields
     * a new empty UserInfo instead of an exception.
     */
    public static UserInfo loadUserInfo() {
        UserInfo info = null;
        try {
            String user64 = preferences.getString(USER_INFO, null);
            if (user64 == null) {
                info = new UserInfo();

            } else {
                // Reverses the Base64 step of saveUserInfo before the bytes are deserialized.
                byte[] deUser64 = Base64.decode(user64.getBytes());

                ByteArrayInputStream bais = new ByteArrayInputStream(deUser64);
                ObjectInputStream ois = new ObjectInputStream(bais);

                // The cast fails if the stored object is not a UserInfo, and like a corrupt string
                // or a changed class it lands in the catch below.
                info = (UserInfo) ois.readObject();
            }
        } catch (Exception e) {
            // Any decoding or deserialization error resets the result to an empty UserInfo; the
            // stored value is left as it was.
            info = new UserInfo();
        }
        return info;
    }

    public static void setLastUpgradeTime(long timemils) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(LAST_UPGRADE_TIME, timemils);
        edit.commit();
    }

    public static long getLastUpgradeTime() {
        // -1 marks that no upgrade time was ever saved, which no real epoch-millisecond time would
        // be.
        return preferences.getLong(LAST_UPGRADE_TIME, -1l);
    }

    public static void setEnvironmentType(int type) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(ENVIRONMENT_TYPE, type);
        edit.commit();
    }
    public static int getEnvironmentType() {
        // -1 means no environment was chosen yet.
        return preferences.getInt(ENVIRONMENT_TYPE, -1);
    }
    public static Boolean getFirstCreateCampaignCoupon() {
        // Returns a boxed Boolean that defaults to true until setFirstCreateCampaignCoupon stores
        // false.
        return preferences.getBoolean(FIRST_CREATE_CAMPAIGN_COUPON, true);
    }
    public static void setFirstCreateCampaignCoupon(boolean blnFirst) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(FIRST_CREATE_CAMPAIGN_COUPON, blnFirst);
        editor.commit();
    }
    public static Boolean getJoinPopularize() {
        return preferences.getBoolean(JOIN_POPULARIZE, true);
    }
    public static void setJoinPopularize(boolean isJoinPopularize) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(JOIN_POPULARIZE, isJoinPopularize);
        editor.commit();
    }

    public static String getAttentionDataSelected() {
        return preferences.getString(ATTENTION_DATA_SELECTED, "");
    }
    public static void setAttentionDataSelected(String faceUrl) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(ATTENTION_DATA_SELECTED, faceUrl);
        edit.commit();
    }

    public static String getUserRuzhuData() {
        return preferences.getString(USER_RUZHU, "");
    }
    public static void setUserRuzhuData(String ruzhuStr) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(USER_RUZHU, ruzhuStr);
        edit.commit();
    }


    public static void setLastNewPrivateLetterTime(long time){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_NEW_PRIVATE_LETTTER_TIME, time);
        editor.commit();
    }

    public static long getLastNewPrivateLetterTime(){
        // 0 means no private-letter time has been stored yet.
        long time=preferences.getLong(LAST_NEW_PRIVATE_LETTTER_TIME,0);
        return time;
    }

    /**
     * The key is the class's simple name plus "IS_LOGIN", i.e. "WitkeySettingsIS_LOGIN"; renaming
     * the class changes the key, and saved login state is then no longer found.
     */
    public static final String IS_LOGIN= WitkeySettings.class.getSimpleName()+"IS_LOGIN";
    public static void setLogin(boolean isLogin) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_LOGIN,isLogin);
        editor.commit();
    }


    /**
     * Built the same way as IS_LOGIN, giving "WitkeySettingsCITY_ID"; getCityId returns "" when
     * nothing is stored under it.
     */
    public static final String CITY_ID = WitkeySettings.class.getSimpleName()+"CITY_ID";
    public static String getCityId() {
        return preferences.getString(CITY_ID, "");
    }
    public static boolean isLogin() {
        boolean b = preferences.getBoolean(IS_LOGIN,false);
        return b;
    }

    /**
     * Reads and clears the flag in one call: the first call returns true and stores false, so
     * every later call returns false until the key is cleared.
     */
    public static boolean isFirstGuidMoveFolderContent(){
        boolean isFirstGuid = preferences.getBoolean(IS_FIRST_GUID_MOVE_FOLDER_CONTENT,true);
        // The write happens only on the true path, so later calls skip the commit.
        if (isFirstGuid){
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(IS_FIRST_GUID_MOVE_FOLDER_CONTENT, false);
            edit.commit();
        }
        return isFirstGuid;
    }

    public static void setTradeFirstLoadGuide(boolean isTradeFirstLoadGuide){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(TRADE_FIRST_LOAD_GUIDE, isTradeFirstLoadGuide);
        editor.commit();
    }


    public static boolean isTradeFirstLoadGuide(){
        // Defaults to false, so the trade guide counts as not shown until set to true.
        boolean isTradeFirstLoadGuide = preferences.getBoolean(TRADE_FIRST_LOAD_GUIDE,false);
        return isTradeFirstLoadGuide;
    }

    public static String getPcVerifyLoginKey() {
        return preferences.getString(PC_VERIFY_LOGIN_KEY, null);
    }

    /**
     * Both values go through one editor and one apply(), so they are updated together.
     */
    public static void setPcVerifyInfo(String loginKey, String userId) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(PC_VERIFY_LOGIN_KEY, loginKey);
        edit.putString(PC_VERIFY_USER_ID, userId);
        edit.apply();
    }

    public static String getPcVerifyUserId() {
        String pcVerifyUserId = preferences.getString(PC_VERIFY_USER_ID, null);
        return pcVerifyUserId;
    }

    /**
     * Removes both keys in one edit, after which both getters return their null default.
     */
    public static void deletePcVerifyInfo() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(PC_VERIFY_LOGIN_KEY);
        edit.remove(PC_VERIFY_USER_ID);
        edit.apply();
    }

    /**
     * Returns true only if uid is in the JSON array of uids stored by setIsShowNewUserEnterGuide;
     * an empty or missing entry gives false.
     */
    public static boolean getIsShowNewUserEnterGuide(String uid) {
        String json = preferences.getString(NEW_USER_ENTER_GUIDE, "");
        if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            // The anonymous TypeToken subclass keeps the generic List<String> type so Gson can
            // build a list of strings.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> uids = new Gson().fromJson(json, type);
            // E.g. stored ["7","9"] with uid "9" gives true; with uid "3" gives false.
            return uids.contains(uid);
        }
    }

    /**
     * Appends uid to the stored JSON list and writes it back; e.g. stored ["7"] plus "9" becomes
     * ["7","9"].
     */
    public static void setIsShowNewUserEnterGuide(String uid) {
        Gson gson = new Gson();
        List<String> uids;
        String json = preferences.getString(NEW_USER_ENTER_GUIDE, "");
        if (TextUtils.isEmpty(json)) {
            uids = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            uids = gson.fromJson(json, type);
        }
        // No duplicate check is made, so marking the same uid twice stores it twice; contains() in
        // the getter still returns true.
        uids.add(uid);
        json = gson.toJson(uids);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(NEW_USER_ENTER_GUIDE, json);
        edit.commit();
    }

    public static boolean getPlazaActionGuideBool() {
        return preferences.getBoolean(PLAZA_ACTION_GUIDE,false);
    }

    public static void setPlazaActionGuideBool(boolean bool) {
        // Edit, put and apply are chained in one statement; the same pattern is used by the
        // setters that follow.
        preferences.edit().putBoolean(PLAZA_ACTION_GUIDE,bool).apply();
    }

    public static boolean getHomeActionGuideBool() {
        return preferences.getBoolean(HOME_ACTION_GUIDE,false);
    }

    public static void setHomeActionGuideBool(boolean bool) {
        preferences.edit().putBoolean(HOME_ACTION_GUIDE,bool).apply();
    }

    public static boolean getToWorkTipBool() {
        return preferences.getBoolean(TOWORK_FIRST,false);
    }
    public static void setToWorkTipBool(boolean bool) {
        preferences.edit().putBoolean(TOWORK_FIRST,bool).apply();
    }

    public static String getSubAccountPrivilege(){
        return preferences.getString(SUB_ACCOUNT_PRIVILEGE,null);
    }
    public static void setSubAccountPrivilege(String json){
        // A null json removes the key, so getSubAccountPrivilege then returns its null default.
        if(json==null){
            preferences.edit().remove(SUB_ACCOUNT_PRIVILEGE).apply();
        }else{
            preferences.edit().putString(SUB_ACCOUNT_PRIVILEGE,json).apply();
        }
    }

    public static String getPrivacyAgreementUrl(){
        // When no URL has been stored, the built-in default in the second argument is returned;
        // the two agreement URL getters below work the same way.
        return preferences.getString(PRIVACY_AGREEMENT_URL,"https://rules.example/mobile/ruleshow-0?pid=444");
    }
    public static void setPrivacyAgreementUrl(String url){
        preferences.edit().putString(PRIVACY_AGREEMENT_URL,url).apply();
    }


    public static String getZbjNetAgreementUrl(){
        return preferences.getString(ZBJ_NET_AGREEMENT_URL,"https://rules.example/mobile/ruleshow-0?pid=2");
    }
    public static void setZbjNetAgreementUrl(String url){
        preferences.edit().putString(ZBJ_NET_AGREEMENT_URL,url).apply();
    }


    public static String getNetTradeAgreementUrl(){
        return preferences.getString(NET_TRADE_AGREEMENT_URL,"https://rules.example/mobile/ruleshow-0?pid=422");
    }

    public static void setNetTradeAgreementUrl(String url){
        preferences.edit().putString(NET_TRADE_AGREEMENT_URL,url).apply();
    }


    public static String getDestroyAccountUrl(){
        return preferences.getString(DESTROY_ACCOUNT_URL,"");
    }
    public static void setDestroyAccountUrl(String url){
        preferences.edit().putString(DESTROY_ACCOUNT_URL,url).apply();
    }

    public static int getLoginUserInfoVersion() {
        // -1 means no version has been saved yet.
        return preferences.getInt(LOGIN_USER_INFO_VERSION, -1);
    }

    public static void setLoginUserInfoVersion(int version) {
        preferences.edit().putInt(LOGIN_USER_INFO_VERSION, version).apply();
    }

    public static String getSignAgreementIds() {
        // When unset, a built-in JSON-style list string is returned; setSignAgreementIds replaces
        // it with the caller's text as given.
        return preferences.getString(SIGN_AGREEMENT_IDS, "[2,444]");
    }

    public static void setSignAgreementIds(String ids) {
        preferences.edit().putString(SIGN_AGREEMENT_IDS, ids).apply();
    }


}
