/*
 * An EditText that colours each #topic# run blue and collects the text between the hashes into
 * topicListVal. A TextWatcher added in the constructor passes every non-empty change to the
 * EditContentChange listener, then reruns the highlighting. setTopicVal appends text and
 * highlights it directly. The listener must be set before any non-empty text arrives, because
 * afterTextChanged calls it directly.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义EditText
 */
public class ComEditText extends EditText {

	private EditContentChange editContentChange;

	public void setEditContentChange(EditContentChange editContentChange) {
		this.editContentChange = editContentChange;
	}

	public interface EditContentChange {

		void aftrChange(String edit);
	}

	public ComEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		this.context = context;
	}

	public Set<String> getTopicListVal() {
		return topicListVal;
	}

	public void setTopicListVal(Set<String> topicListVal) {
		this.topicListVal = topicListVal;
	}

	/**
	 * matchRule rebuilds this set from scratch each time, so it holds only the topics in the
	 * latest text, and the HashSet keeps a repeated topic once.
	 */
	private Set<String> topicListVal = new HashSet<>();

	private static final int FOREGROUND_COLOR = Color.parseColor("#4CAFFC");
	private static final int NORMAL_COLOR = Color.parseColor("#333333");
	private int mForegroundColor = FOREGROUND_COLOR;
	/**
	 * Holds the spans this view has added, so matchRule can remove its own highlights without
	 * touching other spans in the text.
	 */
	private List<ForegroundColorSpan> listSpan = new ArrayList<>();

	public ComEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComEditText(Context context) {
		this(context, null);
	}

	// 初始化
	private void initView() {
		setEnabled(true);
		setFocusable(true);
		setSelected(true);
		setFocusableInTouchMode(true);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text skips both the callback and the re-highlighting, so clearing the
				// field leaves topicListVal as it was.
				if (s != null) {
					String val = s.toString();
					if (!TextUtils.isEmpty(val)) {
						editContentChange.aftrChange(val);
						refreshEditTextUI(val);
					}
				}
			}
		});
	}

	private Context context;

	public void refreshEditTextUI(final String s) {
		matchRule(s.toString());
	}

	public void setTopicVal(String topicVal) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(getText());
		stringBuffer.append(topicVal);
		// setText fires the watcher, which already calls the listener and highlights; the direct
		// matchRule call below repeats the highlighting on the same text.
		setText(stringBuffer.toString());
		matchRule(stringBuffer.toString());
	}

	// 高亮 #话题# 并收集话题内容
	public void matchRule(String s) {
		// The lazy .+? stops at the next hash. In "#a#b#" the only match is "#a#", because
		// scanning resumes at b, which is not a hash. "##" never matches, since at least one
		// character must sit between the hashes.
		String regex = "#.+?#";
		Pattern topicPattern = Pattern.compile(regex);
		Matcher mathcheTopic = topicPattern.matcher(s.toString());
		topicListVal.clear();
		Editable editable = this.getText();
		// Old highlights are removed before new ones are set, so an edit that breaks a topic also
		// removes its colour.
		if (listSpan.size() != 0) {
			for (int i = 0; i < listSpan.size(); i++) {
				editable.removeSpan(listSpan.get(i));
			}
		}

		while (mathcheTopic.find()) {
			String val = mathcheTopic.group(0).trim();
			ForegroundColorSpan span = new ForegroundColorSpan(mForegroundColor);
			listSpan.add(span);
			editable.setSpan(span, mathcheTopic.start(), mathcheTopic.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Every hash is stripped from the match. For "###" the topic becomes empty and is not
			// collected, though its span is still applied.
			val = val.replaceAll("#", "");//去掉里面的#
			if (val.length() != 0)
				topicListVal.add(val);
		}
	}
}
