/*
 * A single-choice filter panel with three labels for the hosting codes -1 (all), 1 (yes) and 0
 * (no). A click stores the chosen code in mHostId and restyles the labels so that only the
 * matching one is highlighted. The code is read from and written to shared preferences as an int
 * under the path head plus "mHost", and a missing value means -1. The constructor builds the key
 * and inflates the views before getCacheData loads and applies the saved code.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 筛选项：托管
 * 
 * 
 */
public class TopTuoguanView extends BaseScreenView implements
		View.OnClickListener {

	private final int HOST_ALL = -1;
	private final int HOST_YES = 1;
	private final int HOST_NO = 0;

	private TextView mHostAllText;
	private TextView mHostYesText;
	private TextView mHostNoText;

	// 本地文件缓存
	private String mTuoguanSaveName = "";

	// 选择的tag
	private int mHostId = -1;

	public TopTuoguanView(Context tmpContext, String pathName, int type) {
		super(tmpContext, type);
		setmSavePathHead(pathName);
		setModleName("tuoguan");
		mTuoguanSaveName = getmSavePathHead() + "mHost";
		initSharedPreferences();
		initDrawable();
		initView();
		getCacheData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuoguan_all_txt:
			// The click handlers use the literal values of HOST_ALL, HOST_YES and HOST_NO, and
			// each skips restyling when that choice is already selected.
			if (mHostId != -1) {
				mHostId = -1;
				setHostTextView();
			}
			break;
		case R.id.tuoguan_ok_txt:
			if (mHostId != 1) {
				mHostId = 1;
				setHostTextView();
			}
			break;
		case R.id.tuoguan_no_txt:
			if (mHostId != 0) {
				mHostId = 0;
				setHostTextView();
			}
			break;
		}
	}

	@Override
	public void reSet() {
		mHostId = -1;
		setHostTextView();
	}

	@Override
	protected void initView() {
		mView = LayoutInflater.from(getmContext()).inflate(
				R.layout.screen_tuoguan_view, null);
		mHostAllText = (TextView) mView.findViewById(R.id.tuoguan_all_txt);
		mHostYesText = (TextView) mView.findViewById(R.id.tuoguan_ok_txt);
		mHostNoText = (TextView) mView.findViewById(R.id.tuoguan_no_txt);
		mHostAllText.setOnClickListener(this);
		mHostYesText.setOnClickListener(this);
		mHostNoText.setOnClickListener(this);
	}

	@Override
	protected void getCacheData() {
		getLocalData(false);
	}

	@Override
	protected void getLocalData(boolean isReset) {
		mHostId = getLocalSavePreference().getInt(mTuoguanSaveName, -1);
		setHostTextView();
	}

	/**
	 * Greys out all three labels first, then highlights the one whose code matches mHostId; a
	 * stored value outside -1, 1 and 0 leaves all three grey.
	 */
	private void setHostTextView() {
		setTextView(false, mHostAllText);
		setTextView(false, mHostYesText);
		setTextView(false, mHostNoText);
		if (mHostId == HOST_ALL)
			setTextView(true, mHostAllText);
		if (mHostId == HOST_YES)
			setTextView(true, mHostYesText);
		if (mHostId == HOST_NO)
			setTextView(true, mHostNoText);
	}

	/**
	 * Same styling as in the mode panel: white text and the lan drawable when selected, the text_9
	 * colour and the hui drawable otherwise, with setBackgroundDrawable used below API 16.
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
		// Saves the current code as it stands, so a later load restores exactly this choice,
		// including -1.
		getEditor().putInt(mTuoguanSaveName, mHostId);
		getEditor().commit();
	}

	public int getHostId() {
		return mHostId;
	}

}
