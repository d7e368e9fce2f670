/*
 * Plain holder for the options that decide how outer codes are checked. It covers a delay, which
 * outer-code lengths and 64-bit variants are accepted, whether verification is skipped, whether
 * null or random codes are allowed, and a string of special outer codes. Nothing here reads or
 * enforces these values; they are only stored, read back and printed.
 */
package cn.com.dorrario.dfp.utils;

public class DfpConfig {
	// 延迟时间
	private int delayTime;
	// 是否支持32位
	private boolean sup32;
	// 是否支持64位旧版本
	private boolean sup64Old;
	// 是否支持64位新版本
	private boolean sup64;
	// 是否支持128位
	private boolean sup128;
	// 是否不校验外码
	private boolean notVerify;
	// 是否外码为null或者random
	private boolean nullOrRandom;
	// 特殊外码
	private String specOuterCodes;

	/**
	 * Arguments follow the field order. The five booleans are positional, so swapping two of them
	 * still compiles but changes which lengths are accepted. The special-codes string is stored as
	 * given, including null.
	 */
	public DfpConfig(int delayTime, boolean sup32, boolean sup64Old,boolean sup64,boolean sup128, boolean notVerify,
			boolean nullOrRandom, String specOuterCodes) {
		super();
		this.delayTime = delayTime;
		this.sup32 = sup32;
		this.sup64Old = sup64Old;
		this.sup64 = sup64;
		this.sup128 = sup128;
		this.notVerify = notVerify;
		this.nullOrRandom = nullOrRandom;
		this.specOuterCodes = specOuterCodes;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public String getSpecOuterCodes() {
		return specOuterCodes;
	}

	public boolean isNotVerify() {
		return notVerify;
	}

	public boolean isNullOrRandom() {
		return nullOrRandom;
	}

	public boolean isSup128() {
		return sup128;
	}

	public boolean isSup32() {
		return sup32;
	}

	public boolean isSup64() {
		return sup64;
	}

	public boolean isSup64Old() {
		return sup64Old;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setNotVerify(boolean notVerify) {
		this.notVerify = notVerify;
	}

	public void setNullOrRandom(boolean nullOrRandom) {
		this.nullOrRandom = nullOrRandom;
	}

	public void setSpecOuterCodes(String specOuterCodes) {
		this.specOuterCodes = specOuterCodes;
	}

	public void setSup128(boolean sup128) {
		this.sup128 = sup128;
	}

	public void setSup32(boolean sup32) {
		this.sup32 = sup32;
	}

	public void setSup64(boolean sup64) {
		this.sup64 = sup64;
	}

	public void setSup64Old(boolean sup64Old) {
		this.sup64Old = sup64Old;
	}

	@Override
	public String toString() {
		// Prints every field, showing specOuterCodes as null when unset.
		return "DfpConfig [delayTime=" + delayTime + ", sup32=" + sup32
				+ ", sup64Old=" + sup64Old + ", sup64=" + sup64 + ", sup128="
				+ sup128 + ", notVerify=" + notVerify + ", nullOrRandom="
				+ nullOrRandom + ", specOuterCodes=" + specOuterCodes + "]";
	}
}
