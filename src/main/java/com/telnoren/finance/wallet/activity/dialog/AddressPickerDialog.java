/*
 * Bottom-anchored, screen-wide dialog with two linked pickers, one for provinces and one for that
 * province's cities. setAddresses fills the province picker and the first province's cities.
 * Choosing a province refills the city picker and resets it to index 0. The OK button reports the
 * selected province and city names to the listener, if one is set, and then closes the dialog.
 * getSelectedAddress, getSelectedCity and isSelectionValid read the current picker state.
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

/**
 * 地址选择器
 */
public class AddressPickerDialog extends Dialog {

    private boolean fixedSize = false;

    private AddressPicker<Address> provincePicker = null;
    private AddressPicker<City> cityPicker = null;
    private OnAddressSelectListener selectListener = null;


    public AddressPickerDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setContentView(R.layout.wallet_province_city_dialog);

        TextView textView = (TextView) findViewById(R.id.dialog_title);
        textView.setText(R.string.open_city);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }

        //Get the device's sizes
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // Only the width is taken; the height stays as the layout gives it.
        int width = size.x;

        //Set the dialog lay parameter
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Makes the dialog span the full display width; a display 1080 pixels wide gives a
        // 1080-pixel dialog.
        p.width = width;    //宽度设置为屏幕
        getWindow().setAttributes(p);

        provincePicker = (AddressPicker) findViewById(R.id.province_list);
        cityPicker = (AddressPicker) findViewById(R.id.city_list);

        provincePicker.setOnSelectListener(new AddressPicker.OnSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String selectedText) {
                // getItem(selectedIndex) returns the chosen Address, whose city list replaces the
                // cities shown.
                cityPicker.setData(provincePicker.getItem(selectedIndex).getCityInfos());
                cityPicker.setDefault(0);
            }

            @Override
            public void onChanged(int selectedIndex, String selectedText) {
            }
        });

        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The selections are read at click time, and the dialog is dismissed
                    // afterwards whether or not a listener is set.
                    selectListener.onAddressSelected(provincePicker.getSelectData().getProvName(), cityPicker.getSelectData().getCityName());
                }
                dismiss();
            }
        });
    }

    public Address getSelectedAddress() {
        return provincePicker.getSelectData();
    }

    public City getSelectedCity() {
        return cityPicker.getSelectData();
    }

    public void setAddresses(final List<Address> addresses) {
        provincePicker.setData(addresses);

        // setDefault(0) runs even on an empty list. The city picker is only refilled when there is
        // at least one province; otherwise it keeps its previous data.
        provincePicker.setDefault(0);
        if (addresses.size() > 0) {
            cityPicker.setData(addresses.get(0).getCityInfos());
            cityPicker.setDefault(0);
        }
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        selectListener = listener;
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(String address, String city);
    }

    public boolean isSelectionValid() {
        // True only when both pickers report a selection.
        return (provincePicker.hasSelection() && cityPicker.hasSelection());
    }


    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }
}
