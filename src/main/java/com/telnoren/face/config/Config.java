/*
 * Holds the face module's environment switch and builds its service URLs from it. setDebug or
 * setEnvType write the static ENV, and sometimes isRelase. Each URL getter then calls getURL_Base
 * or getURL_Base_qn, which read ENV at call time, so a change takes effect on the next getter
 * call. Both base lookups first check the platform Config type, and when it is TYPE_LOCAL they
 * return a loopback address on LOCAL_PORT and ignore ENV. As a side effect, they overwrite the
 * static URL_BASE and URL_BASE_QN fields.
 */
package com.telnoren.face.config;

public class Config {
	/**
	 * Connection and read timeouts in milliseconds: 15 * 1000 is 15000 ms, or 15 seconds.
	 */
	public static final int CONN_TIMEOUT = 15 * 1000;
	public static final int READ_TIMEOUT = 15 * 1000;

	/**
	 * Starts at ENV_RELEASE, so the URL getters return release hosts unless setDebug or setEnvType
	 * runs first.
	 */
	public static EnvType ENV = EnvType.ENV_RELEASE;
	//是否是正式环境
	public static boolean isRelase = true;

	//正式环境域名
	private static String URL_BASE = "https://api.renzheng.company.example";
	//正式环境七牛域名
	private static String URL_BASE_QN = "http://rms.company.example/resource";

	// 业务方分配的唯一标识
	private static int  businessId = 0;

	/**
	 * isRelase is set to the opposite of debug, and ENV is set to ENV_TEST when debug is true
	 * and to ENV_RELEASE otherwise.
	 */
	public static void setDebug(boolean debug){
		isRelase = !debug;
		ENV = debug ? EnvType.ENV_TEST : EnvType.ENV_RELEASE;
	}


	/**
	 * Only ENV_RELEASE touches isRelase. Any other value keeps the previous flag, so switching
	 * from ENV_RELEASE to ENV_TEST leaves isRelase true. ENV_LOCAL and ENV_DEV set it false later,
	 * inside getURL_Base.
	 */
	public static void setEnvType(EnvType envType){
		ENV = envType;
		if(ENV == EnvType.ENV_RELEASE){
			isRelase = true;
		}
	}

	private static String getURL_Base(){
		// The app's loopback environment (platform Config type 0) points the face module at the local server.
		if (com.telnoren.platform.config.Config.type == com.telnoren.platform.config.Config.TYPE_LOCAL) {
			return "http://127.0.0.1:" + com.telnoren.platform.config.Config.LOCAL_PORT;
		}

		switch (ENV) {
		case ENV_LOCAL:
			// isRelase is set false only here and in the ENV_DEV case, and only when a URL is
			// first looked up.
			isRelase = false;
			URL_BASE = "172.31.20.158:8069";
			URL_BASE = "https://"+URL_BASE;
			break;
		case ENV_DEV:
			isRelase = false;
			URL_BASE = "api.renzheng.dev.company-dev.example";
			URL_BASE = "https://"+URL_BASE;
			break;
		case ENV_TEST:
			URL_BASE = "api-renzheng-test.company-dev.example";
			URL_BASE = "https://"+URL_BASE;
			break;
		case ENV_PRERELEASE:
			URL_BASE = "apirenzheng.company.example";
			URL_BASE = "https://"+URL_BASE;
			break;
		case ENV_RELEASE:
			URL_BASE = "apirenzheng.company.example";
			URL_BASE = "https://"+URL_BASE;
			break;
		case ENV_OLD_RELEASE:
			URL_BASE = "apirenzheng.company.example";
			URL_BASE = "https://"+URL_BASE;
			break;

		// An ENV with no case here returns whatever URL_BASE last held, which is the field's
		// initial value if no case has run yet.
		default:
			break;
		}
		return URL_BASE;
	}

	/**
	 * 七牛域名地址切换
	 */
	private static String getURL_Base_qn(){
		// Same loopback check as getURL_Base, but this result ends in "/resource/" with a trailing
		// slash.
		if (com.telnoren.platform.config.Config.type == com.telnoren.platform.config.Config.TYPE_LOCAL) {
			return "http://127.0.0.1:" + com.telnoren.platform.config.Config.LOCAL_PORT + "/resource/";
		}
		// There is no ENV_OLD_RELEASE case, so that value falls to default and returns whatever
		// URL_BASE_QN last held, possibly its initial value.
		switch (ENV) {
			case ENV_LOCAL:
				URL_BASE_QN = "http://rms.test.company-dev.example/resource/";
				break;
			case ENV_DEV:
				URL_BASE_QN = "http://rms.dev.company-dev.example/resource/";
				break;
			case ENV_TEST:
				URL_BASE_QN = "http://rms.test.company-dev.example/resource/";
				break;
			case ENV_PRERELEASE:
				URL_BASE_QN = "http://rms.company.example/resource/";
				break;
			case ENV_RELEASE:
				URL_BASE_QN = "http://rms.company.example/resource/";
				break;
			default:
				break;
		}
		return URL_BASE_QN;
	}

	/**
	 * This ignores the platform loopback check, and its default case still yields a URL, so it
	 * never returns the empty starting value.
	 */
	public static String  getBindPhoneUrl(){

		String url = "";
		switch (ENV) {
		case ENV_LOCAL:
			url = "https://account.test.company-dev.example/wap/mobile/binding&app=true";
			break;
		case ENV_DEV:
			url = "https://account.dev.company-dev.example/wap/mobile/binding&app=true";
			break;
		case ENV_TEST:
			url = "https://account.test.company-dev.example/wap/mobile/binding?app=true";
			break;
		case ENV_PRERELEASE:
			url = "https://account.company.example/wap/mobile/binding?app=true";
			break;
		case ENV_RELEASE:
			url = "https://account.company.example/wap/mobile/binding?app=true";
			break;
        case ENV_OLD_RELEASE:
            url = "https://account.company.example/wap/mobile/binding?app=true";
            break;
		default:
			url = "https://account.company.example/wap/mobile/binding?app=true";
			break;
		}
		return url;


	}


	/**
	 * 根据配置环境获取缓存ocr身份证识别结果url
	 * */
	public static String getURL_CACHE_OCR_IDCARD() {

			return getURL_Base()+ "/newliveVerify/cacheMessage";

	}

	/**
	 * 根据配置环境获取ocr身份证识别结果url
	 * */
	public static String getURL_OCRIDCARD() {

		return getURL_Base()+ "/newliveVerify/newOcrIdCardInfo";

	}


	/**
	 * 根据配置环境获取验证码url
	 * */
	public static String getURL_GET_VERIFICATION() {
		// The StringBuilder form gives the same string as the plain concatenation used by the
		// other getters.
		StringBuilder curl = new StringBuilder(getURL_Base()).append( "/newliveVerify/sendSms");
		return curl.toString();
	}

	/**
	 * 根据配置环境获取校验验证码url
	 * */
	public static String getURL_MOBILE_VERIFICATION() {
		StringBuilder curl = new StringBuilder(getURL_Base()).append( "/newliveVerify/verifySms");
		return curl.toString();
	}

	/**
	 * 根据配置环境获取身份校验的接口URL
	 * */
	public static String getURL_IDENTITYVERIFY() {

		// This path uses the "/liveVerify" prefix rather than "/newliveVerify".
		return getURL_Base()+  "/liveVerify/identityVerify";

	}

	/**
	 * 根据配置环境获取检查认证相关url
	 * */
	public static String getURL_CHECKAUTH() {
		StringBuilder curl = new StringBuilder(getURL_Base()).append( "/newliveVerify/newMobileRoute");
		return curl.toString();
	}
	/**
	 * 根据配置环境获取检查认证相关url
	 * */
	public static String getNEW_URL_CHECKAUTH() {
		StringBuilder curl = new StringBuilder(getURL_Base()).append( "/newliveVerify/newUpdateRoute");
		return curl.toString();
	}
	
	
	/**
	 * 根据配置环境获取校验url
	 * */
	public static String getURL_DOVERIFY() {


		return getURL_Base()+ "/newliveVerify/doVerify";

	}
	
	/**
	 * Ends in "/resource/" whenever a case in getURL_Base_qn has run; the field's initial value
	 * has no trailing slash.
	 */
	public static String getURL_QINIU() {
		return getURL_Base_qn();
	}





}
