/*
 * Lets the user write a shop dynamic post with text and up to MAXNUM pictures, then publishes it.
 * Pictures come from the camera, which is copied into a temp folder, or from the album picker.
 * Both paths pass the same size checks, and the preview screen can replace the list. mAllImageList
 * is the shared picture state and is kept in step with the grid adapter. Publishing runs in a
 * fixed order: validate the text and pictures, compress them, upload the files, then send the
 * returned file names with the text and the last known network location.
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
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.app.shop_dynamic.adapter.PublishBroadcastAdapter;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.qiniu.UploadController;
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
import com.alvatia.witkey_utils.compress.CompressInterface;
import com.alvatia.witkey_utils.compress.CompressItem;
import com.alvatia.witkey_utils.compress.CompressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks for the back image and the right title text itself. The public methods
 * showPhotoMenu, showPreview and deleteItem are entry points for code outside this class.
 */
public class PublishBroadcastActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imgBack;
	private TextView tvRightTxt;
	private EditText etContent;// 输入框
	private ZBJGridView mZBJGridView;
	/**
	 * Both counts come from intent extras and default to 0; they only feed the hint text and are
	 * not enforced here.
	 */
	private int canNumber;// 每天可发动态条数
	private int remainNumber;// 今天剩余可发布的条数
	private TextView tvHint;// 提示
	private ShopDynamicLogic shopDynamicLogic;
	// ==========================相册相关===============================//
	public final int MAXNUM = 6;
	private PublishBroadcastAdapter mAdapter;

	// 此flag用于标记图片是否不符合上传规则，不符合时不添加图片
	private int flag;
	/**
	 * 打开照相机
	 */
	private final int TYPE_CAMERA = 0;
	/**
	 * 从相册选择照片
	 */
	private final int TYPE_PICTURE = 1;

	/**
	 * 预览照片
	 */
	private final int TYPE_PREVIEW = 2;

	private final int maxOriSize = 512 * 1024;

	/**
	 * Copies of camera pictures live here; clearTempFile deletes them through each item's tmp
	 * path.
	 */
	private final String TMEP_FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/Temp/";

	/**
	 * The camera writes its raw picture here, at picPath.
	 */
	private final String FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/";

	/**
	 * Set by getPicFromCamara before the camera starts and read back when the camera result
	 * arrives.
	 */
	private String picPath = "";
	/**
	 * Album and preview results replace this list wholesale rather than merging into it.
	 */
	private ArrayList<PhotoItem> mAllImageList = new ArrayList<PhotoItem>(0);

	/**
	 * Shown in uploadPic; dismissed on compress error, upload failure or publish completion.
	 */
	private final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);

	/**
	 * Stays 0.0 when no last known location is available.
	 */
	double lat = 0.0;
	double lon = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_broadcast);
		shopDynamicLogic = new ShopDynamicLogic(this);
		// initData runs first so the cache folders exist before any picture is taken.
		initData();
		initView();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		tvRightTxt = (TextView) findViewById(R.id.tv_right_txt);
		mZBJGridView = (ZBJGridView) findViewById(R.id.zbj_gridview);
		etContent = (EditText) findViewById(R.id.et_content);

		tvHint = (TextView) findViewById(R.id.tv_hint);
		imgBack.setOnClickListener(this);
		tvRightTxt.setOnClickListener(this);
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = etContent.getText().toString();
				// The limit is counted in characters, so 500 keeps the quota hint and 501 shows
				// the warning. Publishing still accepts longer text.
				if (str.length() > 500) {
					setTitleView(true);
				} else {
					setTitleView(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// The adapter starts with an empty list, matching the empty mAllImageList.
		mAdapter = new PublishBroadcastAdapter(this, new ArrayList<PhotoItem>(0), MAXNUM);
		mZBJGridView.setAdapter(mAdapter);
		mAdapter.setBlankLayout();
		canNumber = getIntent().getIntExtra("canNumber", 0);
		remainNumber = getIntent().getIntExtra("remainNumber", 0);
		tvHint.setText("温馨提示：每天可发" + canNumber + "条动态，请添加优质动态，今天还可以发布" + remainNumber + "条动态");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// 返回
			onBack();
			break;
		case R.id.tv_right_txt:
			// 发布动态
			interfacePublishDynamic();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Switches the hint between the over-limit warning and the daily quota text, restoring its
	 * colours and alignment each time.
	 */
	private void setTitleView(boolean isOutOfInput) {
		if (isOutOfInput) {
			tvHint.setBackgroundResource(com.telnoren.platform.R.color.graybg);
			tvHint.setText("字数超500，超出部分发布后不会显示");
			tvHint.setGravity(Gravity.CENTER);
			tvHint.setTextColor(getResources().getColor(R.color.red_bg01));
		} else {
			tvHint.setBackgroundResource(R.color.title_bcg);
			tvHint.setText("温馨提示：每天可发" + canNumber + "条动态，请添加优质动态，今天还可以发布" + remainNumber + "条动态");
			tvHint.setGravity(Gravity.LEFT);
			tvHint.setTextColor(getResources().getColor(R.color.text_18));
		}
	}

	private void onBack() {
		// Closes at once only when there are no pictures and the text is empty; otherwise the user
		// must confirm.
		if (mAllImageList.size() == 0 && TextUtils.isEmpty(etContent.getText().toString())) {
			finish();
		} else {
			String[] str = new String[] { "确定", "取消" };
			BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener(){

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
			// Only the sure button finishes; discard and dismiss leave the screen open.
			ZBJMessageBox box = new ZBJMessageBox.Builder(this).setText("确定退出此次编辑？").
					setButtonText(str).setListener(listener)
					.setButtonColorIndex(1).build();
			box.showBox();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TYPE_CAMERA) {
			if (resultCode != RESULT_OK) {
				return;
			}
			// Decoding the saved file gives the dimensions that imgUploadRules checks.
			Bitmap bitmap = BitmapFactory.decodeFile(picPath);
			File file = new File(picPath);
			long length = file.length();
			imgUploadRules(bitmap, length);
			// A rule failure drops this picture and clears the flag so the next result starts
			// fresh.
			if (flag == 1) {
				flag = 0;
				return;
			}
			// Returns null if picPath is empty or the copy throws, in which case nothing is added.
			PhotoItem item = updatePic(picPath);
			if (item == null) {
				return;
			}
			mAllImageList.add(item);
			mAdapter.addListItems(item);
		}
		// The album picker signals a selection with result code 500 and returns the full list
		// under "photo_data".
		if (requestCode == TYPE_PICTURE && resultCode == 500) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle.getSerializable("photo_data");
				for (int i = 0; i < list.size(); i++) {
					Bitmap bitmap = null;
					// Tries the small path first and falls back to the full path; the file length
					// is taken from whichever path was chosen.
					try {
						bitmap = BitmapFactory.decodeFile(list.get(i).getSmallPath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					File file;
					if (bitmap != null) {
						file = new File(list.get(i).getSmallPath());
					} else {
						try {
							bitmap = BitmapFactory.decodeFile(list.get(i).getPath());
						} catch (Exception e) {
							e.printStackTrace();
						}
						file = new File(list.get(i).getPath());
					}
					long length = file.length();
					// The flag is only ever set, never cleared, inside this loop, so one bad
					// picture rejects the whole selection.
					imgUploadRules(bitmap, length);
				}
				// On rejection the previous list and adapter stay unchanged.
				if (flag == 1) {
					flag = 0;
					return;
				}
				mAllImageList = list;
				mAdapter.reSetList(list);
			}
		}
		// The preview screen returns code 501 with the possibly edited list under "choose_list".
		if (requestCode == TYPE_PREVIEW && resultCode == 501) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {

				ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle.getSerializable("choose_list");
				// 预览更新
				mAllImageList = list;
				mAdapter.reSetList(list);
			}
		}

	}

	/**
	 * Checks in order: minimum side, maximum side, then file size over 10 MiB (10485760 bytes).
	 * For example, 120x800 fails the first test and 200x6000 fails the second. A null bitmap
	 * passes every check.
	 */
	private void imgUploadRules(Bitmap bitmap, long length) {
		if (bitmap != null) {
			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			if (height < 150 || width < 150) {
				ToastUtils.show(this, "您上传图片不能小于150像素哦", 1);
				flag = 1;
			} else if (height > 5000 || width > 5000) {
				ToastUtils.show(this, "您上传图片不能大于5000像素哦", 1);
				flag = 1;
			} else if (length > 10 * 1024 * 1024) {
				ToastUtils.show(this, "您上传图片不能大于10MB哦", 1);
				flag = 1;
			}
		}
	}

	private void initData() {
		// Creates Cache and Cache/Temp, plus a .nomedia file so the media scanner skips the temp
		// pictures. Failures are ignored.
		File cacheDir = new File(ZbjConfigManager.getInstance().getDir() + "/Cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		File cacheTmpDir = new File(ZbjConfigManager.getInstance().getDir() + "/Cache/Temp");
		if (!cacheTmpDir.exists()) {
			cacheTmpDir.mkdirs();
		}

		// 创建.nomedia文件，不让系统扫描到此文件夹
		File file = new File(ZbjConfigManager.getInstance().getDir() + "/Cache/Temp/.nomedia");
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
		}
		// Uses the network provider's last fix. Any exception, such as a missing location
		// permission, is swallowed and lat/lon keep 0.0.
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (lastKnownLocation != null) {
				lat = lastKnownLocation.getLatitude();
				lon = lastKnownLocation.getLongitude();
			} 
		} catch (Exception e) {

		}
	}

	/**
	 * Refuses once MAXNUM pictures are held. The file name comes from
	 * SystemClock.currentThreadTimeMillis, and a null intent from ProjectUtils.usesCamera shows
	 * the no_sd message.
	 */
	private void getPicFromCamara() {
		if (mAllImageList.size() >= MAXNUM) {
			ToastUtils.show(this, "最多选择" + MAXNUM + "张图片", 1);
		} else {
			String filename = "" + SystemClock.currentThreadTimeMillis();
			picPath = FILE_PATH + filename + ".jpg";
			Intent intent = ProjectUtils.usesCamera(picPath);
			if (intent == null) {
				ToastUtils.show(this, getString(R.string.no_sd), 1);
			} else {
				startActivityForResult(intent, TYPE_CAMERA);
			}
		}
	}

	private void getPicFromAlbum() {
		Intent intent = new Intent(this, PhotoAlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photo_data", mAllImageList);
		// The album may add only what camera items leave free; with 2 camera items and MAXNUM 6,
		// the limit is 4.
		bundle.putInt("photo_max_num", MAXNUM - getCameraNum());
		intent.putExtras(bundle);
		startActivityForResult(intent, TYPE_PICTURE);
	}

	@Override
	protected void onDestroy() {
		if (mAllImageList != null) {
			clearSubWorkData();
		}
		super.onDestroy();
	}

	private void clearSubWorkData() {
		clearTempFile();
	}

	/**
	 * 
	 * 清除临时文件
	 * 
	 */
	private void clearTempFile() {
		// Only camera items (isAlbum false) lose their temp file and leave the list; album items
		// are left alone.
		ArrayList<PhotoItem> tmpList = new ArrayList<PhotoItem>(0);
		for (int i = 0; i < mAllImageList.size(); i++) {
			if (!mAllImageList.get(i).isAlbum()) {
				File tmpFile = new File(mAllImageList.get(i).getTmpPath());
				if (tmpFile != null && tmpFile.exists()) {
					tmpFile.delete();
				}
				tmpList.add(mAllImageList.get(i));
			}
		}
		mAllImageList.removeAll(tmpList);
	}

	/**
	 * Matches on small path and removes the first hit. The break is needed because removing during
	 * a for-each and then continuing would throw ConcurrentModificationException. The adapter is
	 * not touched here.
	 */
	public void deleteItem(PhotoItem item) {
		for (PhotoItem tmp : mAllImageList) {
			if (tmp.getSmallPath().equals(item.getSmallPath())) {
				mAllImageList.remove(tmp);
				break;
			}
		}
	}

	/**
	 * BaseActivity hook; after the superclass runs, it starts the camera flow.
	 */
	@Override
	protected void canOpenCamera() {
		super.canOpenCamera();
		getPicFromCamara();
	}

	@Override
	protected void canReadSDCard() {
		// BaseActivity hook; after the superclass runs, it opens the album picker.
		super.canReadSDCard();
		getPicFromAlbum();
	}

	/**
	 * 
	 * 显示图片来源菜单
	 * 
	 */
	public void showPhotoMenu() {

		// List order fixes the positions: 0 is camera and 1 is album, as the switch below expects.
		List<String> itemList = new ArrayList<String>(0);
		itemList.add(getString(R.string.camera));
		itemList.add(getString(R.string.album));

		final ChoiceListDialog dialog = new ChoiceListDialog(this, "选择图片", itemList);
		dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {

			@Override
			public void onListItemClick(int position) {
				switch (position) {
				case 0:
					checkCamera();
					break;
				case 1:
					checkReadSDCard();
					break;

				default:
					break;
				}
				// The dialog closes whatever position is clicked.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 
	 * 显示预览
	 * 
	 * @param item
	 */
	public void showPreview(PhotoItem item) {
		// The loop does not break, so the last item with a matching small path wins; with no match
		// the preview opens at 0.
		int index = 0;
		for (PhotoItem tmp : mAllImageList) {
			if (tmp.getSmallPath().equals(item.getSmallPath())) {
				index = mAllImageList.indexOf(tmp);
			}
		}
		Intent preIntent = new Intent(this, PreViewPhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("choose_list", mAllImageList);
		bundle.putInt("choose_index", index);
		preIntent.putExtras(bundle);
		startActivityForResult(preIntent, TYPE_PREVIEW);
	}

	/**
	 * <p>
	 * 将图片复制到临时目录，并生成对应的图片项
	 * </p>
	 */
	public PhotoItem updatePic(String picPath) {
		PhotoItem item = new PhotoItem();
		if (TextUtils.isEmpty(picPath)) {
			item = null;
		} else {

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

	/**
	 * Copies in 1 KiB chunks until read returns -1. An IOException is printed, not rethrown, so
	 * callers only see other exceptions.
	 */
	public void cpFile(String oldPath, String newPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(oldPath);
			out = new FileOutputStream(newPath);

			byte[] buffer = new byte[1024];

			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Counts the items with isAlbum false, meaning pictures added through updatePic.
	 */
	private int getCameraNum() {
		int i = 0;
		for (PhotoItem item : mAllImageList) {
			if (!item.isAlbum()) {
				i++;
			}
		}
		return i;
	}

	// ========发布动态===//

	private void interfacePublishDynamic() {
		String str = etContent.getText().toString();
		if (TextUtils.isEmpty(str)) {
			ToastUtils.show(this, "您还没有添加动态内容", 1);
		} else if (str.length() < 10) {
			ToastUtils.show(this, "动态内容限10-500字", 1);
		} else if (mAllImageList.size() <= 0) {
			ToastUtils.show(this, "您还没有添加图片", 1);
		} else {
			uploadPic();
		}
	}

	/**
	 * 获取文件名称后缀 <br/>
	 * <font color=red>***注：没有后缀时返回原文件名</font>
	 * 
	 * @param filename
	 *            文件名称
	 * @return String
	 */
	public static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	/**
	 * Builds one CompressItem per picture path in list order, so index i of arrFiles and of the
	 * compress list refer to the same picture.
	 */
	private void uploadPic() {
		progress.showLoading();
		final List<String> arrFiles = new ArrayList<String>(0);
		for (PhotoItem item : mAllImageList) {
			arrFiles.add(item.getPath());
		}

		int size = arrFiles.size();
		List<CompressItem> list = new ArrayList<CompressItem>(size);
		for (int i = 0; i < size; i++) {
			CompressItem item = new CompressItem();
			String srcFile = arrFiles.get(i);
			item.setOri_path(srcFile);
			list.add(item);
		}

		CompressUtil.compressImage(this, 2, 512, list, new CompressInterface.CompressListener() {

			@Override
			public void onCompressSuccess(List<CompressItem> images) {
				for (int i = 0; i < images.size(); i++) {
					CompressItem item = images.get(i);
					if (item.isCompressed()) {
						// Each slot is replaced by its compressed copy or kept as the original,
						// keeping positions aligned for netUpload.
						arrFiles.set(i, item.getCompress_path());
					} else {
						arrFiles.set(i, item.getOri_path());
					}
				}
				netUpload(arrFiles);
			}

			@Override
			public void onCompressError(List<CompressItem> images, String msg) {
				// Nothing is uploaded after a compress error; the user can press publish again.
				progress.dismisLoading();
				ToastUtils.show(PublishBroadcastActivity.this, "压缩失败", 1);
			}
		});

	}

	private void netUpload(final List<String> arrFiles) {

		final UploadController fileUploadLogic = new UploadController();
		fileUploadLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Every compressed copy handed to the upload is deleted before the result code is
				// checked, whether the upload succeeded or failed. The picture paths of the list
				// items are kept.
				int count = arrFiles.size();
				for (int i = 0; i < count; i++) {
					String path = arrFiles.get(i);
					boolean isOriginal = false;
					for (PhotoItem photo : mAllImageList) {
						if (path.equals(photo.getPath())) {
							isOriginal = true;
						}
					}
					if (!isOriginal) {
						new File(path).delete();
					}
				}
				// Result code 2 shows the server's own message; any other non-zero code shows a
				// generic failure toast.
				if (responseData.getResultCode() != 0) {
					progress.dismisLoading();
					if (responseData.getResultCode() == 2) {
						ToastUtils.show(PublishBroadcastActivity.this, responseData.getErrMsg(), 1);
					} else {
						ToastUtils.show(PublishBroadcastActivity.this, "上传失败", 1);
					}
				} else {
					// Collects the uploaded file names in result order; they become the request's
					// file keys.
					UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
					List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
					ArrayList<String> resultFiles = new ArrayList<String>(0);
					for (Iterator<UploadResultObject> iter = listUploadRes.iterator(); iter.hasNext();) {
						UploadResultObject tmpResObj = iter.next();
						String tmpSubWorkObj = tmpResObj.getFilename();
						resultFiles.add(tmpSubWorkObj);
					}

					PublishDynamicRequest request = new PublishDynamicRequest();
					request.setContent(etContent.getText().toString());
					request.setDynamicType(14);
					request.setFileKeys(resultFiles);
					// Sends 0.0 for both coordinates when initData found no location.
					request.setLatitude(lat);
					request.setLongitude(lon);
					shopDynamicLogic.publishDynamic(request, new ZBJCallback<BaseResponse>(){

						@Override
						public void onComplete(ZBJResponseData zbjResponseData) {
							// Loading is dismissed whatever the result; on failure no message is
							// shown and the screen stays open.
							progress.dismisLoading();
							if (zbjResponseData.getResultCode() == 0) {
								// A broadcast with this action string goes out before the list
								// screen opens. Finishing triggers onDestroy, which removes the
								// camera temp files.
								Intent intent = new Intent().setAction("com.alvatia.app.shop_dynamic.ShopDynamicActivity");
								sendBroadcast(intent);
								ToastUtils.show(PublishBroadcastActivity.this, "发布成功", 2);
								ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","发布广播提交按钮"));
								Intent listIntent = new Intent(PublishBroadcastActivity.this, ShopDynamicActivity.class);
								Bundle dynamicBundle = new Bundle();
								dynamicBundle.putInt("OPEN_SHOP_STATUS", HomeFragment.OPEN_SHOP_STATUS);
								listIntent.putExtras(dynamicBundle);
								startActivity(listIntent);
								finish();
							}
						}
					});
				}
			}
		});

	}
}
