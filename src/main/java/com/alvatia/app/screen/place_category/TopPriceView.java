/*
 * A filter panel with two text fields for the lower and upper bounds of a budget range, where -1
 * stands for "no bound". Saved bounds are read from shared preferences under the path head plus
 * "mMinPrice" and "mMaxPrice". They are written back by setLocalData, which orders the pair before
 * storing it. The constructor inflates the fields before getCacheData fills them.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.alvatia.witkey.R;

/**
 * 筛选项：预算价格区间
 * 
 */
public class TopPriceView extends BaseScreenView {

	private EditText mPriceLeftEdit;
	private EditText mPriceRightEdit;

	public TopPriceView(Context tmpContext, String pathName, int type) {
		super(tmpContext, type);
		setmSavePathHead(pathName);
		setModleName("price");
		initSharedPreferences();
		initDrawable();
		initView();
		getCacheData();
	}

	@Override
	public void reSet() {
		setInitPrice(-1, -1);
	}

	@Override
	protected void initView() {
		mView = LayoutInflater.from(getmContext()).inflate(
				R.layout.screen_price_view, null);
		mPriceLeftEdit = (EditText) mView.findViewById(R.id.edtTxtLeft);
		mPriceRightEdit = (EditText) mView.findViewById(R.id.edtTxtRight);
	}

	@Override
	protected void getCacheData() {
		getLocalData(false);
	}

	@Override
	protected void getLocalData(boolean isReset) {
		int mMinPrice = getLocalSavePreference().getInt(
				getmSavePathHead() + "mMinPrice", -1);
		int mMaxPrice = getLocalSavePreference().getInt(
				getmSavePathHead() + "mMaxPrice", -1);
		setInitPrice(mMinPrice, mMaxPrice);
	}

	/**
	 * A value of -1 leaves the field empty instead of showing "-1".
	 */
	private void setInitPrice(int leftPrice, int rightPrice) {
		if (leftPrice != -1) {
			mPriceLeftEdit.setText(leftPrice + "");
		} else {
			mPriceLeftEdit.setText("");
		}
		if (rightPrice != -1) {
			mPriceRightEdit.setText(rightPrice + "");
		} else {
			mPriceRightEdit.setText("");
		}
	}

	@Override
	protected void setLocalData() {
		int minPrice = getLeftPrice();
		int maxPrice = getRightPrice();
		// When both bounds are set and reversed, they are swapped before saving: left 500 and
		// right 100 store min 100 and max 500, so the next load shows 100 and 500.
		if (minPrice > -1 && maxPrice > -1) {
			if (minPrice > maxPrice) {
				getEditor()
						.putInt(getmSavePathHead() + "mMaxPrice", minPrice);
				getEditor().putInt(getmSavePathHead() + "mMinPrice", maxPrice);
			} else {
				getEditor()
						.putInt(getmSavePathHead() + "mMaxPrice", maxPrice);
				getEditor().putInt(getmSavePathHead() + "mMinPrice", minPrice);
			}
		} else if (minPrice > -1) {
			getEditor().putInt(getmSavePathHead() + "mMinPrice", minPrice);
			getEditor().putInt(getmSavePathHead() + "mMaxPrice", -1);
		} else if (maxPrice > -1) {
			getEditor().putInt(getmSavePathHead() + "mMinPrice", -1);
			getEditor().putInt(getmSavePathHead() + "mMaxPrice", maxPrice);
		} else {
			getEditor().putInt(getmSavePathHead() + "mMinPrice", -1);
			getEditor().putInt(getmSavePathHead() + "mMaxPrice", -1);
		}
		getEditor().commit();
	}

	public int getLeftPrice() {
		String priceText = mPriceLeftEdit.getText().toString();
		// Empty text gives -1, as does non-numeric text or text beyond int range, such as
		// "99999999999".
		return parsePrice(priceText);
	}

	public int getRightPrice() {
		String priceText = mPriceRightEdit.getText().toString();
		return parsePrice(priceText);
	}

}
