/*
 * Base for paged lists whose last row is a load-more footer. The footer shows a spinner while a
 * page loads, then either a tappable load-more prompt or a greyed end-of-list message. The owner
 * sets hasMore through setHasMore; loading is set by setLoading or by the footer's first bind.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder;
import com.telnoren.finance.wallet.util.ResourceUtil;

public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  private int skyblueColor = 0;
  private int grayColor = 0;


  public interface OnLoadMoreListener{
    public void onLoadMore();
  }
  private OnLoadMoreListener loadMoreListener = null;

  private boolean hasMore = true;
  private boolean loading = false;

  public LoadMoreAdapter(Context context, OnLoadMoreListener listener) {
    this.loadMoreListener = listener;

    this.skyblueColor = ResourceUtil.getColor(context, R.color.skyblue_text);
    this.grayColor = ResourceUtil.getColor(context, R.color.default_gray_text);
  }


  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }


  void setLoading(boolean loading) {
    this.loading = loading;
  }


  class FooterViewHolder extends BaseViewHolder {
    TextView msgText;
    View progressView;

    /**
     * data must be a String or null, since it is cast before use; null selects the default
     * end-of-list text.
     */
    @Override public void bind(Object data) {
      String text = (String)data;
      showFooterText(text);
    }

    FooterViewHolder(View itemView) {
      super(itemView);

      this.msgText = itemView.findViewById(R.id.msg_text);
      this.progressView = itemView.findViewById(R.id.msg_progress);
      if (loadMoreListener != null) {
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            showProgress(true);
            loadMoreListener.onLoadMore();
          }
        });
      }
    }

    public void showFooterText(String msg) {
      // On the first bind, with loading false, the footer marks loading and shows the spinner. Any
      // later bind while loading is true hides the spinner and shows text. When hasMore is false,
      // that text is the given message or the no-more-data default, greyed and disabled. Otherwise
      // it is load more, in sky blue and tappable.
      if (!loading) {
        loading = true;
        showProgress(true);
      } else {
        showProgress(false);
        if (!hasMore) {
          msgText.setText(msg == null ? "没有更多的数据" : msg);
          msgText.setTextColor(grayColor);
          itemView.setEnabled(false);
        } else {
          msgText.setText("加载更多");
          msgText.setTextColor(skyblueColor);
          itemView.setEnabled(true);
        }
      }
    }

    void showProgress(boolean show) {
      if (show) {
        progressView.setVisibility(View.VISIBLE);
        msgText.setVisibility(View.GONE);
      } else {
        progressView.setVisibility(View.GONE);
        msgText.setVisibility(View.VISIBLE);
      }
    }
  }

  class EmptyViewHolder extends BaseViewHolder {

    EmptyViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Header rows carry no data, so binding leaves the view as inflated.
     */
    @Override public void bind(Object data) {
    }
  }
}
