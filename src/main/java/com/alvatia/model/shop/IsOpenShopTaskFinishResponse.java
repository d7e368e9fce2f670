/*
 * Response with the finish code and a message for the shop-opening task.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class IsOpenShopTaskFinishResponse extends BaseResponse {

	private int isFinish;// 开店任务是否完成，1=完成，2=未完成
	private String tips; // 消息提示

	public int getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

    /**
     * Only code 1 counts as finished; 2, and the default 0 when unset, both give false.
     */
    public boolean isFinish() {
        return isFinish == 1;
    }
}
