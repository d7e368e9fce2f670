/*
 * Shows a shop card, with avatar, name, order counts and total amount, filled from intent extras,
 * and lets the user share a picture of it. Share renders the card layout to a bitmap, and a
 * background thread writes it as a PNG to a cache path. It then posts a message to mHandler, which
 * on the main thread opens the share dialog. The handler also reacts to an error code and a
 * photo-saved code, using the same constants.
 */
package com.alvatia.app.scan_code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.cache.ImageUtils;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FestivalCodeAcitivity extends BaseActivity implements ShareContentCustomizeCallback{
	
	/**
	 * These constants serve both as Handler message codes and as the messageType argument of
	 * saveFile.
	 */
	private final int SEAVE_SERVICE_CARD_ERROR = -1;
	private final int SEAVE_SERVICE_CARD_FOR_SHARE = 0;
	private final int SEAVE_SERVICE_CARD_FOR_PHOTO = 1;
	/**
	 * Being static, this is computed once when the class loads. Every share in the process writes
	 * to the same file, named by that first timestamp.
	 */
	private static final String MY_CARD_CACHE_FILE_PATH = ZbjConfigManager.getInstance().getCacheTempDir()+"/"+System.currentTimeMillis()+".png";
	
	private ShopLogic mShopLogic;
	
	private LinearLayout mFestivalCardLayout;
	private CircleImageView mUserFaceImageView;
	private TextView mUserNameTextView;
	private LinearLayout mHasMoneyLayout;
	
	private TextView mTodayOrderTextView;
	private TextView mTotalOrderTextView;
	private TextView mTotalMoneyTextView;

	private TopTitleView mTopTitleView;
	private TextView mShareTextView;
	
	private String mShopUrl;
	private String mTodayTaskNumStr;
	private String mTotalTaskNumStr;
	private String mTotalTaskAmountStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_festival_code);
		mShopLogic = new ShopLogic(this);
		// initView must run before getBundleData, which writes into the views it looks up.
		initView();
		getBundleData();
	}
	
	private void getBundleData(){
		Bundle mBundle = getIntent().getExtras();
		// Without extras the views keep their layout defaults and mShopUrl stays null.
		if(mBundle != null){
			mShopUrl = mBundle.getString("shopUrl");

			ImageUtils.displayImage(mUserFaceImageView, mBundle.getString("imgUrl"), R.drawable.default_face);
			
			mUserNameTextView.setText(mBundle.getString("shopName"));
			
			mTodayOrderTextView.setText(mBundle.getString("todayTaskNum"));
			mTotalOrderTextView.setText(mBundle.getString("totalTaskNum"));
			mTotalMoneyTextView.setText(mBundle.getString("totalTaskAmount")+"元");
		}
		
	}

	private void initView(){
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		
		mShareTextView = (TextView) findViewById(R.id.share_tv);
		
		mUserFaceImageView = (CircleImageView) findViewById(R.id.user_face_iv);
		mUserNameTextView = (TextView) findViewById(R.id.user_name_tv);
		mHasMoneyLayout = (LinearLayout) findViewById(R.id.festival_has_money_layout);
		mTodayOrderTextView = (TextView) findViewById(R.id.today_order_tv);
		mTotalOrderTextView = (TextView) findViewById(R.id.total_order_tv);
		mTotalMoneyTextView = (TextView) findViewById(R.id.total_money_tv);
		mFestivalCardLayout = (LinearLayout) findViewById(R.id.festival_card_layout);
		
		
		mTopTitleView.setMiddleText("分享");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			
			@Override
			public void onRightClick(View right) {
				
			}
			
			@Override
			public void onLeftClick(View left) {
				finish();
			}
		});
		
		mShareTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bitmap is taken from the current layout on the UI thread; only the file
				// writing moves to a background thread.
				Bitmap viewBitmap = ProjectUtils.getViewBitmap(mFestivalCardLayout);
				saveFile(viewBitmap, MY_CARD_CACHE_FILE_PATH, SEAVE_SERVICE_CARD_FOR_SHARE);
			}
		});
		

	}
	
	/**
	 * Built on the main thread when the activity is created, so messages posted from the save
	 * thread run their UI work there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEAVE_SERVICE_CARD_ERROR:
				ToastUtils.show(FestivalCodeAcitivity.this, "保存错误", Toast.LENGTH_LONG);
				break;
				
			case SEAVE_SERVICE_CARD_FOR_SHARE:
				shareShopCard();
				break;
				
			case SEAVE_SERVICE_CARD_FOR_PHOTO:
				notifySaveShopCardSuccess();
				break;
				
			default:
				break;
				
			}
		}
	};
	
	/**
	 * Compresses the bitmap as a PNG, where the quality value has no effect, and posts messageType
	 * once the write succeeds. On failure an error is posted only for messageType 1; for a share
	 * the failure posts nothing, so no dialog opens. The stream is closed in finally either way.
	 */
	public void saveFile(final Bitmap mBitmap , final String fileName , final int messageType){
		new Thread(){
			public void run() {
				File myShopCardFile = new File(fileName);
				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(myShopCardFile));
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
					mHandler.sendEmptyMessage(messageType);
				} catch (Exception e) {
					e.printStackTrace();
					// 1 equals SEAVE_SERVICE_CARD_FOR_PHOTO.
					if(messageType == 1){
						mHandler.sendEmptyMessage(SEAVE_SERVICE_CARD_ERROR);
					}
				} finally{
					if (bos != null) {
						try {
						bos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			};
		}.start();
	}
	
	private void shareShopCard(){
		// The share entity points at the cached image and the shop address, which is null if no
		// extras arrived.
		ZBJShareEntity entity = ZBJShare.getShareEntity(MY_CARD_CACHE_FILE_PATH, mShopUrl);
		ZBJShare mZbjShare = new ZBJShare(this, entity , new ZBJShare.ClickStatisticsMethod() {
			@Override
			public void doClickStatistics(long productId, int modeType, String modeTypeString) {
				// The chosen share mode string is set as the page value before the click is
				// logged.
				ZbjClickManager.getInstance().setPageValue(modeTypeString);
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "分享二维码" ));
			}
		});
		mZbjShare.showDialog();
	}
	
	/**
	 * 通知系统相册更新存入的图片
	 */
	private void notifySaveShopCardSuccess(){
		//notify system the file is ok
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// The name is the MD5 of the shop address text, where "" + turns null into "null", inside
		// getDir(). This path is built on its own, apart from the path saveFile was given.
		File photoFile = new File(ZbjConfigManager.getInstance().getDir(), MD5.Md5("" + mShopUrl) + ".png");
		Uri uri = Uri.fromFile(photoFile);
		intent.setData(uri);
		this.sendBroadcast(intent);
		ToastUtils.show(FestivalCodeAcitivity.this, "保存成功", 2);
	}

	/**
	 * Leaves paramsToShare unchanged for every platform.
	 */
	@Override
	public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
		
	}

}
