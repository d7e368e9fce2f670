package com.telnoren.finance.wallet.activity.widget;

import android.content.Context;

/**
 * The wallet's list divider: ListDividerDecoration under the name the detail list uses.
 */
public class WalletDefaultDivider extends ListDividerDecoration {

    public WalletDefaultDivider(Context context, int orientation, int dividerResId) {
        super(context, orientation, dividerResId);
    }
}
