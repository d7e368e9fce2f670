/*
 * One signed-up SPU within an activity listing, with the binding id, the SPU's image URL and
 * title, and its signed-up amount.
 */
package com.alvatia.model.spu;

public class SignedUpSpuActivity {

    private long bindedId;
    private String spuImgUrl;
    private String spuTitle;
    private int signUpAmount;
    /**
     * spuId is an int here while the request classes carry SPU ids as long, so passing it to their
     * setters widens it without loss.
     */
    private int spuId;

    public SignedUpSpuActivity() {

    }

    public long getBindedId() {
        return bindedId;
    }

    public void setBindedId(long bindedId) {
        this.bindedId = bindedId;
    }

    public int getSignUpAmount() {
        return signUpAmount;
    }

    public void setSignUpAmount(int signUpAmount) {
        this.signUpAmount = signUpAmount;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public String getSpuImgUrl() {
        return spuImgUrl;
    }

    public void setSpuImgUrl(String spuImgUrl) {
        this.spuImgUrl = spuImgUrl;
    }

    public String getSpuTitle() {
        return spuTitle;
    }

    public void setSpuTitle(String spuTitle) {
        this.spuTitle = spuTitle;
    }


}
