/*
 * Response with card details for display: a byte card level, content and end-date strings, a
 * purchase link, two banner texts, button text, a banner jump link and a boxed flag for a
 * dynamic-picture dialog. Only getShowContent normalizes its value; every other getter returns the
 * raw field, null included.
 */
package com.alvatia.witkey.mine.entity;

import android.text.TextUtils;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 超级店铺获取优质服务商卡信息响应实体
 */
public class SuperWorkGetCardVOEntity extends ZbjBaseResponse {

	/**
	 * Stored as a byte, so a level must fit in -128 to 127.
	 */
	private byte cardLevel; // 商户服务卡级别
	private String showContent; // 显示内容
	private String cardEndDate; // 截止时间
	private String newCardJumpUrl; // 购买卡跳转H5
	private String tipsBanner; // 过期提示横幅内容
	private String tipsBannaerBottom; // 过期提示横幅二级标题内容

	private String btnText; // 按钮文字
	/**
	 * 弹窗头部图片跳转链接
	 */
	private String bannerJumpUrl;
	/**
	 * 是否展示动态图片引导弹窗
	 */
	private Integer hasShowDynamicPic;

	/**
	 * Returns a boxed Integer that is null when unset. Unboxing it straight into an int would
	 * throw NullPointerException, so compare against null first.
	 */
	public Integer getHasShowDynamicPic() {
		return hasShowDynamicPic;
	}

	public void setHasShowDynamicPic(Integer hasShowDynamicPic) {
		this.hasShowDynamicPic = hasShowDynamicPic;
	}

	public byte getCardLevel() {
		return cardLevel;
	}

	public void setCardLevel(byte cardLevel) {
		this.cardLevel = cardLevel;
	}

	public String getShowContent() {
		// Maps both null and "" to "", so callers always get a non-null string they can show
		// directly.
		return TextUtils.isEmpty(showContent)?"":showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public String getCardEndDate() {
		return cardEndDate;
	}

	public void setCardEndDate(String cardEndDate) {
		this.cardEndDate = cardEndDate;
	}

	public String getNewCardJumpUrl() {
		return newCardJumpUrl;
	}

	public void setNewCardJumpUrl(String newCardJumpUrl) {
		this.newCardJumpUrl = newCardJumpUrl;
	}

	public String getTipsBanner() {
		return tipsBanner;
	}

	public void setTipsBanner(String tipsBanner) {
		this.tipsBanner = tipsBanner;
	}

	public String getTipsBannaerBottom() {
		return tipsBannaerBottom;
	}

	public void setTipsBannaerBottom(String tipsBannaerBottom) {
		this.tipsBannaerBottom = tipsBannaerBottom;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public String getBannerJumpUrl() {
		return bannerJumpUrl;
	}

	public void setBannerJumpUrl(String bannerJumpUrl) {
		this.bannerJumpUrl = bannerJumpUrl;
	}
}
