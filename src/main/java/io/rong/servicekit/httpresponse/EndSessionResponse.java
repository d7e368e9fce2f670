/*
 * Parses an end-session reply and keeps only its integer code. If code is absent or parsing
 * throws, getCode returns 0 and the exception is logged or printed, not rethrown.
 */
package io.rong.servicekit.httpresponse;

import io.rong.common.RLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EndSessionResponse {

    private static final String TAG = "EndSessionResponse";
    private int code;

    public EndSessionResponse(String jsonStr) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
            this.code = jsonObj.optInt("code");
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }
}
