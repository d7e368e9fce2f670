/*
 * Models one visited page as a node in a chain linked by prePage and nextPage, holding its name
 * and keyword plus the previous page's name and keyword. updatePp fills the previous-page values
 * and createPath turns all four into a URL query fragment. findPage walks backward through prePage
 * links.
 */
package com.alvatia.data_report;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;

public class ZbjClickPage implements Serializable {

	private static final long serialVersionUID = -3748353004767900562L;
	public static final  String DESKTOP = "desktop";

	public static final String NOTIFICATION = "notification_center";

	// key值不可变更
	private static final String KEY_PN = "PN";
	private static final String KEY_PI = "PI";
	private static final String KEY_PP = "PP";
	private static final String KEY_PPI = "PPI";

	private String pnValue; // 页面名称

	private String piValue;// 关键字

	private String ppValue; // 上一个页面名称

	private String ppiValue; // 上个页面的关键字

	/**
	 * findPage follows this link; setting it does not change the PP and PPI values, which updatePp
	 * sets.
	 */
	private ZbjClickPage prePage; // 上一页
	private ZbjClickPage nextPage;
	private boolean isFragment;

	public ZbjClickPage(String pnValue, String piValue) {
		this.pnValue = pnValue;
		this.piValue = piValue;

	}

	public ZbjClickPage(String pnValue, String piValue, ZbjClickPage prePage,
			ZbjClickPage nextPage) {
		this.pnValue = pnValue;
		this.piValue = piValue;
		this.prePage = prePage;
		this.nextPage = nextPage;
	}

	protected ZbjClickPage() {

	}

	public ZbjClickPage getPrePage() {
		return prePage;
	}

	public void setPrePage(ZbjClickPage prePage) {
		this.prePage = prePage;
	}

	/**
	 * Copies the given page's name and keyword into the PP and PPI values without linking that
	 * page; the argument must not be null.
	 */
	public void updatePp(ZbjClickPage prePage) {
		this.ppValue = prePage.getPnValue();
		this.ppiValue = prePage.getPiValue();

	}

	public ZbjClickPage getNextPage() {
		return nextPage;
	}

	public void setNextPage(ZbjClickPage nextPage) {
		this.nextPage = nextPage;
	}

	/**
	 * Emits "&KEY=value" for each non-empty value in PN, PI, PP, PPI order, so name "home" and
	 * keyword "a b" give "&PN=home&PI=a+b"; returns an empty string when all four are empty.
	 */
	public String createPath() {
		StringBuilder sb = new StringBuilder();

		if (!TextUtils.isEmpty(pnValue)) {
			sb.append("&" + KEY_PN + "=" + URLEncoder.encode(pnValue));
		}
		if (!TextUtils.isEmpty(piValue)) {
			sb.append("&" + KEY_PI + "=" + URLEncoder.encode(piValue));
		}
		if (!TextUtils.isEmpty(ppValue)) {
			sb.append("&" + KEY_PP + "=" + URLEncoder.encode(ppValue));
		}
		if (!TextUtils.isEmpty(ppiValue)) {
			sb.append("&" + KEY_PPI + "=" + URLEncoder.encode(ppiValue));
		}

		return sb.toString();
	}

	/**
	 * Checks this page, then recurses through earlier pages, returning the nearest page whose name
	 * equals value, or null; a null value always ends in null.
	 */
	public ZbjClickPage findPage(String value) {

		if (value == null || !value.equals(this.pnValue)) {

			return prePage == null ? null : prePage.findPage(value);

		} else {

			return this;
		}

	}

	public String getPnValue() {
		return pnValue;
	}

	public void setPnValue(String pnValue) {
		this.pnValue = pnValue;
	}

	public String getPiValue() {
		return piValue;
	}

	public void setPiValue(String piValue) {
		this.piValue = piValue;
	}

	public boolean isFragment() {
		return isFragment;
	}

	public void setFragment(boolean isFragment) {
		this.isFragment = isFragment;
	}

}
