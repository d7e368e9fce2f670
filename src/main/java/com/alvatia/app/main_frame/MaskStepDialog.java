/*
 * Guide dialog with two actions. Opening a shop is passed to a caller-supplied OpenShopLisenter;
 * bidding logs a click and opens a login web page. The content is built in showDialog rather than
 * onCreate, so callers are expected to open it through showDialog; a plain show() would display it
 * before initView has set any content. Each action has an image and a text that share this class
 * as click handler, and onClick routes them by view id.
 */
package com.alvatia.app.main_frame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.Config;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.witkey.R;

public class MaskStepDialog extends Dialog implements View.OnClickListener{

    private ImageView mCancelImg;
    private TextView mOpenShopText,mSubWorkText;
    private OpenShopLisenter mLisenter;

    public MaskStepDialog(Context context) {
        super(context);
    }

    public MaskStepDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MaskStepDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onClick(View v) {
        // Each image id falls through to its text id, so either target runs the same action; any
        // other id is ignored.
        switch(v.getId()) {
            case R.id.cancel_img: //取消
                dismiss();
                break;
            case R.id.step_open_img: //开店
            case R.id.step_open_text:
                openShop();
                break;
            case R.id.step_sub_img: //投标
            case R.id.step_sub_text:
                subWork();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh layout on each call, so calling it again rebinds the fields and listeners
     * to the new view.
     */
    public void showDialog() {
        initView();
        show();
    }

    private void initView() {
        RelativeLayout viewR = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_mask_step_view, null);
        mCancelImg = (ImageView) viewR.findViewById(R.id.cancel_img);
        mOpenShopText = (TextView) viewR.findViewById(R.id.step_open_text);
        mSubWorkText = (TextView) viewR.findViewById(R.id.step_sub_text);
        setContentView(viewR);

        viewR.findViewById(R.id.step_open_img).setOnClickListener(this);
        viewR.findViewById(R.id.step_sub_img).setOnClickListener(this);
        mCancelImg.setOnClickListener(this);
        mOpenShopText.setOnClickListener(this);
        mSubWorkText.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void openShop() {
        // With no listener set, the open-shop targets do nothing; the dialog passes itself to the
        // listener.
        if(mLisenter != null){
            mLisenter.openShop(this);
        }
    }

    private void subWork() {
        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "引导投标"));
        // Passes login_type 1 and the trading-centre address from Config as extras; the dialog
        // itself stays open.
        Intent intent = new Intent(getContext(), CommonLoginWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 1);
        bundle.putString("url", Config.TEMP_TRADING_CENTER);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Must be set before the user taps open-shop for that action to have any effect.
     */
    public void setLisenter(OpenShopLisenter lisenter) {
        mLisenter = lisenter;
    }

    /**
     * Callback for the open-shop action, receiving the dialog that raised it.
     */
    public interface OpenShopLisenter {
        void openShop(MaskStepDialog dialog);
    }
}
