/*
 * Sorts scanned text or tapped links into the kinds the app handles: in-site pages, web login
 * codes, order pages, real-name pages, mobile-site pages and two kinds of door code. Each check is
 * a standalone static predicate or extractor. Several build on isHttpUrl and isInsideUrl. The
 * Config values they read may be null, and then those checks just return false or null.
 */
package com.alvatia.witkey_utils;

import android.net.Uri;
import android.text.TextUtils;

import com.telnoren.platform.config.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫码结果与链接的识别规则：站内链接、扫码登录、订单、实名认证、空间门禁
 */
public class QrRule {

	/** 站内域名（含各测试环境） */
	private static final String[] INSIDE_DOMAINS = {"gigsite.example", "gigsite-dev.example"};

	/**
	 * Captures the digits after "/task/" anywhere in the string; find() is used, so prefixes and
	 * query strings don't stop a match.
	 */
	private static final Pattern TASK_PATTERN = Pattern.compile("/task/(\\d+)");

	public static boolean isHttpUrl(String text) {
		return text != null && (text.startsWith("http://") || text.startsWith("https://"));
	}

	/**
	 * 站内域名或当前环境（本机环境为 Config.LOCAL_HOST）下的链接
	 */
	public static boolean isInsideUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// This is a raw prefix test, so it accepts a link before the host is parsed, even when the
		// host isn't in INSIDE_DOMAINS.
		if (Config.LOCAL_HOST != null && url.startsWith(Config.LOCAL_HOST)) {
			return true;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		for (String domain : INSIDE_DOMAINS) {
			// The leading dot keeps lookalike hosts out: "m.gigsite.example" matches, but
			// "xgigsite.example" doesn't.
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 网页端扫码登录的二维码：站内链接，带 loginKey 参数
	 */
	public static boolean isLoginUrl(String text) {
		// A plain substring check, so "loginKey=" anywhere in an in-site http(s) link counts,
		// including in a fragment.
		return isHttpUrl(text) && isInsideUrl(text) && text.contains("loginKey=");
	}

	/**
	 * 订单页链接：路径含 /task/订单号
	 */
	public static boolean isTask(String url) {
		return url != null && TASK_PATTERN.matcher(url).find();
	}

	/**
	 * 订单页链接里的订单号；不是订单链接时返回 null
	 */
	public static String getTaskId(String url) {
		if (url == null) {
			return null;
		}
		Matcher matcher = TASK_PATTERN.matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * 实名认证页链接
	 */
	public static boolean isRealNameAuthorize(String url) {
		// Case-insensitive substring test, so both "RealName" and "realname" anywhere in the link
		// match.
		return url != null && url.toLowerCase().contains("realname");
	}

	/**
	 * 移动站页面：需带登录态打开
	 */
	public static boolean isRealWenUrl(String url) {
		return url != null && Config.JAVA_WEB_BASE_MOBILE_RUL != null && url.startsWith(Config.JAVA_WEB_BASE_MOBILE_RUL);
	}

	/**
	 * 自由工作空间开门的二维码：JSON，含 officeId
	 */
	public static boolean isScanOpenDoor(String text) {
		// The brace test keeps ordinary text from reaching the parser; only a parsable JSON object
		// with an officeId key qualifies, whatever that key's value is.
		if (text == null || !text.trim().startsWith("{")) {
			return false;
		}
		try {
			return new JSONObject(text).has("officeId");
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * 众包空间门禁的二维码：空间站点的链接，带 roomId 参数；返回 roomId，不是门禁码时返回 null
	 */
	public static String getZorkDoorControlRoomId(String text) {
		if (!isHttpUrl(text) || Config.API_ZWORK == null || !text.startsWith(Config.API_ZWORK)) {
			return null;
		}
		// An empty roomId is folded into null, so callers only test for one case.
		String roomId = Uri.parse(text).getQueryParameter("roomId");
		return TextUtils.isEmpty(roomId) ? null : roomId;
	}
}
