/*
 * Pages a self-adapting pager through its first pages and checks that its measured height follows
 * the selected page rather than any other page it holds. A five-page adapter gives each page its
 * own minimum height. After every page change the helper measures with a fixed width and an
 * unspecified height, so the pager chooses its own height, and then lays it out at that height.
 */
package com.renratia.client.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With self-adaption on, the pager takes the selected page's height.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfAdaptionViewPagerTest {

    /**
     * Width is fixed at 1080 exactly while height is UNSPECIFIED, so getMeasuredHeight reports the
     * pager's own choice rather than a size imposed from outside.
     */
    private static void measureAndLayout(SelfAdaptionViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pager.layout(0, 0, 1080, pager.getMeasuredHeight());
    }

    @Test
    public void theSelectedPageGivesTheHeightWhenOnlyNearbyPagesAreKept() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelfAdaptionViewPager pager = new SelfAdaptionViewPager(activity);
        // Switched on before the adapter is set and before the first measure, so every measured
        // height in the test comes from self-adaption.
        pager.isOpenSelfAdaption = true;
        activity.setContentView(pager);
        // five pages, 100, 110, 120, 130 and 140 pixels high
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                page.setMinimumHeight(100 + 10 * position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        measureAndLayout(pager);

        // paging on one at a time; from the third page on, the first is no longer kept
        for (int page = 1; page <= 3; page++) {
            // Passing false skips the scroll animation, so the selection is final before the next
            // measure.
            pager.setCurrentItem(page, false);
            measureAndLayout(pager);
            // Each step expects the selected page's own minimum height, for example 100 + 10 * 3 =
            // 130 on page 3, when page 0 is no longer held.
            assertEquals(100 + 10 * page, pager.getMeasuredHeight());
        }
    }
}
