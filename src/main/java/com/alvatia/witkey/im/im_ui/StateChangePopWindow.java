/*
 * Popup menu with three selectable rows for online, busy and offline status, coded 1, 2 and 3 as
 * in the comment above setStateChange. init inflates the layout, keeps each row's check icon and
 * registers the popup itself as the click handler for all three rows. setCurrentType marks the
 * current status before the popup is shown. A row tap moves the check mark, reports the code to
 * the listener set with setLisener, and then dismisses the popup.
 */
package com.alvatia.witkey.im.im_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.im.R;

public class StateChangePopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mOnlineLayout;
    private ImageView mOnlineImg;
    private TextView mOnlineText;
    private RelativeLayout mBusyLayout;
    private ImageView mBusyImg;
    private TextView mBusyText;
    private RelativeLayout mOfflineLayout;
    private ImageView mOfflineImg;
    private TextView mOfflineText;

    private StateChangeClickLisener mLisener;

    public StateChangePopWindow(Context context) {
        this(context, null);
    }

    public StateChangePopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.popupWindowStyle);
    }

    public StateChangePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain here, so init runs once per instance, after the
     * superclass has set up the window.
     */
    public StateChangePopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, 0);
        mContext = context;
        init();
    }

    private void init() {
        // Width is fixed at 140 dp converted to pixels, while height wraps the inflated content.
        setWidth(ConvertUtils.dip2px(mContext, 140.0F));
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);//设置获取焦点
        setTouchable(true);//设置事件分发
        setOutsideTouchable(true);//设置外部可点击
        // 设置背景,如果不设置背景,setFocusable(true)无效,外部点击也无效
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        // Inflated with a null parent, so the root's layout params are not applied by the
        // inflater; the popup's own width and height set above govern its size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.bundle_im_state_change_view, null);
        mOnlineLayout = (RelativeLayout) view.findViewById(R.id.online_layout);
        mOnlineImg = (ImageView) view.findViewById(R.id.online_check_img);
        mOnlineText = (TextView) view.findViewById(R.id.online_text);

        mBusyLayout = (RelativeLayout) view.findViewById(R.id.busy_layout);
        mBusyImg = (ImageView) view.findViewById(R.id.busy_check_img);
        mBusyText = (TextView) view.findViewById(R.id.busy_text);

        mOfflineLayout = (RelativeLayout) view.findViewById(R.id.offline_layout);
        mOfflineImg = (ImageView) view.findViewById(R.id.offline_check_img);
        mOfflineText = (TextView) view.findViewById(R.id.offline_text);

        mOnlineLayout.setOnClickListener(this);
        mBusyLayout.setOnClickListener(this);
        mOfflineLayout.setOnClickListener(this);
        setContentView(view);
    }

    public void setLisener(StateChangeClickLisener lisener) {
        mLisener = lisener;
    }

    /**
     * Only updates the check icons and never calls the listener, so it syncs the display with a
     * status known elsewhere. Values other than 1, 2 or 3 leave the icons as they were.
     */
    public void setCurrentType(int currentState) {
        setStateChange(currentState);
    }

    @Override
    public void onClick(View v) {
        // Each matching branch updates the icons and notifies the listener before dismissing. Ids
        // other than the three rows fall through and leave the popup open.
        int id = v.getId();
        if (id == R.id.online_layout) {
            click(1);
            this.dismiss();
        } else if (id == R.id.busy_layout) {
            click(2);
            this.dismiss();
        } else if (id == R.id.offline_layout) {
            click(3);
            this.dismiss();
        }
    }

    // 1 在线, 2 忙碌, 3 离线
    private void setStateChange(int type) {
        // A valid code shows exactly one check icon. For example, type 2 shows the busy icon and
        // hides the online and offline icons.
        if (type == 1) {
            mOnlineImg.setVisibility(View.VISIBLE);
            mBusyImg.setVisibility(View.GONE);
            mOfflineImg.setVisibility(View.GONE);
        } else if (type == 2) {
            mOnlineImg.setVisibility(View.GONE);
            mBusyImg.setVisibility(View.VISIBLE);
            mOfflineImg.setVisibility(View.GONE);
        } else if (type == 3) {
            mOnlineImg.setVisibility(View.GONE);
            mBusyImg.setVisibility(View.GONE);
            mOfflineImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icons are updated even when no listener is set, and the listener receives the same code,
     * 1 to 3, that drove the icon change.
     */
    private void click(int type) {
        setStateChange(type);
        if (mLisener != null) {
            mLisener.click(type);
        }
    }

    public interface StateChangeClickLisener {
        void click(int type);
    }


}
