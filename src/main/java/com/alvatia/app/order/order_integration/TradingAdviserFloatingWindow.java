/*
 * Shows an adviser avatar as a small overlay window attached to an order detail activity, placed
 * near the bottom right of the screen. A tap logs a click and opens the business help screen for
 * the task. The constructor builds the window parameters once, and only when an adviser is given.
 * showFloatView then removes any earlier view and adds a freshly inflated one, so repeated calls
 * do not stack overlays. removeFloatView detaches it and ignores failures.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.order.BusinessHelpActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.AdviserFromTaskInfoFromTaskInfoJava;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.CircleImageView;

import io.rong.imkit.R;

public class TradingAdviserFloatingWindow {

	private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private RelativeLayout mFloatRelativeLayout;
    /**
     * The centre point used by updateViewPosition.
     */
    private float x, y;
    private float downX, downY;
    private ImageView mFloatImageView;
    private AdviserFromTaskInfoFromTaskInfoJava mAdviser;
    private long mTaskId;
    public TradingAdviserFloatingWindow(Context context,AdviserFromTaskInfoFromTaskInfoJava adviser,long taskId) {
        this.mContext = context;
        this.mAdviser = adviser;
    	this.mTaskId = taskId;
	    initFloatImage();		
	}
	private void createFloatView() {
        // Removing first keeps a repeated call from adding a second overlay.
        removeFloatView();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mFloatRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.view_floatwindow, null);
        mFloatImageView = (CircleImageView) mFloatRelativeLayout.findViewById(R.id.floatwindow_iamgeview);
        ImageUtils.displayImage(mFloatImageView, mAdviser.getAvatar(), R.drawable.default_face);
        mFloatRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "交易顾问"));
                openTradingAdviser();  // 开启顾问
            }
        });

        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With top-left gravity, x and y are pixel offsets. x puts the right edge at
        // BaseApplication.WIDTH, and y leaves dip2px(180) plus the view height above
        // BaseApplication.HEIGHT.
        wmParams.x = BaseApplication.WIDTH - wmParams.width;
        wmParams.y = BaseApplication.HEIGHT - ConvertUtils.dip2px(mContext, 180) - wmParams.height;
        
        // Adding a window to a finishing activity fails, so that case is skipped. The cast
        // requires mContext to be a BaseActivity.
        if (!((BaseActivity)mContext).isFinishing()) {
        	mWindowManager.addView(mFloatRelativeLayout, wmParams);
		}
        
    }
	
	private void initFloatImage() {
		// With a null adviser, wmParams and mWindowManager stay null, so showFloatView needs a
		// non-null adviser.
		if (mAdviser != null) {
	        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	        wmParams = new WindowManager.LayoutParams();
	        // The content view's token ties this attached-dialog window to the activity window.
	        // The cast requires an OrderDetailActivity, and the token exists only once that view
	        // is attached.
	        wmParams.token = ((OrderDetailActivity)mContext).getWindow().getDecorView().findViewById(android.R.id.content).getWindowToken();
	        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
	        wmParams.format = PixelFormat.RGBA_8888;   //  设置图片格式，效果为背景透明	  
	        // Not focusable, so key events stay with the activity. Not touch modal, so touches
	        // outside the overlay reach the windows behind it.
	        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL ;
	        wmParams.width = ConvertUtils.dip2px(mContext, 110);
	        wmParams.height = ConvertUtils.dip2px(mContext, 48);
		}
    }  
	
	final void openTradingAdviser(){
		Intent gotoIntent=new Intent(mContext,BusinessHelpActivity.class);
		Bundle bundle = new Bundle();
		// The task id travels as a long extra under the key taskId.
		bundle.putLong("taskId", mTaskId);
		gotoIntent.putExtras(bundle);
		mContext.startActivity(gotoIntent);	
	}
	
    private void updateViewPosition() {  
        // Centres the overlay on (x, y), shifted up by dip2px(25). For example, a width of 300
        // puts the left edge at x minus 150.
        wmParams.x = (int) (x - wmParams.width / 2);  
        wmParams.y = (int) (y - wmParams.height / 2 - ConvertUtils.dip2px(mContext, 25)); 
        mWindowManager.updateViewLayout(mFloatRelativeLayout, wmParams);  
    }
    
    public void removeFloatView() {
    	// Any exception from removeView, such as when nothing was added yet, is swallowed. Calling
    	// this before showFloatView or twice therefore does nothing.
    	try {
			mWindowManager.removeView(mFloatRelativeLayout);
		} catch (Exception e) {
		}
	}
    
    public void showFloatView() {		
    	createFloatView();
	}
}
