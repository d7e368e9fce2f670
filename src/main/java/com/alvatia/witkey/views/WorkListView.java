/*
 * Shows one work item as a header above the rows of a ClimbListView. addHeader inflates the header
 * layout and collects its child views into a holder. fillHeader then writes the avatar, nickname,
 * date, status badge, content and attachments into that holder. Attachments are reordered and
 * placed in a FixGridLayout sized from the screen width. createFileView builds each attachment
 * cell and attaches a click listener for image preview or file opening. updateContent and
 * setCommentVisible use the holder that addHeader creates, so addHeader must run first.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.task.Files;
import com.alvatia.witkey.model.task.WorkList;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.widgets.FixGridLayout;
import com.alvatia.witkey.widgets.VoicePlayView;

import java.util.ArrayList;
import java.util.List;

public class WorkListView extends ClimbListView {

	/**
	 * Child views of the header, found once in addHeader and reused by fillHeader, updateContent
	 * and setCommentVisible; fileNames holds the image urls given to each image cell's preview
	 * listener.
	 */
	static class WorkListViewHolder {
		ImageView faceImage;
		ImageView statusImage;
		
		TextView contentText;
		ArrayList<String> fileNames;
		TextView usernameText;
		TextView timeText;
		View hiddenImage;
		TextView hiddenText;
		RelativeLayout filesLayout;
		
		TextView commentTitle;
		View commentSplit;
		View commentBottomSplit;
	}
	
	private View headerView = null;
	/**
	 * Null until addHeader runs, so updateContent and setCommentVisible throw a
	 * NullPointerException if called earlier; each addHeader call replaces it.
	 */
	WorkListViewHolder holder = null;
	
	public WorkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reorders files in place, so the caller's list changes, and prepends each image url to
	 * fileNames; voice cells end up first, then images, then other files. Example: [a.doc, b.jpg,
	 * c.png] becomes [b, a, c] then [c, b, a], with fileNames [c, b].
	 */
	private View buildFileGrid(List<Files> files,ArrayList<String> fileNames) {
		// move images to the front, collecting their urls for the preview
		for (int i = 0; i < files.size(); i++) {
			Files file = files.get(i);
			// The extension match is exact and case-sensitive, so "JPG" counts as an other file
			// here and in createFileView.
			if (file.getExt().equals("jpg") || file.getExt().equals("bmp")
					|| file.getExt().equals("png")
					|| file.getExt().equals("jpeg")) {
				// Moving element i to index 0 shifts only elements already checked up by one, so
				// the forward loop still visits each element once.
				files.remove(i);
				files.add(0, file);
				fileNames.add(0, file.getFile());
			}
		}

		// then move voice files in front of them
		for (int i = 0; i < files.size(); i++) {
			Files file = files.get(i);
			if (file.getExt().equals("mp3")) {
				files.remove(i);
				files.add(0, file);
			}
		}

		FixGridLayout layout = new FixGridLayout(this.getContext());
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Example: if width comes out as 680 px, cells are 133 px wide (680 / 5.1) and 141 px tall
		// (680 / 4.8), so about five cells fit in a row.
		int width = BaseApplication.screenWidth - ConvertUtils.dip2px(this.getContext(), 20);

		layout.setCellWidth((int) ((float) width / 5.1F));
		layout.setCellHeight((int) ((float) width / 4.8F));
		layout.setGridWidth(width);

		// An exception from any cell stops the rest from being added, and the grid is returned
		// with the cells added so far.
		try {
		for (Files file : files) {
			layout.addView(createFileView(file, fileNames));
		}
		} catch(Exception e) {
			
		}
		return layout;
	}

	private void fillHeader(WorkListViewHolder holder,WorkList work) {
		String face = work.getFace();
		ZBJImageCache.getInstance().downloadImage(holder.faceImage, face, R.drawable.default_face);
		holder.usernameText.setText(work.getNickname());
		String timeStr = work.getDatestr();
		holder.timeText.setText(timeStr);
		
		// A type that is not an integer string makes parseInt throw; 0 and unknown values both get
		// the transparent image.
		switch (Integer.parseInt(work.getType())) {
		case 0:
			holder.statusImage
					.setImageResource(R.drawable.zbg_alpha);
			break;
		case 1:
			holder.statusImage.setImageResource(R.drawable.main_winning_yes);
			break;
		case 2:
			holder.statusImage.setImageResource(R.drawable.main_alternative);
			break;
		case 3:
			holder.statusImage.setImageResource(R.drawable.main_winning_no);
			break;
		default:
			holder.statusImage.setImageResource(R.drawable.zbg_alpha);
			break;
		}
		
		// Any value other than "0", null included, hides the text and files and returns before
		// they are filled.
		if ("0".equals(work.getIs_hidden())) {
			holder.filesLayout.setVisibility(View.VISIBLE);
			holder.hiddenImage.setVisibility(View.GONE);
		} else {
			holder.filesLayout.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			holder.hiddenImage.setVisibility(View.VISIBLE);
			return ;
		}
		
		if (StringUtils.isEmpty(work.getContent())) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			// "/r/n" is replaced before "/n"; in the other order "/r/n" would become "/r<br/>".
			holder.contentText.setText(Html.fromHtml(work.getContent().replace("/r/n", "<br/>").replace("/n", "<br/>")));
		}
		
		List<Files> files = work.getOtherFiles();
		// With no files nothing is added, and the newly inflated files container stays empty.
		if (files != null && files.size() > 0) {
			holder.filesLayout.removeAllViews();
			holder.fileNames = new ArrayList<String>();
			holder.filesLayout
				.addView(buildFileGrid(files,holder.fileNames));
		}
	}
	
	/**
	 * All three sub-layouts start hidden and one is shown: the voice player for mp3, a downloaded
	 * thumbnail for the four image extensions, otherwise an icon and the name. The icon comes from
	 * the extension of getOfilename, not getExt, so "report.xlsx" gets the spreadsheet icon and
	 * "notes" gets the blank icon.
	 */
	public View createFileView(Files file, ArrayList<String> fileNames) {
		View view = View.inflate(this.getContext(), R.layout.item_file, null);
		RelativeLayout otherLayout = (RelativeLayout) view
				.findViewById(R.id.file_other);
		ImageView otherIcon = (ImageView) view
				.findViewById(R.id.file_other_icon);
		TextView otherName = (TextView) view.findViewById(R.id.file_other_name);
		RelativeLayout imgLayout = (RelativeLayout) view
				.findViewById(R.id.file_img);
		ImageView imgIcon = (ImageView) view.findViewById(R.id.file_img_icon);
		VoicePlayView voiceView =  (VoicePlayView) view
				.findViewById(R.id.file_voice);
		
		otherLayout.setVisibility(View.GONE);
		imgLayout.setVisibility(View.GONE);
		voiceView.setVisibility(View.GONE);
		
		if (file.getExt().equals("mp3")) {
			String url = file.getFile();
			voiceView.setVisibility(View.VISIBLE);
			voiceView.setSource(url);
		} else if (file.getExt().equals("jpg") || file.getExt().equals("bmp")
				|| file.getExt().equals("png") || file.getExt().equals("jpeg")) {
			imgLayout.setVisibility(View.VISIBLE);
			String url = file.getFile();
			ZBJImageCache.getInstance().downloadImage(imgIcon, url, R.drawable.default_file);
			// Receives the shared fileNames list, which buildFileGrid fills before it creates any
			// cell.
			view.setOnClickListener(new ImagePreviewListener(this,fileNames,url));
		} else {
			otherLayout.setVisibility(View.VISIBLE);
			String fileName = file.getOfilename();
			String url = file.getFile();
			// Takes the text after the last dot of the original name; a name with no dot gives "".
			String ext = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
			int iconResId;
			if (ext.equals("txt")) {
				iconResId = R.drawable.txt;
			} else if (ext.equals("doc")) {
				iconResId = R.drawable.doc_word;
			} else if (ext.equals("xls") || ext.equals("xlsx")) {
				iconResId = R.drawable.excel;
			} else if (ext.equals("ppt")) {
				iconResId = R.drawable.ppt;
			} else if (ext.equals("mp3")) {
				iconResId = R.drawable.docmusic;
			} else {
				iconResId = R.drawable.docnull;
			}
			otherIcon.setImageResource(iconResId);
			otherName.setText(fileName);
			view.setOnClickListener(new FileOpenListener(this,fileName,url));
		}
		
		return view;
	}
	
	/**
	 * Removes any earlier header so the list holds only one; the false flag makes the header not
	 * selectable. It then builds a new holder and fills it from work.
	 */
	public void addHeader(WorkList work) {
		if (headerView != null) {
			this.removeHeaderView(headerView);
			headerView = null;
		}
		
		headerView = ((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.work_final_heads, null, false);
		
		this.addHeaderView(headerView, null, false);
		holder = new WorkListViewHolder();
		holder.faceImage = (ImageView)headerView.findViewById(R.id.work_face_img);
		holder.hiddenImage = headerView.findViewById(R.id.work_is_hidden_img);
		holder.contentText = (TextView)headerView.findViewById(R.id.work_content_text);
		holder.hiddenText = (TextView)headerView.findViewById(R.id.work_is_hidden_img);
		holder.statusImage = (ImageView)headerView.findViewById(R.id.work_status_img);
		holder.usernameText = (TextView)headerView.findViewById(R.id.work_username_text);
		holder.timeText = (TextView)headerView.findViewById(R.id.work_time_text);
		holder.filesLayout = (RelativeLayout)headerView.findViewById(R.id.work_files);
		holder.commentTitle = (TextView)headerView.findViewById(R.id.comment_title);
		holder.commentSplit = headerView.findViewById(R.id.comment_split);
		holder.commentBottomSplit = headerView.findViewById(R.id.comment_bottom_split);
		this.fillHeader(holder, work);
	}
	
	/**
	 * Unlike fillHeader, shows the text as plain text with "/r/n" turned into a line break and no
	 * HTML parsing; a null work leaves the view unchanged.
	 */
	public void updateContent(WorkList work) {
		if (work != null) {
			if (work.getContent() == null) {
				holder.contentText.setVisibility(View.GONE);
			} else {
				holder.contentText.setText(work.getContent().replace("/r/n", "\n"));
				holder.contentText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Shows or hides the comment title and both dividers together.
	 */
	public void setCommentVisible(boolean visible) {
		if (visible) {
			holder.commentTitle.setVisibility(View.VISIBLE);
			holder.commentSplit.setVisibility(View.VISIBLE);
			holder.commentBottomSplit.setVisibility(View.VISIBLE);
		} else {
			holder.commentTitle.setVisibility(View.GONE);
			holder.commentSplit.setVisibility(View.GONE);
			holder.commentBottomSplit.setVisibility(View.GONE);
		}
	}
}
