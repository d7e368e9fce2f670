/*
 * Extends the base message fields with a float evaluation, an advisory id and a URL; both new
 * string getters return "" in place of null, and evaluate starts at 0.
 */
package io.rong.servicekit.message_obj;

public class NoticeObj extends BaseObj {
    private float evaluate;
    private String user_advisory_id;
    private String wapUrl;

    public String getUser_advisory_id() {
        return user_advisory_id == null ? "" : user_advisory_id;
    }

    public void setUser_advisory_id(String user_advisory_id) {
        this.user_advisory_id = user_advisory_id;
    }

    public String getWapUrl() {
        return wapUrl == null ? "" : wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public float getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(float evaluate) {
        this.evaluate = evaluate;
    }
}
