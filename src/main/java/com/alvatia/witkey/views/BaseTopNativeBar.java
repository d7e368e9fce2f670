/*
 * Top title bar built entirely in code: a back button on the left, a centred single-line title,
 * and a right-hand row of buttons that starts hidden. initViews builds the three children. Only
 * the code-created constructor also sets the 48dp height and background; otherwise those come from
 * XML attributes. addRightButton creates or reuses buttons keyed by tag, and setTitle adjusts
 * padding and ellipsizing based on the back button's visibility.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

public class BaseTopNativeBar extends RelativeLayout {

	public LinearLayout backLayout = null;
	private LinearLayout titleLayout = null;
	private LinearLayout rightLayout = null;
	public LinearLayout extraLayout = null;

	public LinearLayout subLayout = null;
	public TextView titleView = null;
	public TextView subtitleView = null;
	public LinearLayout menuLayout = null;
	public ImageView homeIcon = null;
	
	public BaseTopNativeBar(Context context) {
		super(context);
		setupBar();
		initViews();
	}
	
	public BaseTopNativeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void setupBar() {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(getContext(), 48)));
		this.setBackgroundColor(getContext().getResources().getColor(R.color.topbar));
	}
	
	private void initViews() {
		backLayout = new LinearLayout(getContext());
		backLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		backLayout.setBackgroundResource(R.drawable.zbtn_titlebar_default_selector);
		
		ImageView back = new ImageView(getContext());
		back.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		back.setScaleType(ImageView.ScaleType.CENTER);
		back.setImageResource(R.drawable.back);
		back.setTag("left_arrow");
		backLayout.addView(back);
		
		TextView title = new TextView(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 60dp margins on each side keep the centred title clear of the back button and the
		// right-hand buttons.
		lp.setMargins( ConvertUtils.dip2px(getContext(), 60), 0, ConvertUtils.dip2px(getContext(), 60), 0);
		title.setLayoutParams(lp);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		title.setSingleLine(true);
		title.setGravity(Gravity.CENTER);
		title.setText("");
		title.setTag("text");
		
		titleLayout = new LinearLayout(getContext());
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleLayout.setLayoutParams(lp);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.addView(title);

		rightLayout = new LinearLayout(getContext());
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayout.setLayoutParams(lp);
		rightLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The row stays hidden until setRightVisibility is called, even after buttons are added.
		rightLayout.setVisibility(View.GONE);
		
		addView(backLayout);
		addView(titleLayout);
		addView(rightLayout);
	}
	
	public View addRightButton(int text, OnClickListener listener, int tag, int resId) {
		
		// The int tag is boxed to an Integer, and findViewWithTag matches by equals, so a second
		// call with the same tag reuses the earlier button and only restyles and relabels it.
		View rightButton = rightLayout.findViewWithTag(tag);		
		if (null == rightButton) {
			
			// Every tag above 0 gets a separator before its button: two 1dp by 30dp lines, grey
			// then white, for default-background buttons, or a 5dp gap for buttons with their own
			// background. E.g. tags 0 then 1 with resId 0 give: button, grey line, white line,
			// button.
			if (tag > 0) {
				
				if (resId == 0) {
					
					View devider = new View(getContext());
					devider.setLayoutParams(new LayoutParams(ConvertUtils.dip2px(getContext(), 1), ConvertUtils.dip2px(getContext(), 30)));
					devider.setBackgroundResource(R.color.f90gray4);
					rightLayout.addView(devider);
					
					View devider1 = new View(getContext());
					devider1.setLayoutParams(new LayoutParams(ConvertUtils.dip2px(getContext(), 1), ConvertUtils.dip2px(getContext(), 30)));
					devider1.setBackgroundResource(R.color.f90white);
					rightLayout.addView(devider1);
					
				} else {
					
					View space = new View(getContext());
					space.setLayoutParams(new LayoutParams(ConvertUtils.dip2px(getContext(), 5), ConvertUtils.dip2px(getContext(), 30)));
					rightLayout.addView(space);
				}
			}
			
			rightButton = new Button(getContext());

			// The 60 here and the 40, 8 and 2 below are raw pixels, not dp.
			rightButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 60));
			
			if (resId != 0) {
				rightButton.setBackgroundResource(resId);				
			} else {				
				rightButton.setBackgroundResource(R.drawable.zbtn_titlebar_default_selector);
			}

			rightButton.setMinimumWidth(40);
			rightButton.setPadding(8, 2, 8, 2);
			rightButton.setTag(tag);
			rightLayout.addView(rightButton);

			// Buttons with their own background also get a trailing 5dp gap before the bar's right
			// edge or the next button.
			if (resId != 0) {			
				View space2 = new View(getContext());
				space2.setLayoutParams(new LayoutParams(ConvertUtils.dip2px(getContext(), 5), ConvertUtils.dip2px(getContext(), 30)));
				rightLayout.addView(space2);
			}
		}
		
		// The cast needs the view found by tag to be a Button; separators carry no tag, so they
		// are never found here.
		Button button = (Button) rightButton;
		button.setTextColor(Color.WHITE);
		button.setMinimumWidth(40);
		button.setHeight(30);
		button.setTextSize(16);
		
		// -1 selects a fixed default label; any other value is used as a string resource id.
		if (text == -1) {			
			button.setText("确认");
		} else {			
			button.setText(text);			
		}
		button.setGravity(Gravity.CENTER);		
		button.setOnClickListener(listener);
		
		return rightButton;
	}
	
	public void setRightVisibility(int visibilty) {
		rightLayout.setVisibility(visibilty);
	}
	
	public void setBackClickListener(OnClickListener listener) {
		backLayout.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		TextView titleView = (TextView) titleLayout.findViewWithTag("text");

		// Without the back button the title gets 16px of left padding; an INVISIBLE back button
		// leaves whatever padding was set before.
		int visibility = backLayout.getVisibility();
		if(visibility == View.GONE) {
			titleView.setPadding(16, 0, 0, 0);
		} else if (visibility == View.VISIBLE) {
			titleView.setPadding(0, 0, 0, 0);
		}
		
		// Titles over 12 characters are cut in the middle when too wide; title must not be null,
		// since its length is read.
		if(title.length() > 12) {
			titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		} else {
			titleView.setEllipsize(null);
		}
		
		titleView.setText(title);
	}
}
