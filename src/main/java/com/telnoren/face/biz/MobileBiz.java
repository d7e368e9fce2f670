/*
 * Builds the JSON bodies for sending an SMS verification code and for checking it, and reads the
 * verKey from the send reply; both bodies carry Session.orderId.
 */
package com.telnoren.face.biz;

import com.telnoren.face.entity.MobileVerifyEntity;
import com.telnoren.face.session.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileBiz extends BaseBiz {

    private String verKey = null;

    public String onSendVertify(String cellphone) {

        JSONObject json = new JSONObject();
        try {
            json.put("mobile", cellphone);
            json.put("orderId", Session.orderId);
            // rzSign 10 is added only when Session already holds a mobile number.
            if(Session.mobile != null){
                json.put("rzSign", 10);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String onMobileVertify(String vertifyCode, String verKey) {
        JSONObject json = new JSONObject();
        try {
            json.put("verCode", vertifyCode);
            // Pairs the typed code with the verKey argument, the kind of value parseString2Entity
            // reads from a reply.
            json.put("verKey", verKey);
            json.put("orderId", Session.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public MobileVerifyEntity parseString2Entity(String data) {
        MobileVerifyEntity entity = new MobileVerifyEntity();

        try {
            JSONObject json = new JSONObject(data);
            // A missing verKey throws, is only logged, and leaves a non-null entity with no key
            // set.
            entity.setVerKey(json.getString("verKey"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
