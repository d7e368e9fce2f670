/*
 * Empty-state view that inflates a layout with an image, a text and an optional button into
 * itself. Its setters return the view so that calls can be chained. The button stays hidden until
 * setBtnString supplies its text and click listener.
 */
package com.alvatia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.R;

/**
 *
 * 空白页类
 */
public class NoContentView extends LinearLayout {

    private ImageView image;
    private TextView text;

    private TextView btn = null;

    public NoContentView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(11)
    public NoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout to this view, so root finds the
        // children here.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.no_content_view, this);
        image = (ImageView) root.findViewById(R.id.tip_image);
        text = (TextView) root.findViewById(R.id.tip_text);
        btn = (TextView) root.findViewById(R.id.tip_btn);
        // Hidden by default, so pages that need no action show only the image and text.
        btn.setVisibility(GONE);
    }

    public NoContentView setImageResource(int id) {
        // The resource becomes the ImageView's background rather than its image content, so it is
        // drawn to the view's bounds.
        image.setBackgroundResource(id);
        return this;
    }

    public NoContentView setTextResource(int id) {
        text.setText(id);
        return this;
    }

    public NoContentView setTextString(String str) {
        text.setText(str);
        return this;
    }

    public NoContentView setBtnString(String str, OnClickListener onClickListener) {
        // Once shown, the button stays visible, because no setter hides it again.
        btn.setVisibility(VISIBLE);
        btn.setText(str);
        btn.setOnClickListener(onClickListener);
        return this;
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getText() {
        return text;
    }

}
