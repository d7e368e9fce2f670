/*
 * Bottom bar of an order list item that holds one operation button and a hint line; only the hint
 * is set by this class.
 */
package com.alvatia.af.grab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 订单列表 - 底部操作区
 *
 */
public class GrabOrderListBottom extends LinearLayout {
	private Context context;
	Button operationButton;
	TextView hintText;

	public GrabOrderListBottom(Context context) {
        super(context);
        initViews(context);
    }

    public GrabOrderListBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        LinearLayout root =(LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_graborder_list_bottom,this,true);
        operationButton=(Button) root.findViewById(R.id.detail_bottom_operation);
        hintText=(TextView) root.findViewById(R.id.detail_bottom_hint_text);
    }


    /**
     * A null or empty hint hides the text view so it takes no space; any other value is shown
     * exactly as given.
     */
    public void setHint(String hintStr) {
    	if(TextUtils.isEmpty(hintStr)){
    		hintText.setVisibility(View.GONE);
    	}else{
    		hintText.setText(hintStr);
    		hintText.setVisibility(View.VISIBLE);
    	}
	}
}
