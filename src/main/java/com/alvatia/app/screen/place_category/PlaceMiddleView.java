/*
 * Drives a dropdown place filter: a header shows the chosen place, and tapping it opens a panel
 * with the user's located city, a grid of hot places and an expandable list of top-level regions
 * with their sub-regions. The lists come from PlaceCache, which is filled from the server first
 * when either list is missing. getLocalData restores the saved selection by setting clicked flags
 * on the cached items, then posts grid building to the main-thread handler. Selection taps go
 * through clickItem, which keeps one current item, restyles the text views bound to it and
 * recomputes its parent's highlight. setLocalData writes the selection back to preferences.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.CurrentPlaceRequest;
import com.alvatia.bundle_userinfo.model.CurrentPlaceResponse;
import com.alvatia.model.shop.GetRegionResponse;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.GridviewByLinearLayout;
import com.alvatia.widget.cache.PlaceCache;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实现了筛选项中的地点父类
 * 点击下拉后才显示地点列表
 * 更改配置文件 mPlaceItem为当前筛选的ID,
 * 如果mPlaceItem是地点列表的某个item,那么mPlaceList保存的是它
 * 下级的ID值以逗号隔开,否则为空
 *         地点逻辑和分类的最大不同就是
 *         热门元素和列表是分离的
 */
public class PlaceMiddleView extends BaseScreenView implements View.OnClickListener {

	//筛选父类RELATIVE布局,点击该布局显示或隐藏地点列表
	private RelativeLayout mPlaceRelative;
	//筛选父类中右小箭头
	private ImageView      mPlaceImg;
	//地点名称拟示框
	private TextView       mSelectPlaceTextView;

	//地点筛选列表布局
	private LinearLayout mPlaceItemLinear;
	//当前城市父布局
	private LinearLayout mMyPlaceLinear;
	//当前城市拟示框
	private TextView     mMyPlaceTextView;
	//重新获取当前城市
	private TextView     mResetMyPlaceTextView;
	//地点热点布局
	private LinearLayout mHotPlaceLayout;
	//地点列表布局
	private LinearLayout mPlaceListLinear;
	//当前城市图片
	private ImageView    mMyPlaceImg;

	/**
	 * The single selected item, or null for no filter. It may be a hot item, a second-level item,
	 * or an entry with region id 0 that stands for its whole parent and is shown by the parent's
	 * name.
	 */
	private ShopAddressItem mCurrentPlace;

	//重设标识
	private boolean isReset         = false;
	/**
	 * Bound to the looper of the constructing thread; getLocalData posts the grid build through
	 * it.
	 */
	private Handler handler         = new Handler(Looper.myLooper());
	//所有的地点列表
	private List<ShopAddressItem> mAllList;
	//所有的热点列表
	private List<ShopAddressItem> mHotList;
	//定义热点位置布局
	private GridviewByLinearLayout<ShopAddressItem> mHotGrid;
	//定义地点列表布局
	private GridviewByLinearLayout<ShopAddressItem> mPlaceListGrid;

	//用户当前城市
	private ShopAddressItem mUserPlace; //current place
	//当前选中的一层地点(A包括B，A是一层，B是二层)
	private ShopAddressItem mOneClickPlace;
	//当前展开的一层地点
	private ShopAddressItem mOnePullPlace;

	/**
	 * Builds each grid lazily on the main thread. A message with what 1 creates the hot grid and
	 * what 2 creates the region list. Each view is added to its container once, and later updates
	 * go through refresh() instead.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
			switch (what) {
				case 1:
					//定义热点位置布局
					mHotGrid = new GridviewByLinearLayout<ShopAddressItem>(getmContext(), mHotList, 3,
							ConvertUtils.dip2px(getmContext(), 15)) {

						@Override
						protected View getView(final Context mContext, final int position, View view) {
							// 加载每一项视图
							if (view == null) {
								// Inflated without a parent, so the grid container supplies the
								// layout params.
								view = LayoutInflater.from(mContext).inflate(R.layout.screen_text, null);
							}
							TextView tv = (TextView) view.findViewById(R.id.screen_textview);
							// mDataList is the list handed to the grid, here mHotList.
							final ShopAddressItem item = mDataList.get(position);
							if (item.isClicked()) {
								tv.setTextColor(mContext.getResources().getColor(com.just.library.R.color.white));
								if (Build.VERSION.SDK_INT >= 16) {
									tv.setBackground(getmLanDrawable());
								} else {
									tv.setBackgroundDrawable(getmLanDrawable());
								}
							} else {
								tv.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
								if (Build.VERSION.SDK_INT >= 16) {
									tv.setBackground(getmHuiDrawable());
								} else {
									tv.setBackgroundDrawable(getmHuiDrawable());
								}
							}
							// Region id 0 marks an entry for a whole parent region, so the
							// parent's name is shown.
							if (item.getRegionId() == 0) {
								tv.setText(item.getParentName());
							} else {
								tv.setText(item.getRegionName());
							}
							// Binding the text view to the item lets resetClick restyle it later
							// without rebuilding the grid.
							item.setmHotBindTextView(tv);
							tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									clickItem(item);
									// The located-city box is redrawn because its style depends on
									// whether mUserPlace is still clicked after the selection
									// moved.
									setUserPlaceText();
								}
							});
							return view;
						}
					};
					mHotPlaceLayout.addView(mHotGrid.getAllView());
					break;
				case 2:
					// case 2 has no break, but the default branch is empty, so nothing more runs.
					createPlaceListGrid();
					mPlaceListLinear.addView(mPlaceListGrid.getAllView());
				default:
			}
		}
	};

	/**
	 * Preferences and drawables are set up before initView, and getCacheData runs last because it
	 * reads saved preferences and writes into the views.
	 */
	public PlaceMiddleView(Context context, ZBJRequestHostPage ui, String pathName, int type) {
		super(context, ui, type);
		setmSavePathHead(pathName);
		setModleName("place");
		initSharedPreferences();
		initDrawable();
		initView();
		//初始化数据
		getCacheData();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
//点击筛选父类显示或隐藏地点列表
			case R.id.place_relative:
				dismissOrShowCate(mPlaceItemLinear.getVisibility() == View.VISIBLE ? false : true);
				break;
			case R.id.place_text:
			//		已选择地点时，点击取消选择
				if (mCurrentPlace == null) {
					dismissOrShowCate(mPlaceItemLinear.getVisibility() == View.VISIBLE ? false : true);
				} else {
					clickItem(mCurrentPlace);
					setUserPlaceText();
				}
				break;
			case R.id.my_place_linear:
							// mUserPlace stays null until the location lookup returns a province
							// and city found in the list.
							if (mUserPlace != null) {
						clickItem(mUserPlace);
						setUserPlaceText();
					}
				break;
			case R.id.my_place_reset_text:
					getMyPlace();
				break;

		}
	}

	/**
	 * Restyles both views bound to the item, in the hot grid and in the region list, to match its
	 * clicked flag. A view that was never rendered is null, and setClick skips it.
	 */
	private void resetClick(ShopAddressItem item) {
		if (item != null) {
			setClick(item.isClicked(), item.getmHotBindTextView());
			setClick(item.isClicked(), item.getmNormalBindTextView());
		}
	}


	/**
	 * 重设页面，清除已选择的地点
	 */
	@Override
	public void reSet() {
		// While isReset is true, getLocalData skips restoring the saved id, so every item ends up
		// unclicked.
		isReset = true;
		mOnePullPlace = null;
		mOneClickPlace = null;
		mCurrentPlace = null;
		dismissOrShowCate(false);
		getCacheData();
		isReset = false;
	}

	/**
	 * 初始化页面
	 */

	@Override
	protected void initView() {
		// Inflated without a parent; mView is the field the base class works with.
		mView = LayoutInflater.from(getmContext()).inflate(R.layout.place_middle_view, null);
		mPlaceRelative = (RelativeLayout) mView.findViewById(R.id.place_relative);
		mPlaceImg = (ImageView) mView.findViewById(R.id.place_img);
		mPlaceItemLinear = (LinearLayout) mView.findViewById(R.id.place_item_linear);
		mSelectPlaceTextView = (TextView) mView.findViewById(R.id.place_text);
		mMyPlaceLinear = (LinearLayout) mView.findViewById(R.id.my_place_linear);
		mMyPlaceTextView = (TextView) mView.findViewById(R.id.my_place_text);
		mResetMyPlaceTextView = (TextView) mView.findViewById(R.id.my_place_reset_text);
		mHotPlaceLayout = (LinearLayout) mView.findViewById(R.id.hot_place_linear);
		mPlaceListLinear = (LinearLayout) mView.findViewById(R.id.hot_place_list_linear);
		mMyPlaceImg = (ImageView) mView.findViewById(R.id.my_place_img);
		mMyPlaceLinear.setOnClickListener(this);
		mPlaceRelative.setOnClickListener(this);
		mResetMyPlaceTextView.setOnClickListener(this);
		mSelectPlaceTextView.setOnClickListener(this);
	}

	/**
	 * 显示与隐藏地点列表
	 */
	private void dismissOrShowCate(boolean isShow) {
		if (isShow) {
			mPlaceItemLinear.setVisibility(View.VISIBLE);
			mPlaceImg.setImageResource(R.drawable.category_high_pull);
		} else {
			mPlaceItemLinear.setVisibility(View.GONE);
			mPlaceImg.setImageResource(R.drawable.category_pull_down);
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void getCacheData() {
		// Both lists are needed. If either is null, a server fetch runs, and its callback rereads
		// the cache rather than the response.
		mAllList = PlaceCache.getInstance().getOriPlaceList();
		mHotList = PlaceCache.getInstance().getOriHotPlaceList();
		if (mAllList == null || mHotList == null) {
			getPlaceList();
		} else {
			getLocalData(isReset);
		}
	}

	/**
	 * 获取服务器地点列表数据
	 */
	private void getPlaceList() {
		ShopLogic shopController = new ShopLogic(getmUI());
		shopController.getHotRegion(new ZBJCallback<GetRegionResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				mAllList = PlaceCache.getInstance().getOriPlaceList();
				mHotList = PlaceCache.getInstance().getOriHotPlaceList();
				// getLocalData does nothing if the cache still has no full list.
				getLocalData(isReset);
			}
		});
	}

	/**
	 * 判断isReset是否为真，设置当前地点
	 */
	@Override
	protected void getLocalData(boolean isReset) {
		if (this.mAllList != null) {
			if (mHotList == null) {
				// A missing hot list is treated as empty, so the loops below run on it safely.
				mHotList = new ArrayList<ShopAddressItem>(0);
			}
			// -1 means nothing saved; setLocalData writes -1 when no place is selected.
			int placeId = getLocalSavePreference().getInt(getmSavePathHead() + "mPlaceItem", -1);
			boolean isGet = false;
			// Hot flags are cleared first so that a reset or a changed saved id leaves no stale
			// highlight.
			for (ShopAddressItem hotItem : mHotList) {
				hotItem.setClicked(false);
			}
			if (placeId != -1) {
				if (!isReset) {
					// Hot items are matched by id alone, so every hot item with that id is marked.
					// mCurrentPlace is set only from the full list below.
					for (ShopAddressItem hotItem : mHotList) {
						if (hotItem.getRegionId() == placeId) {
							hotItem.setClicked(true);
						}
					}
				}
				
				for (ShopAddressItem allItem : mAllList) {
					allItem.setPulled(false);
					allItem.setClicked(false);
					// A saved id that equals a top-level region is what setLocalData stores for a
					// region-id-0 entry. Example: saved 12 matches province 12, so the province is
					// marked and its first child becomes the current place.
					if (allItem.getRegionId() == placeId && !isReset) {
						allItem.setClicked(true);
						allItem.getList().get(0).setClicked(true);
						mCurrentPlace = allItem.getList().get(0);
						mOneClickPlace = allItem;
						isGet = true;
					} else {

						// Otherwise the children are searched. A matching child is marked together
						// with its parent, and the parent is kept as mOneClickPlace.
						for (ShopAddressItem senItem : allItem.getList()) {
							senItem.setClicked(false);
							if (senItem.getRegionId() == placeId && !isReset) {
								allItem.setClicked(true);
								senItem.setClicked(true);
								mCurrentPlace = senItem;
								mOneClickPlace = allItem;
								isGet = true;
								break;
							}
						}
					}
					// The scan stops at the first region that yields a match.
					if (isGet) {
						break;
					}
				}
			} else {
				// With no saved id, every region and child is cleared, including its expanded
				// state.
				for (ShopAddressItem allItem : mAllList) {
					allItem.setPulled(false);
					allItem.setClicked(false);
					for (ShopAddressItem senItem : allItem.getList()) {
						senItem.setClicked(false);
					}
				}
			}
			// Location is requested again on each load, so the located-city box can change after a
			// reset.
			getMyPlace();
			setCurrentPlace();
			// The build is posted, so it runs after the current work on the handler's looper
			// finishes.
			handler.post(new Runnable() {
				@Override
				public void run() {
					createHotList();
					createAllList();
				}
			});
		}
	}

	/**
	 * The first call sends message 1 to build the grid. Later calls refresh it, and getView
	 * re-reads each item's clicked flag.
	 */
	private synchronized void createHotList() {
		if (mHotGrid != null) {
			mHotGrid.refresh();
		} else {
			Message message = new Message();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Clicked views use white text on the lan drawable, and unclicked ones use text_9 on the hui
	 * drawable, the same scheme the grids use.
	 */
	private void setClick(boolean isClick, TextView tv) {
		if (tv != null) {
			if (isClick) {
				tv.setTextColor(getmContext().getResources().getColor(com.just.library.R.color.white));
				if (Build.VERSION.SDK_INT >= 16) {
					tv.setBackground(getmLanDrawable());
				} else {
					tv.setBackgroundDrawable(getmLanDrawable());
				}
			} else {
				tv.setTextColor(getmContext().getResources().getColor(com.telnoren.platform.R.color.text_9));
				if (Build.VERSION.SDK_INT >= 16) {
					tv.setBackground(getmHuiDrawable());
				} else {
					tv.setBackgroundDrawable(getmHuiDrawable());
				}
			}
		}
	}

	/**
	 * Tapping the current item flips it off and clears mCurrentPlace. Tapping another item
	 * unclicks the old one, flips the new one, makes it current and closes the panel. Then the
	 * parent is found by parentId, and its highlight is recomputed from its children. Example:
	 * with B1 under A current, tapping C1 under C unclicks B1, turns A's name grey and turns C's
	 * name blue.
	 */
	private void clickItem(ShopAddressItem item) {
		if (item == mCurrentPlace) {
			item.setClicked(!item.isClicked());
			resetClick(mCurrentPlace);
			mCurrentPlace = null;
		} else {
			if (mCurrentPlace != null) {
				mCurrentPlace.setClicked(false);
			}
			resetClick(mCurrentPlace);
			item.setClicked(!item.isClicked());
			mCurrentPlace = item;
			dismissOrShowCate(false);
		}
		// After a deselection mCurrentPlace is null here, so this call does nothing.
		resetClick(mCurrentPlace);
		setCurrentPlace();
		ShopAddressItem parentItem = null;
		// If no top-level region has the item's parentId, as can happen for a hot item, parentItem
		// stays null and setOneLevelView ignores it.
		for (ShopAddressItem tmp : mAllList) {
			if (tmp.getRegionId() == item.getParentId()) {
				parentItem = tmp;
				tmp.setClicked(false);
				for (ShopAddressItem twoTmp : tmp.getList()) {
					if (twoTmp.isClicked()) {
						tmp.setClicked(true);
					}
				}
				if (parentItem != mOneClickPlace) {
					if (mOneClickPlace != null) {
						mOneClickPlace.setClicked(false);
						setOneLevelView(mOneClickPlace);
					}
					mOneClickPlace = parentItem;
				}
			}
		}
		setOneLevelView(parentItem);
	}

	/**
	 * Colours a region row's name from its clicked flag, using the view holder stored when the row
	 * was bound. Nothing happens before that row is rendered.
	 */
	private void setOneLevelView(ShopAddressItem item) {
		if (item != null && item.getmViewHolder() != null) {
			if (item.isClicked()) {
				item.getmViewHolder().placeNameText.setTextColor(getmContext().getResources().getColor(R.color.blue_bg01));
			} else {
				item.getmViewHolder().placeNameText.setTextColor(getmContext().getResources().getColor(com.telnoren.platform.R.color.text_9));
			}
		}
	}

	private synchronized void createAllList() {
		if (mPlaceListGrid != null) {
			mPlaceListGrid.refresh();
		} else {
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * 生成地点列表线性布局
	 */
	private void createPlaceListGrid() {
		// One column of region rows. Each row holds a nested three-column grid of its children.
		mPlaceListGrid = new GridviewByLinearLayout<ShopAddressItem>(getmContext(), mAllList, 1) {
			@Override
			protected View getView(final Context mContext, int position, View convertView) {
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cate, null);
					holder = new ViewHolder();
					holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.select_all);
					holder.placeNameText = (TextView) convertView.findViewById(R.id.category_txt);
					holder.selectImg = (ImageView) convertView.findViewById(R.id.category_img);
					holder.childLayout = (LinearLayout) convertView.findViewById(R.id.cate_child_linear);
					holder.line = convertView.findViewById(com.telnoren.face.R.id.line);
					// The child grid is created without data and is filled on the row's first
					// bind.
					holder.childView = new GridviewByLinearLayout<ShopAddressItem>(mContext, 3, ConvertUtils.dip2px(mContext, 16)) {
						@Override
						protected View getView(final Context mContext, int position, View view) {
							// 加载每一项视图
							if (view == null) {
								view = LayoutInflater.from(mContext).inflate(R.layout.screen_text, null);
							}
							TextView tv = (TextView) view.findViewById(R.id.screen_textview);
							final ShopAddressItem item = mDataList.get(position);
							if (item.isClicked()) {
								tv.setTextColor(mContext.getResources().getColor(com.just.library.R.color.white));
								if (Build.VERSION.SDK_INT >= 16) {
									tv.setBackground(getmLanDrawable());
								} else {
									tv.setBackgroundDrawable(getmLanDrawable());
								}
							} else {
								tv.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
								if (Build.VERSION.SDK_INT >= 16) {
									tv.setBackground(getmHuiDrawable());
								} else {
									tv.setBackgroundDrawable(getmHuiDrawable());
								}
							}
							tv.setText(item.getRegionName());
							// Bound so that resetClick can restyle this child when the selection
							// changes elsewhere.
							item.setmNormalBindTextView(tv);

							tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									clickItem(item);
								}
							});
							return view;
						}
					};
					convertView.setTag(holder);
					
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

                final ShopAddressItem item = getItem(position);
                holder.placeNameText.setText(item.getRegionName());
                // A null list means the child grid was never filled. The first bind sets the list
                // and attaches the view, and later binds only refresh it.
                if (holder.childView.getList() == null) {
                    holder.childView.reSetList(item.getList());
                    holder.childLayout.addView(holder.childView.getAllView());
                } else {
                    holder.childView.refresh();
                }
                if (item.isClicked()) {
                    holder.placeNameText.setTextColor(mContext.getResources().getColor(R.color.blue_bg01));
                } else {
                    holder.placeNameText.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
                }
                if (item.isPulled()) {
                    holder.childLayout.setVisibility(View.VISIBLE);
                    holder.selectImg.setImageResource(R.drawable.category_high_pull);
                } else {
                    holder.childLayout.setVisibility(View.GONE);
                    holder.selectImg.setImageResource(R.drawable.category_pull_down);
                }
                // The separator is hidden under the last row only.
                if (position == getCount() - 1) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
                // Stored so that setPull and setOneLevelView can update this row later without
                // rebinding.
                item.setmViewHolder(holder);
                holder.selectLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Keeps at most one region open. Tapping an open row closes it. Otherwise
                        // the previously open row is flipped closed and redrawn while
                        // mOnePullPlace still points to it, and only then does the tapped row open
                        // and become mOnePullPlace.
                        if (item.isPulled()) {
                            item.setPulled(false);
                            setPull();
                            mOnePullPlace = null;
                        } else {
                            if (mOnePullPlace != null) {
                                mOnePullPlace.setPulled(mOnePullPlace.isPulled() ? false : true);
                                setPull();
                            }
                            item.setPulled(true);
                            mOnePullPlace = item;
                            setPull();
                        }
                    }
                });

				return convertView;
			}
		};
	}

	/**
	 * Redraws only the row of mOnePullPlace, so callers must change that item's pulled flag while
	 * the field still references it.
	 */
	private void setPull() {
		if (mOnePullPlace != null && mOnePullPlace.getmViewHolder() != null) {
			ViewHolder holder = mOnePullPlace.getmViewHolder();
			if (mOnePullPlace.isPulled()) {
				holder.childLayout.setVisibility(View.VISIBLE);
				holder.selectImg.setImageResource(R.drawable.category_high_pull);
			} else {
				holder.childLayout.setVisibility(View.GONE);
				holder.selectImg.setImageResource(R.drawable.category_pull_down);
			}
		}
	}

	/**
	 * View references for one region row. It is stored on the item so that other methods can reach
	 * the row.
	 */
	public class ViewHolder {
		public RelativeLayout	 selectLayout;
		public GridviewByLinearLayout<ShopAddressItem> childView;
		public TextView          placeNameText;
		public ImageView         selectImg;
		public LinearLayout      childLayout;
		public View              line;
	}


	/**
	 * 设置地点筛选框显示值
	 */
	private void setCurrentPlace() {
		// No selection shows the all-regions label.
		if (mCurrentPlace == null) {
			mSelectPlaceTextView.setText("所有地区");
		} else {
			if (mCurrentPlace.getRegionId() == 0) {
				mSelectPlaceTextView.setText(mCurrentPlace.getParentName());
			} else {
				mSelectPlaceTextView.setText(mCurrentPlace.getRegionName());
			}
		}
	}

	/**
	 * 获取用户当前位置
	 */
	private void getMyPlace() {
		// The loading indicator is dismissed in the callback whatever the result code.
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(getmContext());
		progress.showLoading();
		UserInfoLogic userLogic = new UserInfoLogic(getmUI());
		final CurrentPlaceRequest request = new CurrentPlaceRequest();
		// Uses the last network-provider fix. If there is no fix or the call throws, for example a
		// SecurityException without location permission, the request goes out without coordinates.
		try {
			LocationManager lm = (LocationManager) getmContext().getSystemService(Context.LOCATION_SERVICE);
			Location ls = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (ls != null) {
				request.setLatitude(ls.getLatitude() + "");
				request.setLongitude(ls.getLongitude() + "");
			}
		} catch (Exception e) {
		}
		userLogic.getUserCurrentPlace(request, new ZBJCallback<CurrentPlaceResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// Only result code 0 updates the user place; other codes leave the previous value.
				if (zbjResponseData.getResultCode() == 0) {
					setUserPlace((CurrentPlaceResponse) zbjResponseData.getResponseInnerParams());
				}
			}
		});
	}

	/**
	 * 设置用户当前城市
	 */
	private void setUserPlace(CurrentPlaceResponse response) {
		// Province and city ids come back as strings and are parsed, then matched against
		// top-level regions and their children. The matched child object itself becomes
		// mUserPlace, so its clicked flag is shared with the list.
		if (mAllList != null) {
			for (ShopAddressItem oneItem : mAllList) {
				if (oneItem.getRegionId() == Integer.parseInt(response.getProvinceId())) {
					for (ShopAddressItem twoItem : oneItem.getList()) {
						if (twoItem.getRegionId() == Integer.parseInt(response.getCityId())) {
							mUserPlace = twoItem;
							break;
						}
					}
					break;
				}
			}
		}
		setUserPlaceText();
	}

	/**
	 * 设置当前城市拟示框
	 */
	private void setUserPlaceText() {
		// Nothing is drawn until a city is known. When mUserPlace is clicked, the box uses the
		// selected style and the white marker icon.
		if (mUserPlace != null) {
			mMyPlaceTextView.setText(mUserPlace.getRegionName());
			if (mUserPlace.isClicked()) {
				mMyPlaceTextView.setTextColor(getmContext().getResources().getColor(com.just.library.R.color.white));
				if (Build.VERSION.SDK_INT >= 16) {
					mMyPlaceLinear.setBackground(getmLanDrawable());
				} else {
					mMyPlaceLinear.setBackgroundDrawable(getmLanDrawable());
				}
				mMyPlaceImg.setImageResource(R.drawable.dibiao_bai_small);
			} else {
				mMyPlaceTextView.setTextColor(getmContext().getResources().getColor(com.telnoren.platform.R.color.text_9));
				if (Build.VERSION.SDK_INT >= 16) {
					mMyPlaceLinear.setBackground(getmHuiDrawable());
				} else {
					mMyPlaceLinear.setBackgroundDrawable(getmHuiDrawable());
				}
				mMyPlaceImg.setImageResource(R.drawable.dibiao_small);
			}
		}
	}

	/**
	 * 更改配置文件保存地点筛选信息
	 */
	@Override
	protected void setLocalData() {
		// For a region-id-0 entry, the parent's id and the comma-joined ids of its other children
		// are saved. Example: parent 12 with children 0, 1201 and 1202 gives mPlaceItem 12 and
		// mPlaceList "1201,1202". Any other item saves its own id and an empty list.
		if (mCurrentPlace != null) {

			//如果被选择地点为二层，则保存二层父节点的ID和包含子节点ID字符串
			if (mCurrentPlace.getRegionId() == 0) {
				getEditor().putInt(getmSavePathHead() + "mPlaceItem", mCurrentPlace.getParentId());
				String str = "";
				List<ShopAddressItem> list = PlaceCache.getInstance().getOriPlaceList();
				for (ShopAddressItem oneItem : list) {
					if (oneItem.getRegionId() != mCurrentPlace.getParentId()) {
						continue;
					}
					for (ShopAddressItem twoItem : oneItem.getList()) {
						if (twoItem.getRegionId() == 0) {
							continue;
						}
						str = str + twoItem.getRegionId() + ",";
					}
					break;
				}

				if (!TextUtils.isEmpty(str)) {
					// Drops the trailing comma; with no children, the string stays empty.
					str = str.substring(0, str.length() - 1);
				}
				getEditor().putString(getmSavePathHead() + "mPlaceList", str);
			} else {
				getEditor().putInt(getmSavePathHead() + "mPlaceItem", mCurrentPlace.getRegionId());
				getEditor().putString(getmSavePathHead() + "mPlaceList", "");
			}
		} else {
			// No selection writes -1 and leaves mPlaceList unchanged.
			getEditor().putInt(getmSavePathHead() + "mPlaceItem", -1);
		}
		// commit() writes the preferences synchronously.
		getEditor().commit();
	}

	/**
	 * 获取当前地点
	 */
	public ShopAddressItem getCurrentPlace() {
		// Null means all regions.
		return mCurrentPlace;
	}
}
