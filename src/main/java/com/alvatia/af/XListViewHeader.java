/*
 * Draws the pull-down header of a list: a container whose height callers set, a state text and a
 * loading animation. Callers size the container through onPull or setHeaderHeight and choose the
 * text through setState. updateState writes the text for the state, preferring a caller-given hint
 * over the built-in strings, and starts the animation when loading. The state field is shared with
 * setStateText, which forces a redraw of the current state after changing the hint.
 */
package com.alvatia.af;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.ZbjLoadingView;

import io.rong.imkit.R;

public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private int state = STATE_NORMAL;
    private TextView stateText;
    private LinearLayout container;
    private ZbjLoadingView loadingView;

    /**
     * Pull distance in pixels at which onPull reports full progress, taken from
     * ConvertUtils.dip2px for 80.
     */
    private int maxHeight;
    private String hint;

    public XListViewHeader(Context context) {
        super(context);
        init(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void updateState(int state, boolean forceUpdate) {
        // A repeated state is skipped unless forced, as setStateText does.
        if (state == this.state && !forceUpdate) {
            return;
        }

        switch (state) {
            case STATE_NORMAL: {
                if (this.state == STATE_READY) {
                }
                if (this.state == STATE_LOADING) {
                }
                // A non-empty hint replaces the default string in every state, so all states then
                // show the same text.
                if(TextUtils.isEmpty(hint))
                    stateText.setText(R.string.xlistview_header_hint_normal);
                else
                    stateText.setText(hint);
            }
                break;
            case STATE_READY: {
                if (this.state != STATE_READY) {
                    if (TextUtils.isEmpty(hint))
                        stateText.setText(R.string.xlistview_header_hint_ready);
                    else
                        stateText.setText(hint);
                }
            }
                break;
            case STATE_LOADING: {
                if (TextUtils.isEmpty(hint))
                    stateText.setText(R.string.xlistview_header_hint_loading);
                else
                    stateText.setText(hint);
                // The animation is started only on entering LOADING.
                loadingView.start();
            }
                break;
            default:
                break;
        }
        this.state = state;
    }

    public int getContentHeight() {
        return container.getHeight();
    }

    public void setLoadingVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    private void init(Context context) {
        // Height 0, so the header starts collapsed until setHeaderHeight or onPull gives it a
        // size.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);

        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        maxHeight = ConvertUtils.dip2px(context, 80.0f);
        // Added before the findViewById calls below, which search this view's children and would
        // not reach the container's widgets earlier.
        addView(container, lp);

        // 初始化控件
        loadingView = (ZbjLoadingView) findViewById(R.id.headAnim);
        stateText = (TextView) findViewById(R.id.headState);
    }

    public void setStateText(String text) {
        hint = text;
        updateState(state, true);
    }

    public void setState(int state) {
        updateState(state, false);
    }

    /** 下拉时调整头部高度，并按下拉比例更新加载动画 */
    public void onPull(int i) {
        setHeaderHeight(i);

        // Progress is the pull as a share of maxHeight, capped at 1: with maxHeight 240, a pull of
        // 120 gives 0.5 and a pull of 300 gives 1.25, cut to 1.
        float p = (float) i / (float) maxHeight;
        if (p > 1.0f)
            p = 1.0f;
        loadingView.setProgress(p);
    }

    public void setHeaderHeight(int height) {
        // Negative heights are clamped to 0, which collapses the header.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }
}
