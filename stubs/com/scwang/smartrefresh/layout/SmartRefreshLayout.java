// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a vertical
// header/content/footer layout; pulling the content down past its top refreshes, pulling it up past its
// bottom loads more, and the listeners are called on the main thread.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static DefaultRefreshHeaderCreater sHeaderCreater = new DefaultRefreshHeaderCreater() {
        @Override
        public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
            return new MaterialHeader(context);
        }
    };
    private static DefaultRefreshFooterCreater sFooterCreater = new DefaultRefreshFooterCreater() {
        @Override
        public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
            return new ClassicsFooter(context);
        }
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private int mState = STATE_NONE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mLoadmoreFinished = false;
    private boolean mEnableHeaderTranslationContent = true;
    private int[] mPrimaryColors;
    private float mTouchDownY;
    private int mPullDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpViews();
    }

    /** Adds the default header and footer around the first child (the content), once. */
    private void setUpViews() {
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                    mRefreshContent = child;
                    child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
                    break;
                }
            }
        }
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            mRefreshHeader.getView().setVisibility(GONE);
            addView(mRefreshHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreater.createRefreshFooter(getContext(), this);
            mRefreshFooter.setLoadmoreFinished(mLoadmoreFinished);
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mPrimaryColors != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
        updateFooter();
    }

    private void updateFooter() {
        if (mRefreshFooter != null) {
            boolean shown = mState == STATE_LOADING || (mEnableLoadmore && mLoadmoreFinished);
            mRefreshFooter.getView().setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchDownY;
                if (mState == STATE_NONE && mRefreshContent != null) {
                    if (dy > mTouchSlop && mEnableRefresh && !mRefreshContent.canScrollVertically(-1)) {
                        mPullDirection = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadmore && !mLoadmoreFinished
                            && !mRefreshContent.canScrollVertically(1)) {
                        mPullDirection = -1;
                    }
                }
                return mPullDirection != 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullDirection == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            // released far enough: start the refresh or the load
            float pulled = Math.abs(ev.getY() - mTouchDownY);
            // Only the release distance decides: with a touch slop of 8 px, a pull of more than 32
            // px starts the action. No header follows the finger, while the library tracks the
            // drag and compares it with the header's height.
            if (pulled > 4 * mTouchSlop) {
                if (mPullDirection > 0) {
                    autoRefresh(0);
                } else {
                    autoLoadmore(0);
                }
            }
            mPullDirection = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mPullDirection = 0;
        }
        return true;
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    public boolean autoRefresh(int delayed) {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_NONE || !mEnableRefresh) {
                    return;
                }
                setUpViews();
                mState = STATE_REFRESHING;
                mRefreshHeader.getView().setVisibility(VISIBLE);
                mRefreshHeader.onRefreshing(true);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    public boolean autoLoadmore() {
        return autoLoadmore(0);
    }

    public boolean autoLoadmore(int delayed) {
        if (mState != STATE_NONE || !mEnableLoadmore || mLoadmoreFinished) {
            return false;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_NONE || !mEnableLoadmore || mLoadmoreFinished) {
                    return;
                }
                setUpViews();
                mState = STATE_LOADING;
                mRefreshFooter.onLoading(true);
                updateFooter();
                if (mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends the refresh at once; success only changes the header's text in the library. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    /** Ends the refresh after the delay (at once for 0). */
    public SmartRefreshLayout finishRefresh(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    mState = STATE_NONE;
                    mRefreshHeader.onRefreshing(false);
                    mRefreshHeader.getView().setVisibility(GONE);
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    /** Ends the load after the delay (at once for 0). */
    public SmartRefreshLayout finishLoadmore(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING) {
                    mState = STATE_NONE;
                    mRefreshFooter.onLoading(false);
                    updateFooter();
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    /** True: everything is loaded, the footer says so and pulling up loads nothing more. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mRefreshFooter != null) {
            mRefreshFooter.setLoadmoreFinished(finished);
        }
        if (finished) {
            finishLoadmore(0);
        }
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        updateFooter();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        // Only stored: nothing here moves the content during a pull. In the library, false keeps
        // the content still while the header shows above it.
        mEnableHeaderTranslationContent = enable;
        return this;
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on unless the code has set it itself. */
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || !mManualLoadmore;
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return mState == STATE_LOADING;
    }
}
