/*
 * Parses a waiting-queue reply into code and data.count. If data is missing, a
 * NullPointerException is thrown and caught. count then stays 0 while code keeps its parsed value.
 */
package io.rong.servicekit.httpresponse;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWaitingCountResponse {

    private static final String TAG = "GetWaitingCountResponse";


    private int code;
    private int count;

    public GetWaitingCountResponse(String jsonStr) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(jsonStr);
            this.code = jsonObj.optInt("code");
            JSONObject data = jsonObj.optJSONObject("data");
            // count defaults to 0 when data has no count field.
            count = data.optInt("count", 0);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

}
