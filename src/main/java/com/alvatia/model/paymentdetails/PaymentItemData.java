/*
 * Serializable row of a payment detail list with identifiers, amounts, channel and text fields,
 * plus two helpers that split the title at its first dash into a type part and a mode part.
 */
package com.alvatia.model.paymentdetails;

import android.text.TextUtils;

import java.io.Serializable;

public class PaymentItemData implements Serializable {

	private static final long serialVersionUID = 1121643557820994795L;
	private long ctaskid;
	private String date;
	private String note;
	private double inAmount;
	private double outAmount;
	private int paychnid;
	private String paychnstr;
	private long productId;
	private long sn;
	private int stypeId;
	private String title;
	private long torderid;
	/**
	 * Per-row copies of the sum fields that PaymentDetailResponse also has; in this class they are
	 * only stored and returned.
	 */
	private double suminamount;
	private double sumoutamount;
	private String url;

	public double getSuminamount() {
		return suminamount;
	}

	public void setSuminamount(double suminamount) {
		this.suminamount = suminamount;
	}

	public double getSumoutamount() {
		return sumoutamount;
	}

	public void setSumoutamount(double sumoutamount) {
		this.sumoutamount = sumoutamount;
	}

	public long getCtaskid() {
		return ctaskid;
	}

	public void setCtaskid(long ctaskid) {
		this.ctaskid = ctaskid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public double getInAmount() {
		return inAmount;
	}

	public void setInAmount(double inAmount) {
		this.inAmount = inAmount;
	}

	public double getOutAmount() {
		return outAmount;
	}

	public void setOutAmount(double outAmount) {
		this.outAmount = outAmount;
	}

	public int getPaychnid() {
		return paychnid;
	}

	public void setPaychnid(int paychnid) {
		this.paychnid = paychnid;
	}

	public String getPaychnstr() {
		return paychnstr;
	}

	public void setPaychnstr(String paychnstr) {
		this.paychnstr = paychnstr;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getSn() {
		return sn;
	}

	public void setSn(long sn) {
		this.sn = sn;
	}

	public int getStypeId() {
		return stypeId;
	}

	public void setStypeId(int stypeId) {
		this.stypeId = stypeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTorderid() {
		return torderid;
	}

	public void setTorderid(long torderid) {
		this.torderid = torderid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns everything after the first dash, so "A-B-C" gives "B-C"; a null or empty title, a
	 * title without a dash, or one that ends in its only dash gives "".
	 */
	public String getModeName() {
		String modeName = "";
		if (!TextUtils.isEmpty(title)) {
			if (title.indexOf("-") > -1) {
				modeName = title.substring(title.indexOf("-") + 1);
			}
		}
		return modeName;
	}

	/**
	 * Returns the text before the first dash, so "A-B-C" gives "A" and "-B" gives ""; a null or
	 * empty title, or one without a dash, gives "".
	 */
	public String getType() {
		String type = "";
		if (!TextUtils.isEmpty(title)) {
			if (title.indexOf("-") > -1) {
				String[] typeArr = title.split("-");
				// String.split drops trailing empty strings, so a title of just "-" yields an
				// empty array; this guard keeps type as "" in that case.
				if (typeArr.length > 0) {
					type = typeArr[0];
				}
			}
		}
		return type;
	}
}
