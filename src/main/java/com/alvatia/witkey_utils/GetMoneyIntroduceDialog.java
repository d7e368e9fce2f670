/*
 * Bottom-anchored dialog that shows fee rules as a table. setCounterData inflates the layout,
 * wires the close icon to dismiss, and then appends one row per rule. Each row is a horizontal
 * strip holding a range cell, a fee-per-transaction cell and thin vertical dividers, followed by a
 * horizontal line. setCounterData must run before showDialog, since only setCounterData sets the
 * content view.
 */
package com.alvatia.witkey_utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.af.ApplicationGlobal;
import com.alvatia.model.paymentdetails.CounterRuleItem;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.List;

public class GetMoneyIntroduceDialog extends Dialog {
    private View mDialogView = null;
    private ImageView mCancelImg = null;
    private LinearLayout mCounterLinear = null;

    public GetMoneyIntroduceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GetMoneyIntroduceDialog(Context context) {
        super(context);
    }

    protected GetMoneyIntroduceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCounterData(List<CounterRuleItem> list) {
        // initView replaces the content view on each call, so calling again discards earlier rows
        // instead of appending to them; a null list throws after inflation.
        initView();
        for(CounterRuleItem item : list) {
            createCounterView(item);
        }

    }

    private void initView() {
        // Inflated with no parent, so the root's XML layout params are not applied; the width is
        // set on the window below instead.
        mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_counter_view, null);
        mCancelImg = (ImageView) mDialogView.findViewById(R.id.dialog_counter_cancel);
        mCounterLinear = (LinearLayout) mDialogView.findViewById(R.id.dialog_counter_linear);

        mCancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mDialogView);

        // The window is pinned to the bottom, and lp.width takes pixels, so WIDTH is read as a
        // pixel count.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ApplicationGlobal.WIDTH;
        this.getWindow().setAttributes(lp);
    }




    private void createCounterView(CounterRuleItem item) {
        LinearLayout mLi = new LinearLayout(getContext());
        // Each row is 35dp tall, converted to pixels; the zero-width text cells share the row
        // width by weight.
        LinearLayout.LayoutParams liParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(getContext(), 35));
        mLi.setLayoutParams(liParams);
        mLi.setOrientation(LinearLayout.HORIZONTAL);
        View line1 = new View(getContext());
        View line2 = new View(getContext());
        View line3 = new View(getContext());
        // The three 1px-wide vertical dividers share one params object, so a change to it affects
        // all three.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        line1.setLayoutParams(lineParams);
        line2.setLayoutParams(lineParams);
        line3.setLayoutParams(lineParams);
        line1.setBackgroundColor(getContext().getResources().getColor(com.telnoren.platform.R.color.view_line_1));
        line2.setBackgroundColor(getContext().getResources().getColor(com.telnoren.platform.R.color.view_line_1));
        line3.setBackgroundColor(getContext().getResources().getColor(com.telnoren.platform.R.color.view_line_1));

        View line4 = new View(getContext());
        LinearLayout.LayoutParams line4Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line4.setLayoutParams(line4Params);
        line4.setBackgroundColor(getContext().getResources().getColor(com.telnoren.platform.R.color.view_line_1));


        TextView leftText = new TextView(getContext());
        TextView rightText = new TextView(getContext());
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weights 2.4 to 1 split the space left after the 3px of dividers: about 71% for the range
        // and 29% for the fee.
        leftParams.weight = 2.4f;
        rightParams.weight = 1;
        leftText.setLayoutParams(leftParams);
        leftText.setGravity(Gravity.CENTER);
        rightText.setLayoutParams(rightParams);
        rightText.setGravity(Gravity.CENTER);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        leftText.setTextColor(getContext().getResources().getColor(com.telnoren.platform.R.color.text_9));
        rightText.setTextColor(getContext().getResources().getColor(com.telnoren.platform.R.color.text_9));

        String rightStr = item.getPoundage() + "元/笔";
        String leftStr;
        // A lower limit of zero or less is shown with the below-the-upper-limit wording; otherwise
        // both ends are shown. Either way the upper limit is marked as included. Example: limits 0
        // and 100 use the first form, and limits 100 and 500 use the range form.
        if(item.getLowLimit() <= 0) {
            leftStr = item.getUpLimit() + "元以下 (含" + item.getUpLimit() + "元)";
        }else {
            leftStr = item.getLowLimit() + "元—" + item.getUpLimit() + "元 (含" + item.getUpLimit() + "元)";
        }
        leftText.setText(leftStr);
        rightText.setText(rightStr);

        // Child order is divider, range, divider, fee, divider, so each cell is boxed on both
        // sides.
        mLi.addView(line1);
        mLi.addView(leftText);
        mLi.addView(line2);
        mLi.addView(rightText);
        mLi.addView(line3);

        // The horizontal line is added after each row, drawing a rule under it.
        mCounterLinear.addView(mLi);
        mCounterLinear.addView(line4);

    }



    /**
     * showDialog and diss only wrap show and dismiss.
     */
    public void showDialog() {
        this.show();
    }
    public void diss() {
        this.dismiss();
    }

}
