/*
 * Edit box that colors and collects topic tags, meaning runs between two '#' marks, as the user
 * types. Every text change notifies the registered listener and then reruns matchRule. That method
 * strips the spans it added last time, colors each current tag and rebuilds the set of tag names
 * without their marks.
 */
package com.alvatia.witkey.plaza.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComEditText extends AppCompatEditText {

	/**
	 * Called from afterTextChanged without a null check, so it must be set before the text first
	 * changes.
	 */
	private EditContentChange editContentChange;

	public void setEditContentChange(EditContentChange editContentChange) {
		this.editContentChange = editContentChange;
	}

	private  Context context;

	private static final int FOREGROUND_COLOR = Color.parseColor("#4CAFFC");
	private  static final int NORMAL_COLOR= Color.parseColor("#333333");

	/**
	 * Rebuilt on every matching pass; a set passed to setTopicListVal is cleared and refilled in
	 * place.
	 */
	private Set<String> topicListVal = new HashSet<String>();

	/**高亮色的颜色值*/
	private int mForegroundColor = FOREGROUND_COLOR;
	/**
	 * Spans this view added, kept so the next pass removes exactly those and leaves other spans on
	 * the text alone.
	 */
	private List<ForegroundColorSpan> listSpan=new ArrayList<>();

	public ComEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		this.context=context;
	}

	public Set<String> getTopicListVal() {
		return topicListVal;
	}

	public void setTopicListVal(Set<String> topicListVal) {
		this.topicListVal = topicListVal;
	}

	public ComEditText(Context context) {
		this(context, null);
	}
	public ComEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				String contentVal=s.toString();

				// The listener sees the new text before the tag spans are refreshed.
				editContentChange.aftrChange(contentVal);
				refreshEditTextUI(contentVal);
			}
		});
	}



	public void refreshEditTextUI(String content) {
		matchRule(content.toString());
	}

	/**
	 * Appending through setText fires the text watcher, which already runs matchRule once;
	 * matchRule then runs again on the same text.
	 */
	public void setTopicVal(String value){
		StringBuffer  stringBuffer=new StringBuffer();
		stringBuffer.append(getText());
		stringBuffer.append(value);
		setText(stringBuffer.toString());
		matchRule(stringBuffer.toString());
	}

	/**
	 * 匹配话题规则
	 * @param content
	 */
	public void matchRule(String content){
	    //匹配话题的规则
		Pattern pattern = Pattern.compile("#.+?#");
		Matcher matcher = pattern.matcher(content);
		//记录话题内容，当内容改变则重新收集
		topicListVal.clear();

		//设置前对前面已经设置过的属性进行删除
		Editable image = this.getText();

		if(listSpan.size()!=0){
			for (int j = 0; j <listSpan.size() ; j++) {
				image.removeSpan(listSpan.get(j));
			}
		}

		// 找到所有#*#的规则，设置样式
		while (matcher.find()) {
			// 取匹配到的内容
			String str = matcher.group(0).trim();

			ForegroundColorSpan colorSpanTwo = new ForegroundColorSpan(mForegroundColor);
			listSpan.add(colorSpanTwo);
			image.setSpan(colorSpanTwo, matcher.start(),
					matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Removing every '#' gives the topic name, e.g. "#design#" yields "design"; a match of
			// "###" leaves an empty string and is skipped.
			str=str.replaceAll("#","");
			if(str.length()!=0){
				topicListVal.add(str);
			}
		}
	}

	public interface  EditContentChange{
		void aftrChange(String content);
	}

}
