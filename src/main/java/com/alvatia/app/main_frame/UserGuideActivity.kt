/*
 * Shows a five-page introduction carousel with login and sign-up buttons, and stores agreement
 * URLs fetched from the server. onCreate builds the pages with initChildView, sets the adapter,
 * tracks the selected page in _currentPosition and attaches the IndicatorView. onResume sets
 * isOpen and starts a three-second interval in timer that advances the pager from _currentPosition
 * and wraps from index 4 back to 0. onPause clears isOpen and disposes that interval. The
 * agreement request is bound to the activity's DESTROY event, so it is dropped once the screen is
 * destroyed.
 */
package com.alvatia.app.main_frame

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
import com.alibaba.android.arouter.launcher.ARouter
import com.trello.rxlifecycle2.android.ActivityEvent
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.bean.AgreementUrl
import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.config.ClickElement
import com.telnoren.platform.mvp.model.PlatformModel
import com.telnoren.platform.rx.RxSubscribe
import com.telnoren.platform.rx.SchedulersCompat
import com.telnoren.platform.utils.StatusBarUtil
import com.telnoren.platform.widget.cache.WitkeySettings
import com.renratia.client.base.utils.ImageLoader
import com.alvatia.af.ApplicationGlobal
import com.alvatia.data_report.ZbjClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.utils.ConvertUtils
import com.alvatia.witkey.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * ARouter registers this screen under the path, so other modules open it by path rather than by
 * class.
 */
@Route(path = "/bundle_app/guide")
class UserGuideActivity : ZbjBaseActivity() {
    /**
     * True only between onResume and onPause; the takeWhile in timer reads it on every tick.
     */
    private var isOpen = false
    /**
     * Holds the interval started by the latest onResume, so onPause can dispose it.
     */
    private var timerDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bundle_app_activity_guide)
        val loginButton = findViewById<TextView>(R.id.bundle_app_activity_guide_to_login_button)
        loginButton.setOnClickListener {
            // Each button logs a click event before it navigates by route path.
            ZbjClickManager.getInstance().insertNormalLog(ClickElement("button", "立即登录"))
            ARouter.getInstance().build("/bundle_account/userlogin").navigation()
        }
        val signUpButton = findViewById<TextView>(R.id.bundle_app_activity_guide_to_sign_up_button)
        signUpButton.setOnClickListener {
            ZbjClickManager.getInstance().insertNormalLog(ZbjClickElement("button", "立即注册"))

            ARouter.getInstance().build("/bundle_account/regist").navigation()
        }
        val viewPager = findViewById<LoopViewPager>(R.id.bundle_app_activity_guide_introduce_view_pager)
        // The five pages are built once and reused by the adapter. The wrap check in timer assumes
        // exactly five pages, with last index 4.
        val list = mutableListOf(
                initChildView(R.string.bundle_app_guide_introduce_title_one, R.string.bundle_app_guide_introduce_description_one, R.drawable.bundle_app_activity_guide_one),
                initChildView(R.string.bundle_app_guide_introduce_title_two, R.string.bundle_app_guide_introduce_description_two, R.drawable.bundle_app_activity_guide_two),
                initChildView(R.string.bundle_app_guide_introduce_title_three, R.string.bundle_app_guide_introduce_description_three, R.drawable.bundle_app_activity_guide_three),
                initChildView(R.string.bundle_app_guide_introduce_title_four, R.string.bundle_app_guide_introduce_description_four, R.drawable.bundle_app_activity_guide_four),
                initChildView(R.string.bundle_app_guide_introduce_title_five, R.string.bundle_app_guide_introduce_description_five, R.drawable.bundle_app_activity_guide_five)
        )

        viewPager.adapter = BannerPagerAdapter(list)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The stored position is the base for the next auto-advance, so a manual swipe
                // also moves where the carousel continues from.
                _currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        val indicator = findViewById<IndicatorView>(R.id.bundle_app_activity_guide_introduce_indicator)
        // IndicatorView reads the adapter count here, so this call has to come after the adapter
        // is set above.
        indicator.setViewPager(findViewById<LoopViewPager>(R.id.bundle_app_activity_guide_introduce_view_pager))
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The top margin is 55% of ApplicationGlobal.HEIGHT. For example, a HEIGHT of 2000
            // gives 1100 px, and the indicator sits 26dp from the right edge.
            setMargins(0, (ApplicationGlobal.HEIGHT * 0.55).toInt(), ConvertUtils.dip2px(this@UserGuideActivity, 26f), 0)
            gravity = Gravity.RIGHT
        }
        indicator.layoutParams = params

        getAgreementUrlList()
    }

    /***
     * 轮播效果
     */
    private var _currentPosition = 0

    /**
     * Each resume starts a new interval. The pause that comes before it has already disposed the
     * old one, so two timers never advance the pager at once.
     */
    override fun onResume() {
        super.onResume()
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
     * Builds one page bottom-up. The description is pinned to the bottom at 20% of HEIGHT, the
     * title sits above it at 10%, and the image is held between the top edge and the title.
     * RelativeLayout rules find siblings by ID, so these IDs only have to be unique within each
     * page.
     */
    private fun initChildView(@StringRes title: Int, @StringRes description: Int, @DrawableRes icon: Int): RelativeLayout {
        return RelativeLayout(this).apply {
            // 描述
            val des = TextView(this@UserGuideActivity).apply {
                // Gives the description an ID so that the title's ABOVE rule can refer to it.
                id = R.id.bundle_app_activity_guide_desc_view
                text = resources.getString(description)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                setTextColor(resources.getColor(R.color.text_333333))
                setLineSpacing(0f, 1.5f)
            }
            this.addView(des, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ApplicationGlobal.HEIGHT * 0.2).toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                setMargins(ConvertUtils.dip2px(this@UserGuideActivity, 26f), 0, ConvertUtils.dip2px(this@UserGuideActivity, 26f), ConvertUtils.dip2px(this@UserGuideActivity, 16f))
            })
            val des1 = TextView(this@UserGuideActivity).apply {
                // Gives the title an ID so that the image's ABOVE rule can refer to it.
                id = R.id.bundle_app_activity_guide_title_view
                text = resources.getString(title)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                setTextColor(resources.getColor(R.color.text_333333))
                maxLines = 1
                paint.isFakeBoldText = true
            }
            this.addView(des1, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ApplicationGlobal.HEIGHT * 0.1).toInt()).apply {
                addRule(RelativeLayout.ABOVE, R.id.bundle_app_activity_guide_desc_view)
                setMargins(ConvertUtils.dip2px(this@UserGuideActivity, 26f), ConvertUtils.dip2px(this@UserGuideActivity, 16f), ConvertUtils.dip2px(this@UserGuideActivity, 26f), ConvertUtils.dip2px(this@UserGuideActivity, 16f))
            })
            val iv = ImageView(this@UserGuideActivity).apply {
                scaleType = ImageView.ScaleType.FIT_XY
            }
            // The image is anchored both to the top and to the space just above the title, so the
            // title's position limits where its bottom edge ends.
            this.addView(iv, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (ApplicationGlobal.HEIGHT * 0.7).toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ABOVE, R.id.bundle_app_activity_guide_title_view)
            })
            ImageLoader.get(this@UserGuideActivity, iv, icon, 0, 0, true)
        }
    }

    private fun timer() {
        // The first tick comes after 3 seconds and later ticks every 3 seconds. They arrive on the
        // main thread, so the callback can touch the pager directly.
        val timer: io.reactivex.Observable<Long> = io.reactivex.Observable.interval(3L, 3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        timerDisposable = timer.takeWhile {
            isOpen
        }.subscribe({
            // At index 4 the pager jumps back to 0; from index 2 it moves to 3. _currentPosition
            // is not changed here; onPageSelected updates it once the pager reports the new page.
            findViewById<LoopViewPager>(R.id.bundle_app_activity_guide_introduce_view_pager).setCurrentItem(if (4 <= _currentPosition) {
                0
            } else {
                _currentPosition + 1
            }, true)
        })
    }


    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
    }

    /**
     * 获取协议Url
     */
    private fun getAgreementUrlList() {
        // Uses the network schedulers and is bound until DESTROY. A result that is not a success
        // writes nothing.
        PlatformModel().getAgreementUrlList()
                .compose(SchedulersCompat.applyNetSchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : RxSubscribe<WitkeyResult<AgreementUrl>>() {
                    public override fun call(result: WitkeyResult<AgreementUrl>) {
                        if (result.isSuccess) {
                            // Each URL is saved only when it is present, so a field the server
                            // leaves out keeps the value WitkeySettings already holds.
                            val agreementUrl = result.data
                            if (null != agreementUrl.destroyAccountUrl) {
                                WitkeySettings.setDestroyAccountUrl(agreementUrl.destroyAccountUrl)
                            }
                            if (null != agreementUrl.netTradeAgreementUrl) {
                                WitkeySettings.setNetTradeAgreementUrl(agreementUrl.netTradeAgreementUrl)
                            }
                            if (null != agreementUrl.privacyAgreementUrl) {
                                WitkeySettings.setPrivacyAgreementUrl(agreementUrl.privacyAgreementUrl)
                            }
                            if (null != agreementUrl.zbjNetAgreementUrl) {
                                WitkeySettings.setZbjNetAgreementUrl(agreementUrl.zbjNetAgreementUrl)
                            }
                        }
                    }
                })
    }

    /**
     * 自定义适配器
     */
    inner class BannerPagerAdapter(private val arrayList: List<RelativeLayout>) : PagerAdapter() {

        /**
         * instantiateItem returns the page view itself as the key, so an equality check is enough
         * to match view and key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return arrayList.size
        }

        /**
         * Adds the prebuilt page to the container. destroyItem removes it again, so the same view
         * never has two parents when it is shown again.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val o = arrayList[position]
            container.addView(o)
            return o
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the view by position; it is the same instance that instantiateItem returned
            // as obj.
            container.removeView(arrayList[position])
        }
    }
}
