/*
 * Wraps fastjson so that parse and serialize failures become null instead of exceptions. getString
 * and getInt go through parse, which accepts only a top-level JSON object. They report presence in
 * slot 0, so a missing field can be told apart from a null or zero value.
 */
package com.alvatia.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON 与对象互转（fastjson）
 */
public class JSONHelper {

	/**
	 * 对象转换为JSON字符串，失败返回null
	 */
	public static String objToJson(Object obj) {
		try {
			return JSON.toJSONString(obj);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 列表转换为JSON数组字符串
	 */
	public static String arrayToJson(Object list) {
		return objToJson(list);
	}

	/**
	 * JSON字符串转换为指定类型的对象，失败返回null
	 */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * JSON字符串转换为指定类型（可为泛型类型）的对象，失败返回null
	 */
	public static Object jsonToObj(String json, Type type) {
		try {
			return JSON.parseObject(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Java 接口返回的JSON字符串转换为对象，失败返回null
	 */
	public static Object javaJsonToObj(String json, Type type) {
		return jsonToObj(json, type);
	}

	/**
	 * 取顶层字段的文本
	 *
	 * @return [0] 1 有此字段 / 0 没有或不是JSON对象，[1] 字段值的文本（对象和数组为其JSON），值为null时为null
	 */
	public static Object[] getString(String json, String key) {
		JSONObject object = parse(json);
		if (object == null || !object.containsKey(key)) {
			// A missing key, invalid JSON or a top-level array all give {0, null}, e.g.
			// getString("[1]", "a").
			return new Object[] {0, null};
		}
		Object value = object.get(key);
		if (value == null) {
			return new Object[] {1, null};
		}
		// Nested values come back as JSON text, e.g. {"a":{"b":1}} with key "a" gives {1,
		// "{\"b\":1}"}.
		return new Object[] {1, value instanceof String ? (String) value : JSON.toJSONString(value)};
	}

	/**
	 * 取顶层整数字段
	 *
	 * @return [0] 1 有此字段且为整数 / 0 其他，[1] 整数值
	 */
	public static Object[] getInt(String json, String key) {
		JSONObject object = parse(json);
		// Unlike getString, a key whose value is JSON null is treated like a missing key.
		if (object == null || object.get(key) == null) {
			return new Object[] {0, 0};
		}
		try {
			return new Object[] {1, object.getIntValue(key)};
		} catch (Exception e) {
			return new Object[] {0, 0};
		}
	}

	/**
	 * 把 \\uXXXX 转义还原为字符
	 */
	public static String unicodeToUtf8(String str) {
		if (str == null) {
			return "";
		}
		Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// quoteReplacement stops a decoded '$' or backslash from being read as a group
			// reference; e.g. backslash-u0041 becomes A.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	private static JSONObject parse(String json) {
		try {
			Object object = JSON.parse(json);
			return object instanceof JSONObject ? (JSONObject) object : null;
		} catch (Exception e) {
			return null;
		}
	}
}
