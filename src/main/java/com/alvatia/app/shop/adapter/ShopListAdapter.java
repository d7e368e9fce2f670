/*
 * Backs a list of a seller's service items. It binds each ShopItem to a recycled row view and
 * wires the row's buttons for edit, preview, QR code, share, take down, put up and delete. Which
 * controls show depends on the constructor's mType and on whether the select object carries code
 * 50; with code 50, tapping a row hands the item to a detail screen instead of editing it. Server
 * actions go through OrderLogic, and on result code 0 they log a click, toast and drop the item
 * via removeItem. Clicks cast mContext to ZbjBaseActivity, so the adapter must be built with such
 * an activity as its context.
 */
package com.alvatia.app.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.app.campaign.SelectServiceDetailActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.scan_code.ServiceCodeAcitivity;
import com.alvatia.app.shop.PubServiceActivity;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.app.shop.ShopLoginWebActivity;
import com.alvatia.app.shop.ShowShopWebActivity;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.campaign.local.SelectShopObj;
import com.alvatia.model.shop.CancelRecommendRequst;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.model.shop.UpDownShopRequst;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	/**
	 * Optional listener called when removeItem leaves the list empty; while null, nothing is told.
	 */
	private ClearInterface mClearInterface;
	public interface ClearInterface {
		void onClear();
	}
	
	private Context mContext;
	private OrderLogic mOrderLogic;
	private UserInfoLogic mUserLogic;
	/**
	 * Backing rows, starting empty; addList fills it, notifiByServiceId patches it and removeItem
	 * shrinks it.
	 */
	private List<ShopItem> mDataList;
	/**
	 * Compared against 1 in getView: 1 shows the four-button control bar, and any other value
	 * shows the state text and the single action button.
	 */
	private int mType;
	/**
	 * May be null; when it is non-null and its select code is 50, the adapter runs in picking
	 * mode.
	 */
	private SelectShopObj mSelectObj;
	
	/**
	 * Two fixed decimals and no grouping, so 0 becomes "0.00" and 1234.5 becomes "1234.50".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("###0.00");
	
	public ShopListAdapter(Context mContext, int mType, SelectShopObj mSelectObj, ZBJRequestHostPage requestHostPage) {
		// Both logic objects share the caller's request host page; they serve the privilege checks
		// and the up, down and delete requests.
		mOrderLogic = new OrderLogic(requestHostPage);
		mUserLogic = new UserInfoLogic(requestHostPage);
		
		this.mContext = mContext;
		this.mType = mType;
		this.mSelectObj = mSelectObj;
		this.mDataList = new ArrayList<ShopItem>(0);
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Backed directly by the list, so a position outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item once rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is built only for newly inflated rows, and recycled rows already carry it as
		// their tag. Every field below must therefore be reset on each bind, or the previous
		// item's values remain.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			// Inflated without a parent, so the row root's layout params are not resolved against
			// the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shop_list, null);

			holder.shopFaceImg = (ImageView) convertView
					.findViewById(R.id.shop_imageview);

			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.shop_title_textview);

			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.shop_price_textview);

			holder.saleNumTextView = (TextView) convertView
					.findViewById(R.id.shop_num_textview);
			
			holder.stateTextView = (TextView) convertView
					.findViewById(R.id.shop_state_textview);

			holder.greatTextView = (TextView) convertView
					.findViewById(R.id.shop_great_textview);

			holder.fourControlLinear = (LinearLayout) convertView
					.findViewById(R.id.shop_control_four_linear);
			
			holder.oneControlLinear = (RelativeLayout) convertView
					.findViewById(R.id.shop_control_one_linear);

			holder.showTextView = (TextView) convertView
					.findViewById(R.id.shop_show_textview);
			
			holder.downTextView = (TextView) convertView
					.findViewById(R.id.shop_down_textview);
			
			holder.qrTextView = (TextView) convertView
					.findViewById(R.id.shop_qr_textview);

			holder.shareTextView = (TextView) convertView
					.findViewById(R.id.shop_share_textview);
			
			holder.oneDoTextView = (TextView) convertView
					.findViewById(R.id.shop_one_textview);

			holder.backAnyTimeImg = (ImageView) convertView
					.findViewById(R.id.shope_back_any_time_label);

			holder.serviceTagImageView = (ImageView) convertView.findViewById(R.id.service_tag_iv);

			holder.serviceHallNameTextView = (TextView) convertView.findViewById(R.id.shop_hall_name_textview);

			holder.warnImageView = (ImageView) convertView.findViewById(R.id.warn_iv);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		// Positions captured here are fixed at bind time, while the server actions find the row
		// again by serviceId.
		final int num = position;
		final ShopItem item = mDataList.get(position);
		final long serviceId = item.getServiceId();
		
		ImageLoader.get(mContext, holder.shopFaceImg, item.getSeeUrl(), R.drawable.default_shop);
        holder.titleTextView.setText(item.getSubject());
        
        // The unit becomes a suffix: amount 12.5 with unit "次" shows "￥12.50/次", and an empty unit
        // gives just "￥12.50".
        String unit;
        if(TextUtils.isEmpty(item.getUnit())) {
        	unit = "";
        } else {
        	unit = "/" + item.getUnit();
        }
        holder.priceTextView.setText("\uffe5" + decimalFormat.format(item.getAmount()) + unit);
        holder.saleNumTextView.setText("已售 " + item.getSales());
        
        // Hidden when empty so that a recycled row does not keep the previous item's rate.
        if(TextUtils.isEmpty(item.getGoodRate()) ) {
        	holder.greatTextView.setVisibility(View.GONE);
        } else {
        	holder.greatTextView.setVisibility(View.VISIBLE);
        	holder.greatTextView.setText("好评率" + item.getGoodRate() + "%");
        }
		
		// Eeflag 1 shows the tag image; the same flag later blocks editing and greys out the up
		// and down buttons.
		if (item.getEeflag() == 1) {
			holder.serviceTagImageView.setBackgroundResource(R.drawable.face_88_tag);
			holder.serviceTagImageView.setVisibility(View.VISIBLE);
		} else {
			holder.serviceTagImageView.setVisibility(View.GONE);
		}
		// Sub-accounts get a disabled grey preview button, and everyone else gets it re-enabled,
		// because the view may be recycled from a disabled state.
		if (UserCache.getInstance().isSubAccount()) {
			holder.showTextView.setEnabled(false);
			holder.showTextView.setTextColor(mContext.getResources().getColor(R.color.text_cccccc));
			setBackground(holder.showTextView, R.drawable.rect_cccccc_corner);
		} else {
			holder.showTextView.setEnabled(true);
			holder.showTextView.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
			setBackground(holder.showTextView, com.telnoren.platform.R.drawable.rect_gray_corner);
		}
		//行业
		if (TextUtils.isEmpty(item.getHallName())) {
			holder.serviceHallNameTextView.setText("");
		} else {
			holder.serviceHallNameTextView.setText("行业: "+item.getHallName());
		}
		// Set on every bind before the state branch, so a recycled row whose tap handler was
		// emptied for state 3 gets the edit behaviour back.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picking mode opens the detail screen with the item and selection object, then
				// finishes the current activity.
				if (mSelectObj != null && mSelectObj.getSelectShopCode() == 50) {
					Intent serviceDetailIntent = new Intent(mContext, SelectServiceDetailActivity.class);
					Bundle bundle03 = new Bundle();
					bundle03.putSerializable("service_item", item);
					bundle03.putSerializable("select_obj", mSelectObj);
					serviceDetailIntent.putExtras(bundle03);
					mContext.startActivity(serviceDetailIntent);
					((ZbjBaseActivity)mContext).finish();
				} else {
					// Editing is refused for Eeflag 1 items and for users lacking the privilege.
					// Otherwise PubServiceActivity opens with service_type 3 and request code 60,
					// and the activity's result handling takes over.
					if (item.getEeflag() == 1)  {
						ToastUtils.show(mContext, "活动期间不支持编辑服务", 3);
					} else if (!mUserLogic.checkPrivilege("pc1-fw1-ff1")) {
						((ZbjBaseActivity)mContext).showNoPermissionMessage();
					} else {
						ZbjClickManager.getInstance().setPageValue(serviceId + "");
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "编辑服务"));
						Intent intent = new Intent(mContext,
								PubServiceActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("need_refresh_shop_list", true);
						bundle.putInt("service_type", 3);
						bundle.putSerializable("service_item", item);
						intent.putExtras(bundle);
						((ZbjBaseActivity)mContext).startActivityForResult(intent, 60);
					}
				}
			}
		});
		
		// Picking mode hides every control, and mType 1 shows the four-button bar. Otherwise the
		// single-button bar and the state text show, and their content depends on the item state.
		if (mSelectObj != null && mSelectObj.getSelectShopCode() == 50) {
			holder.stateTextView.setVisibility(View.GONE);
			holder.warnImageView.setVisibility(View.GONE);
			holder.fourControlLinear.setVisibility(View.GONE);
			holder.oneControlLinear.setVisibility(View.GONE);
		} else if(mType == 1) {
			holder.stateTextView.setVisibility(View.GONE);
			holder.warnImageView.setVisibility(View.GONE);
			holder.fourControlLinear.setVisibility(View.VISIBLE);
			holder.oneControlLinear.setVisibility(View.GONE);
		} else {
			holder.stateTextView.setVisibility(View.VISIBLE);
			holder.fourControlLinear.setVisibility(View.GONE);
			holder.oneControlLinear.setVisibility(View.VISIBLE);
			
			// State 3 makes row taps do nothing and turns the single button into an always-enabled
			// red delete, guarded by its own privilege.
			if (item.getState() == 3) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				
				holder.stateTextView.setText("永久下架");
				holder.warnImageView.setVisibility(View.VISIBLE);
				holder.oneDoTextView.setText("删除");
				holder.oneDoTextView.setEnabled(true);
				holder.oneDoTextView.setTextColor(mContext.getResources().getColor(R.color.red_bg01));
				setBackground(holder.oneDoTextView, com.telnoren.platform.R.drawable.rect_gray_corner);
				
				holder.oneDoTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!mUserLogic.checkPrivilege("pc1-fw1-fg1-002")) {
							((ZbjBaseActivity)mContext).showNoPermissionMessage();
						} else {
							delete(num, serviceId);
						}
					}
				});
				
			} else if (item.getState() == 2) {
				// State 2 shows the rejected label and the warning icon, and the single button
				// puts the service up.
				holder.stateTextView.setText("审核未通过");
				holder.warnImageView.setVisibility(View.VISIBLE);
				holder.oneDoTextView.setText("上架");
				holder.oneDoTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						upShop(num, serviceId);
					}
				});
				// Type 1 or Eeflag 1 disables the put-up button; the else branch restores colour,
				// background and enabled state for recycled rows.
				if (item.getType() == 1 || item.getEeflag() == 1) {
					holder.oneDoTextView.setEnabled(false);
					holder.oneDoTextView.setTextColor(mContext.getResources().getColor(R.color.text_cccccc));
					setBackground(holder.oneDoTextView, R.drawable.rect_cccccc_corner);
				} else {
					holder.oneDoTextView.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
					setBackground(holder.oneDoTextView, com.telnoren.platform.R.drawable.rect_gray_corner);
					holder.oneDoTextView.setEnabled(true);
				}
			} else {
				// Any other state clears the label and hides the warning, and its put-up button
				// follows the same rules as state 2.
				holder.stateTextView.setText("");
				holder.warnImageView.setVisibility(View.GONE);
				holder.oneDoTextView.setText("上架");
				holder.oneDoTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						upShop(num, serviceId);
					}
				});
				if (item.getType() == 1 || item.getEeflag() == 1) {
					holder.oneDoTextView.setEnabled(false);
					holder.oneDoTextView.setTextColor(mContext.getResources().getColor(R.color.text_cccccc));
					setBackground(holder.oneDoTextView, R.drawable.rect_cccccc_corner);
				} else {
					holder.oneDoTextView.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
					setBackground(holder.oneDoTextView, com.telnoren.platform.R.drawable.rect_gray_corner);
					holder.oneDoTextView.setEnabled(true);
				}
			}
			
		}
		
		// refund-any-time label
		if(item.getAnyBack() == 0){
			// Only the values 0 and 1 change the label; any other value leaves whatever visibility
			// the recycled view had.
			if (isViewVisible(holder.backAnyTimeImg)) {
				holder.backAnyTimeImg.setVisibility(View.GONE);
			}
		} else if(item.getAnyBack() == 1 && !isViewVisible(holder.backAnyTimeImg)){
			holder.backAnyTimeImg.setVisibility(View.VISIBLE);
		}
		
		holder.showTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShop(num, item);
			}
		});
		
		holder.downTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mUserLogic.checkPrivilege("pc1-fw1-fg1-001")) {
					((ZbjBaseActivity)mContext).showNoPermissionMessage();
				} else {
					downShop(num, serviceId);
				}
			}
		});
		
		// Same rule as the put-up button: Type 1 or Eeflag 1 items cannot be taken down from here.
		if (item.getType() == 1 || item.getEeflag() == 1) {
			holder.downTextView.setEnabled(false);
			holder.downTextView.setTextColor(mContext.getResources().getColor(R.color.text_cccccc));
			setBackground(holder.downTextView, R.drawable.rect_cccccc_corner);
		} else {
			holder.downTextView.setEnabled(true);
			holder.downTextView.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
			setBackground(holder.downTextView, com.telnoren.platform.R.drawable.rect_gray_corner);
		}
		
		holder.qrTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQR(item);
			}
		});
		
		holder.shareTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mUserLogic.checkPrivilege("pc1-fw1-fg1-003")) {
					((ZbjBaseActivity)mContext).showNoPermissionMessage();
				} else {
					shareShop(num, item);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * On API 16 and above the drawable becomes the view background. Below that, it is set as a
	 * right compound drawable with its intrinsic size as bounds, since setCompoundDrawables draws
	 * with the bounds it is given.
	 */
	private void setBackground(TextView view, int bgRes) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(mContext.getResources().getDrawable(bgRes));
		} else {
			Drawable drawable = mContext.getResources().getDrawable(bgRes);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			view.setCompoundDrawables(null, null, drawable, null);
		}
	}
	
	private boolean isViewVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * Finds rows by serviceId and replaces them with the given item. An incoming item with an
	 * empty subject and a zero amount is treated as gone and removed instead. Null input is
	 * ignored.
	 */
	public void notifiByServiceId(ShopItem item) {
		if (item != null) {
			for (int i = 0; i < mDataList.size(); i++) {
				if (mDataList.get(i).getServiceId() == item.getServiceId()) {
					if(TextUtils.isEmpty(item.getSubject()) && item.getAmount() == 0){
						removeItem(item.getServiceId());
					} else {
						mDataList.set(i, item);
						notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	/**
	 * Asks for confirmation in a message box, then sends a request with offline 0. On result code
	 * 0 the row is removed and ShopListActivity.isDo is set.
	 */
	private void downShop(final int num, final long serviceId) {
		String[] strBtn = {"取消", "下架"};

		BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
			@Override
			public void onSureListener(View view) {
			}
			@Override
			public void onDismissListener(View view, int btnInt) {
				// The take-down request is built and sent from the box's dismiss callback.
				UpDownShopRequst requst = new UpDownShopRequst();
				requst.setOffline(0);
				requst.addId(serviceId);
				mOrderLogic.doUpDownShop(requst, new ZBJCallback<BaseResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						// Only result code 0 counts as success; any other result leaves the row in
						// place with no message.
						if (zbjResponseData.getResultCode() == 0) {
							ZbjClickManager.getInstance().setPageValue(serviceId + "");
							ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "下架"));
							ToastUtils.show(mContext, "成功下架", 2);
							removeItem(serviceId);
							ShopListActivity.isDo = true;
						}
					}
				});
			}
			@Override
			public void onDiscardListener(View view) {
			}
		};
		// Button 0 is the cancel label and button 1 the take-down label from strBtn, coloured grey
		// and red respectively.
		ZBJMessageBox box = new ZBJMessageBox.Builder(mContext)
				.setText("确定要下架这个服务吗？")
				.setButtonText(strBtn)
				.setListener(listener)
				.setButtonColorIndex(0)
				.setButtonColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9))
				.setButtonColorIndex(1)
				.setButtonColor(mContext.getResources().getColor(R.color.red_bg01))
				.build();
		box.showBox();
	}
	
	/**
	 * Removes only the first row with that serviceId. It then calls the clear listener if the list
	 * is now empty, and it always notifies.
	 */
	private void removeItem(long serviceId) {
		for (int i = 0; i < mDataList.size(); i++) {
			if (serviceId == mDataList.get(i).getServiceId()) {
				mDataList.remove(i);
				break;
			}
		}
		if (mClearInterface != null && (mDataList ==null || mDataList.size() <=0)) {
			mClearInterface.onClear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Logs a preview click. It then opens ShowShopWebActivity with the whole item for Type 1 or 2,
	 * or ShopLoginWebActivity with only the wap url for any other type.
	 */
	private void showShop(final int num, final ShopItem item) {
		ZbjClickManager.getInstance().setPageValue(item.getServiceId() + "");
		ZbjClickManager.getInstance().insertNormalLog( new ClickElement("button","预览"));

		if(item.getType()==1 || item.getType() == 2){
			Intent intent = new Intent(mContext,ShowShopWebActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("ShopItem", item);
			intent.putExtras(b);
			mContext.startActivity(intent);
		}else{

			Intent intent = new Intent(mContext,ShopLoginWebActivity.class);
			Bundle b = new Bundle();
			b.putString("url", item.getWapUrl());
			intent.putExtras(b);
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * Logs the click and passes the whole item to the QR code screen.
	 */
	private void showQR(final ShopItem item) {
		ZbjClickManager.getInstance().setPageValue(item.getServiceId() + "");
		ZbjClickManager.getInstance().insertNormalLog( new ClickElement("button","服务二维码"));
		Intent intent = new Intent(mContext, ServiceCodeAcitivity.class);
		Bundle b = new Bundle();
		b.putSerializable("service_item", item);
		intent.putExtras(b);
		mContext.startActivity(intent);
	}
	
	/**
	 * Fills the placeholders of the share template; if the subject is null, "$servicetitle" stays
	 * in the text. The share entity gets the message plus the subject, url, image and serviceId.
	 */
	private void shareShop(final int num, final ShopItem item) {
		ZbjClickManager.getInstance().setPageValue(item.getServiceId() + "");
		ZbjClickManager.getInstance().insertNormalLog( new ClickElement("button","分享"));
		String msg = "我在猪八戒发现了一个不错的服务，快来看看吧。“$servicetitle”$serviceurl";
		if(item.getSubject() != null){
			msg = msg.replace("$servicetitle", item.getSubject());
		}
		msg = msg.replace("$serviceurl", item.getWapUrl());
		ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(msg, item.getSubject(), item.getWapUrl(), item.getImgurl(), item.getServiceId());
		ZBJShare share = new ZBJShare(mContext, zbjShareEntity, null);
		share.showDialog();
	}
	
	/**
	 * The privilege is checked here rather than at the button, then a request with offline 1 is
	 * sent. On result code 0 the row leaves this list the same way as after a take-down.
	 */
	private void upShop(final int num, final long serviceId) {
		if (!mUserLogic.checkPrivilege("pc1-fw1-fg1-001")) {
			((ZbjBaseActivity)mContext).showNoPermissionMessage();
		} else {
			UpDownShopRequst requst = new UpDownShopRequst();
			requst.addId(serviceId);
			requst.setOffline(1);
			mOrderLogic.doUpDownShop(requst, new ZBJCallback<BaseResponse>() {
				@Override
				public void onComplete(
						ZBJResponseData zbjResponseData) {
					if (zbjResponseData.getResultCode() == 0) {
						ZbjClickManager.getInstance().setPageValue(serviceId + "");
						ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "上架"));
						ToastUtils.show(mContext, "成功上架", 2);
						removeItem(serviceId);
						ShopListActivity.isDo = true;
					}
				}
			});
		}
	}
	
	/**
	 * Sends a cancel request for the one serviceId, and on result code 0 logs, toasts and removes
	 * the row. The caller does the privilege check before calling.
	 */
	private void delete(final int num, final long serviceId) {
		CancelRecommendRequst requst = new CancelRecommendRequst();
		requst.addServiceId(serviceId);
		mOrderLogic.doCancelShop(requst, new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0){
					ZbjClickManager.getInstance().setPageValue(serviceId + "");
					ZbjClickManager.getInstance().insertNormalLog( new ClickElement("button","删除"));
					ToastUtils.show(mContext, "删除成功", 2);
					removeItem(serviceId);
				}
			}
		});
	}

	/**
	 * Replaces any earlier listener; passing null stops the empty-list callback.
	 */
	public void setClearInterface(ClearInterface clearInterface) {
		this.mClearInterface = clearInterface;
	}

	/**
	 * Caches one row's child views and is stored as the row's tag, so the lookups run once per
	 * inflated view.
	 */
	class ViewHolder {
		ImageView shopFaceImg;
		TextView titleTextView;
		TextView priceTextView;
		TextView saleNumTextView;
		TextView stateTextView;
		TextView greatTextView;
		LinearLayout fourControlLinear;
		RelativeLayout oneControlLinear;
		TextView showTextView;
		TextView downTextView;
		TextView qrTextView;
		TextView shareTextView;
		TextView oneDoTextView;
		ImageView backAnyTimeImg;
		ImageView serviceTagImageView;
		TextView serviceHallNameTextView;
		ImageView warnImageView;
	}
	
	/**
	 * Appends to the existing rows; a null or empty list changes nothing and does not notify.
	 */
	public void addList(List<ShopItem> list) {
		if(list != null && list.size() > 0) {
			mDataList.addAll(list);
			notifyDataSetChanged();
		} 
	}
	
	/**
	 * Empties the rows and notifies, but does not call the clear listener.
	 */
	public void clearList() {
		mDataList.clear();
		notifyDataSetChanged();
	}
}
