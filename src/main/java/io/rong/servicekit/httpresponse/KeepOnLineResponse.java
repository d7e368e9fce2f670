/*
 * Parses a keep-online reply and keeps only its integer code. If code is absent or parsing throws,
 * getCode returns 0 and the exception is logged or printed.
 */
package io.rong.servicekit.httpresponse;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepOnLineResponse {

    private static final String TAG = "KeepOnLineResponse";
    /**
     * Unlike the other reply classes, this field is package-private.
     */
    int code;

    public KeepOnLineResponse(String jsonStr) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
            this.code = jsonObj.optInt("code");
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    public int getCode() {
        return code;
    }
}
