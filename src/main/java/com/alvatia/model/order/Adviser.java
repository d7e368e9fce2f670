/*
 * Holds an adviser's id, name, avatar and tel. Each string getter turns null or empty into "", so
 * callers need no null check.
 */
package com.alvatia.model.order;

import android.text.TextUtils;

public class Adviser {

    private long adviserId;
    private String adviserName;
    private String avatar;

    public long getAdviserId() {
        return adviserId;
    }

    public void setAdviserId(long adviserId) {
        this.adviserId = adviserId;
    }

    public String getAvatar() {
        return TextUtils.isEmpty(avatar) ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public String getAdviserName() {
        return TextUtils.isEmpty(adviserName) ? "" : adviserName;
    }

    /**
     * Declared below the methods but an ordinary field. getTel applies the same null-or-empty to
     * "" rule as the other getters.
     */
    private String tel;

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return TextUtils.isEmpty(tel) ? "" : tel;
    }
}
