/*
 * Shows the wallet balance in one list row and passes taps on its three menu areas to a
 * WithdrawView.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.listener.WithdrawView;

/**
 * 钱包主界面余额
 */
public class BalanceViewHolder extends BaseViewHolder2 {

    private TextView balanceText;

    public BalanceViewHolder(View itemView, final WithdrawView withdrawView) {
        super(itemView);
        balanceText = (TextView) itemView.findViewById(R.id.menu_balance_text);

        // Each area calls a different WithdrawView method: withdraw_menu calls onVerifyStart,
        // balance_menu calls onVerifyFail, and detail_menu calls onVerifySuccess.
        itemView.findViewById(R.id.withdraw_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawView.onVerifyStart();
            }
        });

        itemView.findViewById(R.id.balance_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawView.onVerifyFail();
            }
        });

        itemView.findViewById(R.id.detail_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawView.onVerifySuccess();
            }
        });
    }

    @Override
    public void bind(Object data) {
        // The raw BaseViewHolder2 type makes data an Object, so any item that is not a String
        // throws ClassCastException here.
        setBalance((String) data);
    }

    public void setBalance(String balance){
        // The sign is prepended with no other formatting, so "12.50" shows as ￥12.50 and null
        // shows as ￥null.
        balanceText.setText("￥"+balance);
    }
}
