/*
 * Shows one hire request to the hired party and lets them accept, refuse, or contact the task
 * owner. initData reads the task id from the launching intent and asks the controller for the
 * details as action 7. When onSuccess reports that action, updateUI reads
 * TaskController.sCurrentTask and fills the views. mHireState, copied from the task's curr_state,
 * decides which buttons show and what they do. Accepting sends action 10 and refusing sends action
 * 11, and success of either fetches action 7 again. Images go to a vertical strip, and other
 * attachments, including those of additional requirements, go to a grid.
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.TaskController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.task.Addition;
import com.alvatia.witkey.model.task.Attachment;
import com.alvatia.witkey.model.task.Task;
import com.alvatia.witkey.model.task.TaskApplyRequest;
import com.alvatia.witkey.model.task.TaskInfoRequest;
import com.alvatia.witkey.model.task.TaskOwner;
import com.alvatia.witkey.model.task.TaskRefuseRequest;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.views.TaskFinalAttachmentButton;
import com.alvatia.witkey.widgets.AsyncImageLoader;
import com.alvatia.witkey.widgets.FixGridLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives controller results through onSuccess and onFailed, keyed by the same integer action
 * codes passed to execute.
 */
public class HireInfoActivity extends BaseActivity implements BaseActivity.OnResultListener {

	private TaskController mController;
	private UserController mUserController;
	private ImageView mFaceView;
	private View mBackView, mActionLayout, mAttachView;
	private TextView mNameText, mTitleText, mTimeText, mCantText, mQQText,
			mPhoneText, mLeftTimeText, mIDText, mAmountText, mPaidText,
			mContentText;
	private ImageView mHireStatusImg;
	private LinearLayout mImageLayout, mExtraReqLayout;
	private TextView mActionView1, mActionView2, mActionView3;
	private FixGridLayout mAttachItemLayout;
	/**
	 * Set only in updateBaseInfo, and read by the click listeners. Until the first load it is 0,
	 * so the first two buttons do nothing before then.
	 */
	private int mHireState;
	private TaskOwner mOwner;
	private String userId, userName;
	private Task mTask;
	private List<String> mImageUrls;
	/**
	 * Rebuilt by updateImgInfo, then extended by updateExtraReqInfo, then rendered by
	 * updateAttachInfo. The calls must keep that order or attachments are lost or duplicated.
	 */
	private List<Attachment> mFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both controllers get this activity as context and as result listener. The null checks
		// keep existing instances.
		if (mController == null) {
			mController = new TaskController(this, this);
		}
		if (mUserController == null) {
			mUserController = new UserController(this, this);
		}
		setContentView(R.layout.activity_hire_info);
		initView();
		setListener();
		// Runs after initView and setListener because the request it sends leads to updateUI,
		// which writes to the views found there.
		initData();
	}

	private void initView() {
		mFaceView = (ImageView) findViewById(R.id.face_img);
		mBackView = findViewById(R.id.back);
		mNameText = (TextView) findViewById(R.id.name_tv);
		mTitleText = (TextView) findViewById(R.id.title_tv);
		mTimeText = (TextView) findViewById(R.id.time_tv);
		mCantText = (TextView) findViewById(R.id.cant_tv);
		mQQText = (TextView) findViewById(R.id.qq_tv);
		mPhoneText = (TextView) findViewById(R.id.phone_tv);
		mLeftTimeText = (TextView) findViewById(R.id.left_time_tv);
		mIDText = (TextView) findViewById(R.id.id_tv);
		mAmountText = (TextView) findViewById(R.id.amount_tv);
		mPaidText = (TextView) findViewById(R.id.paid_tv);
		mContentText = (TextView) findViewById(R.id.content_tv);
		mHireStatusImg = (ImageView) findViewById(R.id.hire_status_img);
		mActionLayout = findViewById(R.id.action_ly);
		mActionView1 = (TextView) findViewById(R.id.refuse_tv);
		mActionView2 = (TextView) findViewById(R.id.accept_tv);
		mActionView3 = (TextView) findViewById(R.id.fufu_tv);
		mImageLayout = (LinearLayout) findViewById(R.id.image_ly);
		mExtraReqLayout = (LinearLayout) findViewById(R.id.add_req_ly);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		mAttachView = findViewById(R.id.attachment_ly);
		mAttachItemLayout = (FixGridLayout) findViewById(R.id.attachment_item_ly);
		// The grid gets fixed 150-pixel cells plus the screen width in pixels measured above.
		mAttachItemLayout.setCellWidth(150);
		mAttachItemLayout.setCellHeight(150);
		mAttachItemLayout.setScreenWidth(w);
	}

	private void setListener() {
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mActionView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In state 2 the first button refuses. In states 3 to 5, after changeActions has
				// relabelled it, it opens the dialer with the owner's number.
				if (mHireState == 2) {// 拒绝
					doRefuse(mTask.getTask_id());
				} else if (mHireState >= 3 && mHireState < 6) {
					if (mOwner == null) {
						return;
					}
					// Tries getMobile first and then getUsermobile. updateBaseInfo checks them in
					// the opposite order, so the dialled number can differ from the displayed one
					// when both are set.
					String m = mOwner.getMobile();
					if (StringUtils.isEmpty(m)) {
						m = mOwner.getUsermobile();
					}
					// ACTION_DIAL only prefills the dialer and places no call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + m));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		mActionView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mHireState == 2) {
					doAccept(mTask.getTask_id());
				} else if (mHireState >= 3 && mHireState < 6) {
					if (mOwner == null) {
						return;
					}
					String m = mOwner.getMobile();
					if (StringUtils.isEmpty(m)) {
						m = mOwner.getUsermobile();
					}
					// smsto: opens a messaging app addressed to the owner, with an empty body.
					Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
							+ m));
					startActivity(it);
				}
			}
		});
		mPhoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skips dialing while the phone text reads "--".
				if (!"--".equals(mPhoneText.getText())) {
					Uri uri = Uri.parse("tel:" + mPhoneText.getText().toString());
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
			}
		});
		mActionView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 服服任务监控
				Intent intent = new Intent();
				intent.setClass(HireInfoActivity.this, WebFuFuActivity.class);
				// SINGLE_TOP reuses the monitoring screen if it is already on top, instead of
				// stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("user_name", userName);
				bundle.putString("user_id", userId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		Intent it = getIntent();
		// Expected extras are task_id, user_id and user_name. The two user values are only
		// forwarded to the monitoring screen.
		String taskId = it.getStringExtra("task_id");
		userId = it.getStringExtra("user_id");
		userName = it.getStringExtra("user_name");
		if (StringUtils.isEmpty(taskId)) {
			showToast("无效的需求参数");
			finish();
		} else {
			TaskInfoRequest request = new TaskInfoRequest();
			request.setTask_id(taskId);
			request.setHire(true);
			// The hire flag marks this as a hire lookup. The result arrives asynchronously in
			// onSuccess(7).
			mController.execute(7, request);
		}
	}

	private void refreshData() {
		TaskInfoRequest request = new TaskInfoRequest();
		// Refreshes by the id of the currently loaded task rather than the intent extra, so it
		// needs sCurrentTask to be non-null.
		request.setTask_id(TaskController.sCurrentTask.getTask_id());
		request.setHire(true);
		mController.execute(7, request);
	}

	private void updateUI() {
		try {
			// updateBaseInfo must run before updateStatus because it sets mHireState. Any
			// exception stops the remaining steps and is only printed, which can leave the screen
			// partly filled.
			mTask = TaskController.sCurrentTask;
			if (mTask == null) {
				showToast("任务信息不正确");
			} else {
				updateBaseInfo();
				updateStatus();
				updateImgInfo();
				updateExtraReqInfo();
				updateAttachInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateBaseInfo() {
		mHireState = mTask.getCurr_state();
		// The loader returns a cached bitmap at once or null. In the null case the callback sets
		// the avatar once the download finishes.
		Bitmap cachedImage = AsyncImageLoader.getInstance().loadImageToSoftRef(
				"head", mTask.getFace(),
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap img, String imageUrl) {
						mFaceView.setImageBitmap(img);
						mFaceView.invalidate();
					}
				});
		if (cachedImage != null) {
			mFaceView.setImageBitmap(cachedImage);
		}
		mNameText.setText(mTask.getNickname());
		mTitleText.setText(mTask.getTitle());
		mTimeText.setText(new StringBuilder(String.valueOf(mTask.getDatestr())).append(" ")
				.append(mTask.getAddress()).toString());
		mLeftTimeText.setText(getString(R.string.left_time, mTask.getEnd_str()));
		mIDText.setText(getString(R.string.task_id, mTask.getTask_id()));
		mAmountText.setText(mTask.getAmount());
		mPaidText.setText(
				new StringBuilder(String.valueOf(mTask.getHosted_amount())).append("元")
						.toString());
		// HTML content wins when present and is rendered as styled text; otherwise the plain
		// content is shown.
		if (mTask.getContent_html() == null) {
			mContentText.setText(mTask.getContent());
		} else {
			Spanned text = Html.fromHtml(mTask.getContent_html());
			mContentText.setText(text);
		}
		mOwner = TaskController.sCurrentTask.getOwner();
		if (mOwner != null) {
			// Owner contact details show only in states 3 to 5. Below 3 a notice replaces them,
			// and states 6 and above leave visibility as the layout or the last update left it.
			if (mHireState >= 3 && mHireState < 6) {
				mQQText.setVisibility(View.VISIBLE);
				mPhoneText.setVisibility(View.VISIBLE);
				mCantText.setVisibility(View.GONE);
				// Empty values never overwrite the text, so a missing QQ or phone keeps whatever
				// was shown before.
				if (!StringUtils.isEmpty(mOwner.getQq())) {
					mQQText.setText(mOwner.getQq());
				}

				String vm = mOwner.getUsermobile();
				String m = mOwner.getMobile();
				if (!StringUtils.isEmpty(vm)) {
					mPhoneText.setText(vm);
				} else if (!StringUtils.isEmpty(m)) {
					mPhoneText.setText(m);
				}
			} else if (mHireState < 3) {
				mQQText.setVisibility(View.GONE);
				mPhoneText.setVisibility(View.GONE);
				mCantText.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateStatus() {
		// States 2 to 5 end with all three buttons visible, and only state 3 or higher relabels
		// the first two. Every other state, including 0, 1 and 6, shows only the monitoring
		// button.
		if (mHireState > 1 && mHireState < 6) {
			// 显示操作按钮
			mActionView1.setVisibility(View.GONE);
			mActionView2.setVisibility(View.GONE);
			mActionView3.setVisibility(View.VISIBLE);
			if (mHireState == 2) {
				// 第一二个按钮切换功能“拒绝”、“接受”
				mActionView1.setVisibility(View.VISIBLE);
				mActionView2.setVisibility(View.VISIBLE);
				mActionView3.setVisibility(View.VISIBLE);
			} else if (mHireState >= 3) {
				// 第一二个按钮切换功能“打电话”、“发短信”
				mActionView1.setVisibility(View.VISIBLE);
				mActionView2.setVisibility(View.VISIBLE);
				mActionView3.setVisibility(View.VISIBLE);
				changeActions();
			}
		} else {
			// 只显示服服任务监控按钮
			mActionView1.setVisibility(View.GONE);
			mActionView2.setVisibility(View.GONE);
			mActionView3.setVisibility(View.VISIBLE);
		}

		// Picks the status badge. State 6 uses hire_status_0, and any other value outside 1 to 6
		// keeps the previous image.
		switch (mHireState) {
		case 1:
			mHireStatusImg.setImageResource(R.drawable.hire_status_1);
			break;
		case 2:
			mHireStatusImg.setImageResource(R.drawable.hire_status_2);
			break;
		case 3:
			mHireStatusImg.setImageResource(R.drawable.hire_status_3);
			break;
		case 4:
			mHireStatusImg.setImageResource(R.drawable.hire_status_4);
			break;
		case 5:
			mHireStatusImg.setImageResource(R.drawable.hire_status_5);
			break;
		case 6:
			mHireStatusImg.setImageResource(R.drawable.hire_status_0);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by every thumbnail. It passes the whole URL list, not the clicked index. The cast
	 * holds because mImageUrls is only ever created as an ArrayList.
	 */
	private View.OnClickListener lImageClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(HireInfoActivity.this, BrowseImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("image_path_list",
					(ArrayList<String>) mImageUrls);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/**
	 * Splits task files by ispic: 1 sends the large image URL to the strip, and anything else goes
	 * to mFiles. When the task has no file list, only mFiles is cleared, and the old thumbnails
	 * and URL list stay.
	 */
	private void updateImgInfo() {
		List<Attachment> files = mTask.getFiles();
		if (files != null) {
			if (mImageUrls == null) {
				mImageUrls = new ArrayList<String>();
			} else {
				mImageUrls.clear();
			}
			if (mFiles == null) {
				mFiles = new ArrayList<Attachment>();
			} else {
				mFiles.clear();
			}
			for (Iterator<Attachment> iterator = files.iterator(); iterator
					.hasNext();) {
				Attachment a = iterator.next();
				if (a.getIspic() == 1) {// 图片
					mImageUrls.add(a.getHugesrc());
				} else {
					mFiles.add(a);
				}
			}

			// The strip is cleared before rebuilding so a refresh does not duplicate thumbnails.
			mImageLayout.removeAllViews();
			for (String url : mImageUrls) {
				final ImageView tagImageView = new ImageView(this);
				tagImageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
				tagImageView.setPadding(0, 16, 0, 0);
				tagImageView.setScaleType(ImageView.ScaleType.CENTER);
				Bitmap cachedImage = AsyncImageLoader.getInstance()
						.loadImageToSoftRef("cache", url,
								new AsyncImageLoader.ImageCallback() {

									@Override
									public void imageLoaded(Bitmap img,
											String imageUrl) {
										tagImageView.setImageBitmap(img);
										tagImageView.invalidate();
									}
								});
				if (cachedImage != null) {
					tagImageView.setImageBitmap(cachedImage);
				} else {
					// Shows a loading drawable until the callback supplies the downloaded bitmap.
					tagImageView.setImageResource(R.drawable.loading);
				}
				mImageLayout.addView(tagImageView);
				tagImageView.setOnClickListener(lImageClick);
			}
		} else if (mFiles != null) {
			mFiles.clear();
		}
	}

	/**
	 * 接受
	 */
	public void doAccept(String taskId) {
		try {

			// Plays the sound before sending the request, so it plays even if the accept later
			// fails.
			playSound(1);
			TaskApplyRequest request = new TaskApplyRequest();
			request.setToken(UserController.getUser().getToken());
			request.setTask_id(taskId);
			request.setContent(null);
			request.setUsercard(0);
			// snatch is set to 1 only for tasks whose is_pai is 1. Otherwise the request keeps its
			// default.
			if (mTask.getIs_pai() == 1) {
				request.setSnatch(1);
			}
			// Any exception while building or sending is only printed, so the user gets no
			// message.
			mController.execute(10, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 拒绝
	 */
	public void doRefuse(final String taskId) {
		// Choices 0 to 3 are sent as the refusal text unchanged. Choice 4, the last entry, opens a
		// free-text dialog instead.
		final CharSequence[] items = { "买家需求不明确", "需求价格不合适", "我的订单已饱和，没有精力抢单",
				"不属于我的服务范围", "输入其他理由" };
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle("为什么拒绝？")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						String reason = items[item].toString();
						if (item < 4) {
							sendRefuseRequest(taskId, reason);
						} else {
							showInputResonDlg(taskId, 0);
						}
					}
				}).create();
		dlg.show();
	}
	
	private void sendRefuseRequest(final String taskId, final String reason) {
		try {
			TaskRefuseRequest request = new TaskRefuseRequest();
			request.setToken(UserController.getUser().getToken());
			request.setTask_id(taskId);
			request.setContent(reason);
			mController.execute(11, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog closes before the reason is checked. An empty reason therefore closes it without
	 * sending anything, and the task stays unrefused.
	 */
	private void showInputResonDlg(final String taskId, int type) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.refuse_input_dlg, null);
		View ok = v.findViewById(R.id.ok_bt);
		View cancel = v.findViewById(R.id.cancel_bt);
		final EditText e = (EditText) v.findViewById(R.id.reason_et);

		dlg.setView(v);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				String reason = e.getText().toString();
				if (!StringUtils.isEmpty(reason)) {// 输入一个理由后确定
					sendRefuseRequest(taskId, reason);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.show();
	}

	private void updateExtraReqInfo() {
		// Each addition becomes a row with its date and text. Its files are appended to mFiles,
		// which updateImgInfo has just cleared, so they appear in the same grid as the main
		// attachments.
		List<Addition> adds = mTask.getAdditional();
		if (adds != null) {
			LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// Cleared first so repeated loads do not stack duplicate rows.
			mExtraReqLayout.removeAllViews();
			for (Addition a : adds) {
				View row = flater.inflate(R.layout.addition_item, null);
				row.setPadding(0, 12, 0, 0);
				TextView timeTv = (TextView) row.findViewById(R.id.time_tv);
				TextView contentTv = (TextView) row
						.findViewById(R.id.addition_content_tv);
				timeTv.setText(a.getDatestr());
				contentTv.setText(a.getContent());
				mExtraReqLayout.addView(row);
				// 添加副需求的附件
				List<Attachment> files = a.getFile();
				if (files != null) {
					if (mFiles == null) {
						mFiles = new ArrayList<Attachment>();
					}
					mFiles.addAll(files);
				}
			}
		}
	}

	private void updateAttachInfo() {
		try {
			mAttachItemLayout.removeAllViews();
			// The section is shown when there are attachments but never hidden here, so it stays
			// visible after a refresh that leaves none.
			if (mFiles.size() > 0) {
				mAttachView.setVisibility(View.VISIBLE);
			}
			for (Attachment a : mFiles) {
				TaskFinalAttachmentButton bt = new TaskFinalAttachmentButton(
						this);
				String name = a.getOfilename();
				String url = a.getSrc();
				// Integer division truncates: 1500 bytes gives 1 KB and anything under 1024 bytes
				// gives 0.
				int size = a.getFilesize() / 1024; // KB
				int ic = R.drawable.docnull;
				// Type 2 gets the music icon, type 4 the Word icon, and all other types the
				// generic document icon.
				switch (a.getType()) {
				case 2:
					ic = R.drawable.docmusic;
					break;
				case 4:
					ic = R.drawable.doc_word;
					break;
				default:
					break;
				}
				bt.setImageAText(ic, name, size, url);
				mAttachItemLayout.addView(bt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void changeActions() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.page_but_phone);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mActionView1.setCompoundDrawables(drawable, null, null, null);
		mActionView2.setBackgroundResource(R.drawable.homepage_but);
		mActionView1.setText("打电话");
		drawable = getResources().getDrawable(R.drawable.page_but_message);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mActionView2.setCompoundDrawables(drawable, null, null, null);
		// This overrides the background set a few lines earlier, so page_but_accept is what
		// appears.
		mActionView2.setBackgroundResource(R.drawable.page_but_accept);
		mActionView2.setText("发短信");
	}

	@Override
	public void onSuccess(int actionType) {
		switch (actionType) {
		case 7:
			updateUI();
			break;
		case 10:
			showToast("您已接受买家雇佣，请与买家联系了解需求，尽快完成买家交代的任务");
			refreshData();
			break;
		case 11:
			showToast("您已拒绝该雇佣");
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(int actionType) {

	}
}
