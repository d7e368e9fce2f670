/*
 * Deprecated tab that shows a web page built from Config.COMMUNITY_URL in a ZbjWebView inside a
 * SwipeRefreshLayout. onViewCreated runs initView, which finds the views, lets a pull start only
 * when the page is scrolled to the top, and makes a pull call refresh. refresh scrolls the page up
 * and reloads it. fullViewByDataForFrist loads the page with a listener that opens the feedback
 * screen for a "jumpToFeedBack" message. initView and fullViewByDataForFrist each install a
 * load-state listener that hides the spinner when a page finishes. onVisible updates the toolbar's
 * message red icon and the IM unread count.
 */
package com.renratia.client.biz_space.index;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.ZbjWebView;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.widget.WitkeyToolbar;
import com.renratia.client.biz_space.R;
import com.alvatia.bundle.im.ZBJImEvent;

import org.json.JSONObject;

/**
 * 共享空间tab
 */
@Deprecated
public class SpaceIndexFragment extends BaseFragment implements View.OnClickListener {

    public SwipeRefreshLayout mSwipeRefreshLayout;
    private WitkeyToolbar mWitkeyToolbar;

    /**
     * Set in onAttach before the super call and used in onCreateView to inflate the layout.
     */
    private Context mContext;
    private ZbjWebView mZbjWebView;

    private boolean isFirstLoaded = false;

    private View spaceFragmentStatusBar;


    @Override
    protected void fullViewByDataForFrist() {
        mSwipeRefreshLayout.setRefreshing(true);
        mZbjWebView.setData(Util.generateCommonLoginUrlIgnoreLoginStatus(Config.COMMUNITY_URL), new ZbjWebView.ZbjWebViewListener() {
            @Override
            public void onTitle(String title) {
            }

            @Override
            public void onMessage(String functionName) {
                // The argument is a JSON string despite its name; the function name is read from
                // its "functionName" key, with "" as the default when the key is absent.
                if (!TextUtils.isEmpty(functionName)) {
                    try {
                        JSONObject mJsonObjec = new JSONObject(functionName);
                        String fun = mJsonObjec.optString("functionName", "");

                        // This one message is acted on; any other function name is ignored.
                        if (fun.equals("jumpToFeedBack")) {
                            ARouter.getInstance().build("/bundle_mine/FeedbackActivity")
                                    .navigation();
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });

        mZbjWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onGlobalRefresh() {
        // Refreshes only while the fragment is attached, visible to the user and has its views, so
        // a global refresh never touches missing views.
        if (isAdded() && getUserVisibleHint() && mSwipeRefreshLayout != null) {
            refresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.module_space_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mWitkeyToolbar = view.findViewById(R.id.top_title);
        mZbjWebView = view.findViewById(R.id.zbjwebview);

        // 状态栏view
        spaceFragmentStatusBar = view.findViewById(R.id.space_fragment_status_bar);
        // The status bar placeholder is handed to the base class so the layout sits below a
        // translucent status bar.
        setTranslucentStatusBarView(spaceFragmentStatusBar);

        // swiperefresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.module_space_sf);
        mSwipeRefreshLayout.setColorSchemeResources(R.color._0077ff);
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Returning true while the web page is scrolled down stops the swipe gesture, so a
                // pull refreshes only from the top of the page.
                return mZbjWebView.getWebScrollY() > 0;
            }
        });

        mZbjWebView.setLoadStateListener(new ZbjWebView.ZbjWebLoadStateListener() {
            @Override
            public void onPageStarted(WebView view, String url) {
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the spinner after a load, including one started by reload in refresh.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void onVisible() {
        // The guard keeps the toolbar and unread count from updating while the fragment is
        // detached.
        if (isAdded()) {
            mWitkeyToolbar.updateMessageRedIcon();
            ZBJImEvent.getInstance().updateUnreadMsg();
        }
    }

    public void refresh() {
        // Shows the spinner first. When no web view exists the spinner stays on, because only a
        // finished page load clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mZbjWebView != null) {
            mZbjWebView.scrollTo(0, 0);
            mZbjWebView.reload();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toolbar is released only if initView found it.
        if (mWitkeyToolbar != null) {
            mWitkeyToolbar.destroyBroadCast();
        }
    }
}
