/*
 * Shows one article as a web page placed as the header of a comment list, with buttons to toggle
 * it as a favourite, share it and add a comment. The article comes from the launching intent's
 * extras and must be read before initView, which uses its title and id. initData then sets up the
 * favourite state and fetches the first comment page, and initListener wires the buttons and the
 * pull actions. Comments are paged through a single ServiceCommentRequest that is reset to page 0
 * for a refresh and advanced by one for load-more. Two broadcast receivers, one for comment
 * refresh and one for screen-off, are registered in onCreate and unregistered in onDestroy.
 */
package com.telnoren.school.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.school.R;
import com.telnoren.school.adapter.ServiceCommentAdapter;
import com.telnoren.school.base.BaseActivity;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.controller.FavouriteServiceController;
import com.telnoren.school.controller.ServiceDetailController;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.school.model.FavouriteAddRequest;
import com.telnoren.school.model.FavouriteDeleteRequest;
import com.telnoren.school.model.IsFavouriteRequest;
import com.telnoren.school.model.IsFavouriteResponse;
import com.alvatia.plugin.school.model.ServiceCommentItem;
import com.alvatia.plugin.school.model.ServiceCommentRequest;
import com.telnoren.school.model.ServiceCommentResponse;
import com.telnoren.school.widget.AddCommentDialog;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDetailActivity extends BaseActivity implements ShareContentCustomizeCallback {

    private BaseActivity mContext;
    private AddCommentDialog mDialog;
    /**
     * Loading indicator bound to this activity; it is shown while a favourite add or delete
     * request is running.
     */
    private ZBJLoadingProgress zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(this);
    private TopTitleView mTitleView;
    private LinearLayout mFavoriteLayout;
    private LinearLayout mShare;
    private TextView mComment;
    private ZbjWebView webView;

    /**
     * Intent extra: when true, the article is treated as already favourited and the
     * favourite-check request is skipped.
     */
    public static final String KEY_IS_FROM_FAVORITE_PAGE = "is_from_favorite_page";

    private ServiceCommentAdapter mServiceCommentAdapter;

    public static final String KEY_ARTITLE = "article";

    private ArticlePoJo mArticle;

    private ClimbListView mCommentList;
    private FavouriteServiceController mFavouriteServiceController = new FavouriteServiceController();
    private ServiceDetailController mServiceDetailController = new ServiceDetailController();
    private boolean mIsFromFavoritePage;
    private ImageView mFavoriteImage;
    /**
     * Created on the first comment load and reused afterwards; it carries the article id and the
     * current page number.
     */
    private ServiceCommentRequest serviceCommentRequest;
    private BroadcastReceiver mRefreshReceiver;
    /**
     * Reloads the web header whenever the screen is turned off.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(intent.getAction())) {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_service_detail);
        mContext = this;
        // Must run before initView and initData, which both read mArticle; the extras are expected
        // to carry the article under KEY_ARTITLE.
        getTransferData();
        initView();
        // false means a first load that starts from the first comment page, not a load-more.
        initData(false);
        initListener();
        mRefreshReceiver = new CommentRefreshReveiver();
        IntentFilter filterRefresh = new IntentFilter();
        // This action string must match the one CommentRefreshReveiver checks, or the broadcast is
        // ignored.
        filterRefresh.addAction("com.alvatia.witKe.servicecommentadapter.comment.refresh");
        registerReceiver(mRefreshReceiver, filterRefresh);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window does not outlive the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (webView != null) {
            try {
                // Loads an empty URL to stop the page, and any exception thrown by the view is
                // ignored.
                webView.loadUrl("");
            } catch (Exception e) {
            }
        }
        unRegiestBroadCast();
    }

    private void initView() {
        mFavoriteLayout = (LinearLayout) findViewById(R.id.service_detail_opt_favorite);
        // Disabled until the favourite state is known; initData enables it.
        mFavoriteLayout.setEnabled(false);
        mFavoriteImage = (ImageView) findViewById(R.id.service_detail_opt_favorite_img);
        mShare = (LinearLayout) findViewById(R.id.service_detail_opt_share);
        mComment = (TextView) findViewById(R.id.service_detail_opt_add_comment);
        // The web view is created in code, not taken from the layout, and is added below as the
        // list header so it scrolls with the comments.
        webView = new ZbjWebView(this);
        mCommentList = (ClimbListView) findViewById(R.id.service_detail_comment_list);
        mTitleView = (TopTitleView) findViewById(R.id.service_detail_title);
        mTitleView.setMiddleText(mArticle.getArticleTitle());
        mTitleView.setLeftImage(R.drawable.img_back);
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }
        });
        webView.setData(generateArticleUrl(), null);
        // The list's parent must be a SmartRefreshLayout, or this cast throws.
        mCommentList.setRefreshLayout((SmartRefreshLayout) mCommentList.getParent());
        mCommentList.addHeaderView(webView);
        // Placeholder adapter with no items; updateUI replaces it with mServiceCommentAdapter on
        // the first non-empty page.
        mCommentList.setAdapter(new ServiceCommentAdapter(mContext, new ArrayList<ServiceCommentItem>(), mArticle.getArticleId()));
        // Both pull actions start disabled; updateUI turns load-more on when a page is full.
        mCommentList.setPullLoadEnable(false);
        mCommentList.setPullRefreshEnable(false);
    }

    private String generateArticleUrl() {
        // For example, article id 42 gives JAVA_WEB_BASE_RUL followed by
        // "college-service.html?articleId=42".
        return Config.JAVA_WEB_BASE_RUL + "college-service.html?articleId=" + mArticle.getArticleId();
    }

    private void getTransferData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mArticle = (ArticlePoJo) bundle.getSerializable(KEY_ARTITLE);
            // Defaults to false when the flag is absent.
            mIsFromFavoritePage = bundle.getBoolean(KEY_IS_FROM_FAVORITE_PAGE, false);
        }
    }

    /**
     * Each receiver is unregistered once and then nulled, so a second call does nothing.
     */
    private void unRegiestBroadCast() {
        if (mRefreshReceiver != null) {
            unregisterReceiver(mRefreshReceiver);
            mRefreshReceiver = null;
        }
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
    }

    private void initData(final boolean isLoadMore) {
        //是否是收藏列表进入.
        if (mIsFromFavoritePage) {
            // Relies on the caller's flag: it shows the favourited state with tag true and sends
            // no request.
            mFavoriteLayout.setEnabled(true);
            mFavoriteImage.setBackgroundResource(R.drawable.icon_favorited);
            // The layout's tag holds the current favourite state as a Boolean, and the click
            // handler reads it to choose between add and delete.
            mFavoriteLayout.setTag(true);
        } else {
            mFavoriteLayout.setEnabled(false);
            IsFavouriteRequest request = new IsFavouriteRequest();
            request.setArticleId(mArticle.getArticleId());
            mFavouriteServiceController.isFavorited(request, this, new ZBJCallback<IsFavouriteResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // Enabled whatever the result; on a non-zero result code the tag stays unset,
                    // so a click takes the add path.
                    mFavoriteLayout.setEnabled(true);
                    if (zbjResponseData.getResultCode() == 0) {
                        IsFavouriteResponse response = (IsFavouriteResponse) zbjResponseData.getResponseInnerParams();
                        if (response.isFavorited()) {
                            mFavoriteImage.setBackgroundResource(R.drawable.icon_favorited);
                            mFavoriteLayout.setTag(true);
                        } else {
                            mFavoriteLayout.setTag(false);
                            mFavoriteImage.setBackgroundResource(R.drawable.ico_favourite);
                        }
                    }
                }
            });
        }

        getListData(isLoadMore);
    }

    private void getListData(final boolean isLoadMore) {
        // A refresh creates the request on first use, leaving the page number at its default, or
        // else resets it to 0. A load-more advances the page by one, for example 0 to 1, and so
        // expects an earlier load to have created the request.
        if (!isLoadMore) {
            if (serviceCommentRequest == null) {
                serviceCommentRequest = new ServiceCommentRequest();
                serviceCommentRequest.setArticleId(mArticle.getArticleId());
            } else {
                serviceCommentRequest.setPageNum(0);
            }
        } else {
            serviceCommentRequest.setPageNum(serviceCommentRequest.getPageNum() + 1);
        }


        mServiceDetailController.getServiceComment(serviceCommentRequest, this, new ZBJCallback<ServiceCommentResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A successful response with a body goes through updateUI, which also stops the
                // list spinners, and a null list is treated as empty. A failure or a null body
                // stops the spinners here instead.
                if (zbjResponseData.getResultCode() == 0) {
                    ServiceCommentResponse response = (ServiceCommentResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        List<ServiceCommentItem> list = response.getList() == null ? new ArrayList<ServiceCommentItem>() : response.getList();
                        updateUI(list, isLoadMore);
                        return;
                    }
                }
                mCommentList.stopLoadMore();
                mCommentList.stopRefresh();
            }
        });
    }

    private void initListener() {
        mFavoriteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tag of true means the article is favourited, so the click deletes it; false or
                // null means the click adds it.
                if (Boolean.TRUE.equals(v.getTag())) {
                    FavouriteDeleteRequest request = new FavouriteDeleteRequest();
                    request.setArticleId(mArticle.getArticleId());
                    zbjLoadingProgress.showLoading();
                    mFavouriteServiceController.delFavouriteService(request, ServiceDetailActivity.this, new ZBJCallback() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            zbjLoadingProgress.dismisLoading();
                            // On failure the tag is set back to the state it had before the click,
                            // and only a short tip is shown.
                            if (zbjResponseData.getResultCode() == 0) {

                                mFavoriteImage.setBackgroundResource(R.drawable.ico_favourite);
                                mFavoriteLayout.setTag(false);
                                showTip("取消成功");
                            } else {
                                mFavoriteLayout.setTag(true);
                                showTip("取消失败");
                            }
                        }
                    });

                } else {
                    FavouriteAddRequest request = new FavouriteAddRequest();
                    request.setArticleId(mArticle.getArticleId());
                    zbjLoadingProgress.showLoading();
                    mFavouriteServiceController.addFavouriteService(request, ServiceDetailActivity.this, new ZBJCallback<ZbjBaseResponse>() {

                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            zbjLoadingProgress.dismisLoading();
                            // Re-enables the layout whether or not the add succeeded.
                            mFavoriteLayout.setEnabled(true);
                            if (zbjResponseData.getResultCode() == 0) {
                                // The click log records the article id as the page value, and only
                                // when the add succeeds.
                                ZbjClickManager.getInstance().setPageValue(mArticle.getArticleId() + "");
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "收藏"));
                                mFavoriteImage.setBackgroundResource(R.drawable.icon_favorited);
                                mFavoriteLayout.setTag(true);
                                showTip("收藏成功");
                            } else {
                                mFavoriteLayout.setTag(false);
                                showTip("收藏失败");
                            }
                        }
                    });
                }
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The article title is passed as both of the first two arguments, and the share
                // link is the same URL the web header loads.
                final ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(mArticle.getArticleTitle(), mArticle.getArticleTitle(), generateArticleUrl(), mArticle.getImageURL(), mArticle.getArticleId());
                ZBJShare zbjShare = new ZBJShare(ServiceDetailActivity.this, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        });


        mComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is created once, bound to this article id, and then reused; show is
                // skipped if it is already visible.
                if (null == mDialog) {
                    mDialog = new AddCommentDialog(mContext, R.style.custom_dialog);
                    mDialog.setData(mArticle.getArticleId());
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        });


        // Maps a pull-to-refresh to a reload from the first page and a pull-up to the next page.
        mCommentList.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getListData(false);
            }

            @Override
            public void onLoadMore() {
                getListData(true);
            }
        });


    }

    /**
     * Always stops both spinners first. Load-more is enabled only when the page has 10 or more
     * items: 10 enables it, while 7 or an empty page disables it. An empty page leaves the shown
     * comments unchanged, even on a refresh. The first non-empty page creates the adapter; after
     * that a refresh clears the existing items before appending, and a load-more just appends.
     */
    private void updateUI(List<ServiceCommentItem> list, boolean isLoadMore) {
        mCommentList.stopLoadMore();
        mCommentList.stopRefresh();
        if (list != null && !list.isEmpty()) {
            if (list.size() < 10) {
                mCommentList.setPullLoadEnable(false);
            } else {
                mCommentList.setPullLoadEnable(true);
            }
        } else {
            mCommentList.setPullLoadEnable(false);
        }
        if (list != null && !list.isEmpty()) {
            if (mServiceCommentAdapter == null) {
                mServiceCommentAdapter = new ServiceCommentAdapter(mContext, list, mArticle.getArticleId());
                mCommentList.setAdapter(mServiceCommentAdapter);
            } else {
                if (!isLoadMore) {
                    mServiceCommentAdapter.removeAllData();
                }
                mServiceCommentAdapter.addData(list);
            }
        }
    }


    /**
     * Share callback: it records an analytics event tagged with the chosen platform's name and
     * leaves paramsToShare unchanged.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", platform.getName());
        TCAgent.onEvent(this, "文章分享", "文章分享", map);
    }

    /**
     * 刷新评论评论列表的广播接收器
     **/
    private class CommentRefreshReveiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast reloads the comments from the first page.
            if (intent.getAction().equals("com.alvatia.witKe.servicecommentadapter.comment.refresh")) {
                getListData(false);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
