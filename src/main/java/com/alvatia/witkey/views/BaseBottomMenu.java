/*
 * Bottom tab bar of four icon-and-label tabs inflated from one layout. Each tab layout and icon
 * carries its index 0 to 3 as a tag. One click listener set through setOnClickListener can read
 * the clicked tab's tag and pass it to selectTab, which swaps in the highlighted icon and colour
 * for that index and the plain ones for the rest.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class BaseBottomMenu extends LinearLayout {
	LinearLayout menuLayout1;
	ImageView icon1;
	TextView label1;
	
	LinearLayout menuLayout2;
	ImageView icon2;
	TextView label2;
	
	LinearLayout menuLayout3;
	ImageView icon3;
	TextView label3;
	
	LinearLayout menuLayout4;
	ImageView icon4;
	TextView label4;
	
	Resources resources = null;
	/**
	 * Label colours are loaded once in initViews: selectedColor for the active tab, normalColor
	 * for the others.
	 */
	ColorStateList selectedColor = null;
	ColorStateList normalColor = null;
	
	private Context context;

	public BaseBottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		this.resources = context.getResources();
		selectedColor = resources.getColorStateList(R.color.blue);
		normalColor = resources.getColorStateList(R.color.graydk);
		View menu = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_buttom, null);
		this.addView(menu, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		menuLayout1 = (LinearLayout) menu.findViewById(R.id.menu_layout_1);
		icon1 = (ImageView) menu.findViewById(R.id.menu_1);
		// Tags are boxed Integers matching selectTab's indexes; e.g. a click on the third tab
		// delivers a view tagged 2, and selectTab(2) highlights the chat icon.
		menuLayout1.setTag(Integer.valueOf(0));
		icon1.setTag(Integer.valueOf(0));
		label1 = (TextView) menu.findViewById(R.id.view_1);
		
		menuLayout2 = (LinearLayout) menu.findViewById(R.id.menu_layout_2);
		icon2 = (ImageView) menu.findViewById(R.id.menu_2);
		menuLayout2.setTag(Integer.valueOf(1));
		icon2.setTag(Integer.valueOf(1));
		label2 = (TextView) menu.findViewById(R.id.view_2);
		
		menuLayout3 = (LinearLayout) menu.findViewById(R.id.menu_layout_3);
		icon3 = (ImageView) menu.findViewById(R.id.menu_3);
		menuLayout3.setTag(Integer.valueOf(2));
		icon3.setTag(Integer.valueOf(2));
		label3 = (TextView) menu.findViewById(R.id.view_3);
		
		menuLayout4 = (LinearLayout) menu.findViewById(R.id.menu_layout_4);
		icon4 = (ImageView) menu.findViewById(R.id.menu_4);
		menuLayout4.setTag(Integer.valueOf(3));
		icon4.setTag(Integer.valueOf(3));
		label4 = (TextView) menu.findViewById(R.id.view_4);
	}

	/**
	 * Each case sets all four icons and labels, so the result does not depend on which tab was
	 * selected before. An index outside 0 to 3 changes nothing.
	 */
	public void selectTab(int index) {
		switch (index) {
		case 0:
			icon1.setImageResource(R.drawable.tabbar_home_pre);
			icon2.setImageResource(R.drawable.tabbar_trading);
			icon3.setImageResource(R.drawable.tabbar_chat);
			icon4.setImageResource(R.drawable.tabbar_me);
			
			// The guard covers only the label colours; icons are swapped even when no colour list
			// was loaded.
			if (selectedColor != null) {
				label1.setTextColor(selectedColor);
				label2.setTextColor(normalColor);
				label3.setTextColor(normalColor);
				label4.setTextColor(normalColor);
			}
			break;
		case 1:
			icon1.setImageResource(R.drawable.tabbar_home);
			icon2.setImageResource(R.drawable.tabbar_trading_pre);
			icon3.setImageResource(R.drawable.tabbar_chat);
			icon4.setImageResource(R.drawable.tabbar_me);
			
			if (selectedColor != null) {
				label1.setTextColor(normalColor);
				label2.setTextColor(selectedColor);
				label3.setTextColor(normalColor);
				label4.setTextColor(normalColor);
			}
			break;
		case 2:
			icon1.setImageResource(R.drawable.tabbar_home);
			icon2.setImageResource(R.drawable.tabbar_trading);
			icon3.setImageResource(R.drawable.tabbar_chat_pre);
			icon4.setImageResource(R.drawable.tabbar_me);
			
			if (selectedColor != null) {
				label1.setTextColor(normalColor);
				label2.setTextColor(normalColor);
				label3.setTextColor(selectedColor);
				label4.setTextColor(normalColor);
			}
			break;
		case 3:
			icon1.setImageResource(R.drawable.tabbar_home);
			icon2.setImageResource(R.drawable.tabbar_trading);
			icon3.setImageResource(R.drawable.tabbar_chat);
			icon4.setImageResource(R.drawable.tabbar_me_pre);
			
			if (selectedColor != null) {
				label1.setTextColor(normalColor);
				label2.setTextColor(normalColor);
				label3.setTextColor(normalColor);
				label4.setTextColor(selectedColor);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void setOnClickListener(OnClickListener l) {
		menuLayout1.setOnClickListener(l);
		menuLayout2.setOnClickListener(l);
		menuLayout3.setOnClickListener(l);
		menuLayout4.setOnClickListener(l);
	}
	
}
