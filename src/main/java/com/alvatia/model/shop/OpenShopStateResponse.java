/*
 * Reports shop-opening progress as an integer certification state plus three completion flags for
 * category joining, shop information and service publishing. The flags default to false and
 * certState to 0, which the field comment reads as not certified, so an unset response shows no
 * progress.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;

/**
 * 获取开店状态
 */
public class OpenShopStateResponse extends BaseResponse implements Serializable {

	/**
	 * Fixed serialVersionUID, so serialized instances stay readable after recompiling as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -2706386720067201419L;
	
	/**
	 *  0=未认证，1=审核中，2=认证成功，-1=认证失败
	 */
	private int certState;
    private boolean joinCategoryState ;//是否加入类目，true=完成以上任务，false=未完成以上任务
    private boolean shopInfoState ;//是否完善店铺信息，true=完成搜集信息，false=未完成搜集信息
    private boolean servicePubState;//是否完成发布服务,true=已经完成以上任务，false=未完成以上任务

	public int getCertState() {
		return certState;
	}

	public void setCertState(int certState) {
		this.certState = certState;
	}

	public boolean isJoinCategoryState() {
		return joinCategoryState;
	}

	public void setJoinCategoryState(boolean joinCategoryState) {
		this.joinCategoryState = joinCategoryState;
	}

	public boolean isShopInfoState() {
		return shopInfoState;
	}

	public void setShopInfoState(boolean shopInfoState) {
		this.shopInfoState = shopInfoState;
	}

	public boolean isServicePubState() {
		return servicePubState;
	}

	public void setServicePubState(boolean servicePubState) {
		this.servicePubState = servicePubState;
	}
}
