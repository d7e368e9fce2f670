/*
 * Shows one article as a page of comments whose list header is a web view of the article. onCreate
 * reads a serialized article and a from-favorites flag, builds the views, sets the favorite state
 * and requests comments, binds listeners, then registers a comment-refresh receiver and a
 * screen-off receiver. Comment paging lives in the shared commentRequest: loadComments sends it
 * with a CommentListCallback, and renderComments merges a result into the list. onDestroy
 * dismisses any dialog, blanks the web view and unregisters both receivers.
 */
package com.alvatia.plugin.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.tendcloud.tenddata.TCAgent;
import com.alvatia.af.BaseActivity;
import com.alvatia.config.Config;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.alvatia.plugin.school.model.FavouriteServiceController;
import com.alvatia.plugin.school.model.IsFavouriteRequest;
import com.alvatia.plugin.school.model.ServiceCommentItem;
import com.alvatia.plugin.school.model.ServiceCommentRequest;
import com.alvatia.plugin.school.model.ServiceDetailController;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.LoadingHelper;
import com.alvatia.widget.TopTitleView;
import com.alvatia.widget.ZbjWebView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章内容展示页。
 * 
 */
public class ServiceDetailActivity extends BaseActivity 
		implements ShareContentCustomizeCallback {

	ZbjWebView webView;
	ImageView favoriteIcon;// 收藏的图标
	LinearLayout favoriteButton;// 收藏按钮
	private LinearLayout shareButton;// 分享按钮
	private TextView addCommentButton;// 添加评论按钮
	private ClimbListView commentList;// 评论列表
	private CommentAdapter commentAdapter;// 评论列表的适配器
	private ServiceCommentRequest commentRequest;// 评论列表请求
	BaseActivity context;

	private TopTitleView titleView;
	LoadingHelper loadingHelper;
	FavouriteServiceController favouriteController;// 收藏的业务类
	private ServiceDetailController detailController;// 文章细节的业务类
	ArticlePoJo article;// 文章的实体pojo

	private boolean fromFavoritePage;// 用于标示是否从已收藏页面跳转过来的
	
	com.alvatia.widget.CommonDialog dialog;

	private BroadcastReceiver screenOffReceiver;

	/**
	 * The screen-off receiver is created here so that registration in onCreate and
	 * unregisterReceivers work on the same instance.
	 */
	public ServiceDetailActivity() {
		loadingHelper = LoadingHelper.obtain(this);
		favouriteController = new FavouriteServiceController();
		detailController = new ServiceDetailController();
		screenOffReceiver = new ScreenOffReceiver(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		favoriteButton = (LinearLayout) findViewById(R.id.service_detail_opt_favorite);
		// Favorite stays disabled until its state is known; refreshFavoriteState enables it at
		// once only for articles opened from the favorites page.
		favoriteButton.setEnabled(false);
		favoriteIcon = (ImageView) findViewById(R.id.service_detail_opt_favorite_img);
		shareButton = (LinearLayout) findViewById(R.id.service_detail_opt_share);
		addCommentButton = (TextView) findViewById(R.id.service_detail_opt_add_comment);

		// The web view is built in code and added as a list header so the article scrolls together
		// with its comments.
		webView = new ZbjWebView(this);

		commentList = (ClimbListView) findViewById(R.id.service_detail_comment_list);

		titleView = (TopTitleView) findViewById(R.id.service_detail_title);
		// Requires article to have been set by readExtras; the Intent must carry the "article"
		// extra.
		titleView.setMiddleText(article.getArticleTitle());
		titleView.setLeftImage(R.drawable.back);
		titleView.setOnBackListener(new ServiceDetailBackListener(this));
		
		webView.loadWithCallback(this.getArticleUrl(),null);

		commentList.addHeaderView(webView);
		// This first adapter is not kept in commentAdapter, so the first non-empty renderComments
		// call builds a new adapter and sets it in its place.
		commentList.setAdapter(new CommentAdapter(ServiceDetailActivity.this,
				new ArrayList<ServiceCommentItem>(), article.getArticleId()));
		// Paging and pull refresh start off; renderComments turns paging on only when a full page
		// of 10 arrives.
		commentList.setLoadMoreEnabled(false);
		commentList.setPullRefreshEnabled(false);
	}

	final void renderComments(List<ServiceCommentItem> comments,
			boolean isLoadMore) {
		commentList.loadMoreComplete();
		commentList.refreshComplete();

		if (null == comments || comments.isEmpty()) {
			commentList.setLoadMoreEnabled(false);
		} else {
			// Fewer than 10 comments is taken as the last page.
			if (comments.size() < 10) {
				commentList.setLoadMoreEnabled(false);
			} else {
				commentList.setLoadMoreEnabled(true);
			}
		}

		// An empty result leaves the rows already shown in place.
		if (null != comments && !comments.isEmpty()) {
			if (null == commentAdapter) {
				commentAdapter = new CommentAdapter(ServiceDetailActivity.this,
						comments, article.getArticleId());
				commentList.setAdapter(commentAdapter);
			} else {
				// A fresh load replaces the existing comments, and a load more appends to them.
				if (!isLoadMore) {
					commentAdapter.clearComments();
				}
				commentAdapter.appendComments(comments);
			}
		}
	}

	/**
	 * 刷新收藏状态
	 */
	private void refreshFavoriteState(boolean needLoading) {
		// An article opened from the favorites page is already favorited, so no network check is
		// made and true is stored as the button's tag.
		if (fromFavoritePage) {
			favoriteButton.setEnabled(true);
			favoriteIcon.setBackgroundResource(R.drawable.icon_favorited);
			favoriteButton.setTag(true);
		} else {
			// Otherwise the button stays disabled while the isFavorited request is pending.
			favoriteButton.setEnabled(false);
			IsFavouriteRequest request = new IsFavouriteRequest();
			request.setArticleId(article.getArticleId());
			favouriteController.isFavorited(request,
					this, new FavouriteCheckCallback(this));
		}
		
		// needLoading is passed on as loadComments' isLoadMore flag; onCreate passes false, so
		// comments start from the first page.
		loadComments(needLoading);
		loadComments(needLoading);

	}

	/**
	 * 拼出文章的URL
	 */
	final String getArticleUrl() {
		// With articleId 42 this gives the base URL followed by
		// "college-service.html?articleId=42".
		return Config.JAVA_WEB_BASE_RUL + "college-service.html?articleId="
				+ article.getArticleId();
	}

	/**
	 * 获取现有评论
	 */
	final void loadComments(boolean isLoadMore) {
		// The first fresh load creates the request for this article, and later fresh loads reset
		// it to page 0. A load more assumes a fresh load has already created commentRequest.
		if (!isLoadMore) {
			if (null == commentRequest) {
				commentRequest = new ServiceCommentRequest();
				commentRequest.setArticleId(article.getArticleId());
			} else {
				commentRequest.setPageNum(0);
			}
		} else {
			commentRequest.setPageNum(commentRequest.getPageNum() + 1);
		}

		detailController.getServiceComment(commentRequest, this, 
				new CommentListCallback(ServiceDetailActivity.this, isLoadMore));
	}

	/**
	 * 读取数据
	 */
	private void readExtras() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			// Without extras, article stays null and fromFavoritePage stays false.
			article = (ArticlePoJo) bundle.getSerializable("article");
			fromFavoritePage = bundle.getBoolean("is_from_favorite_page", false);
		}
	}

	private BroadcastReceiver refreshReceiver;

	/**
	 * 取消广播接收者的注册
	 */
	private void unregisterReceivers() {
		// Each field is nulled after unregistering so a repeated call skips it, because
		// unregistering an unregistered receiver throws IllegalArgumentException.
		if (null != refreshReceiver) {
			this.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		if (null != screenOffReceiver) {
			this.unregisterReceiver(screenOffReceiver);
			screenOffReceiver = null;
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		favoriteButton.setOnClickListener(new FavouriteClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		addCommentButton.setOnClickListener(new AddCommentClickListener(this));

		commentList.setRefreshListener(new CommentRefreshListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_service_detail);
		context = this;
		readExtras();
		initViews();
		refreshFavoriteState(false);// 检查文章是否已被收藏过
		bindListeners();

		// 注册接收者
		refreshReceiver = new RefreshCommentReceiver();
		IntentFilter filter = new IntentFilter();
		// This action must match the one used by the sender of the refresh broadcast.
		filter.addAction("com.alvatia.witKe.servicecommentadapter.comment.refresh");
		this.registerReceiver(refreshReceiver, filter);

		IntentFilter screenOffFilter = new IntentFilter();
		// SCREEN_OFF is delivered only to receivers registered at runtime, which is why it is
		// registered here and not in a manifest.
		screenOffFilter.addAction("android.intent.action.SCREEN_OFF");
		this.registerReceiver(screenOffReceiver, screenOffFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a showing dialog so its window does not outlive the activity.
		if(dialog!=null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
		if(webView!=null){
			try{
				// Loading an empty URL stops the article page; any exception is ignored so that
				// the receivers are still unregistered.
				webView.loadUrl("");
			}catch (Exception e){
			}

		}
		unregisterReceivers();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 按返回键时关闭页面
		}
		return super.onKeyDown(keyCode, event);
	}

	private class RefreshCommentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any matching broadcast reloads the comments from the first page.
			if (intent
					.getAction()
					.equals("com.alvatia.witKe.servicecommentadapter.comment.refresh")) {
				ServiceDetailActivity.this.loadComments(false);
			}
		}
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Records an analytics event with the chosen platform's name; paramsToShare is left
		// unchanged.
		Map<String, String> objects = new HashMap<String, String>();
		objects.put("platform", platform.getName());
		TCAgent.onEvent(ServiceDetailActivity.this, "文章分享", "文章分享", objects);
	}
}
