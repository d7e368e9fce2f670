/*
 * A vertical tile that shows a file icon, optionally with the file name under it, and reports the
 * file's name and URL to a callback when tapped. setFile shows either a resource icon or the image
 * at the URL through the shared image cache, and it stores the name and URL for the click.
 * setImageAText also attaches the name label, but only once. setUpLoadListener wraps an
 * OnDownListener as the click callback.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

public class TaskFinalAttachmentButton extends LinearLayout {

	private TextView nameView = null;
	private ImageView iconView = null;
	private TextView sizeView = null;
	protected OnFileClickListener callback = null;

	public interface OnFileClickListener {
		public void onFileClick(String fileName, String fileUrl);
	}

	public void setCallback(OnFileClickListener callback) {
		this.callback = callback;
	}

	public TaskFinalAttachmentButton(Context context) {
		super(context);
		this.initView();
	}

	public TaskFinalAttachmentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		nameView = new TextView(this.getContext());
		// The name is fixed at 50dp wide on a single line, and middle ellipsizing keeps both its
		// start and its end visible.
		nameView.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils
				.dip2px(this.getContext(), 50), LayoutParams.WRAP_CONTENT));
		nameView.setSingleLine();
		nameView.setTag("tfile");
		nameView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
		nameView.setGravity(Gravity.CENTER);

		iconView = new ImageView(this.getContext());
		iconView.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils
				.dip2px(this.getContext(), 50), ConvertUtils.dip2px(
				this.getContext(), 50)));
		iconView.setScaleType(ImageView.ScaleType.CENTER);

		sizeView = new TextView(this.getContext());
		sizeView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		sizeView.setTag("tKB");
		sizeView.setGravity(Gravity.CENTER);

		// Only the icon is attached here; setImageAText adds the name label later.
		this.addView(iconView);

		// Field initializers run before the constructor body, so clickListener is already assigned
		// when initView uses it.
		this.setOnClickListener(clickListener);
	}

	String fileName;
	String fileUrl;

	public void setFile(int resid, String fileName, int fileSize, String fileUrl) {
		// A resid of 0 loads the image from fileUrl, stretched with FIT_XY, with default_file as
		// the placeholder.
		if (resid == 0) {
			this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			ZBJImageCache.getInstance().downloadImage(iconView, fileUrl,
					R.drawable.default_file);
		} else {
			this.iconView.setImageResource(resid);
		}
		this.fileName = fileName;
		this.fileUrl = fileUrl;
		nameView.setText(fileName);
		sizeView.setText(fileSize + "kb");
		sizeView.setVisibility(View.GONE);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a callback a tap does nothing; notifyCallback itself does not check for
			// null.
			if (callback != null)
				notifyCallback(TaskFinalAttachmentButton.this.fileName,
						fileUrl);
		}
	};

	/** Told which file was tapped. */
	public interface OnDownListener {
		public void onDownFile(String fileName, String fileUrl);
	}

	/** Shows the file's icon with its name under it. */
	public void setImageAText(int resid, String fileName, int fileSize, String fileUrl) {
		setFile(resid, fileName, fileSize, fileUrl);
		// The parent check stops repeated calls from adding the same label twice, which addView
		// would reject.
		if (nameView.getParent() == null) {
			addView(nameView);
		}
	}

	/**
	 * This replaces any earlier callback.
	 */
	public void setUpLoadListener(final OnDownListener listener) {
		setCallback(new OnFileClickListener() {
			@Override
			public void onFileClick(String fileName, String fileUrl) {
				listener.onDownFile(fileName, fileUrl);
			}
		});
	}

	public void notifyCallback(String fileName, String fileUrl) {
		this.callback.onFileClick(fileName, fileUrl);
	}

}
