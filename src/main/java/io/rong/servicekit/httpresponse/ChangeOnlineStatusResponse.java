/*
 * Parses an online-status change reply and keeps only its integer code. optInt gives 0 when code
 * is absent. If parsing throws, the error is logged or printed and code also stays 0.
 */
package io.rong.servicekit.httpresponse;

import io.rong.common.RLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOnlineStatusResponse {

    private static final String TAG = "ChangeOnlineStatusResponse";
    private int code;

    public ChangeOnlineStatusResponse(String jsonStr) {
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
