/*
 * Bank codes with their Chinese display names, which bankName returns.
 */
package com.telnoren.finance.wallet.config;

public enum Bank {

	BOC("中国银行"), CCB("建设银行"), ABC("农业银行"), ICBC("工商银行"), CMB("招商银行"), CMBC("民生银行"),
	CIB("兴业银行"), CEB("光大银行"), CITIC("中信银行"), COMM("交通银行"), PSBC("邮政储蓄"), SPDB("浦发银行"),
	SZPAB("平安银行"), CQRCB("重庆农商行"), HXB("华夏银行"), CQCB("重庆银行"), EGBANK("恒丰银行"), GDB("广发银行"), OTHER("其他银行");
	
	private String bankName = null;
	
	private Bank(String bankName) {
		this.bankName = bankName;
	}
	
	public String bankName() {
		return this.bankName;
	}
	
	/**
	 * Exact, case-sensitive match on the constant name: "ICBC" gives ICBC, while "icbc", null or
	 * an unknown code give OTHER.
	 */
	public static Bank getBank(String bn) {
		Bank[] bank = Bank.values();
		for ( Bank b : bank ) {
			if ( b.name().equals(bn) ) {
				return b ;
			}
		}
		return Bank.OTHER ;
	}
}
