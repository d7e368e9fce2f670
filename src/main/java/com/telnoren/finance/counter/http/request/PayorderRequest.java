/*
 * Order request posted to payorder, with its order, user, partner, coupon and signing values all
 * kept as strings. Amounts enter as doubles and are stored as text from Utils.formatMoney, and
 * getAmount parses them back. Two int setters likewise store decimal text. toRequestString joins
 * every field into one key=value string, in a fixed order.
 */
package com.telnoren.finance.counter.http.request;

import com.tianpeng.client.tina.annotation.Post;
import com.telnoren.finance.counter.utils.Utils;

import java.io.Serializable;

@Post("payorder")
public class PayorderRequest extends BaseRequest implements Serializable {


	private String outTradeNo; //服务器订单编号
    public String sub_biz_data;
    public String subject;
	/**
	 * Kept as text; the 0.00 default lets getAmount parse a value before any setAmount call.
	 */
	private String amount = "0.00";
	private String user_id;
	private String partner_id;
	private String sign;
    private String coupon;
    private String check_time;
    /**
     * Held as text even though setCharge_origin takes an int.
     */
    private String charge_origin;
    private String request_no;
    /**
     * Held as text even though setSubject_check takes an int.
     */
    private String subject_check;
    private String seller_user_id;//卖家id

    /**
     * Starts as 1, so apart from amount it is the only field that is non-null before any setter
     * runs.
     */
    private String tempWechat="1";

    public String getRequest_no() {
		return request_no;
	}

	public void setRequest_no(String request_no) {
		this.request_no = request_no;
	}

	public String getPartner_id() {
		return partner_id;
	}

	public void setPartner_id(String partner_id) {
		this.partner_id = partner_id;
	}

	/**
	 * Parses the stored text with Double.valueOf. Text that is not a number, for example abc,
	 * throws NumberFormatException, which is swallowed, so the method returns 0.0 instead of
	 * failing.
	 */
	public double getAmount() {
		double amountValue = 0.0d;
		try {
			amountValue = Double.valueOf(amount);
		} catch (NumberFormatException ignored) {
		}
		return amountValue;
	}

	/**
	 * Stores whatever text Utils.formatMoney produces, and getAmount later reads that text back as
	 * a double.
	 */
	public void setAmount(double amount) {
		this.amount = Utils.formatMoney(amount);
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSub_biz_data() {
		return sub_biz_data;
	}

	public void setSub_biz_data(String sub_biz_data) {
		this.sub_biz_data = sub_biz_data;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getCharge_origin() {
        return charge_origin;
    }

    /**
     * Stores the int as decimal text, for example 3 becomes "3", so getCharge_origin returns a
     * String.
     */
    public void setCharge_origin(int charge_origin) {
        this.charge_origin = String.valueOf(charge_origin);
    }

    public String getSubject_check() {
        return subject_check;
    }

    /**
     * Same conversion as setCharge_origin: the int is stored as its decimal text.
     */
    public void setSubject_check(int subject_check) {
        this.subject_check = String.valueOf(subject_check);
    }

    public String getSeller_user_id() {
        return seller_user_id;
    }

    public void setSeller_user_id(String seller_user_id) {
        this.seller_user_id = seller_user_id;
    }

    public String getTempWechat() {
        return tempWechat;
    }

    public void setTempWechat(String tempWechat) {
        this.tempWechat = tempWechat;
    }

    /**
     * Builds request_no=...&partner_id=...&... in a fixed order. Values are appended unchanged,
     * and a null field appears as the text null, for example coupon=null, because
     * StringBuilder.append writes null that way.
     */
    public String toRequestString() {
		StringBuilder sb = new StringBuilder();
        // Each pair ends with an ampersand except the last pair, tempWechat, so the string has no
        // trailing separator.
        sb.append("request_no").append("=").append(request_no).append("&")
                .append("partner_id").append("=").append(partner_id).append("&")
                .append("amount").append("=").append(amount).append("&")
                .append("outTradeNo").append("=").append(outTradeNo).append("&")
                .append("subject").append("=").append(subject).append("&")
                .append("user_id").append("=").append(user_id).append("&")
                .append("sub_biz_data").append("=").append(sub_biz_data).append("&")
                .append("sign").append("=").append(sign).append("&")
                .append("coupon").append("=").append(coupon).append("&")
                .append("check_time").append("=").append(check_time).append("&")
                .append("charge_origin").append("=").append(charge_origin).append("&")
                .append("subject_check").append("=").append(subject_check).append("&")
                .append("seller_user_id").append("=").append(seller_user_id).append("&")
                .append("tempWechat").append("=").append(tempWechat);

		return sb.toString();
	}

}
