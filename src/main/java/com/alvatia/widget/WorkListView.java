/*
 * Shows one submitted work as the single header of a list view: the author's face, name and level
 * badges, a status tag, the content text, a grid of attachments and a countdown of how long the
 * work can still be edited. initHeaderView inflates the header once and caches its child views in
 * a ViewHolder, then doUpdateWorkData fills them from a WorkList. Attachments become tiles by
 * extension: a voice player, an image that opens a browser, or a file that starts a download. Keys
 * not starting with "http" are resolved through TaskLogic, so the hosting context must be a
 * ZBJRequestHostPage. When the countdown ends it calls WorkFinalActivity, so the context must also
 * be that activity.
 */
package com.alvatia.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ClimbListView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.draft.WorkFinalActivity;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.model.draft.WorkFileList;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.CountDownUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkListView extends ClimbListView {
	public static final String tag = WorkListView.class.getSimpleName();

	/**
	 * Stays null until the first initHeaderView call; once set, later calls reuse this header
	 * instead of adding a second one.
	 */
	private View mWorkHeadView = null;

	/**
	 * Null until initHeaderView runs, and setEvaluateSum, setCommentTitleStatus and
	 * updateWorkViewContent dereference it, so those must be called after initHeaderView or they
	 * throw NullPointerException.
	 */
	ViewHolder holder = null;
	
	/**
	 * The countdown started by the latest refresh, kept so doCdCancle can stop it before a new one
	 * replaces it.
	 */
	private CountDownUtils mCd = null;

	public WorkListView(Context context) {
		super(context);
	}

	public WorkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Safe to call repeatedly with new data: only the first call inflates and looks up views, and
	 * every call refreshes them from the given work.
	 */
	public void initHeaderView(final WorkList work, final int modeType) {
		if(mWorkHeadView==null){
			mWorkHeadView = ((LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.work_final_heads, null, false);
			// Passing null data and false for selectable keeps the header from acting as a
			// clickable list item.
			addHeaderView(mWorkHeadView, null, false);
			holder = new ViewHolder();
			holder.mUserFaceImage = (CircleImageView) mWorkHeadView.findViewById(R.id.work_face_img);
			holder.mUserNameTextView = (TextView) mWorkHeadView.findViewById(R.id.work_username_text);
			holder.mLevelImageView = (ImageView) mWorkHeadView.findViewById(R.id.work_name_level_imageview);
			holder.mAbilityTextView = (TextView) mWorkHeadView.findViewById(R.id.work_level_textview);
			holder.mTimeTextView = (TextView) mWorkHeadView.findViewById(R.id.work_time_textview);
			holder.mStatusImage = (ImageView) mWorkHeadView.findViewById(R.id.work_status_img);
			holder.mStatusTextView = (TextView) mWorkHeadView.findViewById(R.id.work_status_textview);
			holder.mStatusTextView = (TextView) mWorkHeadView.findViewById(R.id.work_status_textview);
			holder.mContentTextView = (TextView) mWorkHeadView.findViewById(R.id.work_content_text);
			holder.mLeftTimeText = (TextView) mWorkHeadView.findViewById(R.id.work_final_lefttime_text);
			holder.mCommentLinear = (LinearLayout) mWorkHeadView.findViewById(R.id.work_final_pingjia_linear);
			holder.mEvaluateSumTextView = (TextView) mWorkHeadView.findViewById(R.id.evaluate_sum_tv);
			holder.mHiddenView = (TextView) mWorkHeadView.findViewById(R.id.work_is_hidden_img);
			holder.mIsHidden = (TextView) mWorkHeadView.findViewById(R.id.work_is_hidden_img);
			holder.mWorkFiles = (RelativeLayout) mWorkHeadView.findViewById(R.id.work_files);
			holder.mNormalXsLevelImageView=(ImageView) mWorkHeadView.findViewById(R.id.normal_level_img_iv);
			holder.mSeniorXsLevelImageView=(ImageView) mWorkHeadView.findViewById(R.id.senior_level_img_iv);
		}
		mWorkHeadView.findViewById(R.id.work_top_line).setVisibility(View.GONE);
		doUpdateWorkData(holder, work, modeType);
	}
	
	/**
	 *  更新交稿评价总数
	 * @param evaluateSum 评价总数
	 */
	public void setEvaluateSum(int evaluateSum){
		// Zero or negative counts show the bare label; for example 3 appends "(3)".
		if(evaluateSum>0){
			holder.mEvaluateSumTextView.setText("雇主评论("+evaluateSum+")");
		}else{
			holder.mEvaluateSumTextView.setText("雇主评论");
		}
		
	}

	/**
	 * 设置交稿数据
	 * @param work 交稿信息
	 * @param modeType 模式类型
	 */
	private void doUpdateWorkData(final ViewHolder holder, final WorkList work,
			final int modeType) {
		ImageLoader.get(getContext(), holder.mUserFaceImage, work.getFace(),
				R.drawable.default_face);
		holder.mUserNameTextView.setText(work.getNickname());
		holder.mTimeTextView.setText(work.getDateStr());

		// In modes 10 and 16 the level image is hidden and zbLevel above 4 takes priority over
		// xsLevel; for example zbLevel 5 with xsLevel 2 goes to showZbLevel case 5 and shows the
		// normal badge. Modes other than 10, 16, 13 and 99 leave all level views untouched.
		if (10 == modeType || 16 == modeType) {
			holder.mLevelImageView.setVisibility(View.GONE);
			if(work.getZbLevel()>4){
				showZbLevel(work, holder);
			}else if(work.getXsLevel()>0){
				showXsLevel(work, holder);
			}else{
				holder.mAbilityTextView.setVisibility(View.GONE);
				holder.mNormalXsLevelImageView.setVisibility(View.GONE);
				holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
			}
			
		} else if (13 == modeType  || 99 == modeType){
			// In modes 13 and 99 only zbLevel exactly 4 uses the ability text, so a zbLevel of 5
			// falls through to the level check; level 0 shows the xs badges, and any other level
			// shows the level image.
			if (work.getZbLevel() == 4) {
				holder.mLevelImageView.setVisibility(View.GONE);
				showZbLevel(work, holder);
			} else if (work.getLevel() == 0) {
				holder.mLevelImageView.setVisibility(View.GONE);
				showXsLevel(work, holder);
			} else {
				holder.mAbilityTextView.setVisibility(View.GONE);
				holder.mNormalXsLevelImageView.setVisibility(View.GONE);
				holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
				holder.mLevelImageView.setVisibility(View.VISIBLE);
				showLevel(work, holder);
			}
		}
		// Status 2 looks the same in every mode, while statuses 1 and 3 switch to resized tag
		// images only in mode 16, and 4 and 5 always use them.
		switch (work.getWorkStatus()) {
		case 0:
			holder.mStatusImage.setImageResource(android.R.color.transparent);
			holder.mStatusTextView.setText("");
			break;
		case 1:
			if(modeType == 16){
				setZhongbaoTag(holder);
				holder.mStatusImage.setImageResource(R.drawable.shang_tag);
			}else{
				holder.mStatusImage.setImageResource(R.drawable.zhongbiao);
				holder.mStatusTextView.setText("中标");
				holder.mStatusTextView.setTextColor(getContext().getResources().getColor(R.color.conditions_title));
			}
			break;
		case 2:
			holder.mStatusImage.setImageResource(R.drawable.beixuan);
			holder.mStatusTextView.setText("备选");
			holder.mStatusTextView.setTextColor(getContext().getResources().getColor(R.color.work_beixuan));
			break;
		case 3:
			if(modeType == 16){
				setZhongbaoTag(holder);
				holder.mStatusImage.setImageResource(R.drawable.eliminate_tag);
			}else{
				holder.mStatusImage.setImageResource(R.drawable.taotai);
				holder.mStatusTextView.setText("淘汰");
				holder.mStatusTextView.setTextColor(getContext().getResources().getColor(R.color.edit_hint_gray));
			}
			break;
		case 4:
			setZhongbaoTag(holder);
			holder.mStatusImage.setImageResource(R.drawable.copyright_saled_tag);
			break;
		case 5:
			setZhongbaoTag(holder);
			holder.mStatusImage.setImageResource(R.drawable.sub_work_succed_tag);
			break;
		default:
			holder.mStatusImage.setImageResource(R.drawable.zbg_alpha);
			holder.mStatusTextView.setText("");
			break;
		}

		// When the work is both banned and hidden, the banned text wins because it is checked
		// first.
		if (!work.isHedden()&&!work.isBand()) {
			holder.mWorkFiles.setVisibility(View.VISIBLE);
			holder.mHiddenView.setVisibility(View.GONE);
			if(TextUtils.isEmpty(work.getContent())){
				holder.mContentTextView.setVisibility(View.GONE);
			}else{
				holder.mContentTextView.setVisibility(View.VISIBLE);
				// Raw newlines and literal "{n}" markers are turned into <br> before
				// Html.fromHtml, since HTML rendering ignores line breaks; "a\nb{n}c" becomes a, b
				// and c on separate lines.
				holder.mContentTextView.setText(Html.fromHtml(work.getContent().replaceAll("\n", "<br>").replaceAll("\\{n\\}", "<br>")));
			}
			List<WorkFileList> files = work.getFiles();
			if (files != null && files.size() > 0) {
				// Old tiles are removed before adding so repeated refreshes do not stack grids,
				// and picUrl restarts empty so image indices begin at 0.
				holder.mWorkFiles.removeAllViews();
				holder.picUrl = new ArrayList<String>();
				holder.mWorkFiles.addView(createOtherFiles(files,holder.picUrl));
			}else{
				holder.mWorkFiles.removeAllViews();
			}
		} else {
			holder.mWorkFiles.setVisibility(View.GONE);
			holder.mContentTextView.setVisibility(View.GONE);
			holder.mHiddenView.setVisibility(View.VISIBLE);
			if(work.isBand()){
				holder.mHiddenView.setText("交稿已屏蔽");
			}else if(work.isHedden()){
				holder.mHiddenView.setText("交稿已隐藏");
			}
		}

		// Stops the previous countdown first; the recursive call from onFinished also passes
		// through here.
		doCdCancle();
		String str = "<font color='#999999'>"
				+ "稿件可修改，剩余：" + "</font> ";
		long leftTime = work.getUpdateworktime();
		// A value of zero or less hides the label and starts no countdown.
		if (leftTime <= 0) {
			holder.mLeftTimeText.setText("");
			holder.mLeftTimeText.setVisibility(View.GONE);
		} else {
			holder.mLeftTimeText.setVisibility(View.VISIBLE);
			try {
				mCd = new CountDownUtils(leftTime, 1000,
						holder.mLeftTimeText, str,
						new CountDownUtils.CountDownListener() {

							@Override
							public void onTick(long remainTime) {
								// Writing the remaining time back into the work means a later
								// refresh with the same object resumes from where the countdown is
								// rather than from the original value.
								work.setUpdateworktime(remainTime);
							}

							@Override
							public void onFinished() {
								// Zeroing first makes the recursive refresh take the hide branch
								// instead of starting another countdown.
								work.setUpdateworktime(0L);
								((WorkFinalActivity) getContext()).updateRewrite(work);
								doUpdateWorkData(holder, work, modeType);
							}
						});
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Gives the status image a fixed 74 by 33 dp size with a 30 pixel right margin, replacing its
	 * previous layout params.
	 */
	private void setZhongbaoTag(ViewHolder holder){
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(getContext(), 74), ConvertUtils.dip2px(getContext(), 33));
		param.setMargins(0, 0, 30, 0);
		holder.mStatusImage.setLayoutParams(param);
	}

	/**
	 * xsLevel 0 shows the ability text, 1 the normal badge and 2 the senior badge; any other value
	 * leaves the views as they were.
	 */
	private void showXsLevel(WorkList work, ViewHolder holder) {
		switch (work.getXsLevel()) {
		case 0:
			holder.mAbilityTextView.setVisibility(View.VISIBLE);
			holder.mNormalXsLevelImageView.setVisibility(View.GONE);
			holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
			holder.mAbilityTextView.setText(work.getAbility());
			return;
		case 1:
			holder.mAbilityTextView.setVisibility(View.GONE);
			holder.mNormalXsLevelImageView.setVisibility(View.VISIBLE);
			holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
			return;
		case 2:
			holder.mAbilityTextView.setVisibility(View.GONE);
			holder.mNormalXsLevelImageView.setVisibility(View.GONE);
			holder.mSeniorXsLevelImageView.setVisibility(View.VISIBLE);
			return;
		}
	}
	
	/**
	 * Levels 6 and 7 share the senior view, so each sets its own drawable on it; values outside 4
	 * to 7 change nothing.
	 */
	private void showZbLevel(WorkList work, ViewHolder holder){
		switch (work.getZbLevel()) {
		case 4:
			holder.mAbilityTextView.setVisibility(View.VISIBLE);
			holder.mNormalXsLevelImageView.setVisibility(View.GONE);
			holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
			holder.mAbilityTextView.setText(work.getAbility());
			return;
		case 5:
			holder.mAbilityTextView.setVisibility(View.GONE);
			holder.mNormalXsLevelImageView.setVisibility(View.VISIBLE);
			holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
			return;
		case 6:
			holder.mAbilityTextView.setVisibility(View.GONE);
			holder.mNormalXsLevelImageView.setVisibility(View.GONE);
			holder.mSeniorXsLevelImageView.setVisibility(View.VISIBLE);
			holder.mSeniorXsLevelImageView.setImageResource(R.drawable.senior_member_tag);
			return;
		case 7:
			holder.mAbilityTextView.setVisibility(View.GONE);
			holder.mNormalXsLevelImageView.setVisibility(View.GONE);
			holder.mSeniorXsLevelImageView.setVisibility(View.VISIBLE);
			holder.mSeniorXsLevelImageView.setImageResource(R.drawable.qiye_vip);
			return;
		}
	}

	/**
	 * Level 5 and any unlisted value clear the image, as 0 does.
	 */
	private void showLevel(WorkList work, ViewHolder holder) {
		switch (work.getLevel()) {
		case 0:
			holder.mLevelImageView.setImageBitmap(null);
			break;
		case 1:
			holder.mLevelImageView.setImageResource(R.drawable.user_level3);
			break;
		case 2:
			holder.mLevelImageView.setImageResource(R.drawable.user_level4);
			break;
		case 3:
			holder.mLevelImageView.setImageResource(R.drawable.user_level2);
			break;
		case 4:
			holder.mLevelImageView.setImageResource(R.drawable.user_level1);
			break;
		case 6:
			holder.mLevelImageView.setImageResource(R.drawable.tong);
			break;
		default:
			holder.mLevelImageView.setImageBitmap(null);
			break;
		}
	}

	private View createOtherFiles(List<WorkFileList> files,
			ArrayList<String> picUrl) {
		FixGridLayout mAttachItemLayout = new FixGridLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mAttachItemLayout.setLayoutParams(params);
		int margin = ConvertUtils.dip2px(getContext(), 20);
		// Cell sizes derive from the width minus a 20 dp margin; with WIDTH 1080 and 20 dp at 60
		// px, w is 1020, giving cells 185 wide (1020 / 5.5) and 212 high (212.5 truncated).
		int w = ApplicationGlobal.WIDTH - margin;
		mAttachItemLayout.setCellWidth((int) (w / 5.5F));
		mAttachItemLayout.setCellHeight((int) (w / 4.8F));
		mAttachItemLayout.setScreenWidth(w);
		// An exception while building a tile stops the loop, and tiles already added are kept.
		try {
			for (WorkFileList file : files) {
				mAttachItemLayout.addView(getView(file, picUrl));
			}
		} catch (Exception e) {

		}
		return mAttachItemLayout;
	}

	/**
	 * 设置评论栏的显示逻辑
	 */
	public void setCommentTitleStatus(boolean bShow) {
		if (bShow) {
			holder.mCommentLinear.setVisibility(View.VISIBLE);
		} else {
			holder.mCommentLinear.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one attachment tile: all three sections start hidden and exactly one is shown, chosen
	 * by an exact, case-sensitive extension match, so "JPG" lands in the generic file branch.
	 */
	public View getView(WorkFileList item, final ArrayList<String> picUrl) {
		View convertView = View.inflate(getContext(), R.layout.item_file, null);
		final RelativeLayout file_other = (RelativeLayout) convertView
				.findViewById(R.id.file_other);
		ImageView iv_other_icon = (ImageView) convertView
				.findViewById(R.id.file_other_icon);
		TextView tv_other_name = (TextView) convertView
				.findViewById(R.id.file_other_name);
		final RelativeLayout file_img = (RelativeLayout) convertView
				.findViewById(R.id.file_img);
		ImageView iv_img = (ImageView) convertView
				.findViewById(R.id.file_img_icon);
		VoicePlayView vp_voice = (VoicePlayView) convertView
				.findViewById(R.id.file_voice);
		file_other.setVisibility(View.GONE);
		file_img.setVisibility(View.GONE);
		vp_voice.setVisibility(View.GONE);
		if (item.getFilext().equals("mp3")) {
			// 语音文件
			final String mFileName = item.getFilename();
			vp_voice.setVisibility(View.VISIBLE);
			vp_voice.setFile(mFileName);
		} else if (item.getFilext().equals("jpg")
				|| item.getFilext().equals("bmp")
				|| item.getFilext().equals("png")
				|| item.getFilext().equals("jpeg")) {
			file_img.setVisibility(View.VISIBLE);
			final String url = item.getFilename();
			// The image's slot in the shared list is recorded so getFilePath can later overwrite
			// that same slot with the resolved URL.
			picUrl.add(url);
			final int index = picUrl.size() - 1;
			iv_img.setImageResource(R.drawable.tupian);
			getFilePath(url, picUrl, index, iv_img);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// An empty list does nothing; otherwise the whole shared list is passed so the
					// browser can page through every image of this work.
					int size = picUrl.size();
					if (size != 0) {
						Intent intent = new Intent();
						intent.setClass(getContext(),
								BrowseImageActivity.class);
						Bundle bundle = new Bundle();
						// If the URL is no longer found in the list, the browser opens at the
						// slot this image was added to.
						int postion = index;
						for (int i = 0; i < size; i++) {
							if (picUrl.get(i).equals(url)) {
								postion = i;
								break;
							}
						}
						bundle.putInt("img_postion", postion);
						bundle.putStringArrayList(
								"image_path_list", picUrl);
						bundle.putBoolean("is_local_path",
								false);
						intent.putExtras(bundle);
						getContext().startActivity(intent);
					}
				}
			});
		} else {
			file_other.setVisibility(View.VISIBLE);
			final String name = item.getOfilename();
			final String url = item.getFilename();
			String ext = item.getFilext();
			// Extensions not matched below keep this generic attachment icon.
			int ic = R.drawable.fujian;
			ext = item.getFilext();

			if (ext.equals("doc") || ext.equals("docx")) {
				ic = R.drawable.doc;

			} else if (ext.equals("pdf")) {
				ic = R.drawable.pdf;

			} else if (ext.equals("rar")) {
				ic = R.drawable.rar;

			} else if (ext.equals("txt")) {
				ic = R.drawable.txt;

			} else if (ext.equals("xls") || ext.equals("xlsx")) {
				ic = R.drawable.xls;

			} else if (ext.equals("zip")) {
				ic = R.drawable.zip;

			}
			iv_other_icon.setImageResource(ic);
			tv_other_name.setText(name);
			// The name is set but hidden, so only the icon shows; the name still goes to the
			// download screen.
			tv_other_name.setVisibility(View.GONE);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getFilePath(url, name);
				}
			});
		}
		return convertView;
	}

	/**
	 * 获取下载路径
	 * 
	 * @param key
	 */

	private void getFilePath(final String key,
			final ArrayList<String> imgList, final int index,
			final ImageView img) {
		// Keys starting with "http" are loaded directly; others are first resolved to a download
		// URL. On a non-zero result code the placeholder image stays and the list keeps the raw
		// key.
		if (key.startsWith("http")) {
			ImageLoader.get(getContext(), img, key, R.drawable.tupian);
		} else {
			TaskLogic taskLogic = new TaskLogic(
					(ZBJRequestHostPage) getContext());
			taskLogic.doGetFilePath(key,
					new ZBJCallback<GetFilePathResponse>() {

						@Override
						public void onComplete(
								ZBJResponseData zbjResponseData) {
							if (zbjResponseData.getResultCode() == 0) {
								String url = ((GetFilePathResponse) zbjResponseData
										.getResponseInnerParams())
										.getDownloadUrl();
								if (imgList != null) {
									// Updating the shared list lets the image browser receive a
									// loadable URL instead of the key.
									imgList.set(index, url);
								}
								ImageLoader.get(getContext(), img, url,
										R.drawable.tupian);
							}
						}
					}, true);
		}
	}

	/**
	 * Same resolution as for images, but leads to the download screen; a non-zero result code
	 * opens nothing.
	 */
	private void getFilePath(final String key, final String name) {
		if (key.startsWith("http")) {
			gotoDownload(key, name);
		} else {
			TaskLogic taskLogic = new TaskLogic(
					(ZBJRequestHostPage) getContext());
			taskLogic.doGetFilePath(key,
					new ZBJCallback<GetFilePathResponse>() {

						@Override
						public void onComplete(
								ZBJResponseData zbjResponseData) {
							if (zbjResponseData.getResultCode() == 0) {
								String url = ((GetFilePathResponse) zbjResponseData
										.getResponseInnerParams())
										.getDownloadUrl();
								gotoDownload(url, name);
							}
						}
					}, true);
		}
	}

	private void gotoDownload(String url, String name) {
		Intent intent = new Intent();
		intent.setClass(getContext(), DownFilesActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context, and
		// SINGLE_TOP reuses the download screen if it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle bundle = new Bundle();
		bundle.putString("filename", name);
		bundle.putString("url", url);
		bundle.putBoolean("is_show", false);
		intent.putExtras(bundle);
		getContext().startActivity(intent);
	}

	/**
	 * 修改稿件时候,更新文件内容
	 * 
	 * @param work
	 */
	public void updateWorkViewContent(WorkList work) {
		// A null work is ignored. Unlike doUpdateWorkData, this path does no HTML conversion and
		// only turns the literal "/r/n" into a newline.
		if (work != null) {
			if (work.getContent() == null) {
				holder.mContentTextView.setVisibility(View.GONE);
			} else {
				holder.mContentTextView.setText(work.getContent().replace("/r/n", "\n"));
				holder.mContentTextView.setVisibility(View.VISIBLE);
			}

		}
	}
	
	/**
	 * Exceptions from cancelling are swallowed, and mCd keeps its reference after cancel.
	 */
	public void doCdCancle(){
		try{
			if(mCd != null){
				mCd.cancel();
			}
		}catch(Exception e){
			
		}
	}

	/**
	 * Caches the header's child views so refreshes skip findViewById; picUrl holds the image keys
	 * or resolved URLs of the current attachments, in tile order.
	 */
	static class ViewHolder {

		CircleImageView mUserFaceImage;
		TextView mUserNameTextView;
		ImageView mLevelImageView;
		TextView mEvaluateSumTextView;
		TextView mAbilityTextView;
		TextView mTimeTextView;
		ImageView mStatusImage;
		TextView mStatusTextView;
		TextView mContentTextView;
		LinearLayout mCommentLinear;
		RelativeLayout mWorkFiles;
		TextView mLeftTimeText;

		TextView mHiddenView;
		TextView mIsHidden;
		ArrayList<String> picUrl;
		ImageView mNormalXsLevelImageView;
		ImageView mSeniorXsLevelImageView;
	}
}
