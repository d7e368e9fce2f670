/*
 * Shows the pay-password management page, whose single row opens the change-password flow with
 * type 1003 under request code 1001. When that flow returns RESULT_OK, this page finishes as well.
 */
package com.telnoren.finance.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.navigation.WalletRouter;
import com.telnoren.statistics.click.ZbjClickManager;

public class PayPassManageActivity extends WalletBaseActivity {

    private View changePassLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ZbjClickManager.getInstance().insertStarLog("icon");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_paypass_manage_layout);
        setTitle(getString(R.string.pay_password));
        initViews();
    }

    private void initViews() {
        changePassLayout = findViewById(R.id.change_paypass_layout);
        changePassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangePayPass();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled change or a different request code leaves the
        // page open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish();
        }
    }

    public void openChangePayPass() {
        Bundle bundle = new Bundle();
        // 1003 travels in the "type" extra; 1001 is the request code checked in onActivityResult.
        bundle.putInt("type", 1003);
        WalletRouter.getInstance().navigate(PayPassManageActivity.this,
                "wallet_changed_paypass", bundle, 1001);
    }
}
