/*
 * Builds a full-screen popup with one button per trade refusal reason from the response, plus a
 * cancel button, stacked on a card over a dimmed background. There is no scroll area, so the card
 * grows with the number of reasons. Construction builds everything, and show centres it over a
 * parent. Button taps reach the listener inherited from the base window: reason buttons trigger
 * the sure callback and cancel the discard callback, then a type 2 dismiss follows. A tap on the
 * background gives a type 1 dismiss.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.BaseNoticeWindow;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.model.order.RefuseTradeReasonReponse;
import com.alvatia.model.order.TradeReason;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名    RefuseTradeMenuDialog.java<br>
 * 拒绝交易对话框<br>
 */
public class RefuseTradeMenuDialog extends BaseNoticeWindow implements View.OnClickListener {
	/**
	 * Used to create views and read resources, and cast to Activity in show.
	 */
	private Context mContext;
	
	private RefuseTradeReasonReponse mResponse = null;
	
	private List<TradeReason> tradeReasons = new ArrayList<TradeReason>();
	
	private ArrayList<Button> buttonList = new ArrayList<Button>();
	
	public RefuseTradeMenuDialog(Context context, RefuseTradeReasonReponse mResponse){
		this.mContext = context;
		this.mResponse = mResponse;
		this.init();
	}
	
	private void init() {
		// A null response leaves the popup without content.
		if(mResponse == null){
			return;
		}
		// Replaces the empty default list with the response's list, whose size drives the button
		// loop.
		tradeReasons = mResponse.getList();
		setBackgroundDrawable(new BitmapDrawable());
		LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        // The margins are set on the params object already attached to the card, so they take
        // effect when it is laid out.
        layoutParams.leftMargin = 30;
        layoutParams.rightMargin = 30;
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.refuse_menu_bg);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext,45));
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ApplicationGlobal.HEIGHT));
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundResource(com.telnoren.platform.R.color.alpha50);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 1));
        int size = tradeReasons.size();
        Button tDiscardBtn;
        TextView textView;
        // Loops size+1 times. The first size buttons show a reason and carry its sid as tag; the
        // last is the untagged cancel button. Each button except the last is followed by a 1 dp
        // separator.
        for (int i = 0; i < size+1; i++) {
            tDiscardBtn = new Button(mContext);
            buttonList.add(tDiscardBtn);
            tDiscardBtn.setLayoutParams(btnParams);
            tDiscardBtn.setGravity(Gravity.CENTER);
            if(i == size){
                tDiscardBtn.setText("取消");
            }else {
                tDiscardBtn.setText(tradeReasons.get(i).getReasonStr());
                tDiscardBtn.setTag(tradeReasons.get(i).getSid());
            }
            tDiscardBtn.setOnClickListener(this);
            tDiscardBtn.setGravity(Gravity.CENTER);
            textView = new TextView(mContext);
            textView.setBackgroundColor(mContext.getResources().getColor(com.telnoren.platform.R.color.line));
            textView.setLayoutParams(textParams);
            layout.addView(tDiscardBtn);
            if(i != size)
                layout.addView(textView);
        }
        mainLayout.addView(layout);
        setAllButtonStyle();
        this.setContentView(mainLayout);
        this.setWidth(ApplicationGlobal.WIDTH);
        this.setHeight(ApplicationGlobal.HEIGHT);
        this.setAnimationStyle(R.style.menu_dialog_animation);
        setOutsideTouchable(true);
        // Tapping the dimmed area around the card reports dismiss type 1.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Dismiss(v,1);
            }
        });
	}
	
	public void show(View parent){
        // Does nothing while the activity is finishing; mContext must be an Activity for the cast
        // to succeed.
        if(!((Activity) mContext).isFinishing()){
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
	
	/**
     * 设置所有按钮的文本颜色
     * @param color 颜色
     * */
    public void setAllButtonTextColor(int color){
        for (Button button : buttonList) {
            button.setTextColor(color);
        }
    }
    /**
     * 设置所有按钮的背景色；
     * 文字颜色：special_topbar
     * 背景色： white
     */
    public void setAllButtonStyle(){
        // Applies size 17 text, a white background and special_topbar text to every button, cancel
        // included. init calls it once after the loop, so a later setAllButtonTextColor call
        // overrides its colour.
        for (Button button : buttonList) {
            button.setTextSize(17);
            button.setBackgroundColor(mContext.getResources().getColor(com.just.library.R.color.white));
            button.setTextColor(mContext.getResources().getColor(R.color.special_topbar));
        }
    }

    @Override
    public void onClick(View v) {
        // A non-null tag marks a reason button (sure) and a null tag the cancel button (discard);
        // both then close with type 2. Without a listener the popup just closes.
        if(mListener == null){
            dismiss();
        }else{
            if(v.getTag() != null){
                mListener.onSureListener(v);
            }else {
                mListener.onDiscardListener(v);
            }
            Dismiss(v, 2);
        }
    }
    
    /**
     * Notifies the listener with the close type, 1 for the background and 2 for a button, before
     * dismissing.
     */
    private void Dismiss(View v,int nType){
        if(mListener != null){
            mListener.onDismissListener(v,nType);
        }
        dismiss();
    }
}
