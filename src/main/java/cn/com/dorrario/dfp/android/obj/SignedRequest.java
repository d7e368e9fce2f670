/*
 * Holds the parts of a signed request and flattens them into a parameter map. The map gets the
 * hash code and algorithm id, plus each non-empty key=value pair from the query string.
 */
package cn.com.dorrario.dfp.android.obj;

import java.util.HashMap;
import java.util.Map;

public class SignedRequest {

	private String query; // 表单数据

	private Map params;

	private String hashCode;

	private String timestamp;

	private String algId; // 算法代码

	private String channel;

	/**
	 * Returns null for a null request. A request whose query is null throws NullPointerException
	 * at the split. Timestamp, channel and params are not copied into the map.
	 */
	public static Map toParamMap(SignedRequest request) {
		if (request == null) {
			return null;
		}
		
		Map map = new HashMap();
		map.put("hashCode", request.getHashCode());
		map.put("algID", request.getAlgId());

		String query = request.getQuery();
		// A pair is kept only when it splits into exactly two parts with a non-empty value. For
		// "a=1&b=&c=x=y" only a=1 survives, since "b=" splits into one part and "c=x=y" into
		// three. A query key named hashCode or algID replaces the value put above.
		String[] qStrs = query.split("&");	
		for (int i = 0; i < qStrs.length; i++) {
			String qStr = qStrs[i];
			String[] kStr = qStr.split("=");
			
			if (kStr != null && kStr.length == 2	
				&& kStr != null && kStr.length == 2
				&& kStr[1] != null && !kStr[1].isEmpty()) {	// value != null && value不为空串
				map.put(kStr[0], kStr[1]);
			}
		}
		
		return map;
	}

	public Map getParams() {
		return params;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public String getHashCode() {
		return hashCode;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAlgId(String algId) {
		this.algId = algId;
	}

	public String getAlgId() {
		return algId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}
	
}
