/*
 * Lets the user resubmit an expired identity verification: choose the card's expiry date or
 * long-term validity, photograph or pick the front and back card images, and send them through
 * ConditionLogic.doDelayCard. cardImaId records which card view was tapped, so the photo that
 * later arrives in onActivityResult goes to the matching side in setCardImg. setCardImg saves each
 * photo to a fixed file in the config directory, and submission uploads those files rather than
 * the bitmaps held in memory. The camera writes to a fixed external-storage file, which is read
 * back on the result and deleted in onDestroy.
 */
package com.alvatia.app.user_center;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.market.logic.ConditionLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.RealNameDelayRequst;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 实名认证过期 重新提交
 */
public class RealNameDelayActivity extends BaseActivity implements View.OnClickListener {

	// 拍照、相册的请求码
	private final int CAMERA_NUM = 1;
	private final int PIC_NUM = 2;

	// 身份证 正反面 图标id
	private int cardImaId = 0;
	/**
	 * Filesystem path of the most recently picked or captured photo, set in onActivityResult
	 * before decoding.
	 */
	private String headPath = null;
	private final int compressSize = 3145728;
	private ImageView frontCardImg, backCardImg;
	private ImageView backImg;// 返回
	private TextView cardTimeTxt, subTxt;// 身份有效时间 ，提交按钮
	private LinearLayout cardExampleTxt;// 身份证示例点击
	/**
	 * Each stays null until a photo for that side is set, so validate uses them as the "photo
	 * chosen" flags.
	 */
	private Bitmap frontCardBitmap, backCardBitmap;
	private ConditionLogic conditionLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_delay);
		conditionLogic = new ConditionLogic(this);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telnoren.platform.R.id.back:
			finish();
			break;

		case R.id.real_name_cardtime_choose_txt:// 到期时间
			cardTimeClick();
			break;
		case R.id.real_name_card_zheng:// 身份证正面
		case R.id.real_name_card_fan:// 身份证反面
			// The result comes back later in onActivityResult, so the tapped view id is stored now
			// for setCardImg to choose front or back.
			cardImaId = v.getId();
			cardImgClick();
			break;
		case R.id.real_name_card_exaple_text:// 身份证示例点击
			gotoCardExample();
			break;
		case R.id.real_name_upload_txt:// 提交
			subAllClick();
			break;
		default:
			break;
		}
	}

	private void gotoCardExample() {
		Intent inten = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		// BridgeWebActivity receives the page title and a relative page name under the "title" and
		// "url" keys.
		bundle.putString("title", "证件照示例");
		bundle.putString("url", "cute-photo.html");
		inten.putExtras(bundle);
		startActivity(inten);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick changes nothing and shows no message for either request code.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PIC_NUM) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					// The provider is queried only to read the orientation column; a null cursor
					// means the URI cannot be resolved here.
					Cursor c = getContentResolver().query(originalUri, null, null, null, null);
					if (c == null) {
						ToastUtils.show(this, "请通过正确路径上传图片", 1);
						return;
					}
					try {
						c.moveToFirst();
						headPath = ProjectUtils.getPath(this, originalUri);
						int degree = 0;
						// getColumnIndex returns -1 when the provider has no orientation column,
						// and degree then stays 0 so no rotation is applied.
						int orientationColumnIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
						if (orientationColumnIndex >= 0) {
							String spath = c.getString(orientationColumnIndex);
							if (spath != null) {
								degree = Integer.parseInt(spath);// degree是int型 得到图片旋转的度数
							}
						}
						c.close();
						// The album image is first decoded at reduced size with no rotation, then
						// rotated by the stored orientation in a second step.
						Bitmap circleUserBitmap = ProjectUtils.getSmallBitmap(headPath, 786432, 0);// 1024*768==>786432(0.75M)
						circleUserBitmap = ProjectUtils.getBitmap(circleUserBitmap, degree);

						if (null == circleUserBitmap) {
							ToastUtils.show(this, "请传入正确的图片格式", 1);
						} else {
							setCardImg(circleUserBitmap);
						}
					} catch (Exception e) {
						ToastUtils.show(this, "请传入正确的图片格式", 1);
					}
				}
			} else if (requestCode == CAMERA_NUM) {

				// doCamera passed this same file as EXTRA_OUTPUT, so if it is missing the capture
				// produced no image.
				File fTemp = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
				if (!fTemp.exists()) {
					ToastUtils.show(this, "拍摄失败，请去相册选取", 1);
				} else {
					Uri originalUri = Uri.fromFile(fTemp);
					headPath = ProjectUtils.getPath(this, originalUri);
					// For camera shots the rotation comes from the file's EXIF data and is applied
					// during decoding, unlike the album branch.
					ProjectUtils.ExifInfo exifInfo = ProjectUtils.defineExifOrientation(headPath);
					Bitmap bitmap = ProjectUtils.getSmallBitmap(headPath, 786432, exifInfo.rotation);// 旋转的角度

					if (null == bitmap) {
						ToastUtils.show(this, "请传入正确的图片格式", 1);
					} else {
						setCardImg(bitmap);
					}
				}
			}
		}
	}

	private void initView() {
		backImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		frontCardImg = (ImageView) findViewById(R.id.real_name_card_zheng);
		backCardImg = (ImageView) findViewById(R.id.real_name_card_fan);
		cardTimeTxt = (TextView) findViewById(R.id.real_name_cardtime_choose_txt);
		cardExampleTxt = (LinearLayout) findViewById(R.id.real_name_card_exaple_text);
		subTxt = (TextView) findViewById(R.id.real_name_upload_txt);
		backImg.setOnClickListener(this);
		frontCardImg.setOnClickListener(this);
		backCardImg.setOnClickListener(this);
		cardExampleTxt.setOnClickListener(this);
		cardTimeTxt.setOnClickListener(this);
		subTxt.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added; for example a month value of 2 is shown as
		// 3, and no zero padding is added.
		int realMonth = calendar.get(Calendar.MONTH) + 1;
		// Filling in today's date means the empty-text check in validate only fails if this text
		// is cleared later.
		cardTimeTxt.setText(calendar.get(Calendar.YEAR) + "-" + realMonth + "-"
				+ calendar.get(Calendar.DATE));
	}

	@Override
	protected void canOpenCamera() {
		// BaseActivity hook; here it goes straight on to start the camera capture.
		super.canOpenCamera();
		doCamera();// 打开camera
	}

	@Override
	protected void canReadSDCard() {
		// BaseActivity hook; here it goes straight on to open the album picker.
		super.canReadSDCard();
		doPic();// 读写SDCARD
	}

	/**
	 * 身份证照片（正反面）的点击弹窗
	 */
	private void cardImgClick() {
		List<String> itemList = new ArrayList<String>(0);
		itemList.add(getString(R.string.camera));
		itemList.add(getString(R.string.album));
		final ChoiceListDialog dialog = new ChoiceListDialog(this, itemList);
		dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {

			@Override
			public void onListItemClick(int position) {
				// Positions follow the order of itemList: 0 is the camera entry and 1 is the album
				// entry.
				switch (position) {
				case 0:
					checkCamera();
					break;

				case 1:
					checkReadSDCard();
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void doCamera() {
		try {
			// The same file name is read back in onActivityResult and deleted in onDestroy, so all
			// three places must agree.
			File fTemp = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
			Uri uri = Uri.fromFile(fTemp);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, CAMERA_NUM);
		} catch (Exception e) {
			// Any failure to start the capture intent is reported as a missing camera app.
			ToastUtils.show(this, "您没有安装相机", 1);
		}
	}

	private void doPic() {
		try {
			Intent intent = ProjectUtils.usesAlbum(this);
			startActivityForResult(intent, PIC_NUM);
		} catch (Exception e) {
			ToastUtils.show(this, "您没有安装相册", 1);
		}
	}

	/**
	 * 选取有效时间
	 */
	private void cardTimeClick() {
		DateChooseWheelViewDialog dialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface() {

			@Override
			public void getDateTime(String time, boolean longTime) {
				// The long-term label carries trailing spaces; subAllClick trims the text before
				// comparing it with "长期".
				if (longTime == true) {// 如果有长期则显示长期
					cardTimeTxt.setText("长期  ");
				} else {
					cardTimeTxt.setText(time);
				}

			}
		});
		// Only the date wheels are shown, and the dialog offers a long-term option.
		dialog.setTimePickerGone(true);
		dialog.showLongTerm(true);
		dialog.setDateDialogTitle("身份证到期时间");
		dialog.showDateChooseDialog();
	}

	/**
	 * 实名认证资料提交
	 */
	private void subAllClick() {
		// validate has already shown the reason for failure, so nothing more is done here.
		if (validate() == false) {

		} else {

			final String cardTime = cardTimeTxt.getText() + "";

			RealNameDelayRequst realNameDelayRequst = new RealNameDelayRequst();
			
			HashMap<String, File> filesMap = new HashMap<String, File>();
			
			// Long-term validity is sent as flag "1" with the fixed date "3000-12-31"; otherwise
			// flag "2" is sent with the displayed text unchanged.
			if ("长期".equals(cardTime.trim())) {
				realNameDelayRequst.setIsTermValid("1");
				realNameDelayRequst.setValidVmd("3000-12-31");
			} else {
				realNameDelayRequst.setIsTermValid("2");
				realNameDelayRequst.setValidVmd(cardTime);
			}
			// These paths must match the ones setCardImg saves to; the upload reads the files, not
			// frontCardBitmap or backCardBitmap.
			filesMap.put("front", new File(ZbjConfigManager.getInstance().getDir() + "/cardPicFront.jpg"));
			filesMap.put("back", new File(ZbjConfigManager.getInstance().getDir() + "/cardPicBack.jpg"));
			realNameDelayRequst.setFiles(filesMap);

			final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
			progress.showLoading();
			conditionLogic.doDelayCard(realNameDelayRequst, new ZBJCallback<BaseResponse>() {

				@Override
				public void onComplete(ZBJResponseData response) {
					progress.dismisLoading();

					// Code 0 shows a toast, sets result 10000 and closes the page; code 4 shows
					// the server message only when its error code is also 4; any other code just
					// hides the progress.
					if (response.getResultCode() == 0) {// 认证成功 结束本页并返回本页来源页
						ToastUtils.show(RealNameDelayActivity.this, "实名认证已提交,1-3个工作日内审核完毕", 2);
						setResult(10000);
						finish();
					} else if (response.getResultCode() == 4) {
						ZBJResponseBSData resp = response.getResponseBSData();
						if (resp.getErrCode() == 4) {
							ToastUtils.show(RealNameDelayActivity.this, resp.getErrMsg(), 1);
						}
					}
				}
			}, true);
		}

	}

	/**
	 * 提交校验
	 * 
	 * @return
	 */
	private boolean validate() {
		boolean isOk = true;
		String time = cardTimeTxt.getText() + "";
		// Checks run in order (time, front, back), and only the first missing item gets a toast.
		if (TextUtils.isEmpty(time)) {
			ToastUtils.show(this, "请选择有效时间", 1);
			isOk = false;
		} else if (frontCardBitmap == null) {
			ToastUtils.show(this, "请选择身份证正面照片", 1);
			isOk = false;
		} else if (backCardBitmap == null) {
			ToastUtils.show(this, "请选择身份证背面照片", 1);
			isOk = false;
		}
		return isOk;
	}

	/**
	 * 根据 cardImaId（被点击的图片控件id）设置身份证正面或反面照片
	 * 
	 * @param bitmap
	 */
	private void setCardImg(Bitmap bitmap) {
		// If cardImaId matches neither card view, for example still 0, the bitmap is neither saved
		// nor shown.
		if (cardImaId == R.id.real_name_card_zheng) {
			findViewById(R.id.img_xiangji_zheng).setVisibility(View.GONE);
			findViewById(R.id.text_xiangji_zheng).setVisibility(View.GONE);
			// The file is written before the bitmap is stored, so a photo that passes validate
			// already has a file ready to upload.
			ProjectUtils.saveImageToFile(bitmap, ZbjConfigManager.getInstance().getDir() + "/cardPicFront.jpg");
			frontCardBitmap = bitmap;
			frontCardImg.setImageBitmap(bitmap);

		} else if (cardImaId == R.id.real_name_card_fan) {
			findViewById(R.id.img_xiangji_fan).setVisibility(View.GONE);
			findViewById(R.id.text_xiangji_fan).setVisibility(View.GONE);
			ProjectUtils.saveImageToFile(bitmap, ZbjConfigManager.getInstance().getDir() + "/cardPicBack.jpg");
			backCardBitmap = bitmap;
			backCardImg.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the camera's temporary capture so it is not left on external storage after the
		// page closes.
		File fTemp = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
		if (fTemp.exists()) {
			fTemp.delete();
		}
		super.onDestroy();
	}
}
