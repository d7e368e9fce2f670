/*
 * Holds one user's profile and account data as a response object. It extends BaseResponse, so it
 * also carries whatever that base class holds, and it is Serializable, so instances can be written
 * with Java serialization. Each field has a plain getter and setter that store and return the
 * value unchanged, with no checks or conversion. Most values, including amounts and counts, are
 * kept as Strings. A few counts and flags are ints or a boolean, and the sign level is a SignLevel
 * object.
 */
package com.alvatia.model.user;

import com.alvatia.model.order.SignLevel;
import com.alvatia.net.BaseResponse;

import java.io.Serializable;

public class UserInfo extends BaseResponse implements Serializable {
    /**
     * Fixed stream version id: changing it makes UserInfo data serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3421254720748665670L;
    /**
     * String fields start as null until their setter runs, so each String getter here can return
     * null.
     */
    private String ability;
    private String ability_diff;
    private String ability_num;
    private String ability_score;
    private String address;
    /**
     * Unlike most counts here, this one is an int, so an unset value reads as 0 rather than null,
     * and a stored 0 cannot be told apart from a value never set.
     */
    private int all_snatchnum;
    /**
     * The amount is held as text, so callers that compute with it must parse it themselves and
     * handle null or non-numeric input.
     */
    private String balance;
    private String bigface;
    private String brandname;
    private String face;
    private String good_eval;
    /**
     * Defaults to false, and both isIs_mall and is_mall read it.
     */
    private boolean is_mall;
    private String isfws;
    /**
     * Held as an int rather than a boolean, so any int value can be stored, not only 0 or 1.
     */
    private int isgold;
    private String lastestIncome;
    private String latest_90_day_amount;
    private String latest_90_day_num;
    private String mobile;
    private String month_amount_all;
    private String month_amount_employ;
    private String month_amount_pai;
    private String month_amount_sub;
    private String month_bid_num;
    private String month_sub_num;
    private String nickname;
    private String password;
    private String qq;
    private String realstatus;
    private String selfinfo;
    /**
     * The only field of an application type: Java serialization writes a non-null SignLevel too,
     * so that type must be Serializable or writing fails with NotSerializableException.
     */
    private SignLevel signlevel;
    private String skill;
    private int snatchnum;
    private String threeamountrank;
    private String token;
    private String user_id;
    private String usermobile;
    private String username;

    /**
     * Backs the overridden verification accessors below, so even code that holds this object as a
     * BaseResponse reads and writes this field.
     */
    private String verification;
    private String vipname;
    private String viptime;
    private String webtoken;

    public String getAbility() {
        return ability;
    }

    public String getAbility_diff() {
        return ability_diff;
    }

    public String getAbility_num() {
        return ability_num;
    }

    public String getAbility_score() {
        return ability_score;
    }

    public String getAddress() {
        return address;
    }

    public int getAll_snatchnum() {
        return all_snatchnum;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getBigface() {
        return bigface;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getFace() {
        return face;
    }

    public String getGood_eval() {
        return good_eval;
    }

    public String getIsfws() {
        return isfws;
    }

    public int getIsgold() {
        return isgold;
    }

    public String getLastestIncome() {
        return lastestIncome;
    }

    public String getLatest_90_day_amount() {
        return latest_90_day_amount;
    }

    public String getLatest_90_day_num() {
        return latest_90_day_num;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMonth_amount_all() {
        return month_amount_all;
    }

    public String getMonth_amount_employ() {
        return month_amount_employ;
    }

    public String getMonth_amount_pai() {
        return month_amount_pai;
    }

    public String getMonth_amount_sub() {
        return month_amount_sub;
    }

    public String getMonth_bid_num() {
        return month_bid_num;
    }

    public String getMonth_sub_num() {
        return month_sub_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getQq() {
        return qq;
    }

    public String getRealstatus() {
        return realstatus;
    }

    public String getSelfinfo() {
        return selfinfo;
    }

    public SignLevel getSignlevel() {
        return signlevel;
    }

    public String getSkill() {
        return skill;
    }

    public int getSnatchnum() {
        return snatchnum;
    }

    public String getThreeamountrank() {
        return threeamountrank;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns null until setVerification has been called on this instance.
     */
    @Override
    public String getVerification() {
        return verification;
    }

    public String getVipname() {
        return vipname;
    }

    public String getViptime() {
        return viptime;
    }

    public String getWebtoken() {
        return webtoken;
    }

    /**
     * Two getters expose the same is_mall value, so a change to one should be made to the other to
     * keep them agreeing.
     */
    public boolean isIs_mall() {
        return is_mall;
    }

    /**
     * Gives the same result as isIs_mall for every instance.
     */
    public boolean is_mall() {
        return is_mall;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAbility_diff(String ability_diff) {
        this.ability_diff = ability_diff;
    }

    public void setAbility_num(String ability_num) {
        this.ability_num = ability_num;
    }

    public void setAbility_score(String ability_score) {
        this.ability_score = ability_score;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the int as given, negative values included, with no range check.
     */
    public void setAll_snatchnum(int all_snatchnum) {
        this.all_snatchnum = all_snatchnum;
    }

    /**
     * Stores the text unchanged with no format check, so any string, empty or null, is accepted.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBigface(String bigface) {
        this.bigface = bigface;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGood_eval(String good_eval) {
        this.good_eval = good_eval;
    }

    public void setIs_mall(boolean is_mall) {
        this.is_mall = is_mall;
    }

    public void setIsfws(String isfws) {
        this.isfws = isfws;
    }

    public void setIsgold(int isgold) {
        this.isgold = isgold;
    }

    public void setLastestIncome(String lastestIncome) {
        this.lastestIncome = lastestIncome;
    }

    public void setLatest_90_day_amount(String latest_90_day_amount) {
        this.latest_90_day_amount = latest_90_day_amount;
    }

    public void setLatest_90_day_num(String latest_90_day_num) {
        this.latest_90_day_num = latest_90_day_num;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMonth_amount_all(String month_amount_all) {
        this.month_amount_all = month_amount_all;
    }

    public void setMonth_amount_employ(String month_amount_employ) {
        this.month_amount_employ = month_amount_employ;
    }

    public void setMonth_amount_pai(String month_amount_pai) {
        this.month_amount_pai = month_amount_pai;
    }

    public void setMonth_amount_sub(String month_amount_sub) {
        this.month_amount_sub = month_amount_sub;
    }

    public void setMonth_bid_num(String month_bid_num) {
        this.month_bid_num = month_bid_num;
    }

    public void setMonth_sub_num(String month_sub_num) {
        this.month_sub_num = month_sub_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealstatus(String realstatus) {
        this.realstatus = realstatus;
    }

    public void setSelfinfo(String selfinfo) {
        this.selfinfo = selfinfo;
    }

    /**
     * Keeps the caller's SignLevel reference, so later changes to that object show through
     * getSignlevel.
     */
    public void setSignlevel(SignLevel signlevel) {
        this.signlevel = signlevel;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setSnatchnum(int snatchnum) {
        this.snatchnum = snatchnum;
    }

    public void setThreeamountrank(String threeamountrank) {
        this.threeamountrank = threeamountrank;
    }

    /**
     * Stores the token text unchanged; nothing here ties it to webtoken, which is set separately.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Overrides the base setter and writes only this class's own field.
     */
    @Override
    public void setVerification(String verification) {
        this.verification = verification;
    }

    public void setVipname(String vipname) {
        this.vipname = vipname;
    }

    public void setViptime(String viptime) {
        this.viptime = viptime;
    }

    public void setWebtoken(String webtoken) {
        // Like every setter here, it replaces the stored value and has no other side effect.
        this.webtoken = webtoken;
    }

}
