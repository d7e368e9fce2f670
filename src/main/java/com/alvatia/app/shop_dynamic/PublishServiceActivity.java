/*
 * Lets the user write a text post, link chosen services and attach up to six pictures, then
 * publishes it with the network location's last known latitude and longitude. initView wires the
 * back arrow, the publish button and a watcher on the text box; initData creates the cache
 * folders, builds both grid adapters and reads the daily quota extras. Pictures and service
 * choices come back through onActivityResult into mAllImageList and choiceList. Publishing checks
 * the input, compresses the pictures on a background task, uploads them, and only then sends the
 * post through commitContent. The flag field carries a picture-rejection verdict from
 * imgUploadRules to the code that called it.
 */
package com.alvatia.app.shop_dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.app.shop_dynamic.adapter.PublishServiceAadapter;
import com.alvatia.app.shop_dynamic.adapter.PublishServicePicAdapter;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.model.shop_dynamic.PublishDynamicRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.widget.photo_album.PhotoAlbumActivity;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.widget.photo_album.PreViewPhotoActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;
import com.telnoren.toolkit.ZbjSchedulers;
import com.alvatia.witkey_utils.compress.CompressInterface;
import com.alvatia.witkey_utils.compress.CompressItem;
import com.alvatia.witkey_utils.compress.CompressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 发布服务
 */
public class PublishServiceActivity extends BaseActivity {

	private ImageView imgBack;
	private TextView tvRightTxt;
	private ZBJGridView mZBJGridView;
	private ZBJGridView mZBJPICGridView;
	private EditText etContent;
	private LinearLayout layoutEmpty;
	private TextView tvHint;
	private PublishServiceAadapter mAadapter;
	private PublishServicePicAdapter picAdapter;
	private List<ShopItem> choiceList;
	private ShopDynamicLogic shopDynamicLogic;
	/**
	 * Built in the field initializer with this activity as its context; interfacePublishDynamic
	 * shows it and the upload and publish callbacks dismiss it.
	 */
	private ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
	/**
	 * Stay 0 when no network fix is available, and those zeros are then sent with the post.
	 */
	double lat = 0;
	double lon = 0;
	private int canNumber;
	private int remainNumber;
	private boolean isHaveService;
	
	/**
	 * Passed to the service grid adapter as its maximum item count.
	 */
	private final int MAXNUM = 1;
	private final int MAXNUMPIC = 6;
	/**
	 * 512 KB; interfacePublishDynamic passes maxOriSize / 1024 = 512 to the compressor as its size
	 * limit.
	 */
	private final int maxOriSize = 512*1024;//原始图512kb，超过则压缩
	/**
	 * Every picture currently attached; the picture adapter, the preview screen and the album
	 * screen are all handed this list, and its paths are what gets uploaded.
	 */
	private ArrayList<PhotoItem> mAllImageList = new ArrayList<PhotoItem>(0);
	/**
	 * Request codes 0, 1 and 2 that onActivityResult uses to tell camera, album and preview
	 * results apart.
	 */
	private final int TYPE_CAMERA = 0;
	private final int TYPE_PICTURE = TYPE_CAMERA + 1;
	private final int TYPE_PREVIEW = TYPE_PICTURE + 1;
	/**
	 * Camera shots are copied here by updatePic, and clearTempFile deletes those copies on
	 * destroy.
	 */
	private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance()
			.getDir()
			+ "/Cache/Temp/";
	private final String FILE_PATH = ZbjConfigManager.getInstance()
			.getDir()
			+ "/Cache/";
	/**
	 * Set by getPicFromCamara before the camera starts and read back in onActivityResult, because
	 * the camera result carries no path.
	 */
	private String picPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_service);
		shopDynamicLogic = new ShopDynamicLogic(this);
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		this.imgBack = (ImageView) findViewById(R.id.img_back);
		this.tvRightTxt = (TextView) findViewById(R.id.tv_right_txt);
		this.mZBJGridView = (ZBJGridView) findViewById(R.id.zbj_gridview);
		this.mZBJPICGridView = (ZBJGridView) findViewById(R.id.zbj_pic_gridview);
		this.etContent = (EditText) findViewById(R.id.et_content);
		this.tvHint = (TextView) findViewById(R.id.tv_hint);
		layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);

		this.imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		this.tvRightTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button blocks a second tap while a publish is in progress;
				// interfacePublishDynamic enables it again on every validation failure and once
				// compression finishes.
				tvRightTxt.setEnabled(false);
				interfacePublishDynamic();
			}
		});

		this.etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = etContent.getText().toString();
				// Text longer than 500 characters switches the hint bar to the over-limit warning;
				// going back to 500 or fewer restores the quota text.
				if (content.length() > 500) {
					setTitleView(true);
				} else {
					setTitleView(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Refreshes the service grid's blank layout after each edit.
				allowRelease();
			}
		});
	}
	
	
	/**
	 * @Description : 设置提示栏样式
	 * @return void
	 */
	private void setTitleView(boolean isOutOfInput) {
		// true shows the centred red over-limit warning; false restores the left-aligned quota
		// text built from canNumber and remainNumber.
		if (isOutOfInput) {
			tvHint.setBackgroundResource(com.telnoren.platform.R.color.graybg);
			tvHint.setText("字数超500，超出部分发布后不会显示");
			tvHint.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			tvHint.setTextColor(getResources().getColor(R.color.red_bg01));
		} else {
			tvHint.setBackgroundResource(R.color.title_bcg);
			tvHint.setText("温馨提示：每天可发" + canNumber + "条动态，请添加优质动态，今天还可以发布" + remainNumber + "条动态");
			tvHint.setGravity(Gravity.LEFT);
			tvHint.setTextColor(getResources().getColor(R.color.text_18));
		}
	}
	
	
	

	private void initData() {
		
		createDir();
		// A ShopItem with service id -1 marks the add tile; interfacePublishDynamic leaves id -1
		// out of the ids it sends.
		List<ShopItem> mList = new ArrayList<ShopItem>();
		ShopItem shopItem = new ShopItem();
		// 加号标识
		shopItem.setServiceId(-1);
		mList.add(shopItem);

		if (mAadapter == null) {
			mAadapter = new PublishServiceAadapter(this, mList, MAXNUM);
			mZBJGridView.setAdapter(mAadapter);
		}

		// 定位
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Any exception, for example a missing location permission, is swallowed so that lat and
		// lon keep their previous values.
		try {
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					lat = location.getLatitude();
					lon = location.getLongitude();
				}
		} catch (Exception e) {
			
		}
		
		// Missing extras default to 0 and false, so the hint then reads 0 posts per day and 0
		// remaining.
		canNumber = getIntent().getIntExtra("canNumber", 0);
		remainNumber = getIntent().getIntExtra("remainNumber", 0);
		isHaveService = getIntent().getBooleanExtra("isHaveService", false);
		
		// With no services, the empty layout is shown and made clickable so it takes touches
		// instead of the views beneath it.
		if(isHaveService){
			layoutEmpty.setVisibility(View.GONE);
		}else{
			layoutEmpty.setClickable(true);
			layoutEmpty.setVisibility(View.VISIBLE);
		}
		
		
		tvHint.setText("温馨提示：每天可发" + canNumber + "条动态，请添加优质动态，今天还可以发布" + remainNumber + "条动态");
		
		//图片展示
		picAdapter = new PublishServicePicAdapter(this, new ArrayList<PhotoItem>(0), MAXNUMPIC);
		mZBJPICGridView.setAdapter(picAdapter);
		picAdapter.setBlankLayout();
		
		
	}
	
	
	private void createDir() {
		// Creates Cache and Cache/Temp, then an empty .nomedia file in Temp so media scanners skip
		// the temporary copies; a failure to create that file is ignored.
		File dir = new File(ZbjConfigManager.getInstance().getDir() + "/Cache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File dir1 = new File(ZbjConfigManager.getInstance().getDir()
				+ "/Cache/Temp");
		if (!dir1.exists()) {
			dir1.mkdirs();
		}
		File dir2 = new File(ZbjConfigManager.getInstance().getDir()
				+ "/Cache/Temp/.nomedia");
		try{
			if (!dir2.exists()) {
				dir2.createNewFile();
			}
		}catch(Exception e){
			
		}

		// 定位
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Reads the same network last-known location as initData, with the same silent handling of
		// exceptions.
		try{
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if(location != null){
					lat = location.getLatitude();
					lon = location.getLongitude();
				}
		}catch(Exception e){
			
		}
	
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 103 is tested before any request code, so a service list coming back from
		// any request is handled here.
		if (resultCode == 103) {
			if (choiceList != null) {
				choiceList.clear();
			}
			// The old choices are cleared first but only replaced when the new list is non-empty;
			// an empty result leaves choiceList empty while the grid keeps its old items.
			if (data.getSerializableExtra("choiceServiceList") != null && ((List<ShopItem>) data.getSerializableExtra("choiceServiceList")).size() > 0) {
				choiceList = (List<ShopItem>) data.getSerializableExtra("choiceServiceList");
				setServiceData(choiceList);
			}
		}else if(requestCode == TYPE_CAMERA){
			if(resultCode == RESULT_OK){
				// The camera wrote its photo to picPath; the decoded bitmap and the file length
				// are checked by imgUploadRules before the photo is accepted.
				Bitmap map = BitmapFactory.decodeFile(picPath);
				File f = new File(picPath);
				long l = f.length();
				imgUploadRules(map, l);
				// flag is 1 when the photo broke a rule; it is reset so the next result starts
				// clean, and the photo is not added.
				if (flag == 1) {
					flag = 0;
				} else {
					//加入列表
					PhotoItem item = updatePic(picPath);
					if (item != null) {
						mAllImageList.add(item);
						picAdapter.addListItems(item);
					}
				}
			}
		}else if(requestCode == TYPE_PICTURE){
			if (resultCode == 500) {
				Bundle b = data.getExtras();
				if (b != null) {
					ArrayList<PhotoItem> temp = (ArrayList<PhotoItem>) b.getSerializable("photo_data");
					// Each picture is decoded from its small path, falling back to the full path
					// when that fails, and the length of whichever file was used is checked.
					for(int i=0;i<temp.size();i++){
						Bitmap tempMap = null;
						try{
							tempMap = BitmapFactory.decodeFile(temp.get(i).getSmallPath());
						}catch(Exception e){
							e.printStackTrace();
						}
						File tempFile;
						if (tempMap != null) {
							tempFile = new File(temp.get(i).getSmallPath());
						}else{
							 try{
								 tempMap = BitmapFactory.decodeFile(temp.get(i).getPath());
							 }catch(Exception e){
								 e.printStackTrace();
							 }
							 tempFile = new File(temp.get(i).getPath());
						}
						long l = tempFile.length();
						imgUploadRules(tempMap, l);
					}
					// One rejected picture discards the whole returned selection and keeps the
					// previous list; otherwise the returned list replaces mAllImageList outright.
					if (flag == 1) {
						flag = 0;
					} else {
						mAllImageList = temp;
						picAdapter.reSetList(temp);
					}
				}
			}
		}else if(requestCode == TYPE_PREVIEW){
			// The preview screen returns the list left after the user's removals, and it replaces
			// the current one.
			if (resultCode == 501) {
				Bundle b = data.getExtras();
				if(b!=null){
					ArrayList<PhotoItem> result = (ArrayList<PhotoItem>) b.getSerializable("choose_list");
					mAllImageList = result;
					picAdapter.reSetList(result);
				}
			}
		}
		
	}

	/**
	 * @Description : 对服务数据进行处理
	 * @return void
	 */
	private void setServiceData(List<ShopItem> list) {
		// Clears the grid before adding the new list, so repeated choices never pile up.
		mAadapter.removeAllListData();
		mAadapter.addListItems(list);
		
		allowRelease();
	}

	/**
	 * @Description : 允许发布
	 * @return void
	 */
	public void allowRelease() {
		// Guarded because the text watcher can fire before initData has built the adapter.
		if (mAadapter != null) {
			mAadapter.setBlankLayout();
		}
	}
	
	
	
	

	@Override
	protected void canOpenCamera() {
		// Base-class hook that continues into the camera flow.
		super.canOpenCamera();
		getPicFromCamara();
	}

	@Override
	protected void canReadSDCard() {
		super.canReadSDCard();
		getPicFromAlbum();
	}
	
	/**
	 * @Description : 拍照列表
	 * @return void
	 */
	public void showPhotoMenu() {
		List<String> itemList = new ArrayList<String>(0);
		itemList.add(getString(R.string.camera));
		itemList.add(getString(R.string.album));

		final ChoiceListDialog dialog = new ChoiceListDialog(this, "选择服务照片", itemList);
		dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {

			@Override
			public void onListItemClick(int position) {
				// Position 0 is the camera entry and 1 the album entry, matching the order
				// itemList was filled in.
				switch (position) {
				case 0:
					// 权限控制
					checkCamera();
					break;

				case 1:
					// 权限控制
					checkReadSDCard();
					break;

				default:
					break;
				}
				dialog.dismiss();

			}

		});
		dialog.show();
	}
	
	
	/**
	 * @Description : 删除单个图片
	 * @return void
	 */
	public void deleteItem(PhotoItem item){
		// Returning straight after remove ends the for-each loop before its iterator can throw a
		// ConcurrentModificationException; only the first item with the same small path is
		// removed.
		for (PhotoItem tmp : mAllImageList) {
			if (tmp.getSmallPath().equals(item.getSmallPath())) {
				mAllImageList.remove(tmp);
				return;
			}
		}
	}
	

	/**
	 * @Description : 预览图片
	 * @return void
	 */
	public void showPreview(PhotoItem item) {
		int i = 0;
		// Leaves i at the last matching index, or at 0 when nothing matches, so the preview then
		// opens on the first picture.
		for (PhotoItem tmp : mAllImageList) {
			if (tmp.getSmallPath().equals(item.getSmallPath())) {
				i = mAllImageList.indexOf(tmp);
			}
		}
		Intent intent = new Intent(this, PreViewPhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("choose_list", mAllImageList);
		bundle.putInt("choose_index", i);
		intent.putExtras(bundle);
		startActivityForResult(intent, TYPE_PREVIEW);
	}


	/**
	 * 重写返回键，加提示弹框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so onBack decides between a confirmation box and finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onBack() {
		// More than one choice, or any text, counts as unsaved work and triggers the confirmation
		// box; otherwise the screen closes at once.
		if ((this.choiceList != null && this.choiceList.size() > 1)
				|| !TextUtils.isEmpty(this.etContent.getText().toString())) {

			String[] str = new String[] { "确定", "取消" };
			BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
				@Override
				public void onSureListener(View view) {
					finish();
				}

				@Override
				public void onDiscardListener(View view) {

				}

				@Override
				public void onDismissListener(View view, int type) {

				}
			};

			ZBJMessageBox box = new ZBJMessageBox.Builder(this)
					.setText("确定退出此次编辑？")
					.setButtonText(str)
					.setListener(listener)
					.setButtonColorIndex(1)
					.build();
			box.showBox();
		}else{
			finish();
		}
	}

	/**
	 * @Description : 发布
	 * @return void
	 */
	
	private void interfacePublishDynamic() {
		final String content = this.etContent.getText().toString();
		
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(this, "您还没有添加动态内容", 1);
			this.tvRightTxt.setEnabled(true);
			return;
		}
		
		
		
		// Empty text and text under 10 characters are both rejected; the 500 upper bound is only a
		// warning from the text watcher.
		if (content.length() < 10) {
			ToastUtils.show(this, "动态内容限10-500字", 1);
			this.tvRightTxt.setEnabled(true);
			return;
		}

		if (this.choiceList == null || this.choiceList.size() == 0) {
			ToastUtils.show(this, "您还没有添加服务", 1);
			this.tvRightTxt.setEnabled(true);
			return;
		}
		progress.showLoading();
		
		//serviceIds创建
		final List<Long> serviceIds = new ArrayList<Long>();
		// Only real service ids are collected, so the -1 add tile never reaches the server.
		for(int i=0;i<choiceList.size();i++){
			if(choiceList.get(i).getServiceId() != -1){
				serviceIds.add(choiceList.get(i).getServiceId());
			}	
		}
		 //传的图片
		final List<String> arrFiles = new ArrayList<String>(0);
	    for (PhotoItem tmp : mAllImageList) {
			if (tmp != null) {
				arrFiles.add(tmp.getPath());
			}
		} 
		
		// A snapshot of the original paths, taken before compression swaps entries in arrFiles, so
		// the upload callback can tell compressed copies from originals.
		final List<String> oriFiles = new ArrayList<String>(arrFiles);
		// The runnable below compresses off the main thread, and this callback then uploads the
		// result, so the upload sees the paths compression swapped in.
		ZbjSchedulers.subscribeOn(1001).callback(new ZbjSchedulers.ScheduleCallBack() {
			@Override
			public void onCallBack(Object object) {
				// With no pictures, the post is sent straight away with null file keys.
				tvRightTxt.setEnabled(true);
				if(arrFiles.size() == 0){
					commitContent(serviceIds, null);
				}else{
					UploadController fileUploadLogic = new UploadController();
					
					//图片上传
					fileUploadLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
								@Override
								public void onComplete(ZBJResponseData ZBJResponseData) {
									//删除压缩的图片
									
									int size2 = arrFiles.size();
									// Every compressed copy in arrFiles is deleted before the result
									// code is checked; the original picture files are kept.
									for (int l = 0; l < size2; l++) {
										if (!oriFiles.contains(arrFiles.get(l))) {
											File file= new File(arrFiles.get(l));
											file.delete();
										}
									}		
									// Result code 2 shows the server's own message; any other
									// non-zero code shows a generic upload failure, and the post
									// is not sent.
									if (ZBJResponseData.getResultCode() != 0) {
										progress.dismisLoading();
										if(ZBJResponseData.getResultCode() == 2){
											ToastUtils.show(PublishServiceActivity.this, ZBJResponseData.getErrMsg(), 1);
										}else{
											ToastUtils.show(PublishServiceActivity.this, "上传失败", 1);
										}
										
									} else {
											UploadResultResponse uploadRes = ((UploadResultResponse) ZBJResponseData.getResponseInnerParams());
											List<UploadResultObject> listUploadRes=uploadRes.getResultObjects();
											ArrayList<String> resultFiles=new ArrayList<String>(0);
											// Collects the file name of each upload result; those
											// names become the file keys of the post.
											for(Iterator<UploadResultObject> iter=listUploadRes.iterator();iter.hasNext();) {
												UploadResultObject tmpResObj=iter.next();
												String tmpSubWorkObj=tmpResObj.getFilename();
												resultFiles.add(tmpSubWorkObj);
											}
									    	commitContent(serviceIds, resultFiles);
									 }
									
								}
							});
				}
			}
			
		}).run(new ZbjSchedulers.SNullRunnable() {
			@Override
			public void callable() {
				//压缩
				final int size = arrFiles.size();
				List<CompressItem> list = new ArrayList<>(size);
				// One CompressItem per path keeps the same index order as arrFiles, which
				// onCompressSuccess relies on when it writes paths back by index.
				for (int i = 0; i < size; i++) {
					CompressItem item = new CompressItem();
					String srcFile = arrFiles.get(i);
					item.setOri_path(srcFile);
					list.add(item);
				}
				CompressUtil.compressImage(PublishServiceActivity.this, 2, maxOriSize / 1024, list, new CompressInterface.CompressListener() {
					@Override
					public void onCompressError(List<CompressItem> images, String error) {
					}
					@Override
					public void onCompressSuccess(List<CompressItem> images) {
						for (int i = 0; i < images.size(); i++) {//若没压缩，则上传srcFile
							CompressItem item = images.get(i);
							if (item.isCompressed()) {
								arrFiles.set(i, item.getCompress_path());
							} else {
								arrFiles.set(i, item.getOri_path());
							}
						}
					}
				});
			}
		});

	}


	/** 
	 * @Description : 发布动态
	 * @param serviceIds
	 * @param resultFiles
	 */
	private void commitContent(List<Long> serviceIds, ArrayList<String> resultFiles) {
		PublishDynamicRequest publishDynamicRequest =new PublishDynamicRequest();
		publishDynamicRequest.setContent(etContent.getText().toString());
		// Posts from this screen always use dynamic type 12.
		publishDynamicRequest.setDynamicType(12);
		publishDynamicRequest.setServiceIds(serviceIds);
		publishDynamicRequest.setFileKeys(resultFiles);
		publishDynamicRequest.setLatitude(lat);
		publishDynamicRequest.setLongitude(lon);
		shopDynamicLogic.publishDynamic(publishDynamicRequest, new ZBJCallback<BaseResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// On success it broadcasts so the dynamic list can refresh, logs the click, opens
				// ShopDynamicActivity with the shop status and closes this screen; on failure it
				// only hides the progress.
				if (zbjResponseData.getResultCode() == 0) {
					Intent intent = new Intent().setAction("com.alvatia.app.shop_dynamic.ShopDynamicActivity");
					sendBroadcast(intent);
					ToastUtils.show(PublishServiceActivity.this, "发布成功", 2);

					//发布服务提交按钮
					ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发布服务提交按钮"));

					Intent i = new Intent(PublishServiceActivity.this, ShopDynamicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("OPEN_SHOP_STATUS", HomeFragment.OPEN_SHOP_STATUS);
					i.putExtras(bundle);
					PublishServiceActivity.this.startActivity(i);
					PublishServiceActivity.this.finish();
				}
			}
		});
		
	}
	
	
	
	
	/**
	 * @Description : 删除单个服务item
	 * @param item
	 * @return void
	 */
	public void deleteItem(ShopItem item) {
		// Removes the first choice with the same service id and returns at once, which keeps the
		// for-each loop from continuing over a changed list.
		for (ShopItem tmp : this.choiceList) {
			if (tmp.getServiceId() == item.getServiceId()) {
				this.choiceList.remove(tmp);
				return;
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		if(mAadapter!=null){
			// Refreshes the service grid layout when the user comes back to this screen.
			mAadapter.setBlankLayout();
		}
	}
	
	/**
	 * 1 means the last checked picture broke a rule; the code in onActivityResult that reads it
	 * resets it to 0.
	 */
	private int flag;
	private void imgUploadRules(Bitmap bitmap,long length){
		// Sets flag when a side is under 150 or over 5000 pixels, or the file is over 10 MB; a
		// null bitmap skips every check.
		if(bitmap != null){
			int bitHeight = bitmap.getHeight();
			int bitWidth = bitmap.getWidth();
			if(bitHeight < 150 || bitWidth < 150){
				ToastUtils.show(PublishServiceActivity.this, "您上传图片不能小于150像素哦", 1);
				flag = 1;
			}else if(bitHeight > 5000 || bitWidth >5000){
				ToastUtils.show(PublishServiceActivity.this, "您上传图片不能大于5000像素哦", 1);
				flag = 1;
			}else if(length > 10*1024*1024){
				ToastUtils.show(PublishServiceActivity.this, "您上传图片不能大于10MB哦", 1);
				flag = 1;
			}
		}
	}
	
	public PhotoItem updatePic(String picPath) {
		PhotoItem item = new PhotoItem();
		if (TextUtils.isEmpty(picPath)) {
			item = null;
		} else {
			// The copy name comes from the current thread's running time in milliseconds; the copy
			// then serves as the item's path, small path and temp path.
			String newFilePath = TMEP_FILE_PATH + SystemClock.currentThreadTimeMillis() + ".jpg";
			try {
				cpFile(picPath, newFilePath);
			} catch (Exception e) {
				return null;
			}
			item.setCkecked(true);
			item.setPath(newFilePath);
			item.setSmallPath(newFilePath);
			item.setTmpPath(newFilePath);
			item.setAlbum(false);
		}
		return item;
	}
	
	public void cpFile(String oldPath, String newPath) {
		FileInputStream inStream = null;
		FileOutputStream outStream = null;

		try {
			byte[] buffer = new byte[1024];
			int numberRead = 0;

			inStream = new FileInputStream(oldPath);
			outStream = new FileOutputStream(newPath);
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((numberRead = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, numberRead);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {

			try {
				// When a stream was never opened its reference is null, and the
				// NullPointerException from close passes to the caller.
				inStream.close();
				outStream.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}
	
	
	private int getCameraNum() {
		int n = 0;
		// Items not marked as album pictures are camera shots, and they use up part of the
		// six-picture limit.
		for (PhotoItem tmp : mAllImageList) {
			if (!tmp.isAlbum()) {
				n++;
			}
		}
		return n;
	}

	private void getPicFromCamara() {
		// Stops at six pictures, whatever their source.
		if (mAllImageList.size() >= MAXNUMPIC) {
			ToastUtils.show(this, "最多选择6张图片", 1);
		} else {
			String filename = "" + SystemClock.currentThreadTimeMillis();
			picPath = FILE_PATH + filename + ".jpg";
			Intent i = ProjectUtils.usesCamera(picPath);
			// A null intent from ProjectUtils.usesCamera is reported with the no_sd message.
			if (i == null) {
				ToastUtils.show(this, getString(R.string.no_sd), 1);
			} else {
				startActivityForResult(i, TYPE_CAMERA);
			}
		}
	}
	
	private void getPicFromAlbum() {
		Intent i = new Intent(PublishServiceActivity.this, PhotoAlbumActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photo_data", mAllImageList);
		// The album may add only the slots not taken by camera shots; for example, with 2 shots it
		// allows 4.
		b.putInt("photo_max_num", MAXNUMPIC - getCameraNum());
		i.putExtras(b);
		startActivityForResult(i, TYPE_PICTURE);
	}
	
	
	/**
	 * @Description : 退出页面清缓存
	 * @return void
	 */
	@Override
	protected void onDestroy() {
		// Deletes the camera temp copies before the activity goes away.
		if (mAllImageList != null) {
			clearSubWorkData();
		}
		super.onDestroy();
	}

	private void clearSubWorkData() {
		// 清除缓存
		clearTempFile();
	}

	private void clearTempFile() {
		ArrayList<PhotoItem> tmpList = new ArrayList<PhotoItem>(0);
		for (int i = 0; i < mAllImageList.size(); i++) {
			// Only non-album items own a temp copy; their files are deleted and the items
			// collected, then removed after the loop so indexes stay valid while it runs.
			if (mAllImageList != null && !mAllImageList.get(i).isAlbum()) {
				File tmpFile = new File(mAllImageList.get(i).getTmpPath());
				if (tmpFile != null && tmpFile.exists()) {
					tmpFile.delete();
				}
				tmpList.add(mAllImageList.get(i));
			}
		}
		mAllImageList.removeAll(tmpList);
	}
	
	public static String getExtensionName(String filename) {
		// Returns the text after the last dot, so "a.jpg" gives "jpg"; a name with no dot, a
		// trailing dot, empty input or null comes back unchanged.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot >-1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}
	
}
