/*
 * Shows three full-screen intro images in a swipeable pager, then starts MainFragmentActivity and
 * finishes itself. The inner adapter builds every page once into dataList, and the pager reuses
 * those same views. The user leaves by tapping the last page or its button, or by dragging further
 * on the last page. onPageScrollStateChanged and onPageScrolled detect that drag together through
 * the shared index and flag fields, and isGo keeps the drag path from starting the main screen
 * twice.
 */
package com.alvatia.app.main_frame.version;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.log.Log;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@Deprecated
public class WelcomeStartPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Assigned before anything else in onCreate because the adapter constructor uses it as the
     * Context for decoding images.
     */
    WelcomeStartPageActivity self = null;
    ViewPager mPager = null;
    LinearLayout pageLayout = null;

    private WelcomePagerAdapter adapter;
    private List<View> dataList = new ArrayList<View>();
    ImageView mPage1 = null;
    ImageView mPage2 = null;
    ImageView mPage3 = null;
    ImageView mPage4 = null;
    /**
     * True only during a drag that began while the pager was on the last page.
     */
    private boolean flag;
    private int index;
    /**
     * Set once the hand-off has started, so the repeated scroll events of one drag launch the main
     * screen only once.
     */
    private boolean isGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.start_layout);
        mPager = (ViewPager) findViewById(R.id.welcome_pager);
        mPage1 = (ImageView) findViewById(R.id.welcome_page1);
        mPage2 = (ImageView) findViewById(R.id.welcome_page2);
        mPage3 = (ImageView) findViewById(R.id.welcome_page3);
        mPage4 = (ImageView) findViewById(R.id.welcome_page4);
        // Only three pages are built, so the fourth dot stays hidden.
        mPage4.setVisibility(View.GONE);
        mPager.setOnPageChangeListener(this);
        adapter = new WelcomePagerAdapter();
        mPager.setAdapter(adapter);
    }

    /**
     * Pages are built once in the constructor. instantiateItem and destroyItem only attach and
     * detach those cached views, so each page's bitmap stays in memory for as long as the adapter
     * lives.
     */
    class WelcomePagerAdapter extends PagerAdapter {
        public WelcomePagerAdapter() {
            Log.e("11", "22");
            for (int i = 0; i < 3; i++) {
                RelativeLayout l = new RelativeLayout(WelcomeStartPageActivity.this);
                l.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                l.setLayoutParams(param);

                ImageView image = new ImageView(WelcomeStartPageActivity.this);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // welcome images are consecutive drawable resource ids
                Bitmap bit = readBitMap(self, 2130839495 + i);
                image.setImageBitmap(bit);
                l.addView(image);
                // Only the last page gets the enter button. Tapping the button or anywhere else on
                // that page finishes this screen and opens the main one.
                if (i == 2) {
                    final ImageView goImg = new ImageView(WelcomeStartPageActivity.this);
                    // The 228 by 72 size is in raw pixels while the 80 bottom margin is converted
                    // from dp, so the button's size does not scale with screen density but its
                    // position does.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(228, 72);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0, 0, 0, ConvertUtils.dip2px(WelcomeStartPageActivity.this, 80.0f));
                    goImg.setLayoutParams(params);
                    goImg.setBackgroundResource(R.drawable.start_img_selector);
                    l.addView(goImg);
                    goImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finish() only marks the activity to close, so the startActivity
                            // below still runs.
                            WelcomeStartPageActivity.this.finish();
                            Log.e("startpage","go");
                            isGo = true;
                            Intent intent = new Intent();
                            intent.setClass(WelcomeStartPageActivity.this, MainFragmentActivity.class);
                            startActivity(intent);
                        }

                    });

                    l.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            WelcomeStartPageActivity.this.finish();
                            Log.e("startpage","go");
                            isGo = true;
                            Intent intent = new Intent();
                            intent.setClass(WelcomeStartPageActivity.this, MainFragmentActivity.class);
                            startActivity(intent);
                        }

                    });

                }
                dataList.add(l);
            }
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The view stays in dataList, so a later instantiateItem can add the same instance back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(dataList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(dataList.get(position));
            return dataList.get(position);
        }

        public void destroyAllItem(View container) {
            ViewPager view = (ViewPager) container;
            for (int i = 0; i < dataList.size(); i++) {
                view.removeView(dataList.get(i));
            }
        }
    }

    /**
     * State 1 is ViewPager.SCROLL_STATE_DRAGGING. A drag that starts while index is the last page
     * sets flag, and a drag starting on another page leaves it unchanged. Idle or settling states
     * clear it. Example: on page 2 of pages 0 to 2, dragging sets flag true, and settling (state
     * 2) sets it back to false.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (arg0 != 1 || index == dataList.size() - 1) {
            flag = (arg0 == 1);
        }

    }

    /**
     * arg0 is the leftmost visible page and ratio is its offset. Once a flagged drag reports arg0
     * as the last page, the main screen opens.
     */
    @Override
    public void onPageScrolled(int arg0, float ratio, int arg2) {
        this.index = arg0;
        if (flag && arg0 == dataList.size() - 1) {
            if (ratio >= 0 && ratio >= 0 && !isGo) {
                isGo = true;
                finish();
                Intent in = new Intent();
                in.setClass(this, MainFragmentActivity.class);
                startActivity(in);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the pages from the pager before the base teardown runs.
        mPager.removeAllViews();
        super.onDestroy();
    }

    /**
     * The selected page's dot becomes dot_past and every other dot becomes dot_current.
     */
    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            mPage1.setImageResource(R.drawable.dot_past);
            mPage2.setImageResource(R.drawable.dot_current);
            mPage3.setImageResource(R.drawable.dot_current);
            mPage4.setImageResource(R.drawable.dot_current);
        } else if (arg0 == 1) {
            mPage1.setImageResource(R.drawable.dot_current);
            mPage2.setImageResource(R.drawable.dot_past);
            mPage3.setImageResource(R.drawable.dot_current);
            mPage4.setImageResource(R.drawable.dot_current);

        } else if (arg0 == 2) {
            mPage1.setImageResource(R.drawable.dot_current);
            mPage2.setImageResource(R.drawable.dot_current);
            mPage3.setImageResource(R.drawable.dot_past);
            mPage4.setImageResource(R.drawable.dot_current);

        } else if (arg0 == 3) {
            mPage1.setImageResource(R.drawable.dot_current);
            mPage2.setImageResource(R.drawable.dot_current);
            mPage3.setImageResource(R.drawable.dot_current);
            mPage4.setImageResource(R.drawable.dot_past);
        }
    }

    /**
     * RGB_565 uses two bytes per pixel instead of four for ARGB_8888, so a 1080 by 1920 image
     * takes 4,147,200 bytes rather than 8,294,400. No inSampleSize is set, so the image is decoded
     * at full size.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

}
