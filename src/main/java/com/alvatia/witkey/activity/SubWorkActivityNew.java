/*
 * Screen for submitting work to a task. It lets the user type content, a bid price (only in "招标"
 * mode) and a captcha, and attach up to four compressed photos and one voice recording, then sends
 * a TaskApplyRequest. onCreate reads the task from the intent, builds the views, and requests a
 * captcha image (code 64) and, when logged in, user info (code 2020). Every text change runs
 * updateSubmitState, which switches the next button between "下一步", which cycles focus between
 * fields, and "提交", which validates and submits (code 2008). Attachments are kept both in
 * imagePaths and as attachmentGrid children tagged with their path, with the camera add button
 * re-appended after them; server replies arrive in onSuccess and onFailed, keyed by those request
 * codes.
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.ablum.Bimp;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ConfigManager;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.Log;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.task.TaskApplyRequest;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.witkey.model.zbj.GetImageCaptChaRequest;
import com.alvatia.witkey.views.ActionSheetDialog;
import com.alvatia.witkey.widgets.FixGridLayout;

import unnamed.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener so the back button, next button, captcha image and both
 * official-recommend views all route through the single onClick switch on view id.
 */
public class SubWorkActivityNew extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Alias of this, used by anonymous listeners that need a Context.
	 */
	SubWorkActivityNew activity = this;
	private RelativeLayout titleBar = null;
	private TextView titleText = null;
	private ImageView backButton = null;
	private TextView nextButton = null;
	EditText contentEdit = null;
	private EditText priceEdit = null;
	private EditText captchaEdit = null;
	private ImageView captchaImage = null;
	private LinearLayout voiceLayout = null;
	private LinearLayout editLayout = null;
	private LinearLayout fileLayout = null;
	FixGridLayout attachmentGrid = null;
	private TextView officialRecommendText = null;
	private ImageView officialRecommendIcon = null;

	/**
	 * Filled from the "task" extra in onCreate; nearly every handler reads its mode or id, so it
	 * must be present in the launching intent.
	 */
	TaskInfoJava task = null;
	/**
	 * An empty string means no recording; submitTask attaches a voice file only when this is
	 * non-empty, and it is cleared when recording starts or the voice item is deleted.
	 */
	String voicePath = "";
	/**
	 * Set by cameraListener just before launching the camera and read back in onActivityResult for
	 * request code 1.
	 */
	String photoPath;
	File photoFile;
	/**
	 * Regenerated on every captcha request; submitTask sends it with the typed captcha so the
	 * answer is checked against the image last shown.
	 */
	private String captchaSeed = null;
	/**
	 * Rebuilt on every submit, with keys "pic0", "pic1"… by list index, plus "voice".
	 */
	private Map<String, File> uploadFiles = new HashMap<String, File>();
	/**
	 * Paths of the compressed images in grid order; each grid item's tag equals its path, which
	 * the browse and delete code uses to match views to entries.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	ActionSheetDialog pickerDialog = null;
	LinearLayout voiceParent,audioLayout;
	AudioRecordView audioRecordView;
	boolean overLimit = false;
	/**
	 * Value 2 marks a pending camera capture; onActivityResult only compresses photoPath when it
	 * is 2.
	 */
	int pendingSource = 0;
	private int screenHeight = 0;

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the photo browser with every attached path and the index of the tapped one;
			// the browser's result under request code 2 tells onActivityResult which paths were
			// kept.
			Intent intent = new Intent(activity, PhotoBroweActivity.class);
			String[] paths = new String[imagePaths.size()];
			imagePaths.toArray(paths);
			intent.putExtra("image_path_list", paths);
			intent.putExtra("current_index",
					imagePaths.indexOf(v.getTag().toString()));
			startActivityForResult(intent, 2);
		}
	};

	private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			showDeleteDialog(v);
			return false;
		}
	};

	private View.OnClickListener cancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pickerDialog.dismiss();
		}
	};

	private View.OnClickListener cameraListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// The file is named by the current time in the ConfigManager directory, and
			// EXTRA_OUTPUT makes the camera write the full image there; request code 1 routes the
			// result back.
			photoPath = ConfigManager.getInstance().getDir() + "/"
					+ System.currentTimeMillis() + ".jpg";
			photoFile = new File(photoPath);
			pendingSource = 2;
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(getImageByCamera, 1);
		}
	};
	private View.OnClickListener albumListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage(getPageName(), task.getId() + ""),
					new ClickElement("button", "「选择照片」"));
			Intent intent = new Intent(SubWorkActivityNew.this,
					ImageSelectorActivity.class);
			// More than three entries means four images are already attached, so the album picker
			// is not opened.
			if(imagePaths.size()>3){
				overLimit = true;
				return;
			}
			startActivity(intent);
		}
	};
	private TextWatcher contentWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit to content, price or captcha recomputes the button's enabled state and
			// label.
			updateSubmitState();
		}
	};
	private View.OnClickListener addClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pickerDialog.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so the "task" extra must be supplied by the
		// caller.
		Bundle bundle = getIntent().getExtras();
		task = (TaskInfoJava) bundle.getSerializable("task");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subwork_new);
		// Without a mode the screen cannot choose its fields, so it shows a toast and finishes.
		if (task.getMode() == null) {
			showToast("该任务数据异常，无法交稿");
			finish();
		} else {
			if(task.getMode().equals("比稿")){
				showToast("比稿需求请提交实质性的稿件，否则您的交稿有可能被当做垃圾稿件而被屏蔽");
			}
			initScreenHeight();
			initViews();
			// The captcha is fetched right away so an image is showing before the user reaches the
			// field.
			requestCaptcha();
			String title = bundle.getString("title");
			if (StringUtils.isEmpty(title)) {
				titleText.setText("交稿");
			} else {
				titleText.setText(title);
			}
			// User info (code 2020) is only requested for a logged-in user; onResume repeats this.
			if (UserSession.getUserInfo() != null) {
				requestUserInfo();
			}
		}
	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.titlenew_bar);
		titleText = (TextView) findViewById(R.id.topnew_title);
		editLayout = (LinearLayout) findViewById(R.id.subworknew_editlinearlayout);
		fileLayout = (LinearLayout) findViewById(R.id.releasenew_file);
		backButton = (ImageView) findViewById(R.id.backnew);
		nextButton = (TextView) findViewById(R.id.uploadnew_title);
		priceEdit = (EditText) findViewById(R.id.subworknew_textprice_text);
		captchaEdit = (EditText) findViewById(R.id.enternew_captcha_edit);
		captchaImage = (ImageView) findViewById(R.id.enternew_captcha_image);
		 voiceParent = (LinearLayout)
		 findViewById(R.id.voice_layout_parent);
		 voiceLayout = (LinearLayout)
		 findViewById(R.id.voice_layout);
		officialRecommendText = (TextView) findViewById(R.id.subworknew_faver);
		officialRecommendIcon = (ImageView) findViewById(R.id.subworknew_zbj);

		// The content editor is built in code rather than in the layout, and later added to
		// editLayout.
		contentEdit = new EditText(this);
		contentEdit.setCursorVisible(false);
		contentEdit.setBackgroundResource(R.color.white);

		contentEdit.setEms(10);

		contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		if (task.getMode().equals("比稿")) {
			contentEdit.setHint("温馨提示：悬赏模式下的所有需求服务商中标后由官方统一收取单笔订单20%的佣金");
		} else if (task.getMode().equals("计件")) {
			contentEdit.setHint("温馨提示：八戒众帮模式下的所有需求，中标后由官方统一收取单笔20%的平台服务费");
		}
		contentEdit.setPadding(0, ConvertUtils.dip2px(this, 10), 0, 0);
		contentEdit.setHintTextColor(getResources().getColor(R.color.graylk));

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentEdit.setLayoutParams(lp);

		// "招标" mode shows the price row and reserves 371dp instead of 321dp, so the editor fills
		// the remaining height. For example, on a 1920px-high screen where dip2px turns 371dp into
		// 1113px, the minimum height is 1920 - 1113 - 3 = 804px.
		if (task.getMode().equals("招标")) {
			findViewById(R.id.subworknew_textprice_layout)
					.setVisibility(View.VISIBLE);

			contentEdit.setMinHeight(screenHeight
					- ConvertUtils.dip2px(this, 371) - 3);
		} else {
			findViewById(R.id.subworknew_textprice_layout).setVisibility(
					View.GONE);

			contentEdit.setMinHeight(screenHeight
					- ConvertUtils.dip2px(this, 321) - 2);
		}

		editLayout.addView(contentEdit);
		// Action sheet with camera, album and cancel entries; addButton opens it.
		pickerDialog = new ActionSheetDialog(this);
		pickerDialog.init();
		pickerDialog.addItem(getString(R.string.camera), cameraListener);
		pickerDialog.addItem(getString(R.string.album), albumListener);
		pickerDialog.addItem(getString(R.string.cancel), cancelListener);
		pickerDialog.setTitle("发图片");

		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		officialRecommendIcon.setOnClickListener(this);
		officialRecommendText.setOnClickListener(this);
		// Voice recording can only be started when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			voiceLayout.setOnClickListener(voiceClickListener);
		}

		// Text watchers are attached only after these fields are cleared, so the clearing does not
		// run updateSubmitState.
		nextButton.setText("下一步");
		contentEdit.setText("");
		priceEdit.setText("");
		captchaEdit.setText("");

		contentEdit.addTextChangedListener(contentWatcher);
		priceEdit.addTextChangedListener(contentWatcher);
		captchaEdit.addTextChangedListener(contentWatcher);

		contentEdit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {

					}
				});
		final View activityRootView = findViewById(R.id.main);
		titleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
					}
				});

		initVoiceLayout();
		// Attachment cells are sized from the screen width minus 20dp, split into about five
		// columns. On a 1080px screen where 20dp is 60px, children are 1020/5.1 = 200px and cells
		// are 200px plus 5dp of spacing.
		attachmentGrid = (FixGridLayout) fileLayout
				.findViewById(R.id.attachment_item_ly1);
		int screenWidth = BaseApplication.screenWidth;
		int attachmentWidth = screenWidth - ConvertUtils.dip2px(this, 20);
		attachmentGrid.setChildSize((int) (attachmentWidth / 5.1F));
		attachmentGrid.setCellSize((int) (attachmentWidth / 5.1F)
				+ ConvertUtils.dip2px(this, 5));
		attachmentGrid.setGridWidth(attachmentWidth);
		// The add button is placed after any existing items.
		addCameraButton();
	}

	private RelativeLayout addButton;

	/**
	 * Removes any earlier add button and appends a new one, so the button always follows items
	 * added since. The side is (screen width - 4×10dp)/5.1; with 1080px and 10dp = 30px that is
	 * 960/5.1, about 188px.
	 */
	final void addCameraButton() {
		if (addButton != null) {
			attachmentGrid.removeView(addButton);
		}
		int screenWidth = BaseApplication.screenWidth;
		int itemWidth = (int) ((screenWidth - ConvertUtils.dip2px(this, 10) * 4) / 5.1F);
		addButton = new RelativeLayout(this);
		addButton.setBackgroundResource(R.drawable.release_buttom_selector);
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				itemWidth, itemWidth);
		addButton.setLayoutParams(addParams);
		ImageView addIcEditText = new ImageView(this);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				itemWidth, itemWidth);
		addIcEditText.setLayoutParams(params1);
		addIcEditText.setImageResource(R.drawable.cam_2);
		addIcEditText.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addButton.addView(addIcEditText);
		addButton.setOnClickListener(addClickListener);
		attachmentGrid.addView(addButton);
	}

	/**
	 * Must run before initViews, which uses screenHeight for the editor's minimum height.
	 */
	private void initScreenHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backnew:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage(getPageName(), task.getId() + ""),
					new ClickElement("button", "「返回」"));
			// Playback is stopped before leaving so audio does not continue after finish.
			if (player != null && player.isPlaying()) {
				player.stop();
			}
			finish();
			break;
		case R.id.uploadnew_title:
			if ("下一步".equals(nextButton.getText().toString())) {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickPage(getPageName(), task.getId() + ""),
						new ClickElement("button", "「下一步」"));
			} else {
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickPage(getPageName(), task.getId() + ""),
						new ClickElement("button",
								nextButton.getText() == null ? "" : nextButton
										.getText().toString()));
			}
			onNextClicked();
			// After moving focus or submitting, a focused content field brings the scroll view
			// back to the top.
			if(contentEdit.isFocused()){
				ScrollView sv = (ScrollView) findViewById(R.id.subworknew_scrollview);
				sv.smoothScrollTo(0, 0);
			}
			break;
		case R.id.enternew_captcha_image:
			requestCaptcha();
			break;
		case R.id.subworknew_zbj:
		case R.id.subworknew_faver:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage(getPageName(), task.getId() + ""),
					new ClickElement("button", "「使用官方推荐」"));
			toggleOfficialRecommend();
			break;
		default: 
			break;
		}
	}

	/**
	 * In the "下一步" state this moves focus: in "招标" mode content → price → captcha → content,
	 * otherwise content ↔ captcha; if none of these fields has focus, nothing happens. In the "提交"
	 * state it submits only when validateInput passes.
	 */
	private void onNextClicked() {
		if (nextButton.getText().toString().equals("下一步")) {
			if (task.getMode().equals("招标")) {
				if (contentEdit.isFocused()) {
					priceEdit.requestFocus();
				} else if (priceEdit.isFocused()) {
					captchaEdit.requestFocus();
				} else if (captchaEdit.isFocused()) {
					contentEdit.requestFocus();
				}
			} else {
				if (contentEdit.isFocused()) {
					captchaEdit.requestFocus();
				} else if (captchaEdit.isFocused()) {
					contentEdit.requestFocus();
				}
			}
		} else {
			if (validateInput()) {
				submitTask();
			}
		}
	}

	/**
	 * The button is disabled only when all three raw texts are empty. It reads "提交" when content
	 * is non-empty, the trimmed captcha is non-empty and, in "招标" mode, the trimmed price is
	 * non-empty. For example, content "abc" with captcha " " trims to an empty captcha and stays
	 * "下一步".
	 */
	final void updateSubmitState() {
		String checkStr = captchaEdit.getText().toString().trim();

		if (("".equals(contentEdit.getText().toString()))
				&& ("".equals(priceEdit.getText().toString()))
				&& "".equals(captchaEdit.getText().toString())) {
			nextButton.setTextColor(getResources().getColor(R.color.text_2));
			nextButton.setEnabled(false);
		} else {
			nextButton.setTextColor(getResources().getColor(R.color.white));
			nextButton.setEnabled(true);
		}

		if (task.getMode().equals("招标")) {
			if (priceEdit.getText().toString().trim().equals("")
					|| !hasContent() || checkStr.equals("")) {
				nextButton.setText("下一步");
			} else {
				nextButton.setText("提交");
			}
		} else {
			if (!hasContent() || checkStr.equals("")) {
				nextButton.setText("下一步");
			} else {
				nextButton.setText("提交");
			}
		}
	}

	/**
	 * Compares the raw text, so content made only of spaces counts as present.
	 */
	private boolean hasContent() {
		return !"".equals(contentEdit.getText().toString());
	}

	/**
	 * Checks run in order and only the first failure shows a toast; the method returns true only
	 * when every check passes.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (!hasContent()) {
			Toast.makeText(this, "请至少输入一种稿件内容", Toast.LENGTH_SHORT).show();
		} else if ("".equals(priceEdit.getText().toString())
				&& task.getMode().equals("招标")) {
			Toast.makeText(this, "请输入投标价格", Toast.LENGTH_SHORT).show();
		} else if ("".equals(captchaEdit.getText().toString())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(captchaEdit.getText().toString())) {
			Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			captchaEdit.setText("");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * No login opens LoginActivity; a snatchnum of -2 or 0 only shows a message. Otherwise the
	 * selected state of the text view is toggled, and submitTask reads it as the snatch flag. When
	 * selecting with snatchnum 3, the toast reports 2 remaining.
	 */
	private void toggleOfficialRecommend() {
		UserInfo user = UserSession.getUserInfo();
		if (user == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else if (user.getSnatchnum() == -2) {
			Toast.makeText(activity, "您还不是签约服务商，成为签约服务商，获得官方推荐投标资格",
					Toast.LENGTH_LONG).show();
		} else if (user.getSnatchnum() == 0) {
			Toast.makeText(activity, "今日推荐资格已用完，请升级签约服务商等级，获得更多官方推荐投标资格",
					Toast.LENGTH_LONG).show();
		} else {
			if (!officialRecommendText.isSelected()) {
				String toastStr = "使用官方推荐投标后，你将立即获得买家联系方式。今日剩余" + (user.getSnatchnum() - 1) + "次";
				Toast.makeText(activity, toastStr, Toast.LENGTH_LONG).show();
			}
			if (officialRecommendText.isSelected()) {
				officialRecommendText.setSelected(false);
				officialRecommendText.setText("未获官方推荐");
				officialRecommendText.setTextColor(Color.GRAY);
				officialRecommendIcon.setImageResource(R.drawable.zbj_subwork_no);
			} else {
				officialRecommendText.setSelected(true);
				officialRecommendText.setText("官方推荐");
				officialRecommendText.setTextColor(getResources().getColor(
						R.color.orange));
				officialRecommendIcon.setImageResource(R.drawable.zbj_subwork_ok);
			}
		}
	}

	private void requestCaptcha() {
		// The seed is the current thread's CPU time in milliseconds as a string; the reply under
		// code 64 makes onSuccess show the new image.
		captchaSeed = "" + SystemClock.currentThreadTimeMillis();
		GetImageCaptChaRequest request = new GetImageCaptChaRequest(captchaSeed);
		request.setHasProcessDialog("0");
		this.mZBJServerController.sendRequest(64, request);
	}

	private void requestUserInfo() {
		MainUserRequest mainUserRequest = new MainUserRequest();
		mainUserRequest.setToken(UserSession.getUserInfo().getToken());
		// Only the snatch counter fields are requested.
		mainUserRequest.setField("snatchnum,all_snatchnum");
		this.mUserController.sendRequest(2020,
				mainUserRequest);
	}

	private void initVoiceLayout() {
		 audioLayout = (LinearLayout)
		 findViewById(R.id.audionew_ly);
		 // Replaces the field's handler with a new one that only delegates to the base class.
		 handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * A logged-out user is sent to login and nothing is sent. Content is set only when non-empty,
	 * and the recommend selection maps to snatch 1 or 0.
	 */
	private void submitTask() {
		if (UserSession.getUserInfo() == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		String taskContent = contentEdit.getText().toString();

		TaskApplyRequest taskApplyRequest = new TaskApplyRequest();
		taskApplyRequest.setToken(UserSession.getUserInfo().getToken());
		taskApplyRequest.setTask_id(task.getId() + "");
		if (!StringUtils.isEmpty(taskContent)) {
			taskApplyRequest.setContent(taskContent);
		}
		if (officialRecommendText.isSelected()) {
			taskApplyRequest.setSnatch(1);
		} else {
			taskApplyRequest.setSnatch(0);
		}
		taskApplyRequest.setUsercard(0);
		if (task.getMode().equals("招标")) {
			// 验证金额
			String mount = priceEdit.getText().toString()
					.replaceAll("[^0-9.]", "");
			if (mount == null || "".equals(mount)) {
				Toast.makeText(activity, "请输入招标金额", Toast.LENGTH_SHORT).show();
				return;
			}
			taskApplyRequest.setAmount(mount);
		}

		String captCha = captchaEdit.getText().toString();
		// The literal "必填" is treated the same as an empty captcha.
		if (captCha == null || "".equals(captCha) || "必填".equals(captCha)) {
			Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		taskApplyRequest.setCapt(captCha);
		taskApplyRequest.setSeed(captchaSeed);

		if (officialRecommendText.isSelected()) {
			taskApplyRequest.setSnatch(1);
		} else {
			taskApplyRequest.setSnatch(0);
		}

		// Each image is size-checked in list order, and the first file over the limit aborts the
		// whole submit before anything is sent.
		uploadFiles.clear();
		for (int i = 0; i < imagePaths.size(); i++) {
			if (!checkFileSize(new File(imagePaths.get(i)))) {
				return;
			}
			uploadFiles.put("pic" + i, new File(imagePaths.get(i)));
		}
		if(!StringUtils.isEmpty(voicePath)){
			if (!checkFileSize(new File(voicePath))) {
				return;
			}
			uploadFiles.put("voice", new File(voicePath));
		}

		// The file map is attached only when at least one image or a voice file was added.
		if (uploadFiles.size() > 0) {
			taskApplyRequest.setFiles(uploadFiles);
		}

		// Disabled until the 2008 reply, which both onSuccess and onFailed re-enable, so a second
		// tap cannot send a duplicate request.
		nextButton.setEnabled(false);
		this.mTaskController.sendRequest(2008,
				taskApplyRequest);
	}

	/**
	 * Does nothing when no view has focus, since there is no window token to hide the keyboard
	 * from.
	 */
	final void hideKeyboard() {
		View focusedView = getCurrentFocus();
		if (focusedView == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(focusedView
				.getWindowToken(), 0);
	}

	
	/**
	 * Builds a placeholder cell with a small centered spinner over a frame image and appends it to
	 * the grid; it is kept in voiceItem so voiceClickListener can remove it. This cell divides by
	 * 5 rather than 5.1.
	 */
	public void addProgressItem() {
		voiceItem = new RelativeLayout(this);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewParams.setMargins(5, 5, 5, 5);
		voiceItem.setLayoutParams(imageViewParams);
		voiceItem.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		ImageView imageView = new ImageView(this);

		int screenWidth = BaseApplication.screenWidth;
		int itemWidth = (screenWidth - ConvertUtils.dip2px(this, 10) * 4) / 5;
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				itemWidth, itemWidth);
		imageView.setImageResource(R.drawable.biank);
		imageView.setLayoutParams(params1);

		ProgressBar progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleSmall);

		int progressWidth = ConvertUtils.dip2px(this, 20);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressWidth, progressWidth);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		voiceItem.addView(imageView);
		voiceItem.addView(progressBar, progressParams);

		attachmentGrid.addView(voiceItem);
	}

	/***
	 * 对图片进行压缩，存入本地，并加入附件列表
	 * 
	 * @param path
	 */
	public void compressAndAddImage(String path) {
		// An empty path skips straight to updateSubmitState. Otherwise the reduced bitmap from
		// ProjectUtils.getSmallBitmap is written as a quality-100 JPEG to a new file named by
		// thread time, and that new path, not the source path, is what gets listed.
		if (!StringUtils.isEmpty(path)) {
			Bitmap bm = ProjectUtils.getSmallBitmap(path);
			File targetFile = null;
			try {
				targetFile = new File(ConfigManager.getInstance().getDir()
						+ "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
				if (!targetFile.exists()) {
					targetFile.createNewFile();
				}
				FileOutputStream out;
				out = new FileOutputStream(targetFile);
				if (bm != null) {
					if (bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
						out.flush();
						out.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("path", targetFile.getPath());
			// A null bitmap adds nothing. With three or fewer images the add button is moved after
			// the new item; at four it is removed, which caps attachments at four.
			if (bm != null) {
				imagePaths.add(targetFile.getPath());
				addImageItem(bm, targetFile.getPath());
				if (imagePaths.size() <= 3) {
					addCameraButton();
				} else {
					if (addButton != null) {
						attachmentGrid.removeView(addButton);
					}
				}
			}
		}
		updateSubmitState();
	}

	/**
	 * On confirm this removes the view and the path together, keeping the grid and the list in
	 * step; since at most three images remain, the add button is put back.
	 */
	protected void confirmDeleteImage(final String imagePath,
			final View imageView) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("提示").setMessage("是否删除该文件？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						attachmentGrid.removeView(imageView);
						imagePaths.remove(imagePath);
						if (imagePaths.size() <= 3) {
							overLimit = false;
							addCameraButton();
						}
						updateSubmitState();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * Opens confirmDeleteImage's dialog for every list entry equal to the path; the actual removal
	 * happens only when that dialog is confirmed.
	 */
	final void deleteListedImage(final String imagePath, final View item) {
		for (int i = 0; i < imagePaths.size(); i++) {
			if (imagePath.equals(imagePaths.get(i))) {
				confirmDeleteImage(imagePath, item);
			}
		}
	}

	/**
	 * The limit is 5 × 1024 × 1024 = 5,242,880 bytes; a file of exactly that size passes. The
	 * duration literal 1 is Toast.LENGTH_LONG.
	 */
	public boolean checkFileSize(File file) {
		int m = 1024 * 1024 * 5;

		if (file.length() > m) {
			Toast.makeText(activity, "上传文件大于5M,请重新上传", 1).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera result dismisses the picker sheet, and only a pending camera capture
		// (pendingSource 2) is compressed and added.
		if (requestCode == 1) {
			if(imagePaths.size()>3){
				overLimit=true;
			}
			if(pendingSource==2){
				compressAndAddImage(photoPath);
			}
			pickerDialog.dismiss();
		}
		// The browser returns the kept paths. Each listed path missing from it loses its grid
		// child, matched by tag, and its list entry; i-- keeps the loop on the entry that shifted
		// into place. For [a,b,c] returned as [a,c], b is removed at i=1, and i is then re-checked
		// as c.
		if (requestCode == 2 && resultCode == 1) {
			ArrayList<String> images = data
					.getStringArrayListExtra("image_path_list");
			for (int i = 0; i < imagePaths.size(); i++) {
				String imagePath = imagePaths.get(i);
				if (!images.contains(imagePath)) {
					for (int j = 0; j < attachmentGrid.getChildCount(); j++) {
						View childView = attachmentGrid.getChildAt(j);
						if(childView.getTag()!=null){
							if (childView.getTag().toString().equals(imagePath)) {
								attachmentGrid.removeViewAt(j);
								j--;
								break;
							}
						}
					}
					imagePaths.remove(i);
					i--;
				}
			}
			if(imagePaths.size()<=3){
				overLimit = false;
				addCameraButton();
			}
			this.updateSubmitState();
		}
	}

	/**
	 * The tag holds the path, which the browse click and the delete flow use to find this image in
	 * imagePaths.
	 */
	private void addImageItem(Bitmap bm, String path) {
		RelativeLayout attachmentItem = new RelativeLayout(SubWorkActivityNew.this);
		attachmentItem.setTag(path);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewParams.setMargins(ConvertUtils.dip2px(this, 5), 0, 0, 0);
		attachmentItem.setLayoutParams(imageViewParams);
		int screenWidth = BaseApplication.screenWidth;
		int itemWidth = (int) ((screenWidth - ConvertUtils.dip2px(this, 10) * 4) / 5.1F);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				itemWidth, itemWidth);
		ImageView imageView = new ImageView(SubWorkActivityNew.this);
		imageView.setLayoutParams(params1);
		imageView.setImageBitmap(bm);
		imageView.setBackgroundResource(R.drawable.gray_solid_button);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		attachmentItem.addView(imageView);
		attachmentItem.setOnClickListener(itemClickListener);
		attachmentItem.setOnLongClickListener(itemLongClickListener);
		attachmentGrid.addView(attachmentItem);
	}

	/**
	 * The view's tag path is passed on for matching against imagePaths.
	 */
	private void showDeleteDialog(final View v) {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("是否删除该文件？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteListedImage(v.getTag().toString(), v);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * Paths collected by the image selector in Bimp.drr are each compressed and appended when a
	 * new intent reaches this activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int imageNum = Bimp.drr.size();
		for (int i = 0; i < imageNum; i++) {
			String path = Bimp.drr.get(i);
			compressAndAddImage(path);
		}
	}

	@Override
	protected void onResume() {
		// Refreshes the user's snatch counters each time the screen returns to the foreground,
		// when logged in.
		super.onResume();
		if (UserSession.getUserInfo() != null) {
			requestUserInfo();
		}
	}

	// 语音录制
	boolean recording = false;
	MediaPlayer player = null;
	int seconds = 0; // 录音时长
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	boolean enabled = true;
	Thread thread = null;
	RelativeLayout voiceItem = null;
	ImageView voiceIcon = null;

	/**
	 * Shows the recording panel, stops and resets any playback, removes an earlier voice or
	 * placeholder cell, then re-appends the add button.
	 */
	private View.OnClickListener voiceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage(getPageName(), task.getId() + ""),
					new ClickElement("button", "「录音」"));
			voiceParent.setVisibility(View.VISIBLE);
			if (player != null) {
				if (player.isPlaying()) {
					player.stop();
				}
				player.reset();
			}
			if(voiceItem != null){
				attachmentGrid.removeView(voiceItem);
			}
			if(voiceIcon != null){
				attachmentGrid.removeView(voiceIcon);
			}
			addCameraButton();
		}
	};

	/**
	 * Starting a recording clears voicePath. A stopped recording of 2 seconds or less is discarded
	 * with a toast, so 3 seconds is the shortest one kept.
	 */
	AudioRecordView.RecordListener recordListener = new AudioRecordView.RecordListener() {
		@Override
		public void onStartRecording(String path) {
			Log.e("onStartRecording", "");
			if(voiceLayout.getVisibility()==View.GONE){
				voiceLayout.setVisibility(View.VISIBLE);
			}
			voicePath = "";
		}

		@Override
		public void onStopRecording(int length, String path) {
			Log.e("onStopRecording", "length:" + length
					+ " recordPath:" + path);
			// 录音过短时不加入附件，并提示
			if (length <= 2) {
				voiceLayout.setVisibility(View.GONE);
				Toast.makeText(SubWorkActivityNew.this, "录音时长最少应为2秒",
						Toast.LENGTH_SHORT).show();
			} else {
				Log.e("录制文件路径：", path);
				seconds = length;
				voicePath = path;

				addVoiceItem();
			}
		}
	};

	/**
	 * Rebuilds the grid from scratch: the voice cell goes first at index 0, then each image is
	 * decoded again from its path, then the add button unless four images are present.
	 * voiceItemLongClickListener depends on the voice cell sitting at index 0.
	 */
	public void addVoiceItem() {
		RelativeLayout attachmentItem = new RelativeLayout(this);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewParams.setMargins(ConvertUtils.dip2px(this, 5), 0, 0, 0);
		attachmentItem.setLayoutParams(imageViewParams);
		attachmentItem.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		voiceIcon = new ImageView(this);

		int screenWidth = BaseApplication.screenWidth;
		int itemWidth = (int) ((screenWidth - ConvertUtils.dip2px(this, 10) * 4) / 5.1F);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				itemWidth, itemWidth);
		voiceIcon.setImageResource(R.drawable.main_voice);
		voiceIcon.setLayoutParams(params1);
		
		TextView progress = new TextView(activity);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		progress.setLayoutParams(progressParams);
		progress.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		progress.setText(seconds + "秒");
		attachmentItem.addView(voiceIcon);
		attachmentItem.addView(progress);
		attachmentItem.setOnClickListener(voiceItemClickListener);
		attachmentItem.setOnLongClickListener(voiceItemLongClickListener);
		attachmentGrid.removeAllViews();
		attachmentGrid.addView(attachmentItem);
		for (int i = 0; i < imagePaths.size(); i++) {
			String path = imagePaths.get(i);
			addImageItem(ProjectUtils.getSmallBitmap(path), path);
		}
		if(imagePaths.size() == 4){
			if (addButton != null) {
				attachmentGrid.removeView(addButton);
			}
		}else{
			addCameraButton();
		}
		updateSubmitState();
	}
	
	/**
	 * Tapping while playing only stops playback. Otherwise the player is created once, reset,
	 * pointed at voicePath, prepared and started; any failure is printed and ignored.
	 */
	private View.OnClickListener voiceItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage(getPageName(), task.getId() + ""),
					new ClickElement("button2", "「语音列表」"));
			if (player != null && player.isPlaying()) {
				player.stop();
				return;
			}
			try {
				if (player == null) {
					player = new MediaPlayer();
					player.setOnCompletionListener(playbackListener);
				}
				player.reset();
				player.setDataSource(voicePath);
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * On confirm, index 0 is removed because addVoiceItem always puts the voice cell first;
	 * voicePath is then cleared so submitTask skips the voice file.
	 */
	private View.OnLongClickListener voiceItemLongClickListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("是否删除该文件？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ZbjClickManager.getInstance().insertNormalLog(
									new ClickPage(getPageName(), task.getId() + ""),
									new ClickElement("button1", "「确认删除」"));
							attachmentGrid.removeViewAt(0);
							addCameraButton();
							if (player != null) {
								player.reset();
							}
							voicePath = "";
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ZbjClickManager.getInstance().insertNormalLog(
									new ClickPage(getPageName(), task.getId() + ""),
									new ClickElement("button1", "「取消删除」"));
						}
					}).create().show();
			return false;
		}
	};

	/**
	 * Resetting on completion returns the player to its idle state, so the next tap can set a data
	 * source again.
	 */
	MediaPlayer.OnCompletionListener playbackListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.reset();
		}
	};

	/**
	 * Resets the recorder view when the screen is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (audioRecordView != null) {
			audioRecordView.reset();
		}
	}

	/**
	 * Logs the back key, then leaves normal handling to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("message_detail", ""),
					new ClickElement("button", "「返回」"));
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected String getPageName() {
		return "submit";
	}

	/**
	 * A failed submit re-enables the button and fetches a fresh captcha; the typed answer is
	 * cleared because it no longer matches the new seed.
	 */
	@Override
	public void onFailed(int requestCode, IResponse response) {
		switch (requestCode) {
		case 2008:
			nextButton.setEnabled(true);
			requestCaptcha();
			captchaEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Code 64 shows the captcha image the controller fetched; code 2008 confirms the submit and
	 * closes the screen.
	 */
	@Override
	public void onSuccess(int requestCode) {
		Bitmap image;
		switch (requestCode) {
		case 64:
			image = this.mZBJServerController.getCaptchaBitmap();
			captchaImage.setImageBitmap(image);
			break;
		case 2008:
			nextButton.setEnabled(true);
			Toast.makeText(this, "交稿成功", Toast.LENGTH_SHORT).show();
			BaseApplication.isDebugFlagOn = true;
			finish();
			break;
		case 2020:
			if (UserSession.getUserInfo() != null) {
			}
			break;
		default:
			break;
		}
	}

}
