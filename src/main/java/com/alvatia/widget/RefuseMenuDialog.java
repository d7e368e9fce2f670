/*
 * Builds a full-screen popup offering one button per answer of the first question in a
 * refuse-reason response, followed by a cancel button, all stacked on a card inside a dimmed
 * background. The layout is created once in the constructor; show then centres it over a parent
 * view. Taps go to the listener inherited from the base window: an answer button gets a sure
 * callback, the cancel button a discard callback, and the background only a dismiss callback. Each
 * of these is followed by closing the popup. With no response or no questions, nothing is built.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.model.grab.OrderAnswerArray;
import com.alvatia.model.grab.OrderQuestionArray;
import com.alvatia.model.grab.OrderReasonResponse;
import com.alvatia.utils.ConvertUtils;

import java.util.ArrayList;

/**
 * 类名 RefuseMenuDialog.java<br>
 * 拒绝对话框<br>
 */
public class RefuseMenuDialog extends BaseNoticeWindow implements View.OnClickListener{

	/**
	 * Used to create views and read resources, and cast to Activity in show.
	 */
	private Context context;

	private OrderReasonResponse mResponse = null;

	private OrderQuestionArray mQuestionArray = null;
	
	private ArrayList<Button> buttonList = new ArrayList<Button>();

	public RefuseMenuDialog(Context context, OrderReasonResponse mResponse){
		this.context = context;
		this.mResponse = mResponse;
		// Only the first question is used.
		if(mResponse != null && mResponse.getQuestions() != null && mResponse.getQuestions().size() > 0){
			this.mQuestionArray = mResponse.getQuestions().get(0);
		}
		this.init();
	}

	private void init() {
		// Without a question nothing is built, so the popup has no content.
		if(mResponse == null || mQuestionArray == null){
			return;
		}
		// Each answer is stamped with the question's id, so the answer object attached to a button
		// as its tag carries it too.
		for (OrderAnswerArray item : mQuestionArray.getAnswers()) {
			item.setQuestionId(mQuestionArray.getQuestionId());
		}
		setBackgroundDrawable(new BitmapDrawable());
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(context,45));
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ApplicationGlobal.HEIGHT));
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundResource(R.color.alpha50);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(layoutParams);
		layoutParams.leftMargin = 30;
		layoutParams.rightMargin = 30;
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(com.alvatia.witkey.R.drawable.refuse_menu_bg);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(context, 1));
		int size = mQuestionArray.getAnswers().size();
		LinearLayout.LayoutParams scrollViewParams;
		// The scroll area is capped at two thirds of HEIGHT when the answer buttons alone would
		// reach it. For example, with HEIGHT 1920 the cap is 1280; if dip2px gives 135 px for 45
		// dp, ten answers need 1350 and are capped, while nine (1215) wrap. The cancel button is
		// not counted.
		if(ConvertUtils.dip2px(context,45)*size  >= (ApplicationGlobal.HEIGHT)*2/3){
			scrollViewParams = new LinearLayout.LayoutParams(	
					LinearLayout.LayoutParams.MATCH_PARENT, (ApplicationGlobal.HEIGHT)*2/3);
		}else {
			scrollViewParams = new LinearLayout.LayoutParams(	
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(scrollViewParams);
		Button tDiscardBtn;
		TextView textView;
		// Runs size+1 times. Indexes 0 to size-1 are answer buttons tagged with their answer, and
		// index size is the untagged cancel button. A 1 dp separator follows every button but the
		// last.
		for (int i = 0; i < size+1; i++) {
			tDiscardBtn = new Button(context);
			buttonList.add(tDiscardBtn);
			tDiscardBtn.setLayoutParams(btnParams);
			if(i == size){
				tDiscardBtn.setText("取消");
			}else {
				tDiscardBtn.setText(mQuestionArray.getAnswers().get(i).getAnswerMessage());
				tDiscardBtn.setTag(mQuestionArray.getAnswers().get(i));
			}
			tDiscardBtn.setOnClickListener(this);
			tDiscardBtn.setGravity(Gravity.CENTER);
			textView = new TextView(context);
			textView.setBackgroundColor(context.getResources().getColor(R.color.line));
			textView.setLayoutParams(textParams);
			layout.addView(tDiscardBtn);
			if(i != size)
				layout.addView(textView);
		}
		mainLayout.addView(scrollView);
		scrollView.addView(layout);
		setAllButtonStyle();
		this.setContentView(mainLayout);
		this.setWidth(ApplicationGlobal.WIDTH);
		this.setHeight(ApplicationGlobal.HEIGHT);
		this.setAnimationStyle(com.alvatia.witkey.R.style.menu_dialog_animation);
		setOutsideTouchable(true);
		// A tap on the dimmed area outside the card reports type 1 and closes the popup.
		mainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dismiss(v,1);
			}
		});
	}

	public void show(View parent){
		// Skips showing when the activity is finishing; context must be an Activity or the cast
		// throws.
		if(!((Activity) context).isFinishing()){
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
		// Every button, cancel included, gets size 17 text, a white background and the
		// special_topbar colour. init calls this once after building them.
		for (Button button : buttonList) {
			button.setTextSize(17);
			button.setBackgroundColor(context.getResources().getColor(com.just.library.R.color.white));
			button.setTextColor(context.getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener the popup just closes. Otherwise the tag separates answer buttons
		// (sure) from the cancel button (discard), and either way a type 2 dismiss follows.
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
	 * Tells the listener how the popup closed (1 for the background, 2 for a button) before
	 * dismissing; without a listener it only dismisses.
	 */
	private void Dismiss(View v,int nType){
		if(mListener != null){
			mListener.onDismissListener(v,nType);
		}
		dismiss();
	}


}
