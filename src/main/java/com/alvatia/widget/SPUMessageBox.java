/*
 * Builds and shows a modal message dialog from a fluent Builder. The dialog has an optional title,
 * a middle area that is either a caller-supplied view or a text block, and a row of up to three
 * buttons whose clicks go to a BaseNoticeWindow.OnButtonListener. The view tree is built lazily on
 * the first successful showBox and cached in mDialog, so later showBox calls reshow the same
 * dialog. createBox adds title, middle and buttons to one vertical LinearLayout in that order, and
 * whether each part exists sets the spacing of the next. showBox and dismissBox do nothing unless
 * called on the main thread with a live Activity as context.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.BaseNoticeWindow;
import com.alvatia.widget.ZbjTextView;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

public class SPUMessageBox {

    /**
     * Must be an Activity: showBox and dismissBox cast it without checking, so any other Context
     * throws ClassCastException there.
     */
    Context mContext = null;
    /**
     * Null until the first showBox that passes its checks, and reused after that; while it is
     * null, setDissmissLisetler does nothing.
     */
    Dialog mDialog = null;
    String mTitle = null;
    /**
     * -1 means keep the layout's own title background. As an ARGB int, -1 is also opaque white, so
     * passing white has the same effect as not setting it.
     */
    int mTitleBackgroundColor = -1;
    /**
     * Applied unconditionally in createTitle, so when it is left unset the title text gets color
     * -1, which is 0xFFFFFFFF, opaque white.
     */
    int mTitleTextColor = -1;
    String mText = null;
    /**
     * Only the first three entries get buttons. The length (1, 2 or 3) also decides which listener
     * method the middle button calls.
     */
    String[] mArrButtonText = null;
    BaseNoticeWindow.OnButtonListener mListener = null;
    boolean mMiddleDefaultTextCenter = false;
    View mMiddleCustomerView = null;
    LinearLayout.LayoutParams mMiddleCustomerParams = null;
    /**
     * Both of these defaults are overwritten by the constructor. The Builder starts both at -1,
     * which createBottom reads as "use the resource color and put it on the left button".
     */
    int mButtonColor = 0;               // 按钮颜色
    int mButtonColorIndex = 0;          // 按钮颜色索引

    protected SPUMessageBox(Builder builder) {
        mContext = builder.mContext;
        mTitle = builder.mTitle;
        mTitleBackgroundColor = builder.mTitleBackgroundColor;
        mTitleTextColor = builder.mTitleTextColor;
        mText = builder.mText;
        // Cloned so that writes to the caller's array after build change neither the button labels
        // nor the length check made at click time.
        mArrButtonText = null != builder.mArrButtonText ? builder.mArrButtonText.clone() : null;
        mListener = builder.mListener;
        mMiddleDefaultTextCenter = builder.mMiddleDefaultTextCenter;
        mMiddleCustomerView = builder.mMiddleCustomerView;
        mMiddleCustomerParams = builder.mMiddleCustomerParams;
        mButtonColor = builder.mButtonColor;
        mButtonColorIndex = builder.mButtonColorIndex;
    }

    /**
     * The first call builds the dialog and makes it cancelable by an outside touch. That setting
     * is applied only at creation, and the reused dialog keeps it.
     */
    public void showBox() {
        do {
            // Calls from any other thread are dropped silently, because views may only be touched
            // on the UI thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                break;
            }

            if (null == mContext || ((Activity) mContext).isFinishing()) {
                break;
            }

            if (null != mDialog) {
                mDialog.show();
            } else {
                mDialog = createBox();

                if (null != mDialog) {
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();
                }
            }
        } while (false);
    }

    /**
     * Dismisses only when every condition holds: main thread, a dialog that exists and is showing,
     * and an Activity that is not finishing. Otherwise the call is a no-op.
     */
    public void dismissBox() {
        do {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                break;
            }

            if ((null == mDialog) || (!mDialog.isShowing())) {
                break;
            }

            if ((null == mContext) || (((Activity) mContext).isFinishing())) {
                break;
            }

            mDialog.dismiss();
        } while (false);
    }

    /**
     * The order title, middle, bottom matters. Each inflate or addView appends to the container,
     * which fixes the top-to-bottom order, and each step is told whether the previous part exists
     * so it can pick its margins.
     */
    private Dialog createBox() {
        Dialog retDialog = null;
        LinearLayout container = null;
        View view = null;

        do {
            container = createContainer();
            if (null == container) {
                break;
            }

            // Full width with 20dp side margins, so the dialog frame stays off the screen edges.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ConvertUtils.dip2px(mContext, 20);
            params.rightMargin = ConvertUtils.dip2px(mContext, 20);

            retDialog = new Dialog(mContext, R.style.camera_dialog);
            retDialog.setContentView(container, params);
            container.setPadding(0, 0, 0, 0);

            view = createTitle(container);
            // Passing whether a title exists lets the default text take 28dp side and 18dp
            // vertical margins when it sits below a title.
            View content = createMiddle(container, null != view);
            createBottom(container, null != content, retDialog);

            // When there is a title but no middle part, the title is pushed down 36dp. In that
            // same case createBottom (isBeyondMiddle false) also adds 36dp above the divider.
            if ((null == content) && (null != view)) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
                p.topMargin = ConvertUtils.dip2px(mContext, 36);
                view.setLayoutParams(p);
            }
        } while (false);

        return retDialog;
    }

    /**
     * The vertical root whose background drawable forms the visible dialog frame. It is always
     * non-null.
     */
    private LinearLayout createContainer() {
        LinearLayout container = null;

        do {
            container = new LinearLayout(mContext);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackgroundResource(R.drawable.wheel_top_all);
        } while (false);

        return container;
    }

    /**
     * Returns the title TextView, or null when mTitle is empty, so the box is treated as untitled.
     * inflate with attachToRoot true returns the container, so findViewById searches the whole
     * container. It runs before the middle and buttons are added, so the only match is the title
     * just inflated.
     */
    private View createTitle(ViewGroup container) {
        View view = null;
        TextView  textView = null;

        do {
            if (TextUtils.isEmpty(mTitle)) {
                break;
            }

            view = LayoutInflater.from(mContext).inflate(
                    R.layout.view_message_box_title, container, true);
            if (null == view) {
                break;
            }

            textView = (TextView) view.findViewById(R.id.message_box_title);
            if (null != textView) {
                textView.setText(mTitle);
                textView.setVisibility(View.VISIBLE);
            }

            if (-1 != mTitleBackgroundColor) {
                textView.setBackgroundColor(mTitleBackgroundColor);
            }
            textView.setTextColor(mTitleTextColor);
        } while (false);

        return textView;
    }

    /**
     * A custom middle view takes precedence: when one is set, mText and mMiddleDefaultTextCenter
     * are ignored. A null result means there is no middle part, and createBox and createBottom use
     * that to choose margins.
     */
    protected View createMiddle(ViewGroup container, boolean isBeyondTitle) {
        View ret = null;

        do {
            if (null == mMiddleCustomerView) {
                ret = createMiddleDefault(container, isBeyondTitle);
            }else {
                ret = createMiddleCustomer(container);
            }
        } while (false);

        return ret;
    }

    /**
     * A View can have only one parent, so the custom view must not already be attached elsewhere,
     * or addView throws IllegalStateException. This also means boxes built from one Builder cannot
     * all show the same custom view. Without custom params, the container's default LinearLayout
     * params are used.
     */
    protected View createMiddleCustomer(ViewGroup container) {
        do {
            if (null != mMiddleCustomerParams) {
                container.addView(mMiddleCustomerView, mMiddleCustomerParams);
            } else {
                container.addView(mMiddleCustomerView);
            }
        } while (false);

        return mMiddleCustomerView;
    }

    /**
     * Returns the ZbjTextView rather than the inflated layout, or null when mText is empty. The
     * cast to LinearLayout holds because inflate with attachToRoot true returns the container,
     * which createContainer made a LinearLayout.
     */
    protected View createMiddleDefault(ViewGroup container, boolean isBeyondTitle) {
        View ret = null;
        ZbjTextView textView = null;

        do {
            if (TextUtils.isEmpty(mText)) {
                break;
            }

            ret = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.view_message_box_middle, container, true);
            if (null == ret) {
                break;
            }

            textView = (ZbjTextView) ret.findViewById(R.id.message_box_text);
            if (null == textView) {
                break;
            }

            // Sets only CENTER_HORIZONTAL; without this flag the gravity from the layout file
            // stays.
            if (mMiddleDefaultTextCenter) {
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            textView.setText(mText);
            // These margins are applied only below a title; without a title the text keeps the
            // layout file's params.
            if (isBeyondTitle) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                p.leftMargin = ConvertUtils.dip2px(mContext, 28);
                p.topMargin = ConvertUtils.dip2px(mContext, 18);
                p.rightMargin = ConvertUtils.dip2px(mContext, 28);
                p.bottomMargin = ConvertUtils.dip2px(mContext, 18);
                textView.setLayoutParams(p);
            }
        } while (false);

        return textView;
    }

    /**
     * Adds a 1px divider and the button row, then fills up to three buttons. Listeners by label
     * count: one label, left calls onSureListener. Two labels, left calls onSureListener and
     * middle calls onDismissListener(null, 0). Three labels, left calls onSureListener, middle
     * calls onDiscardListener and right calls onDismissListener(null, 0). No handler here
     * dismisses the dialog. Returns the button row, or null when there are no labels.
     */
    private View createBottom(ViewGroup container, boolean isBeyondMiddle, Dialog retDialog) {
        View view = null;

        do {
            if ((null == mArrButtonText) || (0 >= mArrButtonText.length)) {
                break;
            }

            View split = new View(mContext);
            split.setBackgroundColor(mContext.getResources().getColor(R.color.graylk));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // With no middle part, the divider gets 36dp of space above it.
            if (!isBeyondMiddle) {
                p.topMargin = ConvertUtils.dip2px(mContext, 36);
            }
            container.addView(split, p);

            view = LayoutInflater.from(mContext).inflate(
                    R.layout.view_message_box_bottom_layout, container, true);
            if (null == view) {
                break;
            }

            // The inflate above returned the container, so this narrows the search to the button
            // row.
            view = view.findViewById(R.id.message_box_buttons);
            if (null == view) {
                break;
            }

            TextView textViewLeft = (TextView) view.findViewById(R.id.message_box_left);
            final TextView textViewMiddle = (TextView) view.findViewById(R.id.message_box_middle);
            TextView textViewRight = (TextView) view.findViewById(R.id.message_box_right);

            if (0 < mArrButtonText.length) {
                textViewLeft.setVisibility(View.VISIBLE);
                textViewLeft.setText(mArrButtonText[0]);
                textViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        do {
                            if (null != mListener) {
                                mListener.onSureListener(null);
                            }
                        } while (false);
                    }
                });
            }

            if (1 < mArrButtonText.length) {
                View v = view.findViewById(R.id.message_box_left_split);
                v.setVisibility(View.VISIBLE);
                textViewMiddle.setVisibility(View.VISIBLE);
                textViewMiddle.setText(mArrButtonText[1]);
                textViewMiddle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 只有两个按钮时，该按钮作为最右侧按钮处理
                        if (null != mListener) {
                            // Checked at click time against the cloned array, so the result is
                            // fixed once the box is built. Length 2 makes this the closing button;
                            // length 3 makes it the discard button.
                            if (2 >= mArrButtonText.length) {
                                mListener.onDismissListener(null, 0);
                            } else {
                                mListener.onDiscardListener(null);
                            }
                        }
                    }
                });
            }

            if (2 < mArrButtonText.length) {
                View v = view.findViewById(R.id.message_box_right_split);
                v.setVisibility(View.VISIBLE);
                textViewRight.setVisibility(View.VISIBLE);
                textViewRight.setText(mArrButtonText[2]);
                textViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        do {
                            if (null != mListener) {
                                mListener.onDismissListener(null, 0);
                            }
                        } while (false);
                    }
                });
            }

            // The highlight color is the special_topbar resource unless mButtonColor is set to
            // something other than -1. Exactly one button gets it: index 0, 1 or 2 picks left,
            // middle or right when the index is below the label count. Any other index colors the
            // left button, for example the default -1, or index 2 with only two labels.
            int color = mContext.getResources().getColor(R.color.special_topbar);
            if (-1 != mButtonColor) {
                color = mButtonColor;
            }
            if ((0 <= mButtonColorIndex) && (mButtonColorIndex < mArrButtonText.length)) {
                if (0 == mButtonColorIndex) {
                    textViewLeft.setTextColor(color);
                } else if (1 == mButtonColorIndex) {
                    textViewMiddle.setTextColor(color);
                } else {
                    textViewRight.setTextColor(color);
                }
            } else {
                textViewLeft.setTextColor(color);
            }
        } while (false);

        return view;
    }

    /**
     * Takes effect only after showBox has built mDialog; earlier calls are discarded, so call it
     * after the first showBox.
     */
    public void setDissmissLisetler(DialogInterface.OnDismissListener _lisetler){
        if(mDialog!=null){
            mDialog.setOnDismissListener(_lisetler);
        }
    }

    /**
     * Collects options for SPUMessageBox; anything not set keeps the defaults below. Each build
     * call creates a separate box that copies the current values.
     */
    public static class Builder {

        Context mContext = null;
        Dialog mDialog = null;
        String mTitle = null;
        int mTitleBackgroundColor = -1;
        int mTitleTextColor = -1;
        String mText = null;
        String[] mArrButtonText = null;
        BaseNoticeWindow.OnButtonListener mListener = null;
        boolean mMiddleDefaultTextCenter = false;
        View mMiddleCustomerView = null;
        LinearLayout.LayoutParams mMiddleCustomerParams = null;
        /**
         * When both stay at -1, the resource highlight color goes on the left button; see
         * createBottom.
         */
        int mButtonColor = -1;
        int mButtonColorIndex = -1;

        /**
         * context must be an Activity for the built box to show or dismiss.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public SPUMessageBox build() {
            return new SPUMessageBox(this);
        }

        /**
         * Empty input is ignored and this is still returned, so the chain goes on. The same holds
         * for setText, setButtonText, setListener, setMiddleView and setMiddleParams.
         */
        public Builder setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            }
            return this;
        }

        public Builder setTitleBackground(int color) {
            mTitleBackgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            mTitleTextColor = color;
            return this;
        }

        public Builder setText(String text) {
            if (!TextUtils.isEmpty(text)) {
                mText = text;
            }
            return this;
        }

        /**
         * Stores the array by reference and build clones it, so edits to the array before build
         * are seen and edits after build are not.
         */
        public Builder setButtonText(String[] text) {
            if ((null != text) && (0 < text.length)) {
                mArrButtonText = text;
            }
            return this;
        }

        public Builder setListener(BaseNoticeWindow.OnButtonListener listener) {
            if (null != listener) {
                mListener = listener;
            }
            return this;
        }

        public Builder setIsTextMiddle(boolean isMiddle) {
            mMiddleDefaultTextCenter = isMiddle;
            return this;
        }

        public Builder setMiddleView(View vwCustomer) {
            if (null != vwCustomer) {
                mMiddleCustomerView = vwCustomer;
            }
            return this;
        }

        public Builder setMiddleParams(LinearLayout.LayoutParams params) {
            if (null != params) {
                mMiddleCustomerParams = params;
            }
            return this;
        }

        public Builder setButtonColor(int _c) {
            mButtonColor = _c;
            return this;
        };
        public Builder setButtonColorIndex(int _i) {
            mButtonColorIndex = _i;
            return this;
        };
    }
}
