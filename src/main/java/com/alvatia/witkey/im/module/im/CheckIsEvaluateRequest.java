/*
 * Request carrying a service-agent id, a seat id, a session id and a float score, with the same
 * fields and null handling as EvaluateMeRequest.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseRequest;

public class CheckIsEvaluateRequest extends ZbjBaseRequest {
    private String kefuId;
    private String seatId;
    private String sessionId;
    /**
     * A primitive float, so a request built without calling setEvaluate reports a score of 0.0.
     */
    private float evaluate;

    /**
     * An unset id reads as an empty string, and the seat and session getters follow the same rule,
     * so callers never get null from them.
     */
    public String getKefuId() {
        return this.kefuId == null ? "" : this.kefuId;
    }

    public void setKefuId(String kefuId) {
        this.kefuId = kefuId;
    }

    public String getSeatId() {
        return this.seatId == null ? "" : this.seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSessionId() {
        return this.sessionId == null ? "" : this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public float getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(float evaluate) {
        this.evaluate = evaluate;
    }
}
