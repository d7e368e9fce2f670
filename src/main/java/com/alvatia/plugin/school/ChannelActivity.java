/*
 * Shows the article list for one second-level channel under a parent channel whose id and title
 * arrive as Intent extras. onCreate reads the extras, builds the views with an empty adapter,
 * binds listeners, then requests the second-level channels through PopServiceController with a
 * SecondChannelCallback. renderChannelTabs turns a channel list into a row of tappable text tabs.
 * loadArticles sends paged article requests with an ArticleListCallback, and onArticleListLoaded
 * merges a response into the list or shows the no-data layer. The page number and category id live
 * in the shared articleListRequest, which both methods read and change.
 */
package com.alvatia.plugin.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.plugin.school.model.ChannelArticle;
import com.alvatia.plugin.school.model.ChannelArticleListRequest;
import com.alvatia.plugin.school.model.ChannelArticleListResponse;
import com.alvatia.plugin.school.model.PopServiceController;
import com.alvatia.plugin.school.model.SecondChannelItem;
import com.alvatia.plugin.school.model.SecondChannelListRequest;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.LoadingHelper;
import com.alvatia.widget.TopTitleView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道下的文章列表页
 */
public class ChannelActivity extends BaseActivity {

	ClimbListView articleList;// 文章列表控件
	LoadingHelper loadingHelper;// 帮助呈现plugin层的loading示图
	ChannelArticleAdapter articleAdapter = null;// 文章列表控件适配器
	HorizontalScrollView channelScrollView;
	private PopServiceController controller;// 商学院业务类
	private ChannelArticleListRequest articleListRequest;// 商学院列表请求
	private int selectedParentId;// 从上一页面传递过来的所选频道的父类ID
	private LinearLayout channelTabsLayout;// 保存所有二级频道Tab的容器
	SecondChannelItem currentChannelItem;// 当前选中的二级频道

	String title;// 一级频道的名称
	TextView selectedTabView;// 选中的二级频道
	private TopTitleView titleView;// 页面顶部控件
	private RelativeLayout noDataLayout;// 无数据时的提示层

	/**
	 * Creates an empty currentChannelItem up front so that currentChannelItem is never null when
	 * loadArticles reads its category id.
	 */
	public ChannelActivity() {
		loadingHelper = LoadingHelper.obtain(this);
		controller = new PopServiceController();
		articleListRequest = new ChannelArticleListRequest();
		currentChannelItem = new SecondChannelItem();
	}

	/**
	 * 获取文字的长度
	 */
	private int measureTextWidth(int textSize, String text) {
		TextPaint paint = new TextPaint();
		// Converts sp to pixels so the measurement matches the 16sp text size that
		// TextView.setTextSize(float) applies to the tab.
		paint.setTextSize(ConvertUtils.sp2px(ChannelActivity.this, textSize));
		// The cast drops the fraction, and the +1 keeps the text from being clipped; for example,
		// 47.3 becomes 47 + 1 = 48 px. A null name is measured as the text "null".
		int width = (int) paint.measureText("" + text) + 1;
		return width;
	}

	/**
	 * 从Intent的extras 中，读取信息
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			// Falls back to -1 and an empty title when the extras lack these keys; without any
			// extras the fields keep their defaults.
			selectedParentId = bundle.getInt("selected_parent_channel_id", -1);
			title = bundle.getString("title", "");
		}
	}

	/**
	 * 加载二级频道
	 */
	private void renderChannelTabs(List<SecondChannelItem> channelItems,
			SecondChannelItem selectedItem) {
		// With a null or empty list no tabs are added and selectedTabView is left unchanged.
		if (null == channelItems || channelItems.isEmpty()) {
			return;
		}
		for (int i = 0; i < channelItems.size(); i++) {
			SecondChannelItem item = channelItems.get(i);
			TextView tabView = new TextView(ChannelActivity.this);
			tabView.setTextSize(16.0f);
			tabView.setText("" + item.getName());
			tabView.setGravity(Gravity.CENTER);
			// Each tab is exactly as wide as its label measured at the same 16sp, so tabs differ
			// in width.
			int measureTextWidth = measureTextWidth(16, item.getName());
			tabView.setWidth(measureTextWidth);
			tabView.setHeight(ConvertUtils.dip2px(this, 44f));
			// Selection is matched by category id, not by object identity. If several items share
			// that id, selectedTabView ends on the last of them.
			if (null != selectedItem
					&& selectedItem.getCategoryId() == item.getCategoryId()) {
				tabView.setTextColor(getResources().getColor(R.color.blue_bg01));
				selectedTabView = tabView;
			} else {
				tabView.setTextColor(getResources().getColor(R.color.black));
			}
			// The tag carries the channel item so the click listener can tell which channel the
			// tab belongs to.
			tabView.setTag(item);
			tabView.setOnClickListener(new TabClickListener(this, tabView));
			channelTabsLayout.addView(tabView);

			// A 60 px spacer, not dp, follows every tab including the last, and it is as tall as
			// the tab.
			View divider = new View(ChannelActivity.this);
			divider.setMinimumWidth(60);
			divider.setMinimumHeight(ConvertUtils.dip2px(this, 44f));
			divider.setBackgroundColor(getResources().getColor(R.color.white));
			channelTabsLayout.addView(divider);
		}
	}

	/**
	 * 获取频道下的文章列表
	 */
	final void loadArticles(boolean isLoadMore) {
		// A fresh load restarts at page 0 for the current channel and shows the loading view. A
		// load more only advances the page and keeps the category.
		if (!isLoadMore) {
			articleListRequest.setPageNum(0);
			articleListRequest.setCategoryId("" + currentChannelItem.getCategoryId());
			loadingHelper.show();
		} else {
			articleListRequest.setPageNum(articleListRequest.getPageNum() + 1);
		}
		// The same request object is reused for every call, so the page number it holds is the
		// state that onArticleListLoaded rolls back on failure.
		controller.getChannelArticleList(articleListRequest,ChannelActivity.this, new ArticleListCallback(ChannelActivity.this,isLoadMore));
	}

	/**
	 * 处理文章列表请求的结果
	 */
	final void onArticleListLoaded(boolean isSuccess, boolean isRefresh,
			ChannelArticleListResponse response) {
		// Both pending indicators are cleared whichever kind of load finished.
		articleList.loadMoreComplete();
		articleList.refreshComplete();

		if (!isSuccess) {
			if (isRefresh) {
				articleList.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				// A failed load more steps the page back so the next attempt asks for the same
				// page again; if page 2 fails, pageNum returns to 1 and the next load more
				// requests 2.
				articleListRequest.setPageNum(articleListRequest.getPageNum() - 1);
				articleList.setLoadMoreEnabled(true);
			}
		} else {
			List<ChannelArticle> articles = null;
			if (null != response) {
				articles = response.getList();
			}
			if (null != articles && articles.size() > 0) {
				articleList.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				// Fewer than 10 items is treated as the last page. A page of exactly 10 keeps load
				// more on, and an empty next page then turns it off through the else branch below.
				if (articles.size() < 10) {
					articleList.setLoadMoreEnabled(false);
				} else {
					articleList.setLoadMoreEnabled(true);
				}
				// initViews always creates an adapter before any request, so in the onCreate flow
				// this goes to the append branch.
				if (articleAdapter == null) {
					articleAdapter = new ChannelArticleAdapter(ChannelActivity.this, articles);
					articleList.setAdapter(articleAdapter);
				} else {
					// A refresh clears the old rows first, so articles from a previously selected
					// channel do not stay in the list.
					if (isRefresh) {
						articleAdapter.clearArticles();
					}
					articleAdapter.appendArticles(articles);
				}
			} else {
				// An empty load-more result keeps the rows already shown and only stops further
				// paging.
				if (isRefresh) {
					articleList.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
				articleList.setLoadMoreEnabled(false);
			}
		}
	}

	/**
	 * 加载二级频道
	 */
	private void loadSecondChannels() {
		loadingHelper.show();
		SecondChannelListRequest request = new SecondChannelListRequest();
		request.setParentId(selectedParentId);
		controller.getSecondChannelByParentId(request,ChannelActivity.this, new SecondChannelCallback(ChannelActivity.this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleView = (TopTitleView) findViewById(R.id.channel_article_list_title);
		titleView.setLeftImage(R.drawable.back);
		titleView.setMiddleText(title);

		noDataLayout = (RelativeLayout) findViewById(R.id.article_no_data);
		// The row of channel tabs sits inside channelScrollView and scrolls horizontally there.
		channelScrollView = (HorizontalScrollView) findViewById(R.id.header_layout_layout_scroll_view);
		
		articleList = (ClimbListView) findViewById(R.id.article_list);

		channelTabsLayout = (LinearLayout) findViewById(R.id.channel_list);

		// Starts with an empty adapter so the list has one before the first response arrives.
		articleAdapter = new ChannelArticleAdapter(ChannelActivity.this,
				new ArrayList<ChannelArticle>());
		articleList.setAdapter(articleAdapter);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		titleView.setOnBackListener(new TitleBackListener(this));
		articleList.setRefreshListener(new ArticleLoadMoreListener(this));
		articleList.setOnItemClickListener(new ArticleItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		readIntentExtras();
		initViews();
		bindListeners();
		loadSecondChannels();
	}

	/**
	 * Keeps its own ArrayList copy of the articles, so clearing or appending here never changes
	 * the list it was built from.
	 */
	class ChannelArticleAdapter extends BaseAdapter {

		private ArrayList<ChannelArticle> articles;
		private Context context;

		public ChannelArticleAdapter(Context context,
				List<ChannelArticle> articles) {
			this.context = context;
			this.articles = new ArrayList<ChannelArticle>(0);
			if (null != articles && articles.size() > 0) {
				this.articles.addAll(articles);
			}
		}

		/**
		 * 绑定视图
		 */
		private void bindView(ArticleViewHolder v, ChannelArticle article) {
			// 数字格式化
			v.commentCountText.setText(article.getCommentNum() < 0 ? "0"
					: "" + article.getCommentNum());
			// Shows the default image while the picture loads or when it is missing. Negative
			// comment counts are shown as "0".
			ImageUtils.displayImage(v.image, article.getPicturePath(),R.drawable.default_shop);
			v.titleText.setText(article.getTitle());
		}

		public void clearArticles() {
			if (null != this.articles) {
				this.articles.clear();
				// notifyDataSetChanged makes the list redraw with the emptied data.
				notifyDataSetChanged();
			}
		}

		public void appendArticles(List<ChannelArticle> articles) {
			if (null == this.articles) {
				return;
			}
			this.articles.addAll(articles);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return articles.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions outside the data return null instead of throwing.
			if (position < 0 || position >= articles.size()) {
				return null;
			}
			return articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArticleViewHolder _holder;
			// Inflates a row and looks up its three views only when no recycled view is given;
			// recycled rows reuse the holder stored in their tag.
			if (null == convertView) {
				_holder = new ArticleViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.view_school_service_item, null);
				_holder.image = (ImageView) convertView
						.findViewById(R.id.pop_service_item_img);
				_holder.titleText = (TextView) convertView
						.findViewById(R.id.pop_service_item_title);
				_holder.commentCountText = (TextView) convertView
						.findViewById(R.id.pop_service_item_comment_num);
				convertView.setTag(_holder);
			} else {
				_holder = (ArticleViewHolder) convertView.getTag();
			}
			bindView(_holder, articles.get(position));
			return convertView;
		}

		private class ArticleViewHolder {
			private ImageView image;
			private TextView titleText;
			private TextView commentCountText;

		}
	}
}
