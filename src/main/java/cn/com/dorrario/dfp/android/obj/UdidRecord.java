/*
 * Builds a record of a device fingerprint code, its expiry and an optional UDID from a JSON object
 * with the keys dfp, exp and UDID; the record has no setters.
 */
package cn.com.dorrario.dfp.android.obj;

import cn.com.dorrario.dfp.android.log.DfpLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON字段: dfp;exp, 可选UDID
 */
public class UdidRecord {
	private String udid;

	private String dfpCode;

	private long expireTime;

	public UdidRecord(String dfpCode, long expireTime) {
		this.dfpCode = dfpCode;
		this.expireTime = expireTime;
	}

	public UdidRecord(String dfpCode, long expireTime, String udid) {
		this.dfpCode = dfpCode;
		this.expireTime = expireTime;
		this.udid = udid;
	}

	/**
	 * The dfp and exp keys are required: a missing one raises JSONException, which is logged and
	 * turned into null. exp is read as a string and parsed as a long, so a non-numeric value
	 * throws NumberFormatException out of this method. UDID is kept only when present and
	 * non-empty; otherwise it stays null.
	 */
	public static UdidRecord fromJson(JSONObject json) {
		try {

			String dfpCode = json.getString("dfp");
			String expireString = json.getString("exp");
			if (json.has("UDID")) {
				String udid = json.getString("UDID");
				if (udid != null && !udid.isEmpty()) {
					return new UdidRecord(dfpCode, Long.parseLong(expireString), udid);
				}
			} 
			
			return new UdidRecord(dfpCode, Long.parseLong(expireString));
		} catch (JSONException e) {
			DfpLog.d("JSON_TO_UD Catch JSONException");
			return null;
		}
	}

	public String getDfpCode() {
		return dfpCode;
	}

	public long getExpireTime() {
		return expireTime;
	}
	
	public String getUdid() {
		return udid;
	}
}
