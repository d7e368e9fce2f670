/*
 * A static store for login, reminder, startup and cached-page values, kept in one private
 * SharedPreferences file named by APP. init must run before any other method, because every getter
 * and setter uses the shared static preferences field. Plain values are read with a default and
 * written through a fresh Editor that is committed on each call. The password and OAuth token pass
 * through ZbjUtils encrypt and decrypt. IndexRecord, UserInfo and an ImageView bitmap are stored
 * as Base64 strings of Java-serialized objects or PNG bytes. addIndexRecord builds on
 * getIndexRecord and setIndexRecord, and saveUserInfo also clears the third-party login keys.
 */
package com.alvatia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alvatia.data.IndexRecord;
import com.alvatia.model.user.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Settings {
	/**
	 * APP is not final, but only init reads it, so changing it after init has no effect on the
	 * file already opened.
	 */
	public static String APP="zbj_buyer";
	/**
	 * USERNAME and MYPWD hold the same strings that getUserName and getMyPwd use as literals, so
	 * renaming a key means changing both places.
	 */
	public static final String USERNAME="username";
	public static final String MYPWD="password";
	public static final String LAST_USER_NAME="last_user_name";
	public static final String ENVIRONMENT_TYPE = "environment_type";
	
	public static final String IS_FIRST_START = "is_first";
	
	public static final String LAST_VERSION_CODE = "version_code";
	
	public static final String AD_URL = "ad_url";
	public static final String AD_RECORD = "ad_record";
	
	/**
	 * These four third-party login keys are all reset by saveUserInfo whenever user info is saved
	 * or cleared.
	 */
	public static final String IS_THREE_LOGIN = "is_three_login";
	public static final String OAUTH_TOKEN = "oauthtoken";
	public static final String OAUTH_TYPE = "oauthtype";
	public static final String OPEN_ID = "openid";
	
	// 控制设置中的文件夹折叠
	public static final String VOICE_SETTING_CONTROL = "voice_setting_control";
	public static final String VAL_SETTING_CONTROL = "val_setting_control";
	public static final String NEWS_SETTING_CONTROL = "news_setting_control";
	
	public static final String MAIN_IS_OPEN = "main_is_open";
	/**
	 * The reminder keys are private and are reached only through the getIs and setIs pairs below.
	 * The literal strings are the stored keys, so they must stay unchanged for saved values to
	 * stay readable.
	 */
	private static final String IS_OPEN = "is_open";
	private static final String IS_REMIND_SYSTEM = "is_system";
	private static final String IS_REMIND_SHAKE = "is_shakne";
	private static final String IS_REMIND_UPDATE = "is_remind";
	
	//重启时间
	public final static String RESTART_TIME="restart_time";
	
	/**上次更新时间*/
	public final static String LAST_UPGRADE_TIME = "last_upgrade_time";
	
	/**扶扶用户信息*/
	public final static String FUFU_USER = "fufu";
	
	/**用户信息*/
	private final static String USER_INFO = "user_info";
	
	/** 消息中心 通知刷新时间*/
	public final static String NOTIFICATION_REFRESH_TIME = "n_refrsh_time";
	
	/** 是否在web im中*/
	public final static String IN_WEBIM = "webim";
		
	/** 索引页记录*/
	public final static String INDEX_RECORD = "index_record";
	
	/** 客服消息展示*/
	public final static String	SCREEN_TIPS_MSG = "screen_tips_msg";
	
	/** 客服消息是否已读*/
	public final static String	CUSTOM_HAS_READ = "custom_has_read";
	/**
	 * Shared by every method and null until init runs, so any earlier call throws a
	 * NullPointerException.
	 */
	public static SharedPreferences preferences;
	public static String getUserName(){
		// The literal equals USERNAME, which setUserName writes. Returns null when no name has
		// been saved.
		return preferences.getString("username", null);
	}
	public static long getNotificationRefreshTime() {
		// 0 means no refresh time has been saved yet.
		return preferences.getLong(NOTIFICATION_REFRESH_TIME, 0);
	}
	
	
	/**
	 * 获取是否在web im中
	 */
	public static boolean isInWebIm() {
		// The literal equals IN_WEBIM, the key that setInWebIm writes.
		boolean result = preferences.getBoolean("webim", false);
		return result;
	}
	public static boolean isNewsSettingControlClose() {
		boolean result = preferences.getBoolean(NEWS_SETTING_CONTROL, false);
		return result;
	}
	public static boolean isVoiceSettingControlClose() {
		boolean result = preferences.getBoolean(VOICE_SETTING_CONTROL, false);
		return result;
	}
	public static boolean isValSettingControlClose() {
		boolean result = preferences.getBoolean(VAL_SETTING_CONTROL, false);
		return result;
	}
	public static boolean isThreeLogin() {
		boolean result = preferences.getBoolean(IS_THREE_LOGIN, false);
		return result;
	}
	
	public static boolean isMainOpen() {
		boolean result = preferences.getBoolean(MAIN_IS_OPEN, false);
		return result;
	}
	
	
	public static String getMyPwd(){
		// Reads the string written by setMyPwd and decrypts it with the same second argument,
		// "password", so both sides must keep that argument in step.
		String result = preferences.getString("password", null);
		return ZbjUtils.getInstance().decrypt(result,"password");
	}
	
	public static long getLastUpgradeTime() {
		// -1 marks that no upgrade time was ever stored, which sets it apart from a saved 0.
		return preferences.getLong(Settings.LAST_UPGRADE_TIME, -1);
	}
	public static int getVersionCode() {
		// 0 when no version code has been saved.
		return preferences.getInt(Settings.LAST_VERSION_CODE, 0);
	}
	
	
	/**
	 * 提醒设置更新
	 */
	public static Boolean getIsRemindUpdate() {
		// With nothing saved, the update, shake and open reminders default to on and the system
		// reminder defaults to off.
		return preferences.getBoolean(IS_REMIND_UPDATE, true);
	}
	
	/**
	 * 提醒设置摇一摇广播
	 */
	public static Boolean getIsRemindShake() {
		return preferences.getBoolean(IS_REMIND_SHAKE, true);
	}
	/**
	 * 提醒设置系统消息
	 */
	public static Boolean getIsSystem() {
		return preferences.getBoolean(IS_REMIND_SYSTEM, false);
	}
	
	
	/**
	 * 提醒设置是否开启
	 */
	public static Boolean getIsOpen() {
		return preferences.getBoolean(IS_OPEN, true);
	}
	
	/**
	 * 重启时间
	 */
	public static long getRestartTime() {
		return preferences.getLong(RESTART_TIME, 0);
	}
	/**
	 * 保存重启时间
	 */
	public static void setRestartTime(long time) {
		// Each setter takes a new Editor, and commit() writes synchronously on the calling thread.
		// The returned success flag is not checked.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(RESTART_TIME, time);
		editor.commit();
	}
	
	
	/**
	 * 环境类型
	 */
	public static int getEnvironmentType() {
		// -1 when no environment type has been saved.
		return preferences.getInt(ENVIRONMENT_TYPE, -1);
	}
	
	/**
	 * 扶扶用户信息
	 */
	public static String getFuFuUser(){
		// Defaults to an empty string, unlike getUserName, which defaults to null.
		return preferences.getString(FUFU_USER, "");
	}
	/**
	 * 扶扶用户信息
	 */
	public static void setFuFuUser(String result){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(FUFU_USER, result);
		editor.commit();
	}
	
	/**
	 * 获取上次登录的用户名
	 */
	public static String getLastUserName(){
		return preferences.getString(LAST_USER_NAME, "");
	}
	/**
	 * 更新上次登录的用户名
	 */
	public static void setLastUserName(String lastUserName){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(LAST_USER_NAME, lastUserName);
		editor.commit();
	}
	
	
	public static void init(Context cont){
		// Only the first call opens the file. Later calls, even with another Context, keep the
		// existing instance.
		if(preferences == null)  {
			 // MODE_PRIVATE keeps the file readable only by this app.
			 preferences = cont.getSharedPreferences(APP, Context.MODE_PRIVATE);
		}
	}
	
	
	
	
	public static void setUserName(String userName){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(USERNAME, userName);
		editor.commit();
	}
	
	public static void setScreenTipsMsg(boolean screenTipsMsg){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(SCREEN_TIPS_MSG, screenTipsMsg);
		editor.commit();
	}
	
	public static boolean getScreenTipsMsg(){
		return preferences.getBoolean(SCREEN_TIPS_MSG, false);
	}
	
	public static void setCustomServiceMsgRead(boolean chatMsgRead){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(CUSTOM_HAS_READ, chatMsgRead);
		editor.commit();
	}
	public static boolean getCustomServiceMsgRead(){
		return preferences.getBoolean(CUSTOM_HAS_READ, false);
	}
	
	public static void setMyPwd(String userPwd){
		String result = null;
		try {
			// If encryption throws, result stays null. Android treats putString with null as
			// removing the key, so getMyPwd then sees its null default.
			result = ZbjUtils.getInstance().encrypt(userPwd, "password");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(MYPWD, result);
		editor.commit();
	}
	
	public static void setIsThreeLogin(boolean isThreeLogin){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_THREE_LOGIN, isThreeLogin);
		editor.commit();
	}
	public static void setOauth_token(String oauth_token){
		String result = null;
		try {
			// A null token skips encryption and is written as null, which removes the key. An
			// encryption exception is swallowed silently and has the same outcome.
			if(oauth_token!=null){
				result = ZbjUtils.getInstance().encrypt(oauth_token, "oauthtoken");
			}
		} catch (Exception e) {
			
		}
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(OAUTH_TOKEN, result);
		editor.commit();
	}
	
	public static void saveNotificationRefreshTime(long time) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(NOTIFICATION_REFRESH_TIME, time);
		editor.commit();
	}
	
	/**
	 * 保存是否在Webim中
	 */
	public static void setInWebIm(boolean inWebim) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IN_WEBIM, inWebim);
		editor.commit();
	}
	
	public static void saveNewsSettingControl(boolean isOpen) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(NEWS_SETTING_CONTROL, isOpen);
		editor.commit();
	}
	public static void saveVoiceSettingControl(boolean isOpen) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(VOICE_SETTING_CONTROL, isOpen);
		editor.commit();
	}
	public static void saveValSettingControl(boolean isOpen) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(VAL_SETTING_CONTROL, isOpen);
		editor.commit();
	}
	
	public static void setIsMainOpen(boolean b) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(MAIN_IS_OPEN, b);
		editor.commit();
	}
	
	public static void setIsOpen(boolean b) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_OPEN, b);
		editor.commit();
	}
	
	public static void setIsSystem(boolean b) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_REMIND_SYSTEM, b);
		editor.commit();
	}
	
	public static void setIsRemindShake(boolean b) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_REMIND_SHAKE, b);
		editor.commit();
	}
	
	public static void setIsRemindUpdate(boolean b) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_REMIND_UPDATE, b);
		editor.commit();
	}
	
	
	
	public static void setEnvironmentType(int result){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(ENVIRONMENT_TYPE, result);
		editor.commit();
	}
	
	/**
	 * Sets the flag back to true, so the next getIsFirstStart call returns true again.
	 */
	public static void setIsFirstStart(){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(IS_FIRST_START, true);
		editor.commit();
	}
	
	public static boolean getIsFirstStart(){
		// Reading clears the flag. The first call with nothing saved sees the default true, writes
		// false and returns true. Every later call returns false until setIsFirstStart runs.
		boolean result = preferences.getBoolean(IS_FIRST_START, true);
		if(result)
		{
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean(IS_FIRST_START, false);
			edit.commit();
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static void setLastUpgradeTime(long result){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(LAST_UPGRADE_TIME, result);
		editor.commit();
	}
	
	public static void setVersionCode(int versionCode){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(LAST_VERSION_CODE, versionCode);
		editor.commit();
	}
	
	//保存首页广告
	public static void saveIndexAd(String indexAd){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(AD_RECORD, indexAd);
		editor.commit();
	}
	
	//获取首页广告
	public static String getIndexAd(){
		return preferences.getString(AD_RECORD, null);
	}
	
	public static String getOauth_token(){
		String result = preferences.getString(OAUTH_TOKEN, null);
		// The counterpart of setOauth_token: it decrypts with the same "oauthtoken" argument used
		// for encryption.
		return ZbjUtils.getInstance().decrypt(result, "oauthtoken");
	}
	
	public static void setAdUrl(String adUrl){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(AD_URL, adUrl);
		editor.commit();
	}
	
	public static String getAdUrl(){
		String result = preferences.getString(AD_URL, null);
		return result;
	}
	public static void setOauth_type(String oauth_type){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(OAUTH_TYPE, oauth_type);
		editor.commit();
	}
	
	public static String getOauth_type(){
		String result = preferences.getString(OAUTH_TYPE, null);
		return result;
	}
	
	public static void setOpenid(String openid){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(OPEN_ID, openid);
		editor.commit();
	}
	
	public static String getOpenid(){
		String result = preferences.getString(OPEN_ID, null);
		return result;
	}

	
	
	public static void LoadBitMap(ImageView imageView) {
        // Reads the Base64 PNG that saveBitMap stores under the literal productImage key. The
        // decoded bytes are turned into a Drawable by the platform stream decoder. An IOException
        // from Base64.decode is printed, and the view is left unchanged.
        String string_pic = preferences.getString("productImage", "");// 读取Base64图片串
        try {
            byte[] base64Bytes = Base64.decode(string_pic.getBytes());
            Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(base64Bytes), "product_image");
            imageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	public static void saveBitMap(ImageView iv) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The view must currently hold a BitmapDrawable. Any other drawable type makes this cast
        // throw ClassCastException, and a missing drawable leads to a NullPointerException on
        // getBitmap.
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // PNG is lossless, so the quality value of 100 is ignored by compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String productImage_Base64 = new String(Base64.encodeBytes(baos.toByteArray()));
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("productImage", productImage_Base64);
        editor.commit();
    }

	
	public static IndexRecord getIndexRecord(){
		 try {
	            ByteArrayInputStream stream = null;
	            ObjectInputStream ois = null;
	            // Returns null both when no record is stored and when decoding or deserialization
	            // fails, so callers cannot tell the two cases apart.
	            String string_userInfo = preferences.getString(INDEX_RECORD, null);// 读取Base64序列化串
	            byte[] base64Bytes_userInfo = null;
	            if (string_userInfo != null) {
	                base64Bytes_userInfo = Base64.decode(string_userInfo.getBytes());
	                stream = new ByteArrayInputStream(base64Bytes_userInfo);
	                ois = new ObjectInputStream(stream);
	                // The stored bytes must deserialize into the current IndexRecord class. An
	                // incompatible class change makes readObject throw, and the method then
	                // returns null.
	                IndexRecord obj = (IndexRecord) ois.readObject();
	                return obj;
	            }
	            return null;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;
	}
	
	/*
	 * 设置索引页记录
	 */
	public static void setIndexRecord(IndexRecord indexRecord) {
		// Serializes the record with Java serialization and stores it as Base64. Any exception,
		// such as a NotSerializableException, is swallowed, and the previously stored value stays
		// in place.
		try {
			// 保存索引页记录
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			oos = new ObjectOutputStream(baos);
			oos.writeObject(indexRecord);
			byte[] bytes_userInfo = baos.toByteArray();
			String string_userInfo_Base64 = new String(Base64.encodeBytes(bytes_userInfo));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(INDEX_RECORD, string_userInfo_Base64);
			editor.commit();
		} catch (Exception e) {

		}

	}

	
	public static void addIndexRecord(String search, String type){
		// Keeps up to three search entries in slots 1 to 3, most recent first. Each record and its
		// type are joined with $ into one string, so a repeat is only recognised when both match.
		IndexRecord indexRecord = getIndexRecord();
		if(indexRecord != null){
			String record1 = null;
			String type1 = null;
			String record2 = null;
			String type2 = null;
			String record3 = null;
			String type3 = null;
			
			ArrayList<String> list = new ArrayList<String>();
			record1 = indexRecord.getRecord1();
			type1 = indexRecord.getType1();
			record2 = indexRecord.getRecord2();
			type2 = indexRecord.getType2();
			record3 = indexRecord.getRecord3();
			type3 = indexRecord.getType3();
		
			// Slot 1 is always added. Slots 2 and 3 are added only when both their record and type
			// are set.
			list.add(record1+"$"+type1);
			if(record2!=null && type2!=null){
				list.add(record2+"$"+type2);
			}

			if(record3!=null && type3!=null){
				list.add(record3+"$"+type3);
			}
			
			int size = list.size();
			boolean isFind = false;
			// Example: slots a$x, b$y, c$z plus a new b,y. The loop finds b$y at index 1 and moves
			// it to the front, giving b$y, a$x, c$z.
			for (int i = 0; i < size; i++) {
				String temp = list.get(i);
				if(temp.equals(search+"$"+type)){
					isFind = true;
					list.remove(i);
					list.add(0,search+"$"+type);
					break;
				}
			}
			
			if(!isFind){
				// A new pair goes to the front. With d,w the list becomes d$w, a$x, b$y, c$z, and
				// the loop below keeps only the first three, dropping c$z.
				list.add(0,search+"$"+type);
			}
			
			// Only the first size2 slots are rewritten; any slot beyond that keeps what it held.
			int size2 = Math.min(3, list.size());
			for (int i = 0; i < size2; i++) {
				String record = list.get(i);
				// The -1 limit keeps trailing empty strings, so an empty type still produces
				// split[1].
				String[] split = record.split("\\$", -1);
				if(i==0){
					indexRecord.setRecord1(split[0]);
					indexRecord.setType1(split[1]);
				} else if(i==1){
					indexRecord.setRecord2(split[0]);
					indexRecord.setType2(split[1]);
				} else if(i==2){
					indexRecord.setRecord3(split[0]);
					indexRecord.setType3(split[1]);
				}
			}
			
		} else {
			// With no stored record, a new one is created with only slot 1 filled.
			indexRecord = new IndexRecord();
			indexRecord.setRecord1(search);
			indexRecord.setType1(type);
		}
		// Both branches write the whole record back, replacing the stored one.
		setIndexRecord(indexRecord);
	}
	
	
	 public static UserInfo loadUserInfo() {
	        UserInfo productCategory = null;
	        try {
	            ByteArrayInputStream stream = null;
	            ObjectInputStream ois = null;
	            // Mirrors getIndexRecord: it returns null when nothing is stored or when decoding
	            // or deserialization fails.
	            String string_userInfo = preferences.getString(USER_INFO, null);// 读取Base64序列化串
	            byte[] base64Bytes_userInfo = null;
	            if (string_userInfo != null) {
	                base64Bytes_userInfo = Base64.decode(string_userInfo.getBytes());
	                stream = new ByteArrayInputStream(base64Bytes_userInfo);
	                ois = new ObjectInputStream(stream);
	                productCategory = (UserInfo) ois.readObject();
	                return productCategory;
	            }
	            return null;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return productCategory;
	    }

	    /*
	     * 设置用户信息
	     */
	    public static void saveUserInfo(UserInfo userInfo) {
	        try {
	        	
	        	// 保存用户信息
	            ByteArrayOutputStream baos = null;
	            ObjectOutputStream oos = null;
	            // A null user removes the stored key instead of being serialized.
	            if (userInfo == null) {
	                SharedPreferences.Editor editor = preferences.edit();
	                editor.putString(USER_INFO, null);
	                editor.commit();
	            } else {
	                baos = new ByteArrayOutputStream();
	                oos = new ObjectOutputStream(baos);

	                oos.writeObject(userInfo);
	                byte[] bytes_userInfo = baos.toByteArray();
	                String string_userInfo_Base64 = new String(Base64.encodeBytes(bytes_userInfo));
	                SharedPreferences.Editor editor = preferences.edit();
	                editor.putString(USER_INFO, string_userInfo_Base64);// 存入Base64序列化串
	                editor.commit();
	            }
	        } catch (java.io.IOException e) {
	            e.printStackTrace();
	        }
	        
	        // Runs after either branch, and even after an IOException. Every save or clear of user
	        // info therefore ends third-party login state: the flag becomes false, and token, type
	        // and openid are removed.
	        setIsThreeLogin(false);
	        setOauth_token(null);
    		setOauth_type(null);
    		setOpenid(null);
	    } 
}
