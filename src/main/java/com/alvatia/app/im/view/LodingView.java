/*
 * Shows either a spinning loading icon or an error icon in one ImageView. showLoading() starts a
 * rotation that onDraw keeps going by itself, turning the canvas 10 degrees further about the
 * centre on each draw and scheduling another draw 20 ms later. showError() and hide() end the
 * rotation.
 */
package com.alvatia.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.witkey.R;

/**
 * 描述：显示正在加载状况的View
 *
 */
public class LodingView extends ImageView{

	
	private int rotationStep ;
	
	private boolean  spinning;
	
	public LodingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 正在加载
	 */
	public void showLoading(){
		setVisibility(View.VISIBLE);
		setImageResource(R.drawable.im_chatting_loading);
		rotationStep = 0;
		spinning = true;
		postInvalidate();
	}
	
	/**
	 * 显示错误信息
	 */
	public void showError(){
		setVisibility(View.VISIBLE);
		spinning = false;
		setImageResource(R.drawable.im_chat_error);
		postInvalidate();
	}
	
	/**
	 * 隐藏该控件
	 */
	public void hide(){
		spinning = false;
		setVisibility(View.GONE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(spinning){
			// Step 36 gives 360 degrees; the step keeps growing without a reset while the icon
			// spins.
			canvas.rotate(rotationStep*10, getWidth()*1.0f / 2.0f, getHeight()*1.0f / 2.0f);    //参数1 旋转的角度   参数2 旋转的中心点x坐标   参数3 旋转中心y坐标
			rotationStep ++;
			postInvalidateDelayed(20);
		}
		super.onDraw(canvas);
	}
}
