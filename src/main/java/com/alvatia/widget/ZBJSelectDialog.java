/*
 * Turns a Builder's settings into a full-width popup menu. The constructor sets the window's size,
 * focus and white background, then builds the whole content view once, so the layout reflects the
 * Builder as it was at build(). createContent stacks an optional grey title, one button per choice
 * and a closing cancel button, and createButton gives all of them the same padding, text size and
 * colour. Each click first dismisses the popup and then reports through mListener, which comes
 * from the parent class and may be unset.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.BaseNoticeWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice menu along the bottom of the screen: an optional title, one button per choice and a
 * last "取消" button. A choice calls onSureListener with the button, whose tag is the choice's
 * index; "取消" calls onDiscardListener. Either closes the menu. Built with Builder.
 */
public class ZBJSelectDialog extends BaseNoticeWindow {

    /**
     * Creates every view and supplies the display density used to turn padding into pixels.
     */
    private final Context mContext;
    private final Builder mBuilder;

    private ZBJSelectDialog(Builder builder) {
        super();
        mContext = builder.context;
        mBuilder = builder;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so the window receives the back key and touches outside
        // its bounds; neither path goes through onSureListener or onDiscardListener.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(createContent());
    }

    private View createContent() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The title appears only for non-null, non-empty text. It is built like a button but gets
        // no click listener, and its grey is set after createButton, so it overrides any
        // buttonColor.
        if (!TextUtils.isEmpty(mBuilder.titleText)) {
            TextView title = createButton(mBuilder.titleText, mBuilder.buttonSize);
            title.setTextColor(Color.GRAY);
            layout.addView(title);
        }
        for (int i = 0; i < mBuilder.dataList.size(); i++) {
            TextView button = createButton(mBuilder.dataList.get(i), mBuilder.buttonSize);
            // The tag is the boxed index i, so a listener reads the choice with (Integer)
            // v.getTag(); the third entry of dataList gives 2, and the title is not counted.
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the menu is already closed when the
                    // listener runs, whatever the listener then opens.
                    dismiss();
                    if (mListener != null) {
                        mListener.onSureListener(v);
                    }
                }
            });
            layout.addView(button);
        }
        // Cancel always comes last, uses lastButtonSize instead of buttonSize, and carries no tag.
        TextView cancel = createButton("取消", mBuilder.lastButtonSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onDiscardListener(v);
                }
            }
        });
        layout.addView(cancel);
        return layout;
    }

    private TextView createButton(String text, int sizeSp) {
        // 14 dp in pixels, cut down to an int: density 2.0 gives 28 px and density 1.5 gives 21 px
        // on all four sides.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // 0 counts as unset and leaves the TextView's default colour, so colour value 0 itself can
        // never be applied.
        if (mBuilder.buttonColor != 0) {
            button.setTextColor(mBuilder.buttonColor);
        }
        return button;
    }

    /** Shows the menu at the bottom of the window that view is in. */
    public void show(View view) {
        // View only anchors the popup to its window; BOTTOM gravity with offsets 0, 0 places the
        // menu flush with the bottom edge.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Collects the menu settings. Only the context is required, and each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {
        private final Context context;
        /**
         * With the empty default, the menu holds only the optional title and the cancel button.
         */
        private List<String> dataList = new ArrayList<String>(0);
        private String titleText;
        private int buttonColor;
        /**
         * Both sizes are in sp and default to 16.
         */
        private int buttonSize = 16;
        private int lastButtonSize = 16;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDataList(List<String> dataList) {
            // A null list becomes an empty one. A non-null list is kept by reference, so changes
            // made to it before build() still show in the menu.
            this.dataList = dataList == null ? new ArrayList<String>(0) : dataList;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setButtonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder setButtonSize(int buttonSize) {
            this.buttonSize = buttonSize;
            return this;
        }

        public Builder setLastButtonSize(int lastButtonSize) {
            this.lastButtonSize = lastButtonSize;
            return this;
        }

        public ZBJSelectDialog build() {
            return new ZBJSelectDialog(this);
        }
    }
}
