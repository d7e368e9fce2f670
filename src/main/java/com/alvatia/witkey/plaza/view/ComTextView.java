/*
 * Read-only text view that colors topic tags, meaning any run written between two '#' marks, in a
 * fixed blue. Callers pass the whole content to matchRule, which builds a new span string and
 * replaces the view's text with it.
 */
package com.alvatia.witkey.plaza.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComTextView extends TextView {

	private static final int FOREGROUND_COLOR = Color.parseColor("#0077FF");
	private  static final int NORMAL_COLOR= Color.parseColor("#333333");


	/**高亮色的颜色值*/
	private int mForegroundColor = FOREGROUND_COLOR;


	public ComTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ComTextView(Context context) {
		this(context, null);
	}
	public ComTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	private void refreshEditTextUI(String content) {
		matchRule(content.toString());
	}

	/**
	 * Reports whether at least one tag exists, using the same non-greedy pattern as matchRule.
	 */
	public boolean match(String content){
		Pattern pattern = Pattern.compile("#.+?#");
		Matcher matcher = pattern.matcher(content);
		return matcher.find();
	}

	/**
	 * 匹配话题规则
	 * @param content
	 */
	public  void matchRule(String content){
		Pattern pattern = Pattern.compile("#.+?#");
		Matcher matcher = pattern.matcher(content);

		SpannableStringBuilder style= new SpannableStringBuilder(content);
		// 找到所有#*#的规则，设置样式
		while (matcher.find()) {
			// 取匹配到的内容
			String str = matcher.group(0).trim();
			// Each match gets its own span over the full tag including both marks; the non-greedy
			// pattern pairs marks left to right, so "#a#b#c#" colors "#a#" and "#c#" but not "b".
			ForegroundColorSpan colorSpanTwo = new ForegroundColorSpan(
					mForegroundColor);
			style.setSpan(colorSpanTwo, matcher.start(),
					matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(style);
	}

}
