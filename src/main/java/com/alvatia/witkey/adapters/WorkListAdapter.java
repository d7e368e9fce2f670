/*
 * Binds a list of submitted works to rows, each showing an avatar, nickname, date, a status badge
 * picked from a numeric type code, and, when the work is not hidden, its description plus a grid
 * of attachments. getView reuses row views through a ViewHolder and hands each row to
 * doUpdateWorkData, which builds the attachment grid with createOtherFiles and the per-file
 * getView overload. Image cells open a gallery over the row's collected image URLs; other
 * non-audio files open a download screen. The remaining public methods change the shared dataList
 * and call notifyDataSetChanged so the list redraws.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.DownFilesActivity;
import com.alvatia.witkey.activity.gallery.ViewPagerActivity;
import com.alvatia.witkey.model.task.Files;
import com.alvatia.witkey.model.task.WorkList;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.widgets.FixGridLayout;
import com.alvatia.witkey.widgets.VoicePlayView;

import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends DataAdapter<WorkList> {

	private int streamLayout = R.layout.item_work_list;
	private LayoutInflater listContainer = null;

	public WorkListAdapter(Context context, List<WorkList> list, ClimbListView climblistview, int type) {
		super(context, list, climblistview, type);
		listContainer = LayoutInflater.from(context);
	}
	
	
	/**
	 * Inflates item_work_list only when no recycled view exists and caches its children in a
	 * ViewHolder tag; otherwise every child is read back from that tag.
	 */
	@Override
	public View getView(Context context, final int position, View convertView, ViewGroup parent) {
		final WorkList data = dataList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = listContainer.inflate(streamLayout, null);
			holder = new ViewHolder();
			holder.mFaceImage = (ImageView) convertView.findViewById(R.id.work_face_img);
			holder.mHiddenView = convertView.findViewById(R.id.work_is_hidden_img);
			holder.mContentText = (TextView) convertView.findViewById(R.id.work_content_text);
			holder.mIsHidden = (TextView) convertView.findViewById(R.id.work_is_hidden_img);
			holder.mStateImage = (ImageView) convertView.findViewById(R.id.work_status_img);
			holder.mUserNickNameText = (TextView) convertView.findViewById(R.id.work_username_text);
			holder.mTimeText = (TextView) convertView.findViewById(R.id.work_time_text);
			holder.mWorkFiles = (RelativeLayout) convertView.findViewById(R.id.work_files);
			holder.bottomView = convertView.findViewById(R.id.view_bottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last row shows bottomView: with 5 items, position 4 gives 4 + 1 == 5 and makes
		// it visible, while positions 0 to 3 hide it. Both branches are set because recycled rows
		// keep their old visibility.
		if (position + 1 == dataList.size()) {
			holder.bottomView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomView.setVisibility(View.GONE);
		}
		// 更新
		doUpdateWorkData(holder, data);
		return convertView;
	}

	/**
	 * Fills every field of a reused row from the data item, resetting visibility in each branch so
	 * a recycled row shows nothing from its previous item.
	 */
	private void doUpdateWorkData(final ViewHolder holder, final WorkList data) {
		String uri = data.getFace();
		ZBJImageCache.getInstance().downloadImage(holder.mFaceImage, uri, R.drawable.default_face);

		holder.mUserNickNameText.setText(data.getNickname());

		String name = data.getDatestr();
		holder.mTimeText.setText(name);

		// The type string must parse as an integer or parseInt throws NumberFormatException; codes
		// 1 to 3 pick their drawables, and 0 and any other number both get zbg_alpha.
		int type = Integer.parseInt(data.getType());
		switch (type) {
		case 0:
			holder.mStateImage.setImageResource(R.drawable.zbg_alpha);
			break;
		case 1:
			holder.mStateImage.setImageResource(R.drawable.main_winning_yes);
			break;
		case 2:
			holder.mStateImage.setImageResource(R.drawable.main_alternative);
			break;
		case 3:
			holder.mStateImage.setImageResource(R.drawable.main_winning_no);
			break;
		default:
			holder.mStateImage.setImageResource(R.drawable.zbg_alpha);
			break;
		}

		String is_hidden = data.getIs_hidden();
		// 是否隐藏交稿
		if ("0".equals(is_hidden)) {
			holder.mWorkFiles.setVisibility(View.VISIBLE);
			holder.mHiddenView.setVisibility(View.GONE);
			// 交稿说明
			String content = data.getContent();
			if (StringUtils.isEmpty(content)) {
				holder.mContentText.setVisibility(View.GONE);
			} else {
				holder.mContentText.setVisibility(View.VISIBLE);
				holder.mContentText.setText(Html.fromHtml(content));
			}

			// Clears cells from a previous binding before adding this item's grid, so a recycled
			// row never keeps another item's attachments.
			holder.mWorkFiles.removeAllViews();

			List<Files> otherFiles = data.getOtherFiles();
			if (otherFiles != null && otherFiles.size() > 0) {
				// A fresh URL list is made per binding and filled by createOtherFiles; the image
				// click listeners hold this same list for the gallery.
				holder.picUrl = new ArrayList<String>();
				View mFileView = createOtherFiles(otherFiles, holder.picUrl);
				holder.mWorkFiles.addView(mFileView);
			}
		} else {
			holder.mWorkFiles.setVisibility(View.GONE);
			holder.mContentText.setVisibility(View.GONE);
			holder.mHiddenView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 添加集合中的数据
	 * 
	 * @param datas
	 */
	public void addListItems(List<WorkList> datas) {
		// Appends in the given order and redraws once at the end; an empty list still triggers a
		// redraw.
		int size = datas.size();
		for (int i = 0; i < size; i++) {
			dataList.add((WorkList) datas.get(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns a copy, so changes to the result do not touch the adapter's own list.
	 */
	public ArrayList<WorkList> getListItems() {
		ArrayList<WorkList> items = new ArrayList<WorkList>(0);
		items.addAll(dataList);
		return items;
	}

	static class ViewHolder {
		ImageView mFaceImage;
		TextView mTimeText;
		TextView mIsHidden;
		View userId;
		View mHiddenView;
		TextView mContentText;
		TextView mUserNickNameText;
		ImageView mStateImage;
		RelativeLayout mWorkFiles;
		ArrayList<String> picUrl;
		View bottomView;
	}

	/**
	 * 创建其他的文件
	 * 
	 * @return
	 */
	private View createOtherFiles(List<Files> otherfiles, ArrayList<String> images) {
		// 将图片放至前面 将音频文件放前面
		for (int i = 0; i < otherfiles.size(); i++) {
			Files info = otherfiles.get(i);
			String type = info.getExt();
			// Extensions are matched exactly, so upper-case ones such as "JPG" are not treated as
			// images; a null extension throws here.
			if (type.equals("jpg") || type.equals("bmp") || type.equals("png") || type.equals("jpeg")) {
				otherfiles.remove(i);
				otherfiles.add(0, info);
				images.add(0, info.getFile());
			}
		}

		// 将声音放最前面
		for (int i = 0; i < otherfiles.size(); i++) {
			Files info = otherfiles.get(i);
			String type = info.getExt();
			if (type.equals("mp3")) {
				otherfiles.remove(i);
				otherfiles.add(0, info);
			}
		}

		FixGridLayout mGridLayout = new FixGridLayout(context);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mGridLayout.setLayoutParams(mParams);
		// Cell sizes come from the usable width: for a width of 1020 px, cells are (int)(1020 /
		// 5.1) = 200 wide and (int)(1020 / 4.8) = 212 tall.
		int width = BaseApplication.screenWidth - ConvertUtils.dip2px(context, 20);
		mGridLayout.setCellWidth((int) (width / 5.1f));
		mGridLayout.setCellHeight((int) (width / 4.8f));
		mGridLayout.setGridWidth(width);
		// Any exception while building or adding a cell stops the loop, and the grid is returned
		// holding only the cells added so far.
		try {
			for (final Files info : otherfiles) {
				View view = getView(info, images);
				mGridLayout.addView(view);
			}

		} catch (Exception e) {

		}

		return mGridLayout;
	}

	/**
	 * Builds one attachment cell from item_file, hiding all three sections first and then showing
	 * just one: the voice player for mp3, an image thumbnail for jpg, bmp, png or jpeg, or a file
	 * icon with its name for anything else.
	 */
	public View getView(final Files info, final ArrayList<String> images) {
		View mView = View.inflate(context, R.layout.item_file, null);

		RelativeLayout mFileLay = (RelativeLayout) mView.findViewById(R.id.file_other);
		ImageView mImg = (ImageView) mView.findViewById(R.id.file_other_icon);
		TextView mName = (TextView) mView.findViewById(R.id.file_other_name);
		RelativeLayout mImageLay = (RelativeLayout) mView.findViewById(R.id.file_img);
		ImageView mFileImg = (ImageView) mView.findViewById(R.id.file_img_icon);
		VoicePlayView mVoice = (VoicePlayView) mView.findViewById(R.id.file_voice);

		mFileLay.setVisibility(View.GONE);
		mImageLay.setVisibility(View.GONE);
		mVoice.setVisibility(View.GONE);
		final String ofilename;
		final String file;
		if (info.getExt().equals("mp3")) {
			file = info.getFile();

			mVoice.setVisibility(View.VISIBLE);
			mVoice.setSource(file);
		} else {
			if (info.getExt().equals("jpg") || info.getExt().equals("bmp") || info.getExt().equals("png") || info.getExt().equals("jpeg")) {
				mImageLay.setVisibility(View.VISIBLE);
				file = info.getFile();
				ZBJImageCache.getInstance().downloadImage(mFileImg, file, R.drawable.default_file);
				mView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, ViewPagerActivity.class);
						Bundle bundle = new Bundle();
						int img_postion = 0;
						// Opens the gallery at the first URL equal to the clicked file, falling
						// back to index 0 when none matches.
						for (int i = 0; i < images.size(); i++) {
							if (images.get(i).equals(file)) {
								img_postion = i;
								break;
							}
						}
						bundle.putInt("img_postion", img_postion);
						bundle.putStringArrayList("image_path_list", images);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			} else {
				mFileLay.setVisibility(View.VISIBLE);
				ofilename = info.getOfilename();
				file = info.getFile();

				// The icon comes from the second dot-separated part of the original name:
				// "report.xlsx" splits into "report" and "xlsx" and gets the excel icon, "a.b.txt"
				// yields "b" and gets docnull, and a name without a dot yields "" and gets
				// docnull.
				String[] parts = ofilename.split("\\.");
				String temp = parts.length > 1 ? parts[1] : "";
				int src = R.drawable.docnull;
				if (temp.equals("txt")) {
					src = R.drawable.txt;
				} else if (temp.equals("doc")) {
					src = R.drawable.doc_word;
				} else if (temp.equals("xls") || temp.equals("xlsx")) {
					src = R.drawable.excel;
				} else if (temp.equals("ppt")) {
					src = R.drawable.ppt;
				} else if (temp.equals("mp3")) {
					src = R.drawable.docmusic;
				}
				mName.setText(ofilename);
				mImg.setImageResource(src);
				mView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, DownFilesActivity.class);
						// CLEAR_TOP with SINGLE_TOP reuses a DownFilesActivity already in the task
						// and removes the activities above it, instead of stacking a new copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Bundle bundle = new Bundle();
						bundle.putString("filename", ofilename);
						bundle.putString("url", file);
						bundle.putBoolean("is_show", false);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}
		return mView;
	}
	
	/**
	 * Swaps in a new empty list rather than clearing the old one, so a list the adapter was built
	 * with is left unchanged.
	 */
	public void removeAllListData(){
		dataList = new ArrayList<WorkList>();
		notifyDataSetChanged();;
	}

	/**
	 * Removes entries whose works_id equals workid, then redraws; an entry with a null works_id
	 * throws here.
	 */
	public void removeList(String workid) {
		for(int i = 0;i<dataList.size();i++){
			if(dataList.get(i).getWorks_id().equals(workid)){
				dataList.remove(i);
			}
		}
		notifyDataSetChanged();
	}


	/**
	 * Marks only the first entry in the passed list whose id matches as viewed, then redraws; this
	 * shows in the rows only if that list holds the same objects that dataList holds.
	 */
	public void updateView(int mPosition, List<WorkList> data, String workid) {
		for(int i = 0;i < data.size();i++){
			if(workid.equals(data.get(i).getWorks_id())){
				data.get(i).setIsview("1");
				break;
			}
		}
		notifyDataSetChanged();
	}

}
