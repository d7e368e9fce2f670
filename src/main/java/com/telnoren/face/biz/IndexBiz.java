/*
 * Parses the home screen's step reply into a StepEntity and builds the step query carrying the
 * device ID.
 */
package com.telnoren.face.biz;

import com.telnoren.face.entity.StepEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：首页操作biz
 */

public class IndexBiz extends BaseBiz {

    /**
     * step, orderId, oriRZMobile and updateCode are required: a missing one throws, which is only
     * logged, so later setters are skipped and a partly filled but never null entity is returned;
     * rzSign defaults to 0.
     */
    public StepEntity parseString2Entity(String data) {
        StepEntity entity = new StepEntity();

        try {
            JSONObject json = new JSONObject(data);
            entity.setSetp(json.getInt("step"));
            entity.setOrderId(json.getString("orderId"));
            entity.setRzMobile(json.getString("oriRZMobile"));
            entity.setRzSign(json.optInt("rzSign", 0));
            Integer updateCode = json.getInt("updateCode");
            entity.setUpdateCode(updateCode != null ? updateCode : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entity;
    }

    public String getVerifyStep(String deviceID) {
        JSONObject json = new JSONObject();
        try {
            setBaseJsonStr(json);
            json.put("device", deviceID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
