/*
 * Chooses the server environment and builds the request URLs for it. The static ENV, set together
 * with the isRelase flag by setDebug, setDev, setTestOld, setPreRelease or setRelase, picks the
 * API base in getURL_Base and the resource base in getURL_Base_qn. Each public getter recomputes
 * the base and appends a fixed path on every call, so a change of ENV takes effect on the next
 * call. HttpManager reads ENV as well to pick its certificate.
 */
package com.telnoren.face.http;

public class Config {
	public static boolean isRelase = true;
	
	private static String URL_BASE = "https://api.verify.example";
	private static String URL_BASE_QN = "http://192.168.143.3:8087/resource/";
	
	/*
	 * ENV_TEST 测试外网环境
	 * ENV_PRERELEASE 预上线(测试内网环境)
	 * ENV_RELEASE 线上
	 * ENV_DEV 研发
	 * */
	protected final static int ENV_DEV = 0;
	protected final static int ENV_TEST = 1;
	protected final static int ENV_PRERELEASE = 2;
	protected final static int ENV_RELEASE = 3;
	protected final static int ENV_OLD_RELEASE = 5;
	
	/**
	 * Starts at release; package access lets HttpManager read it when it picks the trusted
	 * certificate.
	 */
	protected static int ENV = ENV_RELEASE;
	
	public static void setDebug() {
		isRelase = false;
		ENV = ENV_TEST;
	}
	public static void setDev() {
		isRelase = false;
		ENV = ENV_DEV;
	}
	public static void setTestOld() {
		isRelase = false;
		ENV = ENV_OLD_RELEASE;
	}

    public static void setPreRelease() {
    	isRelase = false;
		ENV = ENV_PRERELEASE;
	}
	
	public static void setRelase() {
		isRelase = true;
		ENV = ENV_RELEASE;
	}
	
	/**
	 * For each of the five ENV constants this overwrites URL_BASE with the host and prepends the
	 * scheme, so the field's starting value is not what gets returned.
	 */
	private static String getURL_Base(){
		switch (ENV) {
		case ENV_DEV:
			URL_BASE = "api.verify.dev.example";//研发
			URL_BASE = "http://" + URL_BASE;
			break;
		case ENV_TEST:
			URL_BASE = "api.verify.test.example";//测试外网
			URL_BASE = "http://" + URL_BASE;
			break;
		case ENV_PRERELEASE:
			URL_BASE = "apiverify.example";//预发布
			URL_BASE = "https://" + URL_BASE;
			break;
		case ENV_RELEASE:
			URL_BASE = "apiverify.example";//正式
			URL_BASE = "https://" + URL_BASE;
			break;
		case ENV_OLD_RELEASE:
			URL_BASE = "apiverify.example";//正式老接口
			URL_BASE = "https://" + URL_BASE;
			break;
		}
		
		return URL_BASE;
		
	}
	
	/**
	 * Only four environments have a case; for ENV_OLD_RELEASE the method returns whatever
	 * URL_BASE_QN already holds.
	 */
	private static String getURL_Base_qn(){
		switch (ENV) {
			case ENV_DEV:
				URL_BASE_QN = "http://rms.test.example/resource/";
				break;
			case ENV_TEST:
				URL_BASE_QN = "http://rms.test.example/resource/";
				break;
			case ENV_PRERELEASE:
				URL_BASE_QN = "http://rms.test.example/resource/";
				break;
			case ENV_RELEASE:
				URL_BASE_QN = "http://rms.example/resource/";
				break;
		}

		return URL_BASE_QN;
	}
	
	//ocr识别身份证
	public static String getURL_OCRIDCARD(){
		// The base has no trailing slash, so each path starts with "/" and the result is scheme,
		// host, then path.
		return getURL_Base() + "/newliveVerify/ocrIdCardInfo";
	}
	
	//获取短信验证码
	public static String getURL_GET_VERIFICATION(){
		return new StringBuilder(getURL_Base()).append("/newliveVerify/sendSms").toString();
	}

	//验证短信验证码---手机号验证
	public static String getURL_MOBILE_VERIFICATION(){
		return new StringBuilder(getURL_Base()).append("/newliveVerify/verifySms").toString();
	}
	
	//获取活体认证地址
	public static String getURL_CHECKAUTH(){
		return new StringBuilder(getURL_Base()).append("/newliveVerify/route").toString();
	}
	
	//获取活体认证地址
		public static String getNEW_URL_CHECKAUTH(){
			return new StringBuilder(getURL_Base()).append("/newliveVerify/updateRoute").toString();
		}
	
	//活体认证
	public static String getURL_DOVERIFY(){
		return getURL_Base() + "/newliveVerify/doVerify";
	}
	
	//获取七牛地址
	public static String getURL_QINIU(){
		return getURL_Base_qn();
	}
}
