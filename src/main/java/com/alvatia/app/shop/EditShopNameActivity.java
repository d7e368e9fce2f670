/*
 * Shows an editable shop name prefilled from the launching intent and saves it through ShopLogic
 * when the title bar's right button is pressed; the left button closes without saving. On open it
 * also asks the server for the name's status and reveals a notice view when that status is 0. A
 * successful save sends two broadcasts, shows a toast and closes the screen.
 */
package com.alvatia.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.GetShopNameStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 编辑店铺名称页面
 */
public class EditShopNameActivity extends ZbjBaseActivity {

	private TopTitleView mTopTitleView;
	//店铺名称
	private EditTextDeleteView etName;
	private TextView tvMark;
	private ShopLogic shopLogic;
	private String mName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShopLogic must exist before initDate runs, because initDate starts the status request
		// through it.
		shopLogic = new ShopLogic(this);
		setContentView(R.layout.activity_write_store_name);
		initView();
		// initView must come first, since initDate writes into etName and the status callback
		// writes into tvMark.
		initDate();
	}


	private void initView() {
		// 顶部bar
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		mTopTitleView.setMiddleText("店铺名称");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setRightText("保存");

		etName = (EditTextDeleteView) findViewById(R.id.etName);
		tvMark = (TextView) findViewById(R.id.tvMark);
		
		mTopTitleView.setTopTitleListener(new OnTopTitleListener());

	}

	private class OnTopTitleListener implements TopTitleView.ITopTitleListener {
		@Override
		public void onLeftClick(View v) {
			finish();
		}

		/**
		 * The empty check uses the untrimmed text, so a name of only spaces passes it, and the
		 * trimmed value sent by interfaceUpdateShopName is then empty.
		 */
		@Override
		public void onRightClick(View v) {
			//保存
			if(!TextUtils.isEmpty(etName.getText().toString())){
				interfaceUpdateShopName();
			}else {
				ToastUtils.show(EditShopNameActivity.this, "店铺名称不能为空", 1);
			}
		}
	}

    private void initDate() {
        interfaceGetShopNameStatus();//获取店铺名称状态
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mName = bundle.getString("mName");
            etName.setText(mName);
            // Puts the cursor after the prefilled name, e.g. a 6-character name gives selection
            // index 6; null or empty names skip this.
            if (!TextUtils.isEmpty(mName)) {
                etName.setSelection(mName.length());
            }
        }
    }
	
	/**
	 *	修改店铺名称
	 */
	private void interfaceUpdateShopName() {
		shopLogic.updateShopName(etName.getText().toString().trim(), new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Any non-zero result code leaves the screen open, and this callback shows no
				// message for it.
				if(zbjResponseData.getResultCode() == 0){
					Intent mIntent = new Intent();
					mIntent.setAction("com.alvatia.app.store.refresh");
					sendBroadcast(mIntent);

					Intent intent=new Intent();
					intent.setAction("android.intent.action.updatefacereceiver");
					sendBroadcast(intent);

					ToastUtils.show(EditShopNameActivity.this, "修改成功", 2);
					finish();
				}
			}
		});
	}

	/**
	 *	获取店铺名称状态
	 */
	private void interfaceGetShopNameStatus() {
		shopLogic.getShopNameStatus(new ZBJCallback<GetShopNameStatusResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData.getResultCode() == 0){
					GetShopNameStatusResponse response = (GetShopNameStatusResponse) zbjResponseData.getResponseInnerParams();

					// tvMark is only ever made visible here; for other status values it keeps the
					// visibility the layout gives it.
					if(response.getShopNameStatus() == 0) {
						tvMark.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

}
