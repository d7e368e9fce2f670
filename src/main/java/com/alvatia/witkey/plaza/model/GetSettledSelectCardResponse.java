/*
 * Response for the shop status query, holding three integer flags where, per the field notes, 1
 * means yes.
 */
package com.alvatia.witkey.plaza.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetSettledSelectCardResponse extends ZbjBaseResponse {

    /**
     * Each flag is 0 until set, which under the 1-means-yes rule reads as no.
     */
    private int zshop;//是否开通了推商  1,已开通
    private int zwork;//是否做过了单子 1,已完成
    private int zcard;//是否可领取选择卡 1,可领取

    public int getZshop() {
        return zshop;
    }

    public void setZshop(int zshop) {
        this.zshop = zshop;
    }

    public int getZwork() {
        return zwork;
    }

    public void setZwork(int zwork) {
        this.zwork = zwork;
    }

    public int getZcard() {
        return zcard;
    }

    public void setZcard(int zcard) {
        this.zcard = zcard;
    }
}
