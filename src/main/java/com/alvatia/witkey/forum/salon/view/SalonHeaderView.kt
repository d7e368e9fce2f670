/*
 * Builds a vertical header for a salon list screen: a banner pager, entry buttons that open salon
 * lists or a calendar, and a horizontal row of latest salon covers filtered by a date range. Each
 * constructor inflates the layout, wires the buttons and tab view, and starts two network
 * requests. The success callbacks of those requests feed initBanner and the cover adapter. The
 * date range picked on the segment tab is kept in currentType, so refresh and later tab switches
 * reuse it. Failed requests are ignored, leaving whatever was shown before.
 */
package com.alvatia.witkey.forum.salon.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.platform.config.ClickElement
import com.telnoren.platform.widget.cache.UserCache
import com.alvatia.data_report.ZbjClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO
import com.alvatia.witkey.circle.listRecommendActivity.ListRecommendActivityPost
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.SalonListActivity
import com.alvatia.witkey.forum.salon.adapter.LatestCoverSalonListAdapter
import com.alvatia.witkey.forum.salon.bean.LocalLatestCoverSalonListBean
import com.alvatia.witkey.rake.listRakeBanner.ListRakeBannerGet
import com.alvatia.witkey.rake.listRakeBanner.RakeBannerDTO

class SalonHeaderView : LinearLayout {

    /**
     * Reloads both sections without resetting the tab selection: the cover request reuses
     * currentType, so if the user picked today, a refresh still asks for today.
     */
    fun refresh() {

        getBannerList {

            initBanner(it)

        }

        getLatestSalonCoverList(currentType) {

            // Every item is wrapped with type 0.
            latestCoverSalonListAdapter.refresh(it.map {

                LocalLatestCoverSalonListBean(type = 0, data = it)

            }.toMutableList())

        }

    }

    /**
     * Pager adapter that shows prebuilt ImageViews, one per page. arrayList and dataList are read
     * at the same position, so they must have equal length and matching order, as initBanner
     * builds them.
     */
    class BannerViewPager(private val arrayList: List<ImageView> = ArrayList(),
                          val dataList: List<RakeBannerDTO> = ArrayList(),
                          val clickBlock: (RakeBannerDTO) -> Unit) : PagerAdapter() {

        /**
         * Pages are keyed by the views themselves, so the object returned from instantiateItem is
         * compared directly with the view.
         */
        override fun isViewFromObject(p0: View, p1: Any): Boolean = p0 == p1

        override fun getCount(): Int = arrayList.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val view = arrayList[position]

            // The listener is set on each instantiation and cleared in destroyItem, so a page
            // taken out of the pager holds no reference to clickBlock.
            view.setOnClickListener {

                clickBlock.invoke(dataList[position])

            }

            // The same ImageView instance returns whenever its page is shown again, so destroyItem
            // must remove it first; a view that already has a parent cannot be added again.
            container.addView(view)

            return view

        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {

            val view = arrayList[position]

            view.setOnClickListener(null)

            container.removeView(view)

        }

    }

    /**
     * Assigned in initLatestSalon and used by every cover list callback, so initLatestSalon has to
     * run before any cover response is handled.
     */
    private lateinit var latestCoverSalonListAdapter: LatestCoverSalonListAdapter

    constructor(context: Context?) : super(context) {

        // The header sizes itself: full parent width, with a height that wraps the inflated
        // content.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setBackgroundColor(Color.parseColor("#F2F2F2"))

        orientation = VERTICAL

        // Inflated with this view as the root, so the findViewById calls that follow resolve ids
        // inside the header layout.
        View.inflate(context, R.layout.bundle_forum_layout_salon_header_view, this)

        // The banner request can start before the buttons are wired, because its callback only
        // touches the pager, which exists as soon as the layout is inflated.
        getBannerList {

            initBanner(it)

        }

        initRecommend()

        // Runs before the first cover request below, because this is where
        // latestCoverSalonListAdapter is assigned.
        initLatestSalon()

        getLatestSalonCoverList(currentType) {

            latestCoverSalonListAdapter.refresh(it.map {

                LocalLatestCoverSalonListBean(type = 0, data = it)

            }.toMutableList())

        }

    }

    /**
     * Same setup as the one-argument constructor, with attributes passed to the superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setBackgroundColor(Color.parseColor("#F2F2F2"))

        orientation = VERTICAL

        View.inflate(context, R.layout.bundle_forum_layout_salon_header_view, this)

        getBannerList {

            initBanner(it)

        }

        initRecommend()

        initLatestSalon()

        getLatestSalonCoverList(currentType) {

            latestCoverSalonListAdapter.refresh(it.map {

                LocalLatestCoverSalonListBean(type = 0, data = it)

            }.toMutableList())

        }

    }

    /**
     * Same setup as the one-argument constructor, with a default style attribute passed as well.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        setBackgroundColor(Color.parseColor("#F2F2F2"))

        orientation = VERTICAL

        View.inflate(context, R.layout.bundle_forum_layout_salon_header_view, this)

        getBannerList {

            initBanner(it)

        }

        initRecommend()

        initLatestSalon()

        getLatestSalonCoverList(currentType) {

            latestCoverSalonListAdapter.refresh(it.map {

                LocalLatestCoverSalonListBean(type = 0, data = it)

            }.toMutableList())

        }

    }

    /**
     * Builds one full-size image per banner, loads each image URL asynchronously, then installs a
     * new adapter on the pager. An empty list sets the pager to GONE so it takes no space. A
     * non-empty list sets it back to VISIBLE, so a later refresh can show it again.
     */
    internal fun initBanner(dataList: List<RakeBannerDTO>) {

        if (dataList.isNotEmpty()) {

            val arrayList: MutableList<ImageView> = ArrayList()

            dataList.forEach {

                val imageView = ImageView(context)

                imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
                imageView.scaleType = ImageView.ScaleType.FIT_XY

                Glide.with(imageView.context).load(it.imageUrl).into(imageView)

                arrayList.add(imageView)

            }

            val viewPager = findViewById<ViewPager>(R.id.bundle_forum_layout_salon_header_view_banner_view_pager)

            viewPager.visibility = View.VISIBLE

            viewPager.adapter = BannerViewPager(arrayList = arrayList,
                    dataList = dataList) {

                // Every banner click is logged first, whatever its type then leads to.
                ZbjClickManager.getInstance().insertNormalLog(ClickElement("activitiesbanner", "") as ZbjClickElement?)

                val bannerType = it.bannerType

                // Types 1 and 2 open the banner URL in a web view; type 3 jumps by jumpTypeId
                if (bannerType != null && bannerType == 1 || bannerType != null && bannerType == 2) {

                    // The URL is passed on as is, and is_have_url is always set to true.
                    val url = it.bannerUrl

                    ARouter.getInstance()
                            .build("/app/bridge_web_view")
                            .withString("url", url)
                            .withBoolean("is_have_url", true)
                            .navigation()

                } else if (bannerType != null && bannerType == 3) {

                    val value = it.jumpValue

                    when (it.jumpTypeId) {

                        // Only jump type 2 is handled; any other jump type does nothing beyond the
                        // logged click. An empty jumpValue sends factoryId 0, while "15" sends 15.
                        2 -> ARouter.getInstance()
                                .build("/space/factory/detail")
                                .withInt("factoryId", if (!TextUtils.isEmpty(value)) Integer.parseInt(value) else 0)
                                .navigation()

                    }

                }

            }

        } else {

            val viewPager = findViewById<ViewPager>(R.id.bundle_forum_layout_salon_header_view_banner_view_pager)

            viewPager.visibility = View.GONE

        }

    }

    /**
     * Three buttons open SalonListActivity with a category extra in a Bundle: nearby, latest and
     * hot. The schedule button routes to the calendar path instead.
     */
    private fun initRecommend() {

        findViewById<TextView>(R.id.bundle_forum_layout_salon_header_view_nearby_button).setOnClickListener {

            context.startActivity(Intent(context, SalonListActivity::class.java).apply {

                Bundle().apply {

                    putInt(SalonListActivity.Companion.category, SalonListActivity.Companion.categoryNearby)

                }.also { putExtras(it) }

            })

        }

        findViewById<TextView>(R.id.bundle_forum_layout_salon_header_view_latest_button).setOnClickListener {

            context.startActivity(Intent(context, SalonListActivity::class.java).apply {

                Bundle().apply {

                    putInt(SalonListActivity.Companion.category, SalonListActivity.Companion.categoryLatest)

                }.also { putExtras(it) }

            })

        }

        findViewById<TextView>(R.id.bundle_forum_layout_salon_header_view_hot_button).setOnClickListener {

            context.startActivity(Intent(context, SalonListActivity::class.java).apply {

                Bundle().apply {

                    putInt(SalonListActivity.Companion.category, SalonListActivity.Companion.categoryHot)

                }.also { putExtras(it) }

            })

        }

        findViewById<TextView>(R.id.bundle_forum_layout_salon_header_view_schedule_button).setOnClickListener {

            ARouter.getInstance().build("/bundle_forum/calendar").navigation()

        }

    }

    /**
     * Local date range codes sent as dateType on the cover request. The segment tab has its own
     * constants, which initLatestSalon maps onto these.
     */
    private val _typeToday = 1

    private val _typeThisWeek = 2

    private val _typeNextWeek = 3

    private val _typeThisMonth = 4

    /**
     * Starts at this week, so the first load in each constructor asks for that range.
     */
    private var currentType = _typeThisWeek

    private fun initLatestSalon() {

        // The more button and the history button both open SalonListActivity. The more button also
        // logs a click and uses the latest category; the history button uses the recommend
        // category.
        findViewById<TextView>(R.id.bundle_forum_layout_salon_header_view_more_latest_button).setOnClickListener {

            ZbjClickManager.getInstance().insertNormalLog(ClickElement("more", "") as ZbjClickElement?)

            context.startActivity(Intent(context, SalonListActivity::class.java).apply {

                Bundle().apply {

                    putInt(SalonListActivity.Companion.category, SalonListActivity.Companion.categoryLatest)

                }.also { putExtras(it) }

            })

        }

        findViewById<TextView>(R.id.bundle_forum_layout_salon_header_view_more_history_button).setOnClickListener {

            context.startActivity(Intent(context, SalonListActivity::class.java).apply {

                Bundle().apply {

                    putInt(SalonListActivity.Companion.category, SalonListActivity.Companion.categoryRecommend)

                }.also { putExtras(it) }

            })

        }

        // Each tab stores its range in currentType before requesting, so refresh keeps the last
        // selection. A value that matches none of the four constants changes nothing.
        findViewById<SegmentTabView>(R.id.bundle_forum_layout_salon_header_view_latest_segment_tab_view).onItemClick = {

            when (it) {

                SegmentTabView.typeToday -> {

                    currentType = _typeToday

                    getLatestSalonCoverList(currentType) {

                        latestCoverSalonListAdapter.refresh(it.map {

                            LocalLatestCoverSalonListBean(type = 0, data = it)

                        }.toMutableList())

                    }

                }

                SegmentTabView.typeThisWeek -> {

                    currentType = _typeThisWeek

                    getLatestSalonCoverList(currentType) {

                        latestCoverSalonListAdapter.refresh(it.map {

                            LocalLatestCoverSalonListBean(type = 0, data = it)

                        }.toMutableList())

                    }

                }

                SegmentTabView.typeNextWeek -> {

                    currentType = _typeNextWeek

                    getLatestSalonCoverList(currentType) {

                        latestCoverSalonListAdapter.refresh(it.map {

                            LocalLatestCoverSalonListBean(type = 0, data = it)

                        }.toMutableList())

                    }

                }

                SegmentTabView.typeThisMonth -> {

                    currentType = _typeThisMonth

                    getLatestSalonCoverList(currentType) {

                        latestCoverSalonListAdapter.refresh(it.map {

                            LocalLatestCoverSalonListBean(type = 0, data = it)

                        }.toMutableList())

                    }

                }

            }

        }

        findViewById<RecyclerView>(R.id.bundle_forum_layout_salon_header_view_latest_recycler_view).apply {

            // Copies the RecyclerView's context into a local val, which the layout manager and the
            // adapter then both use.
            val context = context

            // Horizontal and not reversed, so covers scroll sideways in list order.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            latestCoverSalonListAdapter = LatestCoverSalonListAdapter(context)

            adapter = latestCoverSalonListAdapter

        }

    }

    /**
     * Requests banners with bannerSourceType 4. A null response or a null list becomes an empty
     * list, which initBanner turns into a hidden pager.
     */
    private fun getBannerList(success: (List<RakeBannerDTO>) -> Unit) {

        Tina
                .build()
                .call(ListRakeBannerGet.Request().apply {

                    bannerSourceType = 4

                })
                .callBack(object : TinaSingleCallBack<ListRakeBannerGet>() {

                    override fun onSuccess(response: ListRakeBannerGet?) {

                        val list = response?.list ?: ArrayList()

                        success.invoke(list)

                    }

                    // On failure success is never called, so the banner keeps its previous state.
                    override fun onFail(e: TinaException?) {}

                })
                .request()

    }

    /**
     * Always requests the first page with 10 items, so the row holds at most 10 covers. The member
     * level comes from the cached user's vipType, and date is one of the _type codes.
     */
    internal fun getLatestSalonCoverList(date: Int, success: (List<ListActivityAppResDTO>) -> Unit) {

        Tina
                .build()
                .call(ListRecommendActivityPost.Request().apply {

                    currentPage = 1

                    pageSize = 10

                    limitMemberLevel = UserCache.getInstance().user.vipType

                    dateType = date

                })
                .callBack(object : TinaSingleCallBack<ListRecommendActivityPost>() {

                    override fun onSuccess(response: ListRecommendActivityPost?) {

                        // A null response or list is passed on as an empty list, so the adapter is
                        // refreshed with no items.
                        success.invoke(response?.list ?: ArrayList())

                    }

                    // On failure the callback is skipped and the current covers stay in place.
                    override fun onFail(e: TinaException?) {}

                })
                .request()

    }

}
