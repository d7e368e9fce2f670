/*
 * Account response holding the user and sub-user ids, a nested block of base user info, a VIP type
 * and card, an expiry time string, and a list of card types. The empty nested Request is this
 * response's request type. SuperWorkCardType repeats the vipType and vipCard pair for each list
 * element. One setter has an effect beyond this object: setSubBigface also writes its value into
 * the shared UserCache singleton.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.cache.UserCache;

import java.util.List;

public class SuperWorkGetAccountVOEntity extends ZbjBaseResponse {
	/**
	 * The ids are long, and an absent value leaves 0; every other field starts at the Java
	 * default, written out explicitly.
	 */
	private long userId = 0;
	private long subUserId = 0;;
	private SuperWorkBaseUserInfo baseInfo = null;
	private int vipType = 0;
	private String vipCard = null;;
	private String expireTime = null;
	private List<SuperWorkCardType> cardList = null;

	public List<SuperWorkCardType> getCardList() {
		return cardList;
	}

	public void setCardList(List<SuperWorkCardType> cardList) {
		this.cardList = cardList;
	}

	public String getVipCard() {
		return vipCard;
	}

	public void setVipCard(String vipCard) {
		this.vipCard = vipCard;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public long getSubUserId() {
		return subUserId;
	}

	public void setSubUserId(long subUserId) {
		this.subUserId = subUserId;
	}

	public int getVipType() {
		return vipType;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public SuperWorkBaseUserInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(SuperWorkBaseUserInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	/**
	 * Has no fields, so the request sends only what the base request carries.
	 */
	public static class Request extends ZbjBaseRequest {

	}

	/**
	 * Static nested class, so it can be built without an outer instance. It holds names, avatar
	 * links, two phone fields, an int sex and two byte status codes, none of which are interpreted
	 * here.
	 */
	public static class SuperWorkBaseUserInfo {
		private boolean hasNewTianpeng;
		private String subBigface = null;
		private String bigface = null;;
		private String face = null;
		/**
		 * Stored as a byte like selfInfoStatus, so only values from -128 to 127 fit.
		 */
		private byte brandNameStatus = 0;
		private String brandName = null;
		private String nickName = null;
		private String mobile = null;
		private String usermobile = null;
		private int sex = 0;
		private String selfInfo = null;
		private byte selfInfoStatus = 0;

		public boolean isHasNewTianpeng() {
			return hasNewTianpeng;
		}

		public void setHasNewTianpeng(boolean hasNewTianpeng) {
			this.hasNewTianpeng = hasNewTianpeng;
		}

		public String getSubBigface() {
			return subBigface;
		}

		/**
		 * Stores the field and then pushes the same value, including null, into UserCache. The
		 * cache is updated only when this setter runs; assigning the field directly, as
		 * reflection-based parsing may do, leaves the cache unchanged.
		 */
		public void setSubBigface(String subBigface) {
			this.subBigface = subBigface;
			UserCache.getInstance().setSubUserBigFace(subBigface);
		}

		public byte getBrandNameStatus() {
			return brandNameStatus;
		}

		public void setBrandNameStatus(byte brandNameStatus) {
			this.brandNameStatus = brandNameStatus;
		}

		public byte getSelfInfoStatus() {
			return selfInfoStatus;
		}

		public void setSelfInfoStatus(byte selfInfoStatus) {
			this.selfInfoStatus = selfInfoStatus;
		}

		public String getBigface() {
			return bigface;
		}

		public void setBigface(String bigface) {
			this.bigface = bigface;
		}

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getUsermobile() {
			return usermobile;
		}

		public void setUsermobile(String usermobile) {
			this.usermobile = usermobile;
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
	}

	/**
	 * One element of cardList, pairing a vipType with a vipCard string; they default to 0 and
	 * null.
	 */
	public static class SuperWorkCardType {
		private int vipType = 0;
		private String vipCard = null;

		public int getVipType() {
			return vipType;
		}

		public void setVipType(int vipType) {
			this.vipType = vipType;
		}

		public String getVipCard() {
			return vipCard;
		}

		public void setVipCard(String vipCard) {
			this.vipCard = vipCard;
		}
	}
}
