/*
 * Lists coupons in a ListView and toggles an empty-state text around the result. onCreate binds
 * the views, gives the adapter an empty list and starts a single load. The load callback replaces
 * the adapter data only on result code 0 with a non-null body. The empty text is updated after
 * every answer, so a failed request with nothing loaded shows it.
 */
package com.alvatia.app.shop_dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop.coupon.logic.CouponLogic;
import com.alvatia.app.shop_dynamic.adapter.ChoiceRedPacketAdapter;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.model.shop.coupon.GetCouponListRequest;
import com.alvatia.model.shop.coupon.GetCouponListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;

/**
 * 选择要发到动态里的红包（店铺券、服务券）。点一行时 ChoiceRedPacketAdapter 以 RESULT_OK 交回 "CouponItem" 并关闭本页。
 */
public class ChoiceRedPacketActivity extends BaseActivity {

	/** The coupon kind the marketing tools list too: shop and service coupons. */
	private static final int CLASSIFICATION_SHOP_AND_SERVICE = 2;

	private ChoiceRedPacketAdapter mAdapter;
	private TextView mEmptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_red_packet);
		ListView listView = (ListView) findViewById(R.id.choice_red_packet_list);
		mEmptyView = (TextView) findViewById(R.id.choice_red_packet_empty);
		findViewById(R.id.choice_red_packet_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter starts empty so the list is already attached before the request returns.
		mAdapter = new ChoiceRedPacketAdapter(this, new ArrayList<CouponItem>());
		listView.setAdapter(mAdapter);
		loadCoupons();
	}

	private void loadCoupons() {
		GetCouponListRequest request = new GetCouponListRequest();
		// Only page 0 is requested, and no further pages are loaded from this screen.
		request.setPageNo(0);
		request.setClassification(CLASSIFICATION_SHOP_AND_SERVICE);
		new CouponLogic(this).getCouponList(request, new ZBJCallback<GetCouponListResponse>() {
			@Override
			public void onComplete(ZBJResponseData<GetCouponListResponse> data) {
				if (data.getResultCode() == 0 && data.getResponseInnerParams() != null) {
					// Old rows are cleared before adding, so a repeated load does not duplicate
					// coupons.
					mAdapter.removeAllListData();
					mAdapter.addListItems(data.getResponseInnerParams().getCouponsList());
				}
				// This also runs on failure. Example: a failed first load leaves the count at 0,
				// so the empty text becomes VISIBLE.
				mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
