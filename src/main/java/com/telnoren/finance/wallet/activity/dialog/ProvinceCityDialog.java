/*
 * Bottom sheet with two linked AddressPicker wheels: finishing a province selection reloads the
 * city picker with that province's cities and selects its first entry. updateAddress must run
 * before the pickers are read, since it loads the provinces and the first province's cities. OK
 * passes the selected province and city names to the listener, if one is set, and then dismisses.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.widget.AddressPicker;
import com.telnoren.finance.wallet.model.Address;
import com.telnoren.finance.wallet.model.City;

import java.util.List;

public class ProvinceCityDialog extends Dialog {

	private boolean canShow = false;
	private AddressPicker<Address> mProvincePicker = null;
	private AddressPicker<City> mCityPicker = null;
	private OnSelectedListener mSureClick = null;
	public ProvinceCityDialog(Context context, int themeResId) {
		super(context, themeResId);
		init();
	}

	private void init(){
		setContentView(R.layout.wallet_province_city_dialog);

		TextView mTitleText = (TextView)findViewById(R.id.dialog_title);
		mTitleText.setText(R.string.open_city);
		if(getWindow() != null){
			getWindow().setGravity(Gravity.BOTTOM);
		}

		// Same bottom, full-width window setup as DefaultDataSelectDialog, done here because this
		// class extends Dialog directly.
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		Point point = new Point();
		d.getSize(point);

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.width = point.x;
		getWindow().setAttributes(attr);

		mProvincePicker = (AddressPicker<Address>)findViewById(R.id.province_list);
		mCityPicker = (AddressPicker<City>)findViewById(R.id.city_list);

		mProvincePicker.setOnSelectListener(new AddressPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				Address add = mProvincePicker.getData(id);
				mCityPicker.setData(add.getCityInfos());
				// Selects the first city of the new list, so switching provinces always lands on
				// index 0.
				mCityPicker.setDefault(0);
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mSureClick != null)
					mSureClick.onClick(mProvincePicker.getSelectData().getProvName(),mCityPicker.getSelectData().getCityName());
				dismiss();
			}
		});
	}

	public Address getAddress(){
		return mProvincePicker.getSelectData();
	}

	public City getCity(){
		return mCityPicker.getSelectData();
	}

	public void updateAddress(List<Address> addresses){
		mProvincePicker.setData(addresses);
		mProvincePicker.setDefault(0);
		// An empty province list leaves the city picker untouched, so it still holds any earlier
		// cities.
		if(addresses.size() > 0) {
			mCityPicker.setData(addresses.get(0).getCityInfos());
			mCityPicker.setDefault(0);
		}
	}

	public void updateCity(List<City> cities){
		mCityPicker.setData(cities);
	}

	public void setSelectedListener(OnSelectedListener click){
		mSureClick = click;
	}

	public boolean hasData(){
		// True only when both pickers report enabled; what enables them is decided inside
		// AddressPicker.
		return mProvincePicker.isEnable() && mCityPicker.isEnable();
	}
	public interface OnSelectedListener{
		public void onClick(String address,String city);
	}

	public void setCanShow(boolean canShow){
		this.canShow = canShow;
	}
}
