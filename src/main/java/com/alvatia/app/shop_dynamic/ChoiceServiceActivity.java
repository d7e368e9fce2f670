/*
 * Loads the shop's services for a dynamic post and shows them through ChoiceServiceAdapter, which
 * is given the same choiceList instance as this activity. The incoming choiceServiceList extra
 * seeds that list. Loaded items that match a chosen serviceId replace the chosen entries, so the
 * list and the adapter rows hold the same objects. setServiceEnd returns a copy of the current
 * choice under result code 103.
 */
package com.alvatia.app.shop_dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop_dynamic.adapter.ChoiceServiceAdapter;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.model.shop.ShopListRequst;
import com.alvatia.model.shop.ShopListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发布到动态的服务：列出店铺在售服务，最多选一个，选中后把 choiceServiceList 以结果码 103 交回发布页。
 */
public class ChoiceServiceActivity extends BaseActivity {

	/**
	 * The result code the publish page receives. It is set even when nothing is chosen, so the
	 * caller also learns when the choice was emptied.
	 */
	public static final int RESULT_CHOICE_SERVICE = 103;

	private ListView mListView;
	private TextView mEmptyView;
	private ChoiceServiceAdapter mAdapter;
	private List<ShopItem> choiceList;
	/**
	 * Sent as created. This class sets none of its fields.
	 */
	private ShopListRequst mRequest = new ShopListRequst();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_service);
		// Unchecked cast: the extra must hold a List of ShopItem. A missing extra becomes an empty
		// list, so the matching loop below can always run.
		choiceList = (List<ShopItem>) getIntent().getSerializableExtra("choiceServiceList");
		if (choiceList == null) {
			choiceList = new ArrayList<>();
		}
		mListView = (ListView) findViewById(R.id.choice_service_list);
		mEmptyView = (TextView) findViewById(R.id.choice_service_empty);
		findViewById(R.id.choice_service_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdapter = new ChoiceServiceAdapter(this, new ArrayList<ShopItem>(), choiceList);
		mListView.setAdapter(mAdapter);
		loadServices();
	}

	private void loadServices() {
		new OrderLogic(this).getServiceListForDynamic(mRequest, new ZBJCallback<ShopListResponse>() {
			@Override
			public void onComplete(ZBJResponseData<ShopListResponse> data) {
				// On failure the adapter is not touched and the empty text keeps its layout
				// visibility.
				if (data.getResultCode() != 0 || data.getResponseInnerParams() == null) {
					return;
				}
				List<ShopItem> list = data.getResponseInnerParams().getList();
				if (list != null) {
					// A service already chosen on the publish page is shown ticked and stands for
					// that entry of choiceList, so tapping it again takes it out.
					for (ShopItem item : list) {
						for (int i = 0; i < choiceList.size(); i++) {
							if (choiceList.get(i).getServiceId() == item.getServiceId()) {
								item.setChoice(true);
								// Example: choiceList holds a copy with serviceId 7 from the
								// publish page. The loaded item 7 is ticked and put in its place,
								// so the two are the same object.
								choiceList.set(i, item);
							}
						}
					}
				}
				// Old rows are cleared first, so reloading does not duplicate services.
				mAdapter.removeAllListData();
				mAdapter.addListItems(list);
				mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Called by the adapter after each tap: hands the current choice back to the publish page and,
	 * once a service is chosen, closes.
	 */
	public void setServiceEnd() {
		Intent data = new Intent();
		// A new ArrayList goes into the extra, so later changes to choiceList do not alter the
		// result already set.
		data.putExtra("choiceServiceList", (Serializable) new ArrayList<>(choiceList));
		setResult(RESULT_CHOICE_SERVICE, data);
		// An empty choice keeps the screen open. Untapping the only service leaves the user on the
		// list with an empty result already set.
		if (!choiceList.isEmpty()) {
			finish();
		}
	}
}
