/*
 * Holds a user's permission flags: int fields coded 0 or 1 by their notes, two booleans for
 * joining centres, and an integer ratio. These are plain getters and setters, so unset ints read
 * as 0 and unset booleans as false.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 
 * @description: 用户权限返回值
 * 
 */
public class UserAuthorizationResponse extends ZbjBaseResponse {

	private int maintenance;// 服务商能否参与维护标 0:不能完成评价 1:可以完成评价
	private int promotionEffect;// 能否查看推广效果 0:不能看 1:可以看
	private boolean canJoinOriginal;// 是否 可以参加原创中心
	private boolean canJoinMaintenance;// 是否可以参加维修中心
	/**
	 * original and canJoinOriginal describe the same centre in two forms; nothing here keeps them
	 * in step, so setting one leaves the other unchanged.
	 */
	private int original;// 是否可以参与原创中心 0：无此权限 1：开通
	private int completion;// 服务商能否完成维护标 0:不能完成评价 1:可以完成评价
	/**
	 * An int, so a fractional ratio cannot be held.
	 */
	private int provideSource;// 比例系数,整数

	public boolean isCanJoinMaintenance() {
		return canJoinMaintenance;
	}

	public void setCanJoinMaintenance(boolean canJoinMaintenance) {
		this.canJoinMaintenance = canJoinMaintenance;
	}

	public boolean isCanJoinOriginal() {
		return canJoinOriginal;
	}

	public void setCanJoinOriginal(boolean canJoinOriginal) {
		this.canJoinOriginal = canJoinOriginal;
	}

	public int getCompletion() {
		return completion;
	}

	public void setCompletion(int completion) {
		this.completion = completion;
	}

	public int getMaintenance() {
		return maintenance;
	}

	public void setMaintenance(int maintenance) {
		this.maintenance = maintenance;
	}

	public int getOriginal() {
		return original;
	}

	public void setOriginal(int original) {
		this.original = original;
	}

	public int getPromotionEffect() {
		return promotionEffect;
	}

	public void setPromotionEffect(int promotionEffect) {
		this.promotionEffect = promotionEffect;
	}

	public int getProvideSource() {
		return provideSource;
	}

	public void setProvideSource(int provideSource) {
		this.provideSource = provideSource;
	}

}
