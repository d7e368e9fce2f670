/*
 * Abstract pager adapter that keeps the items and, in a parallel list, the CardView currently
 * built for each position. instantiateItem wraps the subclass's bind() view in a new CardView,
 * records it and wires the click. destroyItem removes the card and clears its slot, so
 * getCardViewAt returns null for pages not currently built. getItemPosition returns POSITION_NONE,
 * so every page is rebuilt after notifyDataSetChanged.
 */
package com.telnoren.platform.widget.bezier_viewpager.vPage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a card banner: each item is bound to a view by bind() and shown in a CardView; a tap
 * on a card reports its position.
 */
public abstract class CardPagerAdapter<T> extends PagerAdapter implements CardAdapter {

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private final List<CardView> mViews = new ArrayList<>();
    private int mMaxElevationFactor = 7;
    private OnCardItemClickListener mListener;

    public CardPagerAdapter(Context context) {
        mContext = context;
    }

    public abstract View bind(T item);

    /**
     * Replaces the items; null leaves none.
     */
    public void addAdverList(List<T> list) {
        // Both lists are reset together, and mViews gets one null slot per item so the two lists
        // stay the same length. Nothing here notifies the pager, so the new items appear only
        // after notifyDataSetChanged.
        mData.clear();
        mViews.clear();
        if (list != null) {
            mData.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                mViews.add(null);
            }
        }
    }

    public void setOnCardItemClickListener(OnCardItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CardView getCardViewAt(int position) {
        return position < mViews.size() ? mViews.get(position) : null;
    }

    @Override
    public int getMaxElevationFactor() {
        return mMaxElevationFactor;
    }

    @Override
    public void setMaxElevationFactor(int factor) {
        mMaxElevationFactor = factor;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        CardView cardView = new CardView(mContext);
        cardView.addView(bind(mData.get(position)));
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position the page was built for. Because pages are rebuilt after
                    // a data change, that position follows the new list.
                    mListener.onClick(v, position);
                }
            }
        });
        container.addView(cardView);
        mViews.set(position, cardView);
        return cardView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Guarded because addAdverList may have shortened the lists before the pager destroys
        // pages built for the old list.
        if (position < mViews.size()) {
            mViews.set(position, null);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface OnCardItemClickListener {
        void onClick(View v, int position);
    }
}
