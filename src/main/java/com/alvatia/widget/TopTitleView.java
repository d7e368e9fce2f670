/*
 * A title bar built from the view_top_title layout, with optional left and right images, left and
 * right texts and a middle title. Each setter fills one part and makes it visible. All left parts
 * report clicks to onLeftClick, and all right parts to onRightClick, of the single
 * TitleClickListener. The click handlers read the listener field when a click happens, so
 * setTitleClickListener may be called before or after the setters.
 */
package com.alvatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.R;

public class TopTitleView extends RelativeLayout {

	private Context mContext;
	private RelativeLayout mContentView;
	private ImageView mLeftImage;
	private ImageView mMiddleImage;
	private TextView mRightText;
	private TextView mLeftText;
	private TextView mMiddleText;
	private ImageView mRightImage;
	public TopTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
    private void init(Context context){
        mContext = context;
        initViews();
    }
    
    private void initViews(){
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the returned root is this view itself.
        mContentView = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.view_top_title, this,true);
        mLeftImage = (ImageView)mContentView.findViewById(R.id.top_left_image);
        mRightImage = (ImageView)mContentView.findViewById(R.id.top_right_image);
        mLeftText = (TextView)mContentView.findViewById(R.id.top_left_text);
        mRightText = (TextView)mContentView.findViewById(R.id.top_right_text);
        mMiddleText = (TextView)mContentView.findViewById(R.id.top_middle_text);
        mMiddleImage = (ImageView)mContentView.findViewById(R.id.top_middle_image);
    }
    
    
    
    public String getRightText(){
    	return  mRightText.getText().toString();
    }
    

	
	/**
	 * 设置左侧图片点击
	 */
	public void setLeftImage(int resourceId){
		// Every call sets a fresh click handler, replacing the previous one.
		mLeftImage.setImageResource(resourceId);
		mLeftImage.setVisibility(View.VISIBLE);
		mLeftImage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onLeftClick(v);
				}
				
			}});
	}
	
	public void setTitleClickListener(TitleClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * 设置中间文字
	 */
	public void setMiddleText(String title){
	    // Null or empty titles are ignored, so the previous title stays.
	    if(!TextUtils.isEmpty(title)){
	        mMiddleText.setText(title);
	    }
	}
	
	/**
	 * 设置右侧是否可用
	 */
	public void setRightEnabled(boolean enable){
		// Changes only the enabled state, not visibility; setRightText always enables the text
		// again.
		if (mRightImage != null ){
			mRightImage.setEnabled(enable);
		}
		if (mRightText != null ){
			mRightText.setEnabled(enable);
		}
	}
	/**
	 * 设置右侧图片显示
	 */
	public void setRightImage(int resourceId){
		mRightImage.setImageResource(resourceId);
		mRightImage.setVisibility(View.VISIBLE);
		mRightImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onRightClick(v);
				}
				
			}});
	}
	
	/**
	 * 设置返回按钮文字
	 */
	public void setLeftText(String title){
		// Follows the same empty-text rule as setMiddleText; the left text shares onLeftClick with
		// the left image.
		if(!TextUtils.isEmpty(title)){
			mLeftText.setText(title);
			mLeftText.setVisibility(View.VISIBLE);
			mLeftText.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onLeftClick(v);
					}
					
				}});
		}
	}
	public void setRightVisible(boolean display){
		// Affects only the right text, not the right image.
		if(display){
			mRightText.setVisibility(View.VISIBLE);
		}else{
			mRightText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The int goes to setTextColor, which takes a color value. It is applied only when the right
	 * text is non-empty, so call this after setRightText.
	 */
	public void setRightTextColor(int id){
		if(mRightText != null && !TextUtils.isEmpty(mRightText.getText().toString())){
			mRightText.setTextColor(id);
		}
	}
	
	/**
	 * 设置右侧文字
	 */
	public void setRightText(String title){
		if(!TextUtils.isEmpty(title)){
			mRightText.setText(title);
			mRightText.setVisibility(View.VISIBLE);
			// Enables the text again, undoing an earlier setRightEnabled(false).
			mRightText.setEnabled(true);
			mRightText.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onRightClick(v);
					}
					
				}});
		}
	}
	
	/**
	 * Package-private and shared by all click handlers; while it is null, clicks are ignored.
	 */
	TitleClickListener listener;
	
	public interface TitleClickListener{
		public void onRightClick(View v);
		public void onLeftClick(View v);
	}

}
