/*
 * Holds payment order details for choosing a bid: the order id, the deposit amount, the deposit
 * actually paid and a phone number. It implements the response-params interface and is
 * Serializable with a fixed version id.
 */
package com.alvatia.model.order;

import com.alvatia.net.response.ZBJResponseParams;

import java.io.Serializable;

/**
 * 选标(获取支付订单信息)
 * 
 */
public class PayOrderInfo implements ZBJResponseParams,Serializable{

    private static final long serialVersionUID = 1L;

    private String orderId = null; // 订单id
    private double amount; // 保证金
    private double payAmount;//实际支付的保证金
    private String tel; // 手机号

    public double getAmount() {
		return amount;
	}

    /**
     * 返回订单Id。
     * 
     * @return 返回订单Id。
     */
    public String getOrderId() {
	return orderId;
    }

    public double getPayAmount() {
		return payAmount;
	}

    public String getTel() {
	return tel;
    }

    @Override
    public boolean isDataError(int errorCode) {
	return false;
    }

	public void setAmount(double amount) {
		this.amount = amount;
	}

    /**
     * 设置订单Id。
     * 
     * @param orderId
     *            订单Id。
     */
    public void setOrderId(String orderId) {
	this.orderId = orderId;
    }

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

    /**
     * 设置手机号。
     * 
     * @param tel
     *            手机号。
     */
    public void setTel(String tel) {
	this.tel = tel;
    }
}
