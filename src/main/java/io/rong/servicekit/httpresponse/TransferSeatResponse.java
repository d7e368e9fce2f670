/*
 * Parses a JSON reply into a numeric code and a text message, with the text read from the "info"
 * key. Missing keys give code 0 and an empty msg. A parse failure is only logged, which leaves
 * code 0 and msg null.
 */
package io.rong.servicekit.httpresponse;

import io.rong.common.RLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferSeatResponse {

    private static final String TAG = "TransferSeatResponse";
    private int code;
    private String msg;


    public TransferSeatResponse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            this.code = obj.optInt("code");
            this.msg = obj.optString("info");
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
