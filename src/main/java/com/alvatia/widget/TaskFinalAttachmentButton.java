/*
 * Builds a vertical tile in code: a 50 dp square ImageView above a one-line name, with the tile as
 * its own click listener. The two setters fill in the stored file fields and the icon, and Glide
 * loads remote pictures. onClick passes those fields to the download listener if one is set, else
 * to the attachment listener.
 */
package com.alvatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * A file tile of an order: the file's icon (for a picture, the picture itself) over its name.
 * A tap reports the file: to the OnDownListener (setImageAText) as extension, name and address,
 * or to the OnAttachmentClickListener (setAttachment) as name and path.
 */
public class TaskFinalAttachmentButton extends LinearLayout implements View.OnClickListener {

    public interface OnDownListener {
        void onDownFile(String ext, String fileName, String url);
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(String fileName, String fileUrl);
    }

    private ImageView iconView;
    private TextView nameView;
    private String ext;
    private String fileName;
    private String fileUrl;
    private OnDownListener downListener;
    private OnAttachmentClickListener attachmentClickListener;

    public TaskFinalAttachmentButton(Context context) {
        super(context);
        initView();
    }

    public TaskFinalAttachmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 50 dp in pixels. The name view gets the same width, so a long name is cut to the icon's
        // width.
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(getContext());
        nameView.setSingleLine();
        // The middle ellipsis keeps both the start and the end of a long name visible, so the
        // extension still shows.
        nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /**
     * A file of the order. imageUrls is the list of the order's pictures when this file is one
     * of them (position is its place there; the listener opens the list), else null: then the
     * icon is resId.
     */
    public void setImageAText(int resId, String ext, String fileName, int fileSize, String url,
                              ArrayList<String> imageUrls, int position) {
        this.ext = ext;
        this.fileName = fileName;
        this.fileUrl = url;
        nameView.setText(fileName);
        // A picture is loaded from url only when imageUrls is non-null and url is not empty. Only
        // whether imageUrls is null is read here.
        if (imageUrls != null && !TextUtils.isEmpty(url)) {
            // resId serves as Glide's placeholder until the load finishes.
            Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(resId)).into(iconView);
        } else {
            iconView.setImageResource(resId);
        }
    }

    /** A local or uploaded attachment shown with the given icon. */
    public void setAttachment(int resId, String fileName, int fileSize, String path) {
        // ext is not touched here, so a value from an earlier setImageAText call stays and is what
        // onDownFile would receive.
        this.fileName = fileName;
        this.fileUrl = path;
        nameView.setText(fileName);
        iconView.setImageResource(resId);
    }

    /**
     * Sets the OnDownListener, which onClick prefers over the attachment listener.
     */
    public void setUpLoadListener(OnDownListener listener) {
        this.downListener = listener;
    }

    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {
        this.attachmentClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The download listener wins when both are set, so the attachment listener hears only taps
        // on tiles that have no download listener. With neither set, a tap does nothing.
        if (downListener != null) {
            downListener.onDownFile(ext, fileName, fileUrl);
        } else if (attachmentClickListener != null) {
            attachmentClickListener.onAttachmentClick(fileName, fileUrl);
        }
    }
}
