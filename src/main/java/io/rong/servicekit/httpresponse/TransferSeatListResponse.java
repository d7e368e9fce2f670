/*
 * Parses the list of seats available for transfer into SeatInfoModel objects. The constructor
 * reads code, then copies seatId, seatName, email, portraitUri, customerServiceId, mobile and time
 * from each data entry. A JSONException or NullPointerException ends parsing, and the seats
 * already added are kept.
 */
package io.rong.servicekit.httpresponse;

import io.rong.servicekit.httpmodel.SeatInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferSeatListResponse {

    private static final String TAG = "TransferSeatListResponse";

    /**
     * Starts empty and is only appended to, so getTransferSeatList returns an empty list, never
     * null, when data is missing.
     */
    private List<SeatInfoModel> transferSeatList = new ArrayList<>();

    private int code;


    public TransferSeatListResponse(String jsonStr) {
        JSONObject jsObject;
        try {
            jsObject = new JSONObject(jsonStr);
            // Code is read before data, so it keeps its value if the loop fails.
            this.code = jsObject.optInt("code");
            JSONArray jsonArray = jsObject.optJSONArray("data");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    SeatInfoModel seatInfoModel = new SeatInfoModel();
                    // optJSONObject returns null for a non-object entry, so the next line throws
                    // NullPointerException and the loop ends. Seats added before that entry stay
                    // in the list.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    seatInfoModel.setSeatId(jsonObject.optString("seatId"));
                    seatInfoModel.setSeatName(jsonObject.optString("seatName"));
                    seatInfoModel.setEmail(jsonObject.optString("email"));
                    seatInfoModel.setPortraitUri(jsonObject.optString("portraitUri"));
                    seatInfoModel.setCustomerServiceId(jsonObject.optString("customerServiceId"));
                    seatInfoModel.setMobile(jsonObject.optString("mobile"));
                    seatInfoModel.setTime(jsonObject.optString("time"));
                    // Entries are added in reply order, with no duplicate check on seatId.
                    transferSeatList.add(seatInfoModel);
                }
            }
        } catch (JSONException e) {
            // Both failures are only printed; nothing is rethrown to the caller.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public List<SeatInfoModel> getTransferSeatList() {
        return transferSeatList;
    }


    public int getCode() {
        return code;
    }


}
