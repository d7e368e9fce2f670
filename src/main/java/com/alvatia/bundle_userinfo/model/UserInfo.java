/*
 * Holds one user's account, profile, shop and organization data as a serializable bean that
 * extends ZbjBaseResponse, so it can be passed wherever that base type is expected. Values go in
 * through the setters, or directly through the three public fields, and come back through the
 * getters. No method depends on another or on call order. Most getters return the stored value
 * unchanged, so a string that was never set comes back null. getBrandName, getRealType and
 * getUser_id instead turn null into an empty string.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo extends ZbjBaseResponse implements Serializable{
    /**
     * Fixed so that instances serialized earlier can still be read after fields are added or
     * removed; changing this number makes Java reject those older serialized instances with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3421254720748665670L;
    private String ability_num;// 猪力值
    private String ability_score;
    private String ability_diff;// 升级还需的猪力
    private int vipType;// 会员等级
    private boolean canModifyNickName;
    private String modifyNickNameMessage;// 不能修改昵称时的提示
    /**
     * These three fields are public and have no getters or setters, so callers read and write them
     * directly; they are still part of the serialized state.
     */
    public int workshopId;
    public String workshopName;
    public boolean isSettled;// 是否已入驻
    private String user_id;// 用户id
    private String token;
    private String face;
    private int realstatus;// 认证状态
    private boolean activatedZbj;// 是否激活过猪八戒(true-已激活，false-未激活)
    private String realType;// 认证类型
    private boolean joinedSecurityByShop; // 是否已参与店铺保障(true-已经参与，false-没有参与)
    private String bigface ;
    private String usermobile;// 手机号码
    private String mobile;
    private String nickname;
    private String ability;// 猪力
    private String brandName;//品牌
    private long subAccount_id;//小号id
    private boolean openShopInTianpeng;// 是否开通过天蓬网店
    private boolean activatedTianpeng;// 是否激活过天蓬（true-已激活，false-未激活）

    /**
     * Starts at -1 rather than Java's default 0, so an instance never given an organization id
     * reads -1 from getCurrentOrganizeId and can be told apart from one holding id 0.
     */
    private int currentOrganizeId=-1;// 当前用户所属组织id
    private String currentOrganizeName;// 企业组织名称

    private String shopName;
    //联合第一次注册来源
    private String jpCode = null;
    
    /**
     * Also starts at -1 instead of 0, so getOpenShopSource returns -1 until a source is set.
     */
    private int openShopSource = -1;// 店铺来源
    
    private String toSignAgreementUrl = null;// 合同签署地址
    
    private int brandNameStatus = 0; // 品牌昵称审核状态
    
    private String selfInfo; // 个人介绍
    
    private int selfInfoStatus = 0; // 个人介绍审核状态
    
    private int sex; // 性别
    
    private String parentBigFace;
    
    private String imKey = null;
    
	public String getToSignAgreementUrl() {
		return toSignAgreementUrl;
	}

	public void setToSignAgreementUrl(String toSignAgreementUrl) {
		this.toSignAgreementUrl = toSignAgreementUrl;
	}

	public String getParentBigFace() {
		return parentBigFace;
	}

	public void setParentBigFace(String parentBigFace) {
		this.parentBigFace = parentBigFace;
	}

	public int getBrandNameStatus() {
		return brandNameStatus;
	}

	public void setBrandNameStatus(int brandNameStatus) {
		this.brandNameStatus = brandNameStatus;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSelfInfo() {
		return selfInfo;
	}

	public void setSelfInfo(String selfInfo) {
		this.selfInfo = selfInfo;
	}

	public int getSelfInfoStatus() {
		return selfInfoStatus;
	}

	public void setSelfInfoStatus(int selfInfoStatus) {
		this.selfInfoStatus = selfInfoStatus;
	}

	public int getOpenShopSource() {
		return openShopSource;
	}

	public void setOpenShopSource(int openShopSource) {
		this.openShopSource = openShopSource;
	}

	public String getJpCode() {
		return jpCode;
	}

	public void setJpCode(String jpCode) {
		this.jpCode = jpCode;
	}

	public String getBrandName() {
        // Null becomes an empty string: after setBrandName(null), getBrandName() returns "" so
        // callers can call length() or equals() on it, but the field itself still holds null.
        return brandName==null? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Primitive long, so an instance that never received a value reports 0 rather than null.
     */
    public long getSubAccount_id() {
        return subAccount_id;
    }

    public void setSubAccount_id(long subAccount_id) {
        this.subAccount_id = subAccount_id;
    }

    /**
     * Explicit public no-argument constructor, so the class can be created empty and filled
     * afterwards through the setters.
     */
    public UserInfo() {
        super();
    }

    public boolean isActivatedZbj() {
        return activatedZbj;
    }

    public void setActivatedZbj(boolean activatedZbj) {
        this.activatedZbj = activatedZbj;
    }

    public String getRealType() {
        // Same null-to-empty rule as getBrandName; only these three string getters apply it, so
        // every other string getter here can return null.
        return realType == null ? "" : realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public boolean isJoinedSecurityByShop() {
        return joinedSecurityByShop;
    }

    public void setJoinedSecurityByShop(boolean joinedSecurityByShop) {
        this.joinedSecurityByShop = joinedSecurityByShop;
    }

    /**
     * Primitive int with no initializer, so an unset authentication status reads 0.
     */
    public int getRealstatus() {
        return realstatus;
    }

    public void setRealstatus(int realstatus) {
        this.realstatus = realstatus;
    }


    public String getBigface() {
        return bigface;
    }

    public void setBigface(String bigface) {
        this.bigface = bigface;
    }



    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }



    public String getUser_id() {
        // Returns "" when no id was set, so a check such as isEmpty() on the result replaces a
        // null check; the stored field stays null.
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Booleans without an initializer default to false, so an instance not filled from data
     * reports the shop as not opened and the account as not activated.
     */
    public boolean isOpenShopInTianpeng() {
        return openShopInTianpeng;
    }

    public void setOpenShopInTianpeng(boolean openShopInTianpeng) {
        this.openShopInTianpeng = openShopInTianpeng;
    }

    public boolean isActivatedTianpeng() {
        return activatedTianpeng;
    }

    public void setActivatedTianpeng(boolean activatedTianpeng) {
        this.activatedTianpeng = activatedTianpeng;
    }

    public int getCurrentOrganizeId() {
        return currentOrganizeId;
    }

    public void setCurrentOrganizeId(int currentOrganizeId) {
        this.currentOrganizeId = currentOrganizeId;
    }

    public String getCurrentOrganizeName() {
        return currentOrganizeName;
    }

    public void setCurrentOrganizeName(String currentOrganizeName) {
        this.currentOrganizeName = currentOrganizeName;
    }

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImKey() {
		return imKey;
	}

	public void setImKey(String imKey) {
		this.imKey = imKey;
	}

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    /**
     * Ability values are kept as strings, so any arithmetic on them needs parsing by the caller,
     * and each getter may return null.
     */
    public String getAbility_num() {
        return ability_num;
    }

    public void setAbility_num(String ability_num) {
        this.ability_num = ability_num;
    }

    public String getAbility_score() {
        return ability_score;
    }

    public void setAbility_score(String ability_score) {
        this.ability_score = ability_score;
    }

    public String getAbility_diff() {
        return ability_diff;
    }

    public void setAbility_diff(String ability_diff) {
        this.ability_diff = ability_diff;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Defaults to false, so an instance that was never set reports that the nickname can't be
     * changed; the message from getModifyNickNameMessage then may still be null.
     */
    public boolean isCanModifyNickName() {
        return canModifyNickName;
    }

    public void setCanModifyNickName(boolean canModifyNickName) {
        this.canModifyNickName = canModifyNickName;
    }

    public String getModifyNickNameMessage() {
        return modifyNickNameMessage;
    }

    public void setModifyNickNameMessage(String modifyNickNameMessage) {
        this.modifyNickNameMessage = modifyNickNameMessage;
    }
}
