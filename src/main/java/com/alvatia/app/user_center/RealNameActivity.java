/*
 * Collects a real-name identity submission: name, gender, ID card number and expiry, occupation,
 * contact number, address and photos of both card sides. Clicks go through onClick to small
 * helpers. Tapping a card photo records the side in cardImaId and opens a camera/album chooser;
 * onActivityResult then decodes the picture and passes it to setCardImg, which stores it for that
 * side. On submit, checkAll validates the fields in a fixed order and a RealNameTask sends them.
 * Its outcome comes back through handleEvent, which dismisses the loading indicator and then shows
 * a confirmation, shows an error, or broadcasts the new status and finishes.
 */
package com.alvatia.app.user_center;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.af.BaseActivity;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.JobDialog;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import java.util.Calendar;
import java.util.List;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView backImg;
	private EditTextDeleteView nameEdit;
	private TextView maleTxt, femaleTxt;
	private EditTextDeleteView cardEdit;
	private ImageView frontCardImg, backCardImg;
	private TextView cardTimeTxt;
	private LinearLayout cardExampleTxt;
	private TextView workTxt;
	private EditTextDeleteView mobileEdit;
	private EditTextDeleteView addressEdit;
	private TextView subTxt;
	private ZBJLoadingProgress loadingProgress;
	/**
	 * Request code for camera capture; onActivityResult tells the two picture sources apart by
	 * comparing against this and PIC_NUM.
	 */
	private final int CAMERA_NUM = 1;
	private final int PIC_NUM = 2;
	/**
	 * Gender sent with the submission; it starts true, so a form submitted without tapping either
	 * option reports male.
	 */
	private boolean isMale = true;
	/**
	 * View id of the card image last tapped, or zero before any tap; setCardImg matches neither
	 * side for any other value and drops the picture.
	 */
	private int cardImaId = 0;
	private final int compressSize = 3 * 1024 * 1024;

	/**
	 * Source file paths of the chosen pictures, passed to submitTask; only setCardImg sets them.
	 */
	private String frontCardPath; // 图片的路径
	private String backCardPath;

	/**
	 * Decoded card bitmaps; checkAll requires both to be non-null, and showHit previews the front
	 * one.
	 */
	private Bitmap backCardBitmap;
	private Bitmap frontCardBitmap;
	/**
	 * Shown instead of layoutPhone when the cached user has no mobile number; tapping it opens
	 * BindPhoneActivity.
	 */
	private RelativeLayout layoutBind;
	private RelativeLayout layoutPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name);
		// Created before initView because the submit and result paths show and dismiss this
		// indicator.
		loadingProgress = ZBJLoadingProgress.getLoadingObject(this);
		initView();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		switch (id)
		{
		// The back button id comes from the platform resources, not this app's R; the click is
		// logged before the screen closes.
		case com.telnoren.platform.R.id.back:
			//===================数据采集=====================
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
			//================================================
			finish();
			break;

		case R.id.real_name_male_txt: // 性别为男
		case R.id.real_name_female_txt:
			sexClick(id);
			break;
		case R.id.real_name_cardtime_choose_txt:
			cardTimeClick();
			break;
		case R.id.real_name_card_zheng:
		case R.id.real_name_card_fan:
			// The tapped side is stored before the chooser opens, so the picture returned later
			// goes to the matching ImageView.
			cardImaId = id;
			cardImgClick();
			break;
		case R.id.real_name_card_exaple_text:
			//===================数据采集=====================
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[查看示例]"));
			//================================================
			gotoCardExample();
			break;
		case R.id.real_name_work_choose_txt:
			workClick();
			break;
		case R.id.layoutBind:
			// After binding, onResume re-runs setPhoneVisibility, so the phone row replaces the
			// bind row on return.
			Intent intent = new Intent(this, BindPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.real_name_upload_txt:
			subAllClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Positions follow itemList order: 0 starts the camera and 1 the album, and the dialog is
	 * dismissed after either choice.
	 */
	private void showListDialog()
	{
		final List<String> itemList = new ArrayList<String>(0);
		itemList.add(getString(R.string.camera));
		itemList.add(getString(R.string.album));
		final ChoiceListDialog dialog = new ChoiceListDialog(this, "上传照片", itemList);
		dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener()
		{
			@Override
			public void onListItemClick(int position)
			{
				switch (position)
				{
				case 0:
					doCamera();
					break;
				case 1:
					doPic();
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void gotoCardExample()
	{
		Intent inten = new Intent(this, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "证件照示例");
		bundle.putString("url", "cute-photo.html");
		inten.putExtras(bundle);
		startActivity(inten);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK, such as a cancel, is ignored and leaves the current
		// card images unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		// 如果返回数据
		if (resultCode == RESULT_OK)
		{
			if (requestCode == PIC_NUM)
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					try
					{
						// The album Uri is resolved to a file path, then decoded downsampled and
						// rotated by its EXIF orientation; a null bitmap means the file could not
						// be decoded.
						String headPath = ProjectUtils.getPath(this, uri);
						Bitmap bitmap = ProjectUtils.getSmallBitmap(headPath, 786432,
								ProjectUtils.defineExifOrientation(headPath).rotation);
						if (bitmap == null)
						{
							ToastUtils.show(RealNameActivity.this, "请传入正确的图片格式", 1);
							return;
						}
						setCardImg(headPath, bitmap);
					}
					catch (Exception e)
					{
						ToastUtils.show(RealNameActivity.this, "请传入正确的图片格式", 1);
						return;
					}
				}
			}
			else if (requestCode == CAMERA_NUM)
			{
				// The camera wrote to the fixed file that doCamera passed as EXTRA_OUTPUT, so the
				// returned Intent is not read; a missing file means nothing was captured.
				File file = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
				if (!file.exists())
				{
					ToastUtils.show(RealNameActivity.this, "拍摄失败，请去相册选取", 1);
				}
				else
				{
					Uri outputFileUri = Uri.fromFile(file);
					String headPath = ProjectUtils.getPath(this, outputFileUri);
					ProjectUtils.ExifInfo info = ProjectUtils.defineExifOrientation(headPath);
					Bitmap bitmap = ProjectUtils.getSmallBitmap(headPath, 786432, info.rotation);

					if (bitmap == null)
					{
						ToastUtils.show(RealNameActivity.this, "请传入正确的图片格式", 1);
					}
					else
					{
						setCardImg(headPath, bitmap);
					}

				}
			}
		}
	}
	
	
	private void initView()
	{
		backImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		nameEdit = (EditTextDeleteView) findViewById(R.id.real_name_name_edit);
		maleTxt = (TextView) findViewById(R.id.real_name_male_txt);
		femaleTxt = (TextView) findViewById(R.id.real_name_female_txt);
		cardEdit = (EditTextDeleteView) findViewById(R.id.real_name_card_edit);
		frontCardImg = (ImageView) findViewById(R.id.real_name_card_zheng);
		backCardImg = (ImageView) findViewById(R.id.real_name_card_fan);
		cardTimeTxt = (TextView) findViewById(R.id.real_name_cardtime_choose_txt);
		cardExampleTxt = (LinearLayout) findViewById(R.id.real_name_card_exaple_text);
		workTxt = (TextView) findViewById(R.id.real_name_work_choose_txt);
		mobileEdit = (EditTextDeleteView) findViewById(R.id.real_name_mobile_edit);
		addressEdit = (EditTextDeleteView) findViewById(R.id.real_name_address_edit);
		subTxt = (TextView) findViewById(R.id.real_name_upload_txt);
		
		layoutPhone = (RelativeLayout) findViewById(R.id.layoutPhone);   
		layoutBind = (RelativeLayout) findViewById(R.id.layoutBind);

		backImg.setOnClickListener(this);
		maleTxt.setOnClickListener(this);
		femaleTxt.setOnClickListener(this);
		frontCardImg.setOnClickListener(this);
		backCardImg.setOnClickListener(this);
		cardExampleTxt.setOnClickListener(this);
		cardTimeTxt.setOnClickListener(this);
		workTxt.setOnClickListener(this);
		subTxt.setOnClickListener(this);
		layoutBind.setOnClickListener(this);
		
		// Applied once here and again in every onResume, so the rows reflect the cached user after
		// returning from binding.
		setPhoneVisibility();
		
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so a month index of 2 becomes 3; fields are not
		// zero-padded, and the two trailing spaces are trimmed in subAllClick.
		int mon = now.get(Calendar.MONTH) + 1;// 因为默认从0开始的
		cardTimeTxt.setText(now.get((Calendar.YEAR)) + "-" + mon + "-" + now.get(Calendar.DAY_OF_MONTH) + "  ");
		nameEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Only the button background follows whether the name is empty; the click still
				// works, and checkAll does the real validation.
				if (TextUtils.isEmpty(nameEdit.getText().toString()))
				{
					subTxt.setBackgroundResource(R.drawable.anniuno);
				}
				else
				{
					subTxt.setBackgroundResource(R.drawable.anniuok);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	private void sexClick(int id)
	{
		// Any id other than the male option counts as female; both backgrounds are set, so exactly
		// one option looks selected.
		if (id == R.id.real_name_male_txt)
		{
			isMale = true;
			maleTxt.setBackgroundResource(R.drawable.gouxuanok);
			femaleTxt.setBackgroundResource(R.drawable.gouxuanno);
		}
		else
		{
			isMale = false;
			maleTxt.setBackgroundResource(R.drawable.gouxuanno);
			femaleTxt.setBackgroundResource(R.drawable.gouxuanok);
		}
	}

	private void cardImgClick()
	{
		showListDialog();
	}

	private void doCamera()
	{
		try
		{
			// The capture is directed to this fixed file in external storage; onActivityResult
			// reads it back and onDestroy deletes it.
			File file = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
			Uri outputFileUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, CAMERA_NUM);
		}
		catch (Exception e)
		{
			// Any exception, for example when no activity handles the capture intent, is reported
			// as a missing camera.
			ToastUtils.show(this, "您没有安装相机", 1);
		}
	}

	private void doPic()
	{
		try
		{
			// The album intent is built by ProjectUtils.usesAlbum; its result arrives under
			// PIC_NUM.
			Intent intent = ProjectUtils.usesAlbum(this);
			startActivityForResult(intent, PIC_NUM);
		}
		catch (Exception e)
		{
			ToastUtils.show(this, "您没有安装相册", 1);
		}
	}

	private void cardTimeClick()
	{
		DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(this, new DateChooseWheelViewDialog.DateChooseInterface()
		{
			@Override
			public void getDateTime(String time, boolean longTimeChecked)
			{
				// Choosing the long-term option writes fixed text with the same two trailing
				// spaces as the default date; otherwise the dialog's string is used as is.
				if (longTimeChecked)
				{
					cardTimeTxt.setText("长期  ");
				}
				else
				{
					cardTimeTxt.setText(time);
				}
			}

		});
		// Only the date is picked; the time wheels are hidden.
		startDateChooseDialog.setTimePickerGone(true);
		startDateChooseDialog.showLongTerm(true);
		startDateChooseDialog.setDateDialogTitle("身份证到期时间");
		startDateChooseDialog.showDateChooseDialog();
	}

	// 职业选择
	private void workClick()
	{
		JobDialog mView = new JobDialog(this, R.style.camera_dialog);
		mView.show();
	}

	/**
	 * result[1] holds an Integer event code and result[2] a payload that depends on it: code 2
	 * carries a RealNameTask, 3 an error string, and 4 signals success. Returns false for a null
	 * array, a finishing activity or an unknown code; otherwise true. Code 1 is accepted without
	 * action.
	 */
	public boolean handleEvent(Object[] result)
	{
		if (result == null)
		{
			return false;
		}

		if (isFinishing())
		{
			return false;
		}

		int id = (Integer) result[1];
		switch (id)
		{
		case 1:
			break;
		case 2:
			loadingProgress.dismisLoading();
			RealNameTask task = (RealNameTask) result[2];
			showHit(task);
			break;

		case 3:
			loadingProgress.dismisLoading();
			String errorInfo = (String) result[2];
			// A null error string only dismisses the loading indicator, with no message.
			if (errorInfo != null)
			{
				ToastUtils.show(this, errorInfo, 3);
			}
			break;

		case 4:// 提交成功
			loadingProgress.dismisLoading();
			//===================数据采集=====================
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[提交]"));
			//================================================
			ToastUtils.show(this, "实名认证已提交,1-3个工作日内审核完毕", 2);
			// Result code 10000 goes to the caller, and a broadcast under the given action carries
			// realnameStatus 0 before the screen closes.
			setResult(10000);
			Intent intent1 = new Intent("com.alvatia.witkey.user_center.userinfoactivity");
			Bundle bundle = new Bundle();
			bundle.putInt("realnameStatus", 0);
			intent1.putExtras(bundle);
			sendBroadcast(intent1);
			finish();
			break;

		default:
			return false;
		}

		return true;
	}

	/**
	 * Builds a message box with the front card bitmap as its middle view. The sure listener
	 * retries through forceSubmitTask, showing loading only if the attempt starts. The dismiss
	 * listener logs a click, forces cardImaId to the front side and reopens the chooser, so a new
	 * picture replaces the front image.
	 */
	private void showHit(final RealNameTask task)
	{
		BaseNoticeWindow.OnButtonListener dialogListener = new BaseNoticeWindow.OnButtonListener()
		{

			@Override
			public void onSureListener(View v)
			{
				boolean ret = task.forceSubmitTask();
				//『ret』说明：
				//『true』表示尝试提交成功
				//『false』表示尝试提交失败
				if (ret == true)
				{
					loadingProgress.showLoading();
				}
				else
				{
					ToastUtils.show(RealNameActivity.this, "提交失败", 1);
				}
			}

			
			@Override
			public void onDiscardListener(View v)
			{
			}


			@Override
			public void onDismissListener(View v, int id)
			{
				//===================数据采集=====================
				ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "[重新上传]"));
				//================================================
				cardImaId = R.id.real_name_card_zheng;
				showListDialog();
			}
		};

		RelativeLayout tempView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_real_name_confirm, null);
		ImageView ivTemp = (ImageView) tempView.findViewById(R.id.confirm_right_img);
		ivTemp.setImageBitmap(frontCardBitmap);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 15dp horizontally and 20dp vertically are converted to pixels for the current
		// screen density.
		lp.setMargins(ConvertUtils.dip2px(this, 15), ConvertUtils.dip2px(this, 20), ConvertUtils.dip2px(this, 15),
				ConvertUtils.dip2px(this, 20));

		String[] arrText = new String[]
		{ "确认提交", "重新上传" };
		ZBJMessageBox messageBox = new ZBJMessageBox.Builder(this).setButtonText(arrText).setListener(dialogListener).setMiddleView(tempView).setMiddleParams(lp)
				.setButtonColorIndex(1).build();
		messageBox.showBox();

	}

	private void subAllClick()
	{
		String name = nameEdit.getText().toString();
		// The card number is upper-cased, so a lowercase x becomes X; expiry and job are trimmed
		// to drop the trailing spaces added for display.
		String cardNum = cardEdit.getText().toString().toUpperCase();
		String mobileNum = mobileEdit.getText().toString();
		String cardTime = cardTimeTxt.getText().toString().trim();
		String work = workTxt.getText().toString().trim();
		String address = addressEdit.getText().toString();

		if (checkAll(name, cardNum, work, mobileNum, address))
		{
			// 实名认证提交
			final RealNameTask task = new RealNameTask();

			boolean ret = task.submitTask(this, name, cardNum, work, mobileNum, address, cardTime, isMale, frontCardPath, backCardPath);
			//『ret』说明：
			//『true』表示尝试提交成功
			//『false』表示尝试提交失败
			if (ret == true)
			{
				loadingProgress.showLoading();
			}
			else
			{
				ToastUtils.show(this, "提交失败", 1);
			}
			return;
		}
	}

	/**
	 * True only when the string is one or more characters, all in the range U+4E00 to U+9FA5; an
	 * empty string, spaces or a middle dot make it false.
	 */
	public static boolean isChienese(String string)
	{
		return string.matches("[\\u4E00-\\u9FA5]+");
	}

	/**
	 * 对信息进行检查是否全部完善
	 * 
	 * @param name
	 * @param cardNum
	 * @param job
	 * @param mobileNum
	 * @param address
	 * @return
	 */
	private boolean checkAll(String name, String cardNum, String job, String mobileNum, String address)
	{
		// Checks run in order and stop at the first failure, so only one message shows: name,
		// Chinese-only name, card number, job, mobile, address, front photo, back photo. A job
		// still equal to the prompt text counts as not chosen.
		boolean isOk = true;
		if (name == null || "".equals(name))
		{
			ToastUtils.show(this, "请输入姓名", 1);
			isOk = false;
		}
		else if (!isChienese(name))
		{
			ToastUtils.show(this, "只允许输入中文姓名", 1);
			isOk = false;
		}
		else if (cardNum == null || "".equals(cardNum))
		{
			ToastUtils.show(this, "请输入身份证号", 1);
			isOk = false;
		}
		else if (job.equals("请选择您的职业"))
		{
			ToastUtils.show(this, "请选择您的职业", 1);
			isOk = false;
		}
		else if (mobileNum == null || "".equals(mobileNum))
		{
			ToastUtils.show(this, "请填写您的联系方式", 1);
			isOk = false;
		}
		else if (address == null || "".equals(address))
		{
			ToastUtils.show(this, "请输入地址", 1);
			isOk = false;
		}
		else if (frontCardBitmap == null)
		{
			ToastUtils.show(this, "请选择身份证正面照片", 1);
			isOk = false;
		}
		else if (backCardBitmap == null)
		{
			ToastUtils.show(this, "请选择身份证背面照片", 1);
			isOk = false;
		}
		return isOk;
	}

	/**
	 * 设置两个上传图片的背景
	 * 
	 * @param bitmap
	 */
	private void setCardImg(String path, Bitmap bitmap)
	{
		// Hides that side's camera icon and hint, and saves a copy under a fixed name in the cache
		// temp dir, so a later pick for the same side overwrites it. Any other cardImaId changes
		// nothing.
		if (cardImaId == R.id.real_name_card_zheng)
		{
			findViewById(R.id.img_xiangji_zheng).setVisibility(View.GONE);
			findViewById(R.id.text_xiangji_zheng).setVisibility(View.GONE);

			ProjectUtils.saveImageToFile(bitmap, ZbjConfigManager.getInstance().getCacheTempDir() + "/cardPicFront.jpg");
			frontCardBitmap = bitmap;
			frontCardImg.setImageBitmap(bitmap);
			frontCardPath = path;

		}
		else if (cardImaId == R.id.real_name_card_fan)
		{
			findViewById(R.id.img_xiangji_fan).setVisibility(View.GONE);
			findViewById(R.id.text_xiangji_fan).setVisibility(View.GONE);

			ProjectUtils.saveImageToFile(bitmap, ZbjConfigManager.getInstance().getCacheTempDir() + "/cardPicBack.jpg");
			backCardBitmap = bitmap;
			backCardImg.setImageBitmap(bitmap);
			backCardPath = path;
		}
	}

	public void setJob(final String job)
	{
		// Trailing spaces match the other display texts and are trimmed on submit; the colour
		// change marks the text as a real value rather than the prompt.
		workTxt.setText(job + "  ");
		workTxt.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_1));
	}
	
	
	/**
	 * With no cached user, neither row is touched. If the user has a mobile, the phone row is
	 * shown and filled from getUsermobile; otherwise the bind row is shown.
	 */
	private void setPhoneVisibility(){
		if(UserCache.getInstance().getUser() != null){
			if(UserCache.getInstance().getUser().getMobile() != null){
				layoutPhone.setVisibility(View.VISIBLE);
				layoutBind.setVisibility(View.GONE);
				mobileEdit.setText(UserCache.getInstance().getUser().getUsermobile());
			}else{
				layoutPhone.setVisibility(View.GONE);
				layoutBind.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setPhoneVisibility();
	}

	@Override
	protected void onDestroy()
	{
		// The temporary camera file is removed so a capture does not outlive the screen.
		File file = new File(Environment.getExternalStorageDirectory(), "shenfen.jpg");
		if (file.exists())
		{
			file.delete();
		}
		super.onDestroy();
	}


}
