/*
 * Fetches the file list for a task and item and shows each file as an attachment button, in rows
 * of at most five slots. onCreate reads the ids and the title, creates the shared click listener,
 * sets up the views and starts the asynchronous request. The callback shows the empty view when
 * nothing comes back, then builds the rows. While buttons are built, every image URL is appended
 * to mImageUrlList. A click on an image later opens the image browser at that image's index in the
 * list, and any other file type opens DownFilesActivity.
 */
package com.alvatia.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.log.Log;
import com.alvatia.model.order.GetFileItem;
import com.alvatia.model.order.GetFileListRequest;
import com.alvatia.model.order.GetFileListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.TaskFinalAttachmentButton;
import com.alvatia.widget.TaskFinalAttachmentButton.OnDownListener;
import com.alvatia.widget.VoicePlayView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class FileAllActivity extends ZbjBaseActivity implements OnClickListener {

	private ImageView mBackImg;
	/**
	 * Image URLs from all rows, in display order; it grows in setOneFileView and is read by
	 * downloadFile and the image buttons.
	 */
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	private OrderLogic mOrderLogic;

	private long mTaskId = 0;
	private long mItemId = 0;
	
	private String title = null;

	private LinearLayout  mPicLinear;

	/**
	 * A single listener shared by every attachment button; each click ends up in downloadFile.
	 */
	private OnDownListener listener;

	private TextView  activity_file_all_title;

	/**
	 * Extra key for the optional header title; when it is absent or empty, the layout's own title
	 * stays.
	 */
	public static final String FILE_TITLE = "file_title";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_file_all);
		mOrderLogic = new OrderLogic(this);

		// initDownLoadListener runs before getData, so the listener already exists when the
		// response callback creates buttons and attaches it.
		getBundleData();
		initDownLoadListener();
		initView();
		getData();
		
		// Hides the empty view at start; the response callback shows it again when no files come
		// back.
		setEmptyRelative(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.telnoren.platform.R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			try {
				// A missing task_id reads as 0 from Bundle, and item_id has an explicit 0 default.
				// An exception here is logged and the remaining fields keep their defaults.
				mTaskId = bundle.getLong("task_id");
				mItemId = bundle.getLong("item_id", 0L);
				title = bundle.getString(FILE_TITLE);
			} catch (Exception e) {
				Log.e("----bundle----", e.getMessage());
			}
		}

	}

	private void initView() {
		mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
		activity_file_all_title = (TextView) findViewById(R.id.activity_file_all_title);
		mPicLinear = (LinearLayout) findViewById(R.id.file_all_linear);
		if(!TextUtils.isEmpty(title)){
			activity_file_all_title.setText(title);
		}
		mBackImg.setOnClickListener(this);
	}
	
	private void setEmptyRelative(boolean isShow){
		if(isShow){
			findViewById(R.id.empty_relative).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.empty_relative).setVisibility(View.GONE);
		}
	}

	private void initDownLoadListener() {
		listener = new OnDownListener() {

			@Override
			public void onDownFile(String ext, String fileName, String url) {
				downloadFile(ext, fileName, url);
			}
		};
	}

	private void downloadFile(String ext, String fileName, String url) {
		// The extension check here lowercases and uses endsWith, as setOneFileView does for images.
		if (!TextUtils.isEmpty(ext)
				&& (ext.toLowerCase().endsWith("gif")
						|| ext.toLowerCase().endsWith("jpg")
						|| ext.toLowerCase().endsWith("jpeg")
						|| ext.toLowerCase().endsWith("bmp") || ext
							.toLowerCase().endsWith("png"))) {
			// With no collected image URLs an image click does nothing.
			int size = mImageUrlList.size();
			if (size == 0) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, BrowseImageActivity.class);
			Bundle bundle = new Bundle();
			int position = 0;
			// The first entry equal to the clicked URL sets the start index. If none matches, the
			// browser opens at index 0; duplicate URLs open at their first occurrence.
			for (int i = 0; i < size; i++) {
				if (mImageUrlList.get(i).equals(url)) {
					position = i;
					break;
				}
			}
			bundle.putInt("img_postion", position);
			bundle.putStringArrayList("image_path_list", mImageUrlList);
			bundle.putBoolean("is_local_path", false);
			intent.putExtras(bundle);
			startActivity(intent);
		} else{
			Intent intent = new Intent();
			intent.setClass(this, DownFilesActivity.class);
			// Non-image files go to DownFilesActivity with the file name and URL, using the
			// NEW_TASK and SINGLE_TOP flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("filename", fileName);
			bundle.putString("url", url);
			bundle.putBoolean("is_show", false);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void getData() {
		GetFileListRequest request = new GetFileListRequest();
		request.setItemId(mItemId);
		request.setTaskId(mTaskId);
		mOrderLogic.getFileList(request, new ZBJCallback<GetFileListResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Only result code 0 changes the screen. A null payload shows the empty view and
				// builds no rows; an empty list shows it and adds no rows.
				if (zbjResponseData.getResultCode() == 0) {
					if(zbjResponseData.getResponseInnerParams()==null){
						
						setEmptyRelative(true);
						return;
					}
					List<GetFileItem> list = ((GetFileListResponse) zbjResponseData.getResponseInnerParams()).getList();
					if(list.size()<=0){
						setEmptyRelative(true);
					}else{
						setEmptyRelative(false);
					}
					setAdditionView(list, mPicLinear);
				}
			}

		});
	}

	private void setAdditionView(List<GetFileItem> addition, LinearLayout linear) {
		// Splits the list into chunks of five, one inflated row each. Example: 12 files give k=0,
		// 5, 10 and rows of 5, 5 and 2 files.
		for (int k = 0; k < addition.size(); k = k + 5) {
			List<GetFileItem> tempList = new ArrayList<GetFileItem>(0);
			// The bound i < size-k stops the last chunk at the list's end; i < 5 caps every chunk
			// at five files.
			for (int i = 0; i < addition.size() - k && i < 5; i++) {
				tempList.add(addition.get(k + i));
			}
			LinearLayout mAdditionSubLayout = (LinearLayout) LayoutInflater.from(FileAllActivity.this).inflate(R.layout.view_addition_line, null);
			mAdditionSubLayout.findViewById(R.id.addtion_content_textview).setVisibility(View.GONE);
			mAdditionSubLayout.findViewById(R.id.addtion_time_textview).setVisibility(View.GONE);
			setFilesView(mAdditionSubLayout, tempList);
			linear.addView(mAdditionSubLayout);
		}
	}

	private void setFilesView(LinearLayout contentLayout,
			List<GetFileItem> additionItemList) {
		try {
			LinearLayout lineary = (LinearLayout) contentLayout.findViewById(R.id.addition_layout);
			int attachmentCount = 0;
			for (GetFileItem item : additionItemList) {
				// Only files with a non-empty redirect URL take a slot, and the counter grows only
				// for them. So a chunk whose second file has no URL puts files 1, 3, 4 and 5 in
				// slots 1 to 4.
				if (!TextUtils.isEmpty(item.getRedirectUrl())) {
					setOneFileView(++attachmentCount, contentLayout, item);
				}

			}
			lineary.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	private void setOneFileView(int attachmentCount,
			LinearLayout contentLayout, GetFileItem addittionItem) {

		RelativeLayout attachLayout = null;
		// Slot numbers 1 to 5 map to the row's five attachment layouts; any other number finds no
		// layout and returns.
		switch (attachmentCount) {
		case 1:
			attachLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.addtion_one_attach_layout);
			break;
		case 2:
			attachLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.addtion_two_attach_layout);
			break;
		case 3:
			attachLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.addtion_three_attach_layout);
			break;
		case 4:
			attachLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.addtion_four_attach_layout);
			break;
		case 5:
			attachLayout = (RelativeLayout) contentLayout
					.findViewById(R.id.addtion_five_attach_layout);
			break;
		}
		if (attachLayout == null)
			return;
		int resId = 0;
		int position = 0;
		String filename = addittionItem.getOfilename();
		String redirectUrl = addittionItem.getRedirectUrl();
		String ext = addittionItem.getFilext();
		// The image check matches the one in downloadFile and ignores case. Each
		// image's index points into the one list shared by all rows, so the browser can page
		// through every image.
		if (ext.toLowerCase().endsWith("gif") || ext.toLowerCase().endsWith("jpg")
				|| ext.toLowerCase().endsWith("jpeg") || ext.toLowerCase().endsWith("bmp")
				|| ext.toLowerCase().endsWith("png")) {
			mImageUrlList.add(redirectUrl);
			position = mImageUrlList.size() - 1;
			TaskFinalAttachmentButton bt = new TaskFinalAttachmentButton(
					FileAllActivity.this);
			// Image buttons get the whole shared list and this image's index.
			bt.setImageAText(resId, ext, filename, 0, redirectUrl,
					mImageUrlList, position);
			bt.setUpLoadListener(listener);
			attachLayout.addView(bt);
		} else if (ext.equals("mp3")) {
			VoicePlayView btmp3 = new VoicePlayView(FileAllActivity.this);
			btmp3.setFile(redirectUrl);
			attachLayout.addView(btmp3);
		} else {
			// The generic icon is the default. The exact lowercase matches below replace it, so an
			// extension such as "PDF" keeps the generic icon.
			resId = R.drawable.fujian;
			if (ext.equals("doc") || ext.equals("docx")) {
				resId = R.drawable.doc;
			} else if (ext.equals("pdf")) {
				resId = R.drawable.pdf;
			} else if (ext.equals("rar")) {
				resId = R.drawable.rar;
			} else if (ext.equals("txt")) {
				resId = R.drawable.txt;
			} else if (ext.equals("xls") || ext.equals("xlsx")) {
				resId = R.drawable.xls;
			} else if (ext.equals("zip")) {
				resId = R.drawable.zip;
			}

			TaskFinalAttachmentButton bt = new TaskFinalAttachmentButton(
					FileAllActivity.this);
			bt.setImageAText(resId, ext, filename, 0, redirectUrl, null, 0);
			bt.setUpLoadListener(listener);
			attachLayout.addView(bt);
		}
	}

}
