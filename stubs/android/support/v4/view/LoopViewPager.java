// Stand-in for LoopViewPager (android.support.v4.view.LoopViewPager, not part of the support library): a
// ViewPager whose pages wrap around (swiping past the last page shows the first); positions seen by the
// code are those of its own adapter.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {

    /** How many times the pages repeat; the pager starts in the middle so either end is far away. */
    private static final int REPEATS = 200;

    private PagerAdapter mAdapter;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Three pages or more loop (fewer would show one page twice at once); fewer are shown as they are. */
    private boolean looping() {
        return mAdapter != null && mAdapter.getCount() >= 3;
    }

    private int toRealPosition(int position) {
        return looping() ? position % mAdapter.getCount() : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        final LoopAdapter loopAdapter = adapter == null ? null : new LoopAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    loopAdapter.notifyDataSetChanged();
                }
            });
        }
        super.setAdapter(loopAdapter);
        if (looping()) {
            super.setCurrentItem(mAdapter.getCount() * (REPEATS / 2), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getCurrentItem() {
        return toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves the shorter way round: from the last page to the first is one step forward. */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!looping()) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        int count = mAdapter.getCount();
        int delta = ((item - getCurrentItem()) % count + count) % count;
        if (delta > count / 2) {
            delta -= count;
        }
        super.setCurrentItem(super.getCurrentItem() + delta, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** The code's adapter, its pages repeated. */
    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? mAdapter.getCount() * REPEATS : mAdapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }
    }
}
