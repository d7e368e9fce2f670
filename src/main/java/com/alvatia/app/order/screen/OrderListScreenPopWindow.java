/*
 * Drop-down filter popup for an order list, built on a fixed three-level tree of options:
 * top-level modes, and per mode a list of order states and a list of bid states. initAllList
 * builds the tree once, and setData picks one level (the modes, or a mode's order-state or
 * bid-state list found by parentId). It loads that level into DataAdapter and shows the popup
 * under an anchor with an opening animation. Tapping an unchecked item makes it the only checked
 * entry of the shown list, reports it through Selector and closes the popup with an animation
 * followed by a delayed dismiss. The fields mList, mType and delayHideHandler carry this state
 * between setData, the click handler and doListAnim.
 */
package com.alvatia.app.order.screen;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表筛选PopWindow
 */
@SuppressWarnings("ResourceType")
public class OrderListScreenPopWindow extends PopupWindow {

	/**
	 * Mode ids are the values passed to Selector.select as id when the top level is shown; these
	 * two are public, the other three private.
	 */
	public  static final int MODE_GUYONG     = 4;     //雇佣类型:雇佣
	public  static final int MODE_MAIFUWU    = 5;     //雇佣类型:服务
	private final        int MODE_ZHAOBIAO   = 2;     //雇佣类型:招标
	private final        int MODE_BIGAO      = 1;     //雇佣类型:比稿
	private final        int MODE_JIJIAN     = 3;     //雇佣类型:计件

	/**
	 * Ids 3 and 6 are also given to the 合格 and 不合格 entries in initAllList, so an id alone does not
	 * tell those apart from 中标 and 淘汰; select also receives the name.
	 */
	private final int BID_STATE_ZHONGBIAO = 3;        //中标投标状态
	private final int BID_STATE_TAOTAI    = 6;        //淘汰投标状态
	private final int BID_STATE_BEIXUAN   = 2;        //备选投标状态
	private final int BID_STATE_WUXIAO    = 7;        //投标无效状态

	/**
	 * Order-state ids; the 全部 entry of both child lists uses id 0 instead.
	 */
	private final int ORDER_STATE_ZANWEIDINGJIA     = 12; // 暂未定价
	private final int ORDER_STATE_DAIQUERENGONGZUO  = 8;  //待确认工作
	private final int ORDER_STATE_DAIGUZHUTUOGUAN   = 9;  //待雇主托管
	private final int ORDER_STATE_DAIGUZHUXUANBIAO  = 1;  //待雇主选标
	private final int ORDER_STATE_DAIGUZHUFUKUAN    = 10; //待雇主付款
	private final int ORDER_STATE_DAIGUZHUPINGJIA   = 11; //待雇主评价
	private final int ORDER_STATE_JIAOYICHENGGONG   = 13; //交易成功
	private final int ORDER_STATE_JIAOYISHIBAI      = 14; //交易失败
	private final int ORDER_STATE_JIAOYIJIESHUYOUTUIKUAN = 15; //交易结束有退款
    /**
     * When null, item clicks change no checked state and only close the popup.
     */
    Selector mListener;

	View view;
	ListView mListView;
	DataAdapter mAdapter;
	private Context mContext;
	/**
	 * The list being shown: either mScreenList itself or a child list of one mode, so setChecked
	 * on its entries changes the shared tree.
	 */
	List<OrderListScreenData> mList;
	/**
	 * Level of mList: 0 modes, 1 order states, 2 bid states; set only when setData actually shows
	 * a list.
	 */
	int mType;
    /**
     * Non-null only while a close animation is pending, which lets doListAnim ignore a second
     * close request.
     */
    Handler delayHideHandler;
	/**
	 * Top-level mode entries, filled once by initAllList; their order is the display order.
	 */
	private List<OrderListScreenData> mScreenList = new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0);//订单列表筛选所有数据


	/**
	 * innerView must contain the popwindow_view and popwindow_order_listview ids, because initView
	 * looks them up right away.
	 */
	public OrderListScreenPopWindow(Context context, View innerView) {
		super(innerView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.view = innerView;
		this.mContext = context;
        initAllList();
		initView();
	}

	/**
	 * Opening runs only when the list is GONE and closing only when it is VISIBLE with no close
	 * pending, so repeated calls in the same direction do nothing.
	 */
	private void doListAnim(boolean visible){
        if(visible){
            if(mListView.getVisibility() == view.GONE ){
                Animation listAnim = AnimationUtils.loadAnimation(mContext,R.anim.list_open_anim);
                Animation transAnim = AnimationUtils.loadAnimation(mContext,R.anim.empty_trans_open_anim);
                mListView.startAnimation(listAnim);
                view.findViewById(R.id.popwindow_view).startAnimation(transAnim);
                mListView.setVisibility(view.VISIBLE);
                view.findViewById(R.id.popwindow_view).setVisibility(view.VISIBLE);
            }
        } else{
            if(mListView.getVisibility() == view.VISIBLE && delayHideHandler == null){
                delayHideHandler = new Handler();
                Animation listAnim = AnimationUtils.loadAnimation(mContext,R.anim.list_close_anim);
                Animation transAnim = AnimationUtils.loadAnimation(mContext,R.anim.empty_trans_close_anim);
                mListView.startAnimation(listAnim);
                view.findViewById(R.id.popwindow_view).startAnimation(transAnim);
                // The views are hidden and the popup dismissed 500 ms later, after the close
                // animations have had time to play.
                delayHideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟500ms，等关闭动画结束后隐藏并关闭弹框
                        mListView.setVisibility(view.GONE);
                        view.findViewById(R.id.popwindow_view).setVisibility(view.GONE);
                        // Clearing the handler lets a later close request run again after
                        // reopening.
                        delayHideHandler = null;
                        dismiss();
                    }
                },500);
            }
        }
    }

	/**
	 * @Title: initAllList
	 * @Description: 初始化筛选所有的数据
	 */
	@SuppressWarnings("unused")
    private void initAllList() {
		// Two pools of shared entries: list 1 holds order states, list 2 bid states. The same
		// objects are attached to several modes, so a checked state set under one mode also shows
		// under every other mode holding that entry.
		List<OrderListScreenData> motherFatherList1 = new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0);
		List<OrderListScreenData> motherFatherList2 = new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0);

		// Five modes; 招标 at index 0 starts checked, so it is the default selection.
		for(int i = 0; i < 5; i++){
			OrderListScreenData data = new OrderListScreenData();
			if(i == 0){
				data.setId(MODE_ZHAOBIAO);//设置标识
				data.setName("招标");
				data.setChecked(true);
			}else if(i == 1){
				data.setId(MODE_BIGAO);
				data.setName("比稿");
			}else if(i == 2){
				data.setId(MODE_JIJIAN);
				data.setName("计件");
			}else if(i==3){
                data.setId(MODE_GUYONG);
                data.setName("雇佣");
            } else if(i==4){
			    data.setId(MODE_MAIFUWU);
			    data.setName("服务");
            }
			mScreenList.add(data);
		}

		// Ten order-state entries; index 0 is 全部 with id 0 and starts checked.
		for(int i = 0; i < 10; i++){
			OrderListScreenData data = new OrderListScreenData();
			if(i == 0){
				data.setId(0);
				data.setName("全部");
				data.setChecked(true);
			}else if(i == 1){
				data.setId(ORDER_STATE_ZANWEIDINGJIA);
				data.setName("暂未定价");
			}else if(i == 2){
				data.setId(ORDER_STATE_DAIGUZHUTUOGUAN);
				data.setName("待雇主托管");
			}else if(i == 3){
				data.setId(ORDER_STATE_DAIGUZHUXUANBIAO);
				data.setName("待雇主选标");
			}else if(i == 4){
				data.setId(ORDER_STATE_DAIGUZHUFUKUAN);
				data.setName("待雇主付款");
			}else if(i == 5){
				data.setId(ORDER_STATE_DAIGUZHUPINGJIA);
				data.setName("待雇主评价");
			}else if(i == 6){
				data.setId(ORDER_STATE_JIAOYICHENGGONG);
				data.setName("交易成功");
			}else if(i == 7){
				data.setId(ORDER_STATE_JIAOYISHIBAI);
				data.setName("交易失败");
			}else if(i == 8){
				data.setId(ORDER_STATE_JIAOYIJIESHUYOUTUIKUAN);
				data.setName("交易结束有退款");
			}else if(i == 9){
				data.setId(ORDER_STATE_DAIQUERENGONGZUO);
				data.setName("待确认工作");
			}
			motherFatherList1.add(data);
		}

		// Seven bid-state entries; index 0 is 全部 and starts checked, and indexes 5 and 6 reuse the
		// ids of indexes 1 and 3 under other names.
		for(int i = 0; i < 7; i++){
			OrderListScreenData data = new OrderListScreenData();
			if(i == 0){
				data.setId(0);
				data.setName("全部");
				data.setChecked(true);
			}else if(i == 1){
				data.setId(BID_STATE_ZHONGBIAO);
				data.setName("中标");
			}else if(i == 2){
				data.setId(BID_STATE_BEIXUAN);
				data.setName("备选");
			}else if(i == 3){
				data.setId(BID_STATE_TAOTAI);
				data.setName("淘汰");
			}else if(i == 4){
				data.setId(BID_STATE_WUXIAO);
				data.setName("无效");
			}else if(i == 5){
				data.setId(BID_STATE_ZHONGBIAO);
				data.setName("合格");
			}else if(i == 6){
				data.setId(BID_STATE_TAOTAI);
				data.setName("不合格");
			}
			motherFatherList2.add(data);
		}

        //最起始层级数
        for (OrderListScreenData fatherData : mScreenList) {
            switch (fatherData.getId()) {
                // Bid entries are added out of pool order, so this mode lists 备选 before 中标.
                case MODE_BIGAO:
                    fatherData.addBidStateList(motherFatherList2.get(0)); //全部
                    fatherData.addBidStateList(motherFatherList2.get(2)); //备选
                    fatherData.addBidStateList(motherFatherList2.get(1)); //中标
                    fatherData.addBidStateList(motherFatherList2.get(3)); //淘汰
                    fatherData.addBidStateList(motherFatherList2.get(4)); //无效
                    fatherData.addOrderStateList(motherFatherList1.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(1));
                    fatherData.addOrderStateList(motherFatherList1.get(2));
                    fatherData.addOrderStateList(motherFatherList1.get(3));
                    fatherData.addOrderStateList(motherFatherList1.get(4));
                    fatherData.addOrderStateList(motherFatherList1.get(5));
                    fatherData.addOrderStateList(motherFatherList1.get(6));
                    fatherData.addOrderStateList(motherFatherList1.get(7));
                    break;
                case MODE_ZHAOBIAO:
                    fatherData.addBidStateList(motherFatherList2.get(0));
                    fatherData.addBidStateList(motherFatherList2.get(1));
                    fatherData.addBidStateList(motherFatherList2.get(3));
                    fatherData.addOrderStateList(motherFatherList1.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(1));
                    fatherData.addOrderStateList(motherFatherList1.get(2));
                    fatherData.addOrderStateList(motherFatherList1.get(3));
                    fatherData.addOrderStateList(motherFatherList1.get(4));
                    fatherData.addOrderStateList(motherFatherList1.get(5));
                    fatherData.addOrderStateList(motherFatherList1.get(6));
                    fatherData.addOrderStateList(motherFatherList1.get(7));
                    break;
                // This mode uses the 合格/不合格 entries, whose ids are 3 and 6.
                case MODE_JIJIAN:
                    fatherData.addBidStateList(motherFatherList2.get(0));
                    fatherData.addBidStateList(motherFatherList2.get(5));
                    fatherData.addBidStateList(motherFatherList2.get(6));
                    fatherData.addOrderStateList(motherFatherList1.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(1));
                    fatherData.addOrderStateList(motherFatherList1.get(2));
                    fatherData.addOrderStateList(motherFatherList1.get(3));
                    fatherData.addOrderStateList(motherFatherList1.get(4));
                    fatherData.addOrderStateList(motherFatherList1.get(5));
                    fatherData.addOrderStateList(motherFatherList1.get(6));
                    fatherData.addOrderStateList(motherFatherList1.get(7));
                    break;
                case MODE_GUYONG:
                    fatherData.addBidStateList(motherFatherList2.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(9));
                    fatherData.addOrderStateList(motherFatherList1.get(2));
                    fatherData.addOrderStateList(motherFatherList1.get(4));
                    fatherData.addOrderStateList(motherFatherList1.get(5));
                    fatherData.addOrderStateList(motherFatherList1.get(6));
                    fatherData.addOrderStateList(motherFatherList1.get(7));
                    break;
                case MODE_MAIFUWU:
                    fatherData.addBidStateList(motherFatherList2.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(0));
                    fatherData.addOrderStateList(motherFatherList1.get(9));
                    fatherData.addOrderStateList(motherFatherList1.get(2));
                    fatherData.addOrderStateList(motherFatherList1.get(4));
                    fatherData.addOrderStateList(motherFatherList1.get(5));
                    fatherData.addOrderStateList(motherFatherList1.get(6));
                    fatherData.addOrderStateList(motherFatherList1.get(7));
                    break;
            }
        }
	}


	private void initView(){
		// A tap on the area around the list closes the popup the same way an item tap does.
		view.findViewById(R.id.popwindow_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selfDissmis();
			}
		});

		mListView = (ListView) view.findViewById(R.id.popwindow_order_listview);
		mAdapter = new DataAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Acts only on an unchecked item with a listener set. Example: tapping 比稿 at the
				// top level unchecks 招标, checks 比稿, resets every child list to 全部 and calls
				// select(0, 1, "比稿"). Tapping the already checked item reports nothing but still
				// closes.
				OrderListScreenData data = mAdapter.getItem(position);
				if(data != null && mListener != null && !data.isChecked()){
					for(OrderListScreenData data1 : mList){
						data1.setChecked(false);
					}
					data.setChecked(true);
					// A new mode makes the earlier state and bid choices meaningless, so they fall
					// back to 全部.
					if(mType == 0){
						resetBidAndState();
					}
					mListener.select(mType, data.getId(), data.getName());
				}
				// Closes through the animated path instead of calling dismiss directly.
				selfDissmis();
			}
		});
		// Focusable, outside touch and a non-null background together let a touch outside the
		// popup close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * @Title: resetBidAndState
	 * @Description: 最高层级，选择切换时重置备选中标、状态数据
	 */
	final void resetBidAndState(){
		// Index 0 is 全部 in every child list, so each mode's lists end with only 全部 checked;
		// entries shared by several modes are simply set more than once.
		for(OrderListScreenData data : mScreenList){
			for(int i=0; i<data.getBidStateList().size(); i++){
				if(i == 0){
					data.getBidStateList().get(i).setChecked(true);
				}else{
					data.getBidStateList().get(i).setChecked(false);
				}
			}
			for(int i=0; i<data.getOrderStateList().size(); i++){
				if(i == 0){
					data.getOrderStateList().get(i).setChecked(true);
				}else{
					data.getOrderStateList().get(i).setChecked(false);
				}
			}
		}
	}

	/**
	 * Public so callers can close the popup with the same animation and delayed dismiss.
	 */
	public void selfDissmis(){
		doListAnim(false);
	}

	public void setListener(Selector listener){
		this.mListener = listener;
	}

	/**
	 * 设置弹框中的内容
	 *
	 * @param type 0，顶级列表，1，订单状态，2，中标状态
	 * @param parentId 需要获取列表父类的ID，获取顶级列表时不使用
	 */
	public void setData(int type, int parentId, View anchor){
		// For types 1 and 2, if no mode has parentId, mList keeps the list it held before; any
		// type outside 0–2 returns without showing anything.
		if(type == 0){
			mList = mScreenList;
		}else if(type == 1){
			for(OrderListScreenData data : mScreenList){
				if(data.getId() == parentId){
					mList = data.getOrderStateList();
				}
			}
		}else if(type == 2){
			for(OrderListScreenData data : mScreenList){
				if(data.getId() == parentId){
					mList = data.getBidStateList();
				}
			}
		}else{
			return;
		}

		// An empty list shows nothing and leaves mType and the adapter as they were.
		if(mList != null && mList.size() > 0){
			this.mType = type;
			// Clearing first keeps the adapter from showing entries of the previous list.
			mAdapter.clear();
			mAdapter.addList(mList);

			showAsDropDown(anchor);
		}
	}


	@Override
    public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
        doListAnim(true);
	}

    /**
     * A node of the filter tree: an id and a name for Selector, a checked flag for the adapter,
     * and child lists created on the first add.
     */
    class OrderListScreenData {
		private int id;
		private String name;
		private List<OrderListScreenData> orderStateList;// 订单状态
		private List<OrderListScreenData> bidStateList;//备选中标状态
		private boolean isChecked = false;

		private OrderListScreenData(){
		}

		/**
		 * Creates the list on first use, so a node with no children keeps it null.
		 */
		public void addBidStateList(OrderListScreenData data){
			if(this.bidStateList == null){
				this.bidStateList = new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0);
			}
			this.bidStateList.add(data);
		}

		public void addOrderStateList(OrderListScreenData data){
			if(this.orderStateList == null){
				this.orderStateList = new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0);
			}
			this.orderStateList.add(data);
		}

		/**
		 * A null list comes back as a new empty list, so adding to the returned list does not
		 * attach anything to the node.
		 */
		public List<OrderListScreenData> getBidStateList() {
			return bidStateList == null ? new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0) : bidStateList;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			// Never returns null; a missing name shows and reports as an empty string.
			return name == null ? "" : name;
		}

		public List<OrderListScreenData> getOrderStateList() {
			return orderStateList == null ? new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0) : orderStateList;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setBidStateList(List<OrderListScreenData> bidStateList) {
			this.bidStateList = bidStateList;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOrderStateList(List<OrderListScreenData> orderStateList) {
			this.orderStateList = orderStateList;
		}
	}

    /**
     * Holds its own list of references to the shown entries; addList appends, so setData clears it
     * first.
     */
    class DataAdapter extends BaseAdapter {
		private List<OrderListScreenData> mDataList = new ArrayList<OrderListScreenPopWindow.OrderListScreenData>(0);
		private Context mContext;
		public DataAdapter(Context context) {
			this.mContext = context;
		}
		public void addList(List<OrderListScreenData> list) {
			// mDataList is set at declaration and never reassigned, so this check always passes.
			if (mDataList != null) {
				mDataList.addAll(list);
				this.notifyDataSetChanged();
			}
		}
		public void clear() {
			mDataList.clear();
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mDataList.size();
		}
		@Override
		public OrderListScreenData getItem(int i) {
			return mDataList.get(i);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// Rows are inflated once and reused through the ViewHolder tag, so every branch below
			// must set both text color and image to overwrite a recycled row's previous look.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.item_check,
						null);
				holder.relative = (RelativeLayout) view
						.findViewById(R.id.check_relative);
				holder.nameText = (TextView) view
						.findViewById(R.id.check_name_text);
				holder.checkImg = (ImageView) view.findViewById(R.id.check_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			OrderListScreenData data = mDataList.get(i);
			holder.nameText.setText(data.getName());
			// Checked rows get the topbar_3 color and the screen_gougou check image; others get
			// text_9.
			if (data.isChecked()) {
				holder.nameText.setTextColor(mContext.getResources().getColor(
						R.color.topbar_3));
				holder.checkImg.setImageResource(R.drawable.screen_gougou);
			} else {
				holder.nameText.setTextColor(mContext.getResources().getColor(
						R.color.text_9));
				holder.checkImg.setImageResource(-1);
			}
			return view;
		}
		private class ViewHolder {
			private TextView nameText;
			private ImageView checkImg;
			private RelativeLayout relative;
		}
	}

    /**
     * Called only for a tap on an unchecked item; type is the level shown at that moment, taken
     * from mType.
     */
    public interface Selector {
		/**
		 * @param type 0，顶级类型，1，订单类型，2中标类型
		 * @param id 选中项的ID
		 * @param type_name 选中项的名称
		 */
		void select(int type, int id, String type_name);
	}
}
