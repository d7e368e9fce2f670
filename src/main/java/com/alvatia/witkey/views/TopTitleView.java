/*
 * A reusable title bar that inflates its own layout into itself and offers setters for the title,
 * the left image and the left text. Taps on the left image and left text are forwarded to a single
 * TopTitleClickListener, so setTitleClickListener must run before either can be tapped.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

/**
 * 公共头页组件
 * @Title: TopTitleView
 */
public class TopTitleView extends RelativeLayout {

    private Context context;

    TextView titleText;
    ImageView leftImage, rightImage;
    TextView leftText, rightText;

    RelativeLayout rootLayout;
    /**
     * Read at click time by both forwarding handlers, so a listener set after setLeftImage or
     * setLeftText still receives their clicks.
     */
    TopTitleClickListener clickListener;

    public interface TopTitleClickListener {
        public void onClick(View view);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initViews() {

        // With this view as root and attach set to true, the layout's children are added here and
        // inflate returns this view, so rootLayout is this view itself.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_top_title, this, true);
        leftImage = (ImageView) rootLayout.findViewById(R.id.top_left_image);
        rightImage = (ImageView) rootLayout.findViewById(R.id.top_right_image);
        leftText = (TextView) rootLayout.findViewById(R.id.top_left_text);
        rightText = (TextView) rootLayout.findViewById(R.id.top_right_text);
        titleText = (TextView) rootLayout.findViewById(R.id.top_middle_text);

    }

    private void initialize(Context context) {
        this.context = context;

        initViews();
    }

    /**
     * Also makes the image visible; each call replaces the forwarding listener.
     */
    public void setLeftImage(int reSource) {
        leftImage.setImageResource(reSource);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
    }

    public void setTitleClickListener(TopTitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        // A null or empty title is ignored, so the previous text stays.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setLeftText(String content) {
        // Empty content leaves the view untouched: not shown and no listener attached.
        if (!TextUtils.isEmpty(content)) {
            leftText.setText(content);
            leftText.setVisibility(VISIBLE);
            leftText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }
            });
        }
    }
}
