/*
 * Horizontal tip bar built entirely in code. One container row holds an icon that starts hidden, a
 * stretching text view and a close button, all 48 units tall after dip2px conversion. The whole
 * view starts GONE. Tapping the close button calls dismiss, which plays hideAnimation when one has
 * been assigned and then hides the view again.
 */
package com.alvatia.witkey.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

/**
 * 服务层提示组件
 */
@SuppressLint("NewApi")
public class ServerTipsView extends LinearLayout implements View.OnClickListener {

    private LinearLayout container = null;
    private TextView textView = null;
    private ImageView iconView = null;
    private ImageView closeView = null;
    
    private Animation showAnimation = null;
    private Animation hideAnimation = null;

    public ServerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ServerTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        setOrientation(HORIZONTAL);
        // d is the bar height. It is used for the container, the icon and the text, and as both
        // sides of the square close button.
        int d = ConvertUtils.dip2px(getContext(), 48);
        container = new LinearLayout(getContext());
        LayoutParams containerParam = new LayoutParams(LayoutParams.MATCH_PARENT, d);
        container.setLayoutParams(containerParam);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundResource(R.color.orangecolor2);
        addView(container);

        iconView = new ImageView(getContext());
        iconView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, d));
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(R.drawable.xuqiu_logo);
        // Because the icon starts GONE, it takes no space, and the text begins at the left edge of
        // the bar.
        iconView.setVisibility(View.GONE);
        container.addView(iconView);

        textView = new TextView(getContext());
        // Zero width with weight 1 makes the text fill whatever space the icon and close button
        // leave.
        textView.setLayoutParams(new LayoutParams(0, d, 1));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setText("");
        textView.setTextColor(getResources().getColor(R.color.orange_title));
        textView.setTextSize(14);
        // setPadding takes raw pixels, so this 40 is not scaled by screen density, unlike d.
        textView.setPadding(40, 0, 0, 0);
        container.addView(textView);
        
        closeView = new ImageView(getContext());
        closeView.setLayoutParams(new LayoutParams(d, d));
        closeView.setScaleType(ImageView.ScaleType.CENTER);
        closeView.setImageResource(R.drawable.zicon_tips_close);
        closeView.setOnClickListener(this);
        container.addView(closeView);
        
        // The view stays hidden until something outside this class makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * 隐藏组件
     */
    public void dismiss() {
    	// The hide animation is optional; when it is null, the view simply becomes GONE.
    	if (hideAnimation != null) {
    		startAnimation(hideAnimation);
		}
    	
        setVisibility(View.GONE);
    }

    /**
     * Only closeView registers this listener, so every click handled here comes from the close
     * button.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
