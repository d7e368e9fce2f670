/*
 * Runs one of three multi-step wallet flows inside a single screen, chosen by the integer "type"
 * intent extra. Type 1001 builds VerifyCodeView then SetPayPasswordView, 1003 builds
 * OldPayPassStep then PayPassStep, and 1010 builds three bank-card steps; any other value sets up
 * nothing. Only one step's root view sits in the FrameLayout at a time, and StepView's 1-based
 * step count decides which step receives clicks on the shared next button. Steps move forward by
 * calling onNextStep through PayFlowListener, and back presses from the key or the action bar walk
 * backwards through goToPreviousStep. Each move hands the outgoing step's getResult to the
 * incoming step's setData.
 */
package com.telnoren.finance.wallet.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.pay.AddCardSuccessStep;
import com.telnoren.finance.wallet.activity.pay.BankCardNumberStep;
import com.telnoren.finance.wallet.activity.pay.BankCardSelectStep;
import com.telnoren.finance.wallet.activity.pay.BaseStep;
import com.telnoren.finance.wallet.activity.pay.OldPayPassStep;
import com.telnoren.finance.wallet.activity.pay.PayFlowListener;
import com.telnoren.finance.wallet.activity.pay.PayPassStep;
import com.telnoren.finance.wallet.activity.pay.SetPayPasswordView;
import com.telnoren.finance.wallet.activity.pay.VerifyCodeView;
import com.telnoren.finance.wallet.activity.widget.StepView;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.finance.wallet.util.DrawableLoader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StepTableActivity extends WalletBaseActivity implements PayFlowListener {

    /**
     * Steps are indexed from 0 while StepView counts from 1, so every lookup subtracts one.
     */
    private BaseStep[] steps = null;
    private FrameLayout contentLayout = null;
    private com.telnoren.finance.wallet.activity.widget.StepView stepView = null;
    private Button nextButton = null;
    private int type = 0;
    /**
     * The flow-wide title, restored whenever the visible step returns null from getStepTitle.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_step_table_layout);
        initStepsByType();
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

    private void initStepsByType() {

        // A missing extra reads as 0 and falls through to the default branch.
        type = getIntent().getIntExtra("type", 0);

        switch (type) {

            case 1001:
                setupVerifyMobileSteps();
                break;
            case 1003:
                setupCheckPasswordSteps();
                break;
            case 1010:
                setupAddBankcardSteps();
                break;
            default:
                break;
        }
    }

    private void setupAddBankcardSteps() {
        title = getString(R.string.add_bankcard);
        setTitle(title);
        actionBar.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateBack();
            }
        });
        nextButton = (Button) findViewById(R.id.table_button);
        stepView = (com.telnoren.finance.wallet.activity.widget.StepView)findViewById(R.id.table_step);
        nextButton.setText(getString(R.string.next_step));
        // Must follow the findViewById above, since it sets the background on nextButton.
        applyButtonBackground();

        steps = new BaseStep[3];
        steps[0] = new BankCardNumberStep(this, this, nextButton);
        steps[1] = new BankCardSelectStep(this, this, nextButton);
        steps[2] = new AddCardSuccessStep(this);
        contentLayout = (FrameLayout)findViewById(R.id.table_content);
        // Only the first step's view is attached here; onNextStep and goToPreviousStep swap views
        // later.
        contentLayout.addView(steps[0].getRootView());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (steps == null || stepView == null) {
                    return;
                }

                // Clamps the index into the array: a step count of 0 maps to index 0, and a count
                // of 4 with three steps maps to index 2.
                int current = stepView.getStep() - 1;
                if (current < 0) {
                    current = 0;
                } else if (current >= steps.length) {
                    current = steps.length - 1;
                }
                steps[current].onClick(v);
            }
        });
    }



    private void setupVerifyMobileSteps() {
        title = getString(R.string.verify_mobile);
        setTitle(title);
        actionBar.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateBack();
            }
        });
        nextButton = (Button) findViewById(R.id.table_button);
        stepView = (com.telnoren.finance.wallet.activity.widget.StepView)findViewById(R.id.table_step);
        nextButton.setText(getString(R.string.next_step));
        applyButtonBackground();
        // Hiding StepView only affects its display; the click handler and back navigation still
        // read its step count.
        stepView.setVisibility(View.GONE);

        String mobileString = getIntent().getStringExtra("mobile");

        steps = new BaseStep[2];
        steps[0] = new VerifyCodeView(this, this, mobileString, nextButton);
        steps[1] = new SetPayPasswordView(this, this, this.getString(R.string.set_pay_password), nextButton);
        contentLayout = (FrameLayout)findViewById(R.id.table_content);
        contentLayout.addView(steps[0].getRootView());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the bank-card flow, this index is not clamped, so the step count has to
                // stay at 1 or 2.
                steps[stepView.getStep() - 1].onClick(v);
            }
        });
    }

    private void setupCheckPasswordSteps() {
        title = getString(R.string.check_pay_password);
        setTitle(title);
        actionBar.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateBack();
            }
        });
        nextButton = (Button) findViewById(R.id.table_button);
        stepView = (com.telnoren.finance.wallet.activity.widget.StepView)findViewById(R.id.table_step);
        stepView.setVisibility(View.GONE);
        nextButton.setText(getString(R.string.next_step));
        applyButtonBackground();

        steps = new BaseStep[2];
        steps[0] = new OldPayPassStep(this, this, nextButton);
        steps[1] = new PayPassStep(this, this, this.getString(R.string.reset_pay_password), nextButton);
        contentLayout = (FrameLayout)findViewById(R.id.table_content);
        contentLayout.addView(steps[0].getRootView());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                steps[stepView.getStep() - 1].onClick(v);
            }
        });
    }

    /**
     * On step 1 the screen closes; on later steps it goes back one, and goToPreviousStep's return
     * value is not used here.
     */
    private void onNavigateBack() {
        if (stepView.getStep() == 1) {
            finish();
        } else {
            goToPreviousStep();
        }
    }

    /**
     * Styles the next button from the XML parser that DrawableLoader supplies, and uses
     * button_orange_selector when the parser is null or reading it throws XmlPullParserException
     * or IOException.
     */
    private void applyButtonBackground() {
        try {
            XmlPullParser bgParser = DrawableLoader.getButtonBackgroundParser(this);

            if (bgParser != null) {
                Drawable drawable = Drawable.createFromXml(getResources(), bgParser);
                nextButton.setBackground(drawable);
            } else {
                nextButton.setBackgroundResource(R.drawable.button_orange_selector);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            nextButton.setBackgroundResource(R.drawable.button_orange_selector);
        } catch (IOException e) {
            e.printStackTrace();
            nextButton.setBackgroundResource(R.drawable.button_orange_selector);
        }
    }

    /**
     * Reads the current index before nextStep advances StepView: step 1 gives current 0, and
     * nextStep returning 2 gives next 1. The view swap, title update, onShow and then setData with
     * the outgoing step's result run only when both indexes fall inside steps.
     */
    @Override
    public void onNextStep() {
        if (steps == null || stepView == null) {
            return;
        }

        int current = stepView.getStep() - 1;
        int next = stepView.nextStep() - 1;

        if (steps.length > current && steps.length > next) {
            contentLayout.removeView(steps[current].getRootView());
            contentLayout.addView(steps[next].getRootView());
            if (steps[next].getStepTitle() == null) {
                setTitle(title);
            } else {
                setTitle(steps[next].getStepTitle());
            }
            steps[next].onShow();
            steps[next].setData(steps[current].getResult());
        }
    }

    /**
     * Moves back one step; returns true when the back action should close the page.
     */
    public boolean goToPreviousStep() {
        if (steps == null || stepView == null) {
            return false;
        }

        // On the first step nothing moves, and true tells onKeyDown to let the default back
        // handling run.
        int current = stepView.getStep() - 1;
        if (current == 0) {
            return true;
        }

        // previousStep moves StepView back and returns the new 1-based count; a count below 1 ends
        // the screen here.
        int previous = stepView.previousStep() - 1;
        if (previous < 0) {
            finish();
            return true;
        }

        // Clamps an out-of-range count to the last step.
        if (previous >= steps.length) {
            previous = steps.length - 1;
        }

        contentLayout.removeView(steps[current].getRootView());
        contentLayout.addView(steps[previous].getRootView());
        if (steps[previous].getStepTitle() == null) {
            setTitle(title);
        } else {
            setTitle(steps[previous].getStepTitle());
        }
        steps[previous].onShow();
        // The step being left passes its result to the earlier step, which gets onShow before
        // setData, the same order onNextStep uses.
        steps[previous].setData(steps[current].getResult());

        return false;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * The back key goes through goToPreviousStep: true passes the event to the default handling,
     * and false consumes it once the step has moved back. Other keys go straight to the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            Boolean back = goToPreviousStep();
            if(back){
                return super.onKeyDown(keyCode, event);
            }else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
