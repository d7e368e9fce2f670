/*
 * A filter panel of three mode labels that the user toggles on and off, each label standing for
 * one mode code kept in mModList. A click toggles that code, the list is refilled with all three
 * codes if it becomes empty, and every label is then restyled to show whether its code is in the
 * list. The selection is read from shared preferences as comma-separated codes and written back by
 * setLocalData. The constructor must set the path head and save key before initSharedPreferences
 * and getCacheData, and must inflate the views before the loaded state restyles them.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项：模式选择
 * 
 */
public class TopModeView extends BaseScreenView implements
		View.OnClickListener {

	private final int MOD_ZHAOBIAO = 1;
	private final int MOD_BIGAO = 2;
	private final int MOD_JIJIAN = 3;

	private TextView mModZhaoBiaoText;
	private TextView mModBiGaoText;
	private TextView mModJiJianText;

	/**
	 * Holds the selected mode codes; after any click or reset it holds at least one code.
	 */
	private List<Integer> mModList = new ArrayList<Integer>(0);

	// 本地文件缓存
	private String mModeSaveName = "";

	public TopModeView(Context tmpContext, String pathName, int type) {
		super(tmpContext, type);
		setmSavePathHead(pathName);
		setModleName("mode");
		mModeSaveName = getmSavePathHead() + "mModes";
		initSharedPreferences();
		initDrawable();
		initView();
		getCacheData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mode_zhaobiao_txt:
			// Clicking the only selected mode does nothing, so the last selection cannot be
			// toggled off; for example, with [2] selected, a tap on the second label leaves [2].
			if (mModList.size() != 1 || !mModList.contains(MOD_ZHAOBIAO)) {
				controlModList(MOD_ZHAOBIAO);
				setModTextView();
			}
			break;
		case R.id.mode_bigao_txt:
			if (mModList.size() != 1 || !mModList.contains(MOD_BIGAO)) {
				controlModList(MOD_BIGAO);
				setModTextView();
			}
			break;
		case R.id.mode_jijian_txt:
			if (mModList.size() != 1 || !mModList.contains(MOD_JIJIAN)) {
				controlModList(MOD_JIJIAN);
				setModTextView();
			}
			break;
		}
	}

	@Override
	public void reSet() {
		mModList = new ArrayList<Integer>(0);
		mModList.add(MOD_ZHAOBIAO);
		mModList.add(MOD_BIGAO);
		mModList.add(MOD_JIJIAN);
		setModTextView();
	}

	@Override
	protected void initView() {
		mView = LayoutInflater.from(getmContext()).inflate(
				R.layout.screen_mode_view, null);
		mModZhaoBiaoText = (TextView) mView.findViewById(R.id.mode_zhaobiao_txt);
		mModBiGaoText = (TextView) mView.findViewById(R.id.mode_bigao_txt);
		mModJiJianText = (TextView) mView.findViewById(R.id.mode_jijian_txt);
		mModZhaoBiaoText.setOnClickListener(this);
		mModBiGaoText.setOnClickListener(this);
		mModJiJianText.setOnClickListener(this);
	}

	@Override
	protected void getCacheData() {
		getLocalData(false);
	}

	@Override
	protected void getLocalData(boolean isReset) {
		// An empty or missing value means all three modes, the same form that setLocalData writes
		// when all are selected.
		String modesString = getLocalSavePreference().getString(mModeSaveName,
				"");
		if (!TextUtils.isEmpty(modesString)) {
			String[] modeItems = modesString.split(",");
			for (int i = 0; i < modeItems.length; i++) {
				mModList.add(Integer.parseInt(modeItems[i]));
			}
		} else {
			mModList.add(MOD_ZHAOBIAO);
			mModList.add(MOD_BIGAO);
			mModList.add(MOD_JIJIAN);
		}
		setModTextView();
	}

	/**
	 * Toggles one code: [1,3] with type 3 gives [1], and [1] with type 2 gives [1,2].
	 */
	private void controlModList(int type) {
		if (mModList.contains(type)) {
			// Boxing with Integer.valueOf selects remove(Object); a plain int would remove by
			// index instead.
			mModList.remove(Integer.valueOf(type));
		} else
			mModList.add(Integer.valueOf(type));
		// Refills the list with every mode if it becomes empty, so the filter never means "no
		// mode".
		if (mModList.size() <= 0) {
			mModList.add(MOD_ZHAOBIAO);
			mModList.add(MOD_BIGAO);
			mModList.add(MOD_JIJIAN);
		}
	}

	private void setModTextView() {
		setTextView(mModList.contains(MOD_ZHAOBIAO), mModZhaoBiaoText);
		setTextView(mModList.contains(MOD_BIGAO), mModBiGaoText);
		setTextView(mModList.contains(MOD_JIJIAN), mModJiJianText);
	}

	/**
	 * Selected labels get white text and the lan drawable, and unselected ones get the text_9
	 * colour and the hui drawable. setBackground exists only from API 16, so older devices use
	 * setBackgroundDrawable.
	 */
	private void setTextView(boolean isClick, TextView tmpTextView) {
		if (isClick) {
			tmpTextView.setTextColor(getmContext().getResources().getColor(
					com.just.library.R.color.white));
			if (Build.VERSION.SDK_INT >= 16) {
				tmpTextView.setBackground(getmLanDrawable());
			} else {
				tmpTextView.setBackgroundDrawable(getmLanDrawable());
			}
		} else {
			tmpTextView.setTextColor(getmContext().getResources().getColor(
					com.telnoren.platform.R.color.text_9));
			if (Build.VERSION.SDK_INT >= 16) {
				tmpTextView.setBackground(getmHuiDrawable());
			} else {
				tmpTextView.setBackgroundDrawable(getmHuiDrawable());
			}
		}
	}

	@Override
	protected void setLocalData() {
		// All three selected is saved as an empty string, which reads back as all three; otherwise
		// [1,3] is saved as "1,3".
		if (mModList.size() >= 3) {
			getEditor().putString(mModeSaveName, "");
		} else {
			StringBuffer modesString = new StringBuffer();
			for (int i = 0; i < mModList.size(); i++) {
				if (i == mModList.size() - 1) {
					modesString.append(mModList.get(i));
				} else {
					modesString.append(mModList.get(i) + ",");
				}
			}
			getEditor().putString(mModeSaveName, modesString.toString());
		}
		getEditor().commit();
	}

	/**
	 * Returns the live list, so changes made by the caller change this view's selection.
	 */
	public List<Integer> getModeList() {
		return mModList;
	}

}
