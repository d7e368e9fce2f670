/*
 * Holds placeholder tokens and helpers that turn amounts, strings and countdowns into HTML
 * snippets for grab-order step text. Each helper wraps its value in the same orange font tag, so
 * the result must be rendered as HTML rather than shown as plain text. sMapState is a shared
 * static two-level SparseArray of StepData that starts out null and is not filled here.
 */
package com.alvatia.af.grab;

import android.util.SparseArray;

import com.telnoren.platform.utils.Util;

public class GrabOrderStaticStepData {
	public static final String APPLY_HOST_AMOUNT = "##applyHostAmount##";
	public static final String NEED_HOST_AMOUNT = "##needHostAmount##";
	public static final String NEED_PAY_AMOUNT = "##needPayAmount##";
	public static final String RESPONDAMOUNT = "##respondAmount##";
	public static final String APPLY_PAY_AMOUNT = "##applyPayAmount##";
	public static final String SPECIAL_STRING = "##@@";
	public static final String UPTO_SPECIAL_TYPE = "-1";
	public static final String NEXT_FOLLOW_DATE = "##nextFollowDate##";

	private static final String TEXT_COLOR_BEGIN = "<font color=\"#ff7500\">";
	private static final String TEXT_COLOR_END = "</font>";

	/**
	 * Static and public, so every reader shares one map; it is null until some other code assigns
	 * it.
	 */
	public static SparseArray<SparseArray<StepData>> sMapState = null;

	public static class StepData {
		// 操作描述
		public String operationDesc = null;
		// 附近信息文字颜色是否是红色
		public boolean bRedColor = false;

		public StepData(String operationDesc) {
			this.operationDesc = operationDesc;
		}

		public StepData(String operationDesc, boolean bRedColor) {
			this.operationDesc = operationDesc;
			this.bRedColor = bRedColor;
		}
	}

	/**
	 * The amount goes through String.valueOf after the currency unit, so 12.5 shows as "12.5" and
	 * 10 as "10.0", with no fixed decimal places.
	 */
	public static String getControlDescFromAmount(double amout) {
		return TEXT_COLOR_BEGIN + Util.getRMBUnit() + String.valueOf(amout)
				+ TEXT_COLOR_END;
	}
	
	public static String getControlDescFromString(String conetent) {
		return TEXT_COLOR_BEGIN + conetent + TEXT_COLOR_END;
	}

	/**
	 * Treats lTickCout as seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second,
	 * so the result is "1天01时01分01秒" inside the font tag. The value 3725 gives "01:02:05".
	 */
	public static String getTickCountString(long lTickCout, boolean bShowSec) {
		String strTickCount = "";

		// Zero or a negative count shows as "00:00:00", so a countdown that has passed never shows
		// negative numbers.
		if(0 >= lTickCout){
			strTickCount = TEXT_COLOR_BEGIN + "00:00:00" + TEXT_COLOR_END;
		}
		else{
			long lDay = lTickCout / (60 * 60 * 24);
			long lHour = lTickCout % (60 * 60 * 24) / (60 * 60);
			// Minutes come from the remainder within the hour, so whole days and hours are not
			// counted again here.
			long lMinis = (lTickCout % (60 * 60)) / 60;
			long lSec = lTickCout % 60;

			if (lDay >= 1) {
				// 超过一天时以“天时分秒”显示
				strTickCount += TEXT_COLOR_BEGIN + lDay + "天";
				strTickCount += String.format("%02d", lHour) + "时";
				strTickCount += String.format("%02d", lMinis) + "分";
				strTickCount += String.format("%02d", lSec) + "秒";
				strTickCount += TEXT_COLOR_END;
			} else {
				strTickCount += TEXT_COLOR_BEGIN
						+ String.format("%02d", lHour) + ":";
				strTickCount += String.format("%02d", lMinis) + ":";
				strTickCount += String.format("%02d", lSec);
				strTickCount += TEXT_COLOR_END;

			}
		}
		return strTickCount;
	}
}
