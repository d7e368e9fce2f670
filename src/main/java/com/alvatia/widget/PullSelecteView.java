/*
 * Shows three tappable category tabs that drill down through a category tree using one shared
 * popup. The first tab lists the supplied top-level items, the second lists the sub-categories of
 * the item picked in the first, and the third lists those of the item picked in the second. A tab
 * tap goes through onClick to screenPop, which fills and opens the popup and highlights that tab.
 * A pick comes back through the Selector, which stores the item for its level, clears the deeper
 * levels and reports the current ids to the registered listener. setLocData must be called first,
 * because screenPop does nothing while the list is null.
 */
package com.alvatia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.app.order.screen.PullSelecteCatePopWindow;
import com.alvatia.model.screen.JoinInCateItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class PullSelecteView extends LinearLayout implements View.OnClickListener {
	private LinearLayout mView;
	private LinearLayout mOneLinear;
	private TextView mOneText;
	private LinearLayout mTwoLinear;
	private TextView mTwoText;
	private LinearLayout mThreeLinear;
	private TextView mThreeText;
	
	private List<JoinInCateItem> mDataList;
	
	private PullSelecteCatePopWindow mPopWindow;
	private View mPopView;
	
	private Handler delayHideHandler = new Handler();
	/**
	 * Level whose list the popup currently shows; a second tap on that same level closes the popup
	 * instead of reloading it.
	 */
	private int tmpType = 1;
	
	private PullSelectCateLisener mLisener;
	
	private Context mContext;
	
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	
	/**
	 * Current picks for the three levels. The code treats a category id of 0 as no pick, and each
	 * deeper level reads its list from the pick of the level above.
	 */
	private JoinInCateItem mOneTmpCateItem = new JoinInCateItem();
	private JoinInCateItem mTwoTmpCateItem = new JoinInCateItem();
	private JoinInCateItem mThreeTmpCateItem = new JoinInCateItem();
	
	private PullSelecteCatePopWindow.Selector mListener;
	public PullSelecteView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	public PullSelecteView(Context context,AttributeSet att) {
		super(context,att);
		this.mContext = context;
		initView();
	}
	
	public PullSelecteView(Context context,AttributeSet att,int style) {
		super(context,att,style);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		// The inflated row is added with full size and weight 1 so it fills this layout.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		mView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.pull_selecte_linear, null);
		this.addView(mView, param);
		
		mOneLinear = (LinearLayout)mView.findViewById(R.id.select_one_linear);
		mOneText = (TextView)mView.findViewById(R.id.select_one_text);
		
		mTwoLinear = (LinearLayout)mView.findViewById(R.id.select_two_linear);
		mTwoText = (TextView)mView.findViewById(R.id.select_two_text);
		
		mThreeLinear = (LinearLayout)mView.findViewById(R.id.select_three_linear);
		mThreeText = (TextView)mView.findViewById(R.id.select_three_text);
		
		mOneLinear.setOnClickListener(this);
		mTwoLinear.setOnClickListener(this);
		mThreeLinear.setOnClickListener(this);
		
		mPopView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_orderlist, null);
		mPopWindow = new PullSelecteCatePopWindow(mContext, mPopView);
		mListener = new PullSelecteCatePopWindow.Selector() {
			@Override
			public void select(int type, JoinInCateItem item) {
				if (type == TYPE_ONE) {
					// Choosing a level discards the picks below it before the new item is stored
					// and its name shown on the tab.
					resetStateText(type);
					mOneTmpCateItem = item;
					mOneText.setText(item.getCategoryName());
				} else if(type == TYPE_TWO) {
					resetStateText(type);
					mTwoTmpCateItem = item;
					mTwoText.setText(item.getCategoryName());
				} else {
					// Any type outside 1 to 3 is ignored, and the listener is not called.
					if(type != TYPE_THREE){
						return;
					}
					resetStateText(type);
					mThreeTmpCateItem = item;
					mThreeText.setText(item.getCategoryName());
				}
				
				if (mLisener != null) {
					// Level one is sent as a list: only the chosen id when there is one, otherwise
					// every top-level id. For example, with top items 5, 7 and 9 and nothing
					// picked, the listener gets [5, 7, 9] plus the stored level-two and
					// level-three ids.
					List<Long> ids = new ArrayList<Long>(0);
					if (mOneTmpCateItem.getCategoryId() != 0) {
						ids.add(mOneTmpCateItem.getCategoryId());
					} else {
						for (JoinInCateItem tmp: mDataList) {
							ids.add(tmp.getCategoryId());
						}
					}
					mLisener.onClick(
							ids,
							mTwoTmpCateItem.getCategoryId(),
							mThreeTmpCateItem.getCategoryId()
							);
				}
			}
		};
		mPopWindow.setListener(mListener);
		// On dismissal the three tabs return to their idle colour and arrow.
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				clearText();
			}
		});
	}
	
	/**
	 * Registers the listener and the top-level list. The list is kept as given and is also read by
	 * the Selector when it builds the level-one id list.
	 */
	public void setLocData(PullSelectCateLisener lisener, List<JoinInCateItem> list) {
		this.mLisener = lisener;
		this.mDataList = list;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.select_one_linear:
			screenPop(TYPE_ONE, v);
			break;
		case R.id.select_two_linear:
			screenPop(TYPE_TWO, v);
			break;
		case R.id.select_three_linear:
			screenPop(TYPE_THREE, v);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Three cases: tapping the open level closes the popup; tapping another level while it is open
	 * closes it and reloads later; otherwise the popup is loaded at once. tmpType is updated
	 * before either load.
	 */
	private void screenPop(final int type, final View view) {
		if (mDataList != null) {
			if (mPopWindow.isShowing() && type == tmpType) {
				mPopWindow.selfDissmis();
			} else {
				tmpType = type;
				if (mPopWindow.isShowing()) {
					mPopWindow.selfDissmis();
					// Both branches load the same data per level. Here the load is posted to run
					// 600 ms after the open popup is asked to close, rather than in the same call.
					delayHideHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
								if (type == TYPE_ONE) {
									// Level one always shows the full top-level list, while levels
									// two and three show the sub-categories of the pick above. The
									// tab is highlighted only when setData returns true.
									if (mPopWindow.setData(type, mDataList, view)==true) {
										mOneText.setTextColor(getResources().getColor(R.color.special_topbar));
										setDrable(R.drawable.choose_lan, mOneText);
									}
								} else if(type == TYPE_TWO) {
									if (mPopWindow.setData(type, mOneTmpCateItem.getSubCategory(), view)==true) {
										mTwoText.setTextColor(getResources().getColor(R.color.special_topbar));
										setDrable(R.drawable.choose_lan, mTwoText);
									}
								} else if(type == TYPE_THREE) {
									if (mPopWindow.setData(type, mTwoTmpCateItem.getSubCategory(), view)==true) {
										mThreeText.setTextColor(getResources().getColor(R.color.special_topbar));
										setDrable(R.drawable.choose_lan, mThreeText);
									}
								}
							}
					} , 600);
				} else {
					if (type == TYPE_ONE) {
						if (mPopWindow.setData(type, mDataList, view)==true) {
							mOneText.setTextColor(getResources().getColor(R.color.special_topbar));
							setDrable(R.drawable.choose_lan, mOneText);
						}
					} else if(type == TYPE_TWO) {
						if (mPopWindow.setData(type, mOneTmpCateItem.getSubCategory(), view)==true) {
							mTwoText.setTextColor(getResources().getColor(R.color.special_topbar));
							setDrable(R.drawable.choose_lan, mTwoText);
						}
					} else if(type == TYPE_THREE) {
						if (mPopWindow.setData(type, mTwoTmpCateItem.getSubCategory(), view)==true) {
							mThreeText.setTextColor(getResources().getColor(R.color.special_topbar));
							setDrable(R.drawable.choose_lan, mThreeText);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Called before a new pick is stored: picking level one clears levels two and three, picking
	 * level two clears level three, and level three clears nothing. Discarded real picks (id not
	 * 0) have their clicked flag cleared before being replaced with empty items and default
	 * labels.
	 */
	private void resetStateText(int type) {
		if (type == TYPE_ONE) {
			if (mThreeTmpCateItem.getCategoryId() != 0) {
				mThreeTmpCateItem.setClicked(false);
			}
			if (mTwoTmpCateItem.getCategoryId() != 0) {
				mTwoTmpCateItem.setClicked(false);
			}
			mTwoTmpCateItem = new JoinInCateItem();
			mThreeTmpCateItem = new JoinInCateItem();
			mTwoText.setText("二级类目");
			mThreeText.setText("三级类目");
		} else if (type == TYPE_TWO) {
			if (mThreeTmpCateItem.getCategoryId() != 0) {
				mThreeTmpCateItem.setClicked(false);
			}
			mThreeTmpCateItem = new JoinInCateItem();
			mThreeText.setText("三级类目");
		}
	}
	
	/**
	 * Restores the idle grey text and the plain arrow on all three tabs.
	 */
	private void clearText() {
		mOneText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
		mTwoText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
		mThreeText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
		setDrable(R.drawable.choose, mOneText);
		setDrable(R.drawable.choose, mTwoText);
		setDrable(R.drawable.choose, mThreeText);
	}
	
	/**
	 * Puts the drawable at the right or end of the text. Below API 17 the bounds must be set by
	 * hand for setCompoundDrawables; newer levels use the relative call, which applies intrinsic
	 * bounds itself.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setDrable(int resId, TextView v) {
		Drawable img = getResources().getDrawable(resId);
		if (Build.VERSION.SDK_INT < 17) {
	        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
	        v.setCompoundDrawables(null, null, img, null);
		} else {
			v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
		}
	}
	
	/**
	 * Receives the level-one ids as a list (the one chosen id, or all top-level ids) and single
	 * ids for levels two and three.
	 */
	public interface PullSelectCateLisener {
		public void onClick(List<Long> oneId, long twoId, long threeId);
	}
}
