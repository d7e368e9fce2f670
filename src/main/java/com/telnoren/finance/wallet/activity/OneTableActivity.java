/*
 * Hosts a single step-based form, chosen by the integer "type" extra of the launching intent: 1001
 * builds a SetPayPasswordView, 1004 a WithdrawalView, and any other value leaves the content area
 * empty. The chosen StepView2 is added to the table_content frame and also becomes the click
 * listener of the one table button. The button starts disabled and is switched through
 * setButtonEnabled. Its background comes from an XML drawable when DrawableLoader supplies a
 * parser, otherwise from a built-in selector.
 */
package com.telnoren.finance.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.pay.PayFlowListener;
import com.telnoren.finance.wallet.activity.pay.SetPayPasswordView;
import com.telnoren.finance.wallet.activity.pay.StepView2;
import com.telnoren.finance.wallet.activity.pay.WithdrawalView;
import com.telnoren.finance.wallet.util.DrawableLoader;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OneTableActivity extends WalletBaseActivity implements PayFlowListener {

    /**
     * Set by one of the two flow starters; it stays null when the type is neither 1001 nor 1004.
     */
    private StepView2 tablePresenter = null;
    private Button tableButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallet_varified_layout);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return for request 1010 first disables the button, then passes a null result
        // to the current step view.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            tablePresenter.disableButton();
            tablePresenter.onResult(null);
        }
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no "type" key, the type is 0, which matches no case.
        int type = 0;
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }

        tableButton = (Button) findViewById(R.id.table_button);
        // The button is disabled before any flow is chosen, so it stays inactive until enabled
        // through setButtonEnabled.
        tableButton.setEnabled(false);
        loadButtonBackground();

        switch (type) {
            case 1001:
                startPayPasswordFlow();
                break;
            case 1004:
                startWithdrawFlow();
                break;
        }

        // Skipped when no flow was chosen, so an unknown type shows only the empty frame and the
        // button.
        if (tablePresenter != null) {
            FrameLayout tableContent = (FrameLayout) findViewById(R.id.table_content);
            tableContent.addView(tablePresenter.getRootView());
        }
    }

    private void startWithdrawFlow() {
        setTitle(getString(R.string.apply_with_drawal));
        tableButton.setText(getString(R.string.withdraw));
        // The withdrawal view receives only the activity, unlike the pay-password view.
        tablePresenter = new WithdrawalView(OneTableActivity.this);
        tableButton.setOnClickListener(tablePresenter);
        tablePresenter.disableButton();
    }

    private void startPayPasswordFlow() {
        setTitle(getString(R.string.set_pay_password));
        tableButton.setText(getString(R.string.sure));
        // The pay-password view gets this activity twice, its title text and the button itself,
        // and is also the button's click listener.
        tablePresenter = new SetPayPasswordView(OneTableActivity.this, OneTableActivity.this, getString(R.string.set_pay_password), tableButton);
        tableButton.setOnClickListener(tablePresenter);
        tablePresenter.disableButton();
    }

    private void loadButtonBackground() {
        try {
            // A null parser, a parse error and an I/O error all fall back to the same orange
            // selector, so the button always gets some background.
            XmlPullParser parser = DrawableLoader.getButtonXmlParser(this);
            if (parser != null) {
                Drawable drawable = Drawable.createFromXml(getResources(), parser);
                tableButton.setBackground(drawable);
            } else {
                tableButton.setBackgroundResource(R.drawable.button_orange_selector);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            tableButton.setBackgroundResource(R.drawable.button_orange_selector);
        } catch (IOException e) {
            e.printStackTrace();
            tableButton.setBackgroundResource(R.drawable.button_orange_selector);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onDataLoaded() {

    }

    /**
     * The null check makes calls made before initViews has found the button do nothing.
     */
    public void setButtonEnabled(boolean enable) {
        if (tableButton != null) {
            tableButton.setEnabled(enable);
        }
    }
}
