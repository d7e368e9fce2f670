/*
 * Shared base for lists that end in a load-more footer row. It holds the footer's two text
 * colours, read once from resources in the constructor, a flag saying whether more data can be
 * loaded, and an optional load-more callback. The footer holder shows a progress view on its first
 * bind and whenever it is tapped. Otherwise it shows a message whose text, colour and clickability
 * depend on loadMore, which callers set through isLoadMore before the footer is rebound. TYPE
 * names view type codes for header, data and footer rows.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder;
import com.telnoren.finance.wallet.utils.WAUtils;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public interface TYPE {
        int TYPE_HANDER = 1;
        int TYPE_DATA = 2;
        int TYPE_FOOTER = 3;
    }

    private int footerTextColor = 0;
    private int footerDefaultTextColor = 0;

    /**
     * True while more pages may exist. The footer then reads as a tappable load prompt instead of
     * a disabled end message.
     */
    private boolean loadMore = true;
    private OnLoadMoreListener loadMoreListener = null;

    /**
     * False until the footer is bound once. The first bind only shows progress and sets this flag,
     * so a list that has just started loading shows progress rather than a message.
     */
    private boolean isInit = false;

    public BaseRecyclerAdapter(Context context, OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.footerTextColor = WAUtils.getColor(context, R.color.skyblue_text);
        this.footerDefaultTextColor = WAUtils.getColor(context, R.color.default_gray_text);
    }

    public void isLoadMore(boolean isLoadMore) {
        this .loadMore = isLoadMore;
    }

    /**
     * Lets code in this package set the flag again, for example to false so that the next footer
     * bind shows progress once more.
     */
    void isInit(boolean isInit) {
        this.isInit = isInit;
    }

    class HanderHolder extends BaseViewHolder {

        HanderHolder(View itemView) {
            super(itemView);
        }

        /**
         * Header rows show a fixed layout, so binding sets nothing.
         */
        @Override
        public void bind(Object o) {

        }
    }


    class FooterHolder extends BaseViewHolder<String> {

        TextView msgText;
        View msgProcess;

        FooterHolder(View itemView) {
            super(itemView);
            msgText = (TextView) itemView.findViewById(R.id.msg_text);
            msgProcess = itemView.findViewById(R.id.msg_progress);
            // Without a callback the footer gets no click handler, so tapping it does nothing.
            if (loadMoreListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Progress is shown before the callback runs, so the footer already reads
                        // as loading while the next page is fetched. It stays that way until the
                        // footer is bound again.
                        changeLoadStatus(true);
                        loadMoreListener.onLoadMore();
                    }
                });
            }
        }

        @Override
        public void bind(String msg) {
            // Example: the first bind with isInit false shows only progress. A later bind with
            // loadMore false shows msg, or a fixed default text when msg is null, in the grey
            // colour and disables the row so it can't start another load.
            if (!isInit) {
                BaseRecyclerAdapter.this.isInit = true;
                changeLoadStatus(true);
            } else {
                changeLoadStatus(false);
                if (!loadMore) {
                    msgText.setText(msg == null ? "没有更多的数据" : msg);
                    msgText.setTextColor(footerDefaultTextColor);
                    itemView.setEnabled(false);
                } else {
                    msgText.setText("加载更多");
                    msgText.setTextColor(footerTextColor);
                    itemView.setEnabled(true);
                }
            }
        }

        /**
         * Exactly one of the progress view and the message is visible at a time.
         */
        void changeLoadStatus(boolean isLoad) {
            if (isLoad) {
                msgProcess.setVisibility(View.VISIBLE);
                msgText.setVisibility(View.GONE);
            } else {
                msgProcess.setVisibility(View.GONE);
                msgText.setVisibility(View.VISIBLE);
            }
        }
    }
}
