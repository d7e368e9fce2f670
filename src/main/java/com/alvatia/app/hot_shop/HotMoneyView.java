/*
 * Shows a grid of price options for a hot-shop money item, with a label for the chosen price.
 * setData fills the grid through the adapter and shows the first option's price. Grid taps then
 * move the checked flag, update the label and redraw the grid. The checked flags live on the price
 * list entries, and getCurentItem reads them back.
 */
package com.alvatia.app.hot_shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.NotMoveGridView;
import com.alvatia.app.hot_shop.adapter.HotMoneyAdapter;
import com.alvatia.model.hot_shop.HotShopMoneyItem;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_hot_money)
public class HotMoneyView extends RelativeLayout {

    private HotMoneyAdapter mAdapter;
    private Context mContext;
    private HotShopMoneyItem mItem;
    /**
     * Always shows two decimals, e.g. "12.5" becomes "12.50" and "3" becomes "3.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.00");

    @ViewById(R.id.hot_money_grid)
    NotMoveGridView mGridText;

    @ViewById(R.id.hot_money_price_text)
    TextView mPriceText;

    public HotShopMoneyItem.PriceList mSelectedItem;

    public HotMoneyView(@NonNull Context context) {
        this(context, null);
    }

    public HotMoneyView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The price list must be non-empty and its prices must parse as doubles, or get(0) or
     * parseDouble throws. No checked flag is set here.
     */
    public void setData(ZbjBaseActivity context, @NonNull HotShopMoneyItem item) {
        mContext = context;
        mItem = item;
        mAdapter = new HotMoneyAdapter(getContext(), item.getPriceList());
        mGridText.setAdapter(mAdapter);
        double tmp = Double.parseDouble(item.getPriceList().get(0).getPrice());
        mSelectedItem = item.getPriceList().get(0);
        mPriceText.setText("￥ " + decimalFormat.format(tmp));
    }

    @ItemClick(R.id.hot_money_grid)
    void selectItem(HotShopMoneyItem.PriceList item) {
        // Tapping the option that is already checked does nothing. Otherwise every flag is cleared
        // first, so only the tapped option stays checked.
        if (!item.isChecked()) {
            for (HotShopMoneyItem.PriceList it : mItem.getPriceList()) {
                it.setChecked(false);
            }
            item.setChecked(true);
            mSelectedItem = item;
            double tmp = Double.parseDouble(item.getPrice());
            mPriceText.setText("￥ " + decimalFormat.format(tmp));
            // Makes the grid redraw the changed flags.
            mAdapter.notifyDataSetChanged();
        }
    }

    public HotShopMoneyItem.PriceList getCurentItem(){
        for (HotShopMoneyItem.PriceList it : mItem.getPriceList()) {
            if(it.isChecked()){
                return it;
            }
        }
        // Reached when no entry is checked, for example before the first tap if the data came
        // without any flags set.
        return null;
    }

    public HotShopMoneyItem getItem(){
        return mItem;
    }
}
