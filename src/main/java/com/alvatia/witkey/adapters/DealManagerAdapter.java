/*
 * Feeds a deal-management list that shows one of three record kinds, picked by the content value
 * given at construction: contributions (2), hire or service records (0 or 1), or dispatch orders
 * (20). The add methods append to lists that are created on first use, and the clear methods empty
 * them; each notifies the list view of the change. getCount, getItem and getView read only the
 * list that matches the content value. getView inflates one of two row layouts, caches its views
 * in a Holder tag, then fills price, hosting state and contact controls; taps on the contact
 * control go through ClickListener to the activity's doFuFu.
 */
package com.alvatia.witkey.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.DealManagerActivity;
import com.alvatia.witkey.model.dealmanager.Contribution;
import com.alvatia.witkey.model.dealmanager.HireService;
import com.alvatia.witkey.model.dealmanager.PaiDan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("InflateParams")
public class DealManagerAdapter extends BaseAdapter {
	private DealManagerActivity mActivity = null;
	/**
	 * Fixed for the adapter's life and compared against the constants below in every method; a
	 * value matching none of them makes getCount return 0.
	 */
	private int mContentValue = 0; // 当前页面的类型
	private final int SERVICE = 0; // 项目(交易)--服务交易
	private final int HIRE = 1; // 项目(交易)--雇佣项目
	private final int CONTRIBUTION = 2;
	private final int PAIDAN = 20;
	private List<Contribution> mContributions = null;
	private List<HireService> mHireServices = null;
	private List<PaiDan> mPaiDans = null;  //派单
	/**
	 * Only affects contact visibility in getView: contribution rows offer contact only when this
	 * is true, and hire or service rows always show the contact button when it is true.
	 */
	private boolean mIsSign = false; // true代表是经过服务商签约的

	public DealManagerAdapter(DealManagerActivity activity, int contentValue,
			boolean isSign) {
		this.mActivity = activity;
		this.mContentValue = contentValue;
		this.mIsSign = isSign;
	}

	/**
	 * 项目征集
	 * 
	 * @param contribution
	 */
	public void addContributionsItem(List<Contribution> contribution) {
		// The list exists only after the first add, so until then the matching getCount branch
		// returns 0.
		if (mContributions == null) {
			mContributions = new ArrayList<Contribution>();
		}
		mContributions.addAll(contribution);
		notifyDataSetChanged();
	}

	/**
	 * 项目(交易)
	 * 
	 * @param hireService
	 */
	public void addHireServicesItem(List<HireService> hireService) {
		if (mHireServices == null) {
			mHireServices = new ArrayList<HireService>();
		}
		mHireServices.addAll(hireService);
		notifyDataSetChanged();
	}
	/**
	 * 规划派单
	 * @param paiDan
	 */
	public void addPaidanItem(List<PaiDan> paiDan) {
		if (mPaiDans == null) {
			mPaiDans = new ArrayList<PaiDan>();
		}
		mPaiDans.addAll(paiDan);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clearContributionsData()
	{
		// Does nothing, and sends no change notification, if no items were ever added; the other
		// clear methods behave the same way.
		if (mContributions != null)
		{
			mContributions.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空数据
	 */
	public void clearHireServicesData()
	{
		if (mHireServices != null)
		{
			mHireServices.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空数据
	 */
	public void clearPaidanData()
	{
		if (mPaiDans != null)
		{
			mPaiDans.clear();
			notifyDataSetChanged();
		}
	}
	
	
	@Override
	public int getCount() {
		int count = 0;
		// HIRE and SERVICE share mHireServices, so both content values count the same list.
		if (mContentValue == CONTRIBUTION) { // 项目征集
			if (mContributions != null) {
				count = mContributions.size();
			}
		} else if (mContentValue == HIRE || mContentValue == SERVICE) { // 雇佣项目
			if (mHireServices != null) {
				count = mHireServices.size();
			}
		} else if (mContentValue == PAIDAN) { //派单
			if (mPaiDans != null) {
				count = mPaiDans.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the selected list was never created; a position outside the list
		// throws from List.get.
		Object object = null;
		if (mContentValue == CONTRIBUTION) { // 项目征集
			if (mContributions != null) {
				object = mContributions.get(position);
			}
		} else if (mContentValue == HIRE || mContentValue == SERVICE) { // 雇佣项目
			if (mHireServices != null) {
				object = mHireServices.get(position);
			}
		}  else if (mContentValue == PAIDAN) { //派单
			if (mPaiDans != null) {
				object = mPaiDans.get(position);
			}
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable across clears or appends.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		/** 派单*/
		if (mContentValue == PAIDAN)
		{
			// A recycled row always carries a Holder from this same layout, because the content
			// value cannot change after construction.
			if (convertView == null)
			{
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_paidan_layout, null);
				
				
				// Dispatch rows reuse Holder fields in other roles: nameTextView holds the
				// countdown, rmbSymbolTextView the title, moneyTextView the price and
				// descriptionTextView the chat link.
				holder.nameTextView = (TextView) convertView.findViewById(R.id.paidan_clock);  //倒计时
				holder.rmbSymbolTextView = (TextView) convertView.findViewById(R.id.paidan_title);  //标题
				holder.moneyTextView = (TextView) convertView.findViewById(R.id.paidan_price);  ///价格
				holder.descriptionTextView = (TextView) convertView.findViewById(R.id.paidan_go);  ///跟他聊聊
				convertView.setTag(holder);
			}
			else
			{
				holder = (Holder) convertView.getTag();
			}
		}
		else {
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_deal_manager_contribution_item, null);
				// 加载控件
				holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text_view);
				holder.rmbSymbolTextView = (TextView) convertView.findViewById(R.id.rmb_symbol_text_view);
				holder.moneyTextView = (TextView) convertView.findViewById(R.id.money_text_view);
				holder.stateIcoImageView = (ImageView) convertView.findViewById(R.id.state_ico_image_view);
				holder.stateTxt = (TextView) convertView.findViewById(R.id.state_ico_view_txt);
				holder.descriptionTextView = (TextView) convertView.findViewById(R.id.description_text_view);
				holder.stateTextView = (TextView) convertView.findViewById(R.id.state_text_view);
				holder.statetimeTextView = (TextView) convertView.findViewById(R.id.state_time_text_view);
				holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.contact_layout);
				holder.contactHireTextView = (TextView) convertView.findViewById(R.id.contact_hire_text_view);
				holder.contactHireRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.contact_hire_relative_layout);
				holder.contactView = (View) convertView.findViewById(R.id.contact_view);
				
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
		}
		
		// 加载数据
		if (mContentValue == CONTRIBUTION) { // 项目征集
			// A new listener is attached on every bind, so a recycled row's contact button acts on
			// the record now shown.
			Contribution contribution = mContributions.get(position);
			holder.contactHireTextView
					.setOnClickListener(new ClickListener(contribution));
			holder.nameTextView.setVisibility(View.VISIBLE);
			
			holder.nameTextView.setText(contribution.getNickName());	
			holder.nameTextView.setVisibility(View.GONE);
			
			String money = contribution.getAmount();
			if (money != null && !"".equals(money)) {
				try {
					// The int cast truncates toward zero: "199.9" shows 199, and "0.5" becomes 0,
					// which hides the currency symbol and shows the unpriced text. Text that does
					// not parse is shown as it is.
					int moneyValue = (int) Double.parseDouble(money);					
					if (moneyValue == 0) { // 未定价
						holder.rmbSymbolTextView.setVisibility(View.GONE);
						holder.moneyTextView.setText("暂未定价");
					} else {
						holder.rmbSymbolTextView.setVisibility(View.VISIBLE);
						holder.moneyTextView.setText(moneyValue + "");
					}
				} catch (NumberFormatException e) { // 非正常类型数据
					holder.moneyTextView.setText(money);
				}
			} else {
				// A null or empty amount shows the literal text "NULL".
				holder.moneyTextView.setText("NULL");
			}
			// Only the exact string "1" counts as hosted; null or any other value gets the
			// not-hosted text and icon.
			if ("1".equals(contribution.getHosted())) {
				holder.stateTxt.setText("已托管");
				holder.stateIcoImageView
						.setImageResource(R.drawable.main_hosting_yes);
			} else {
				holder.stateTxt.setText("未托管");
				holder.stateIcoImageView
						.setImageResource(R.drawable.main_hosting_no);
			}
			holder.descriptionTextView.setText(contribution.getTitle());
			
			if (mIsSign) { // 经过服务商签约且有用户ID时显示联系入口
				// In signed mode the contact area is hidden when the record has no user id,
				// because the click handler passes that id on.
				if (contribution.getUserId() == null
						|| "".equals(contribution.getUserId())) {
					holder.contactLayout.setVisibility(View.GONE);
					holder.contactView.setVisibility(View.GONE);
				} else {
					holder.contactHireRelativeLayout
							.setVisibility(View.VISIBLE);
					holder.contactLayout.setVisibility(View.VISIBLE);
					holder.contactView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.contactLayout.setVisibility(View.GONE);
				holder.contactView.setVisibility(View.GONE);
			}
		}

		if (mContentValue == HIRE || mContentValue == SERVICE) { // 雇佣项目
			HireService hireService = mHireServices.get(position);

			holder.contactHireTextView
					.setOnClickListener(new ClickListener(hireService));

			holder.nameTextView.setVisibility(View.VISIBLE);
			
			// The same row layout serves both kinds; only this sentence differs between HIRE and
			// SERVICE.
			if (mContentValue == HIRE) {
				holder.nameTextView.setText(hireService.getBrandName()
						+ "雇佣了您");
			} else {
				holder.nameTextView.setText(hireService.getBrandName()
						+ "购买了您的服务");
			}
			
			String money = hireService.getAmount();
			if (money != null && !"".equals(money)) {
				try {
					int moneyValue = (int) Double.parseDouble(money);
				
					if (moneyValue == 0) { // 未定价
						holder.rmbSymbolTextView.setVisibility(View.GONE);
						holder.moneyTextView.setText("暂未定价");
					} else {
						holder.rmbSymbolTextView.setVisibility(View.VISIBLE);
						holder.moneyTextView.setText(moneyValue + "");
					}
				} catch (NumberFormatException e) { // 非正常类型数据
					holder.moneyTextView.setText(money);
				}
			} else {
				holder.moneyTextView.setText("NULL");
			}
			if ("1".equals(hireService.getHosted())) {
				holder.stateTxt.setText("已托管");
				holder.stateIcoImageView
						.setImageResource(R.drawable.main_hosting_yes);
			} else {
				holder.stateTxt.setText("未托管");
				holder.stateIcoImageView
						.setImageResource(R.drawable.main_hosting_no);
			}
			holder.descriptionTextView.setText(hireService.getTitle());
			
			// 联系入口的显示
			if (!mIsSign) {
				
				// In unsigned mode the contact button is shown only for hosted records with a
				// non-empty user id.
				if ("1".equals(hireService.getHosted())
						&& hireService.getUserId() != null
						&& !"".equals(hireService.getUserId())) {
					holder.contactHireRelativeLayout.setVisibility(View.VISIBLE);
					holder.contactHireTextView.setVisibility(View.VISIBLE);
					holder.contactView.setVisibility(View.VISIBLE);
				} else {
					holder.contactHireTextView.setVisibility(View.GONE);
				}
			} else {
				holder.contactHireTextView.setVisibility(View.VISIBLE);
				holder.contactView.setVisibility(View.VISIBLE);
			}
		}
		
		// 加载数据
		if (mContentValue == PAIDAN) { // 派单
			PaiDan paidan=mPaiDans.get(position);
				if (paidan!=null&&paidan.remainingTime>=0) {
					// remainingTime is taken as seconds and formatted as a UTC time of day.
					// Minutes and seconds come from that text, but hours are computed by division
					// because HH wraps at 24. For example, 3725 formats as "01:02:05" and gives 1
					// hour, while 90000 gives 25 hours. A negative value or a null item shows as
					// expired.
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");  
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					String stime = sdf.format(paidan.remainingTime*1000L);
					String[] time = stime.split(":");
					
					
					long hours = paidan.remainingTime/3600;
					int minutes = Integer.parseInt(time[1]);
					int seconds = Integer.parseInt(time[2]);
					// Only the largest non-zero unit is shown, so 3725 seconds reads as 1 hour and
					// exactly 0 reads as expired.
					if (hours>0) {
						holder.nameTextView.setText(" "+hours+"小时后抢单结束");
					}else if (minutes>0) {
						 holder.nameTextView.setText(" "+minutes+"分钟后抢单结束");
					}else if (seconds>0) {
						 holder.nameTextView.setText(" "+seconds+"秒后抢单结束");
					}else {
						holder.nameTextView.setText(" 已过期");
					}
				}else {
					 holder.nameTextView.setText(" 已过期");
				}

			if (paidan!=null&&paidan.title!=null&&!paidan.title.equals("")) {
				holder.rmbSymbolTextView.setText(paidan.title);
			}else {
				holder.rmbSymbolTextView.setText("暂无标题");
			}
			if (paidan!=null&&paidan.amount!=null&&!paidan.amount.equals("")) {
				String amountstr=paidan.amount;
				// Everything from the first dot on is dropped without rounding: "88.90" shows "￥
				// 88".
				if (paidan.amount.contains(".")) {
					amountstr=amountstr.substring(0,amountstr.indexOf("."));
				}
				holder.moneyTextView.setText("￥ "+amountstr);
			}else {
				holder.moneyTextView.setText("暂未定价");
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the row's looked-up views in the convertView tag, so findViewById runs only when a row
	 * is first inflated.
	 */
	class Holder {
		private TextView nameTextView;// 邀约用户昵称
		private TextView rmbSymbolTextView; // ￥标记符号
		private TextView moneyTextView; // RMB金额数量
		private TextView descriptionTextView; // 描述该项目
		private ImageView stateIcoImageView; // 托管状态
		private TextView stateTextView;
		private TextView statetimeTextView;
		private TextView stateTxt;
		private LinearLayout contactLayout; // 联系用户
		private RelativeLayout contactHireRelativeLayout; // 联系用户
		private TextView contactHireTextView; // 联系并雇佣谁
		private View contactView;
	}

	/**
	 * Captures the record at bind time. The constructor casts according to the adapter's content
	 * value, so the object passed in must be of the matching type or the cast throws
	 * ClassCastException.
	 */
	class ClickListener implements View.OnClickListener {
		Contribution contribution = null; // 项目征集
		HireService hireService = null; // 项目(交易)
		PaiDan paidan = null; //规划派单

		public ClickListener(Object data) {
			if (mContentValue == CONTRIBUTION) {
				contribution = (Contribution) data;
			} else if (mContentValue == HIRE || mContentValue == SERVICE) {
				hireService = (HireService) data;
			}  else if (mContentValue == PAIDAN){ //规划派单
                paidan = (PaiDan) data;
            }
		}

		@Override
		public void onClick(View view) {
			String toZbjId = null;
			String toZbjName = null;
			
			if (mContentValue == CONTRIBUTION) { // 项目征集
				toZbjId = contribution.getUserId();
				toZbjName = contribution.getNickName();
			} else if (mContentValue == HIRE || mContentValue == SERVICE) { // 雇佣项目
				toZbjId = hireService.getUserId();
				toZbjName = hireService.getBrandName();
			}  else if (mContentValue == PAIDAN) { //规划派单不处理点击
				return;
            }
			// Dispatch rows return before this call. Contribution rows pass the user id with the
			// nickname, and hire or service rows pass the user id with the brand name.
			mActivity.doFuFu(toZbjId, toZbjName);
		}
	}
}
