/*
 * Shows an entry screen with login and sign-up buttons above a carousel of five intro pages that
 * are built in code and advance on their own. onCreate builds the pages with initChildView, hands
 * them to BannerPagerAdapter, records the selected page in _currentPosition and places the
 * indicator. onResume raises isOpen and starts timer(); onPause lowers it and disposes the
 * subscription. Every 3 seconds the timer reads _currentPosition and moves to the next page,
 * wrapping from index 4 back to 0.
 */
package com.alvatia.witkey.account.activity

import android.content.Intent
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.view.LoopViewPager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.config.ClickElement
import com.telnoren.platform.utils.StatusBarUtil
import com.alvatia.data_report.ZbjClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.account.R
import com.alvatia.witkey.account.extension.dp2px
import com.alvatia.witkey.account.extension.screenHeight
import com.alvatia.witkey.account.view.IndicatorView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/bundle_account/guide")
class GuideActivity : ZbjBaseActivity() {

    /**
     * Written only by onPageSelected and read by the timer, so auto-advance continues from
     * whatever page the user swiped to; 0 matches the first page.
     */
    private var _currentPosition = 0

    /**
     * Gates the interval through takeWhile: true from onResume, false from onPause.
     */
    private var isOpen = false

    /**
     * Holds the subscription from timer(); each resume replaces it with a new one.
     */
    private var timerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bundle_account_activity_guide)

        // Each button logs a click event and then opens its screen without finishing this one.
        findViewById<TextView>(R.id.bundle_account_activity_guide_to_login_button).setOnClickListener {
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "立即登录"))
            startActivity(Intent(this@GuideActivity, LoginActivity::class.java))
        }

        findViewById<TextView>(R.id.bundle_account_activity_guide_to_sign_up_button).setOnClickListener {
            ZbjClickManager.getInstance().insertNormalLog(ZbjClickElement("button", "立即注册"))
            startActivity(Intent(this@GuideActivity, RegisterActivity::class.java))
        }

        val viewPager = findViewById<LoopViewPager>(R.id.bundle_account_activity_guide_introduce_view_pager)

        // List order sets page indexes 0 to 4, and the timer's wrap test hard-codes 4 as the last
        // index.
        val pagerAdapter = BannerPagerAdapter(mutableListOf(
                initChildView(R.string.bundle_account_guide_introduce_title_one, R.string.bundle_account_guide_introduce_description_one, R.mipmap.bundle_account_activity_guide_one),
                initChildView(R.string.bundle_account_guide_introduce_title_two, R.string.bundle_account_guide_introduce_description_two, R.mipmap.bundle_account_activity_guide_two),
                initChildView(R.string.bundle_account_guide_introduce_title_three, R.string.bundle_account_guide_introduce_description_three, R.mipmap.bundle_account_activity_guide_three),
                initChildView(R.string.bundle_account_guide_introduce_title_four, R.string.bundle_account_guide_introduce_description_four, R.mipmap.bundle_account_activity_guide_four),
                initChildView(R.string.bundle_account_guide_introduce_title_five, R.string.bundle_account_guide_introduce_description_five, R.mipmap.bundle_account_activity_guide_five)
        ))
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                _currentPosition = position
            }
        })

        // Looks the pager up again by the same id, so the indicator binds to the instance
        // configured above.
        val indicatorView = findViewById<IndicatorView>(R.id.bundle_account_activity_guide_introduce_indicator).apply {
            setViewPager(this@GuideActivity.findViewById<LoopViewPager>(R.id.bundle_account_activity_guide_introduce_view_pager))
        }

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The top margin is 55% of screen height, e.g. 1920 px gives 1056 px; with a 26 dp
            // right margin and right gravity, the indicator sits over the right edge of the page
            // area.
            setMargins(0, (screenHeight() * 0.55).toInt(), dp2px(26f), 0)
            gravity = Gravity.RIGHT
        }

        indicatorView.layoutParams = layoutParams
    }

    override fun onResume() {
        super.onResume()
        // Set before timer() so the first takeWhile check passes.
        isOpen = true
        timer()
    }

    override fun onPause() {
        // The running interval is disposed so it cannot outlive this pause.
        isOpen = false
        timerDisposable?.dispose()
        super.onPause()
    }

    /**
     * Holds prebuilt page views and uses each view as its own key object. destroyItem only
     * detaches a view, so instantiateItem can attach the same instance again later.
     */
    inner class BannerPagerAdapter(private val arrayList: MutableList<RelativeLayout>) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Views do not override equals, so this is an identity check between the page and its
            // key.
            return view == `object`
        }

        override fun getCount(): Int {
            return arrayList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = arrayList[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Detaches the instance stored at this position, which is the same object the pager
            // passes in.
            container.removeView(arrayList[position])
        }

    }

    /**
     * Builds one page in a RelativeLayout. The description is pinned to the bottom at 20% of
     * screen height, the title sits above it at 10%, and the image fills from the top down to the
     * title at 70%. For a 2000 px screen that is 400, 200 and 1400 px before margins. The ABOVE
     * rules win over the image height, and FIT_XY stretches the picture to whatever box remains.
     */
    private fun initChildView(@StringRes title: Int, @StringRes description: Int, @DrawableRes icon: Int): RelativeLayout {
        return RelativeLayout(this).apply {
            addView(TextView(this@GuideActivity).apply {
                // These ids are what the ABOVE rules point to; every page reuses them, but each
                // page sits in its own layout.
                id = R.id.bundle_account_activity_guide_desc_view
                text = resources.getString(description)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                setTextColor(resources.getColor(R.color.bundle_account_color_333333))
                // A multiplier of 1.5 with no extra spacing.
                setLineSpacing(0f, 1.5f)
            }, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight() * 0.2).toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                setMargins(dp2px(26f), 0, dp2px(26f), dp2px(16f))
            })

            addView(TextView(this@GuideActivity).apply {
                id = R.id.bundle_account_activity_guide_title_view
                text = resources.getString(title)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                setTextColor(resources.getColor(R.color.bundle_account_color_333333))
                maxLines = 1
                paint.isFakeBoldText = true
            }, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight() * 0.1).toInt()).apply {
                addRule(RelativeLayout.ABOVE, R.id.bundle_account_activity_guide_desc_view)
                setMargins(dp2px(26f), dp2px(16f), dp2px(26f), dp2px(16f))
            })

            addView(ImageView(this@GuideActivity).apply {
                setImageResource(icon)
                scaleType = ImageView.ScaleType.FIT_XY
            }, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight() * 0.7).toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ABOVE, R.id.bundle_account_activity_guide_title_view)
            })
        }
    }

    private fun timer() {
        // First tick comes after 3 seconds, then every 3 seconds, on the main thread, so
        // setCurrentItem runs on the UI thread.
        timerDisposable = Observable.interval(3L, 3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .takeWhile {
                    isOpen
                }
                .subscribe {
                    // The next index is 0 when _currentPosition is 4 or more, otherwise position
                    // plus one. For example, 4.compareTo(4) is 0, giving 0, and position 2 gives
                    // 3; the change is smooth-scrolled.
                    findViewById<LoopViewPager>(R.id.bundle_account_activity_guide_introduce_view_pager).setCurrentItem(if (4.compareTo(_currentPosition) <= 0) 0 else _currentPosition + 1, true)
                }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
    }
}
