/*
 * Shows a paged list of salons for one of four categories, which can be narrowed by a type id. The
 * starting category comes in as an Intent extra set by open, and the filter view can change it
 * later; only the filter view changes the type. Each reload path sets the shared fields
 * _currentCategory, _currentType and page, then calls getSalonList. That path may be the first
 * load, a filter click, pull to refresh, load more or a RefreshSalonListEvent. getSalonList picks
 * the fetch for the category and replaces or appends the adapter's data depending on page.
 */
package com.alvatia.witkey.forum.salon

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.adapter.SalonListAdapter
import com.alvatia.witkey.forum.salon.bean.FilterBean
import com.alvatia.witkey.forum.salon.bean.LocalSalonListBean
import com.alvatia.witkey.forum.salon.event.RefreshSalonListEvent
import com.alvatia.witkey.forum.salon.extensions.getHotList
import com.alvatia.witkey.forum.salon.extensions.getLatestList
import com.alvatia.witkey.forum.salon.extensions.getNearbyList
import com.alvatia.witkey.forum.salon.extensions.getRecommendList
import com.alvatia.witkey.forum.salon.view.SalonFilterView
import kotlinx.android.synthetic.main.bundle_forum_activity_salon_list.*
import org.greenrobot.eventbus.Subscribe
import xiaofei.library.hermeseventbus.HermesEventBus

/**
 * 沙龙列表页
 */
@Route(path = "/bundle_forum/salon_list")
class SalonListActivity : AppCompatActivity() {
    /**
     * Selected category, 0 to 3 as in the companion constants; it chooses which fetch getSalonList
     * runs.
     */
    var _currentCategory = 0
    /**
     * Salon type id sent as salonTypeId; it is 0 at start and set only from the filter view's TYPE
     * items.
     */
    var _currentType = 0
    /**
     * Page to request next; each reload resets it to 1 and load more increments it, so a value
     * above 1 means results are appended.
     */
    var page = 1

    companion object {
        val categoryRecommend = 0
        var categoryLatest = 1
            private set
        var categoryNearby = 2
            private set
        var categoryHot = 3
            private set

        /**
         * Intent extra key, built as the class's simple name plus "_CATEGORY"; onCreate reads the
         * category back with this same key.
         */
        val category = SalonListActivity::class.java.simpleName + "_CATEGORY"

        /**
         * Opens the list from the forum's salon tab, whose buttons pass 1 for nearby, 2 for hot and
         * 3 for latest; any other value opens the recommend list.
         */
        @JvmStatic
        fun open(context: Context, type: Int) {
            // Tab values and category codes differ: for example tab value 3 becomes
            // categoryLatest, which is 1, and that is what goes into the extra.
            val startCategory = when (type) {
                1 -> categoryNearby
                2 -> categoryHot
                3 -> categoryLatest
                else -> categoryRecommend
            }
            context.startActivity(Intent(context, SalonListActivity::class.java).putExtra(category, startCategory))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so dark status bar icons are only
        // requested there; assigning it replaces any other visibility flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
        }
        setContentView(R.layout.bundle_forum_activity_salon_list)

        // Registered here and unregistered in onDestroy, so onEvent receives RefreshSalonListEvent
        // only between those two calls.
        HermesEventBus.getDefault().register(this)

        bundle_forum_navigation_view.setOnClickListener { onBackPressed() }
        //初始化recyclerview
        initRecyclerView()
        //设置默认选中项
        _currentCategory = intent.extras.getInt(category, 0)
        //获取沙龙列表
        bundle_forum_activity_salon_list_refresh_view.isRefreshing = true
        // Runs after initRecyclerView because the fetch callbacks use the lateinit adapter; type
        // keeps its default 0, matching _currentType's start value, and the block turns off the
        // spinner switched on just before.
        getSalonList(category = _currentCategory) {
            bundle_forum_activity_salon_list_refresh_view.isRefreshing = false
        }
        //初始化筛选控件
        bundle_forum_activity_salon_list_filter_view.categoryOffset = _currentCategory
        // Both item kinds reset page to 1 so the result replaces the list; no block is passed, so
        // the refresh spinner is left as it is.
        bundle_forum_activity_salon_list_filter_view.setOnItemClickListener { type: SalonFilterView.ItemType, data: FilterBean ->
            when (type) {
                SalonFilterView.ItemType.RECOMMEND -> {
                    _currentCategory = data.id
                    page = 1
                    getSalonList(page, _currentCategory, _currentType)
                }
                SalonFilterView.ItemType.TYPE -> {
                    _currentType = data.id
                    page = 1
                    getSalonList(page, _currentCategory, _currentType)
                }
            }
        }
    }

    override fun onDestroy() {
        HermesEventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: RefreshSalonListEvent?) {
        // A null event is ignored; otherwise the current category and type are reloaded from page
        // 1, with the spinner shown until the callback runs.
        if (event != null) {
            bundle_forum_activity_salon_list_refresh_view.isRefreshing = true
            page = 1
            getSalonList(page, _currentCategory, _currentType) {
                bundle_forum_activity_salon_list_refresh_view.isRefreshing = false
            }
        }
    }

    /**
     * 获取列表
     * @param page Int 页数
     * @param category Int 目录 //0推荐 1最新 2附近 3热门
     * @param type Int 类型
     */
    fun getSalonList(page: Int = 1,
                     category: Int,
                     type: Int = 0,
                     block: (() -> Unit)? = null) {

        // Category is matched against the four constants; a value outside 0..3 runs no fetch, and
        // block is then never invoked, so a caller's spinner stays on.
        if (category == categoryRecommend) {
            getRecommendList(page = page, salonTypeId = type) {
                // Page 1 replaces the adapter's items and any other page appends them; each result
                // item is wrapped as LocalSalonListBean(2, item), and the other three branches
                // repeat these steps.
                when (page) {
                    1 -> {
                        //刷新
                        salonListAdapter.refresh(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                    else -> {
                        salonListAdapter.add(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                }
                // block runs inside the fetch callback after the adapter is updated, so callers
                // clear their refresh state only once data has arrived.
                block?.invoke()
            }

        } else if (category == categoryLatest) {
            getLatestList(page = page, salonTypeId = type) {
                when (page) {
                    1 -> {
                        //刷新
                        salonListAdapter.refresh(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                    else -> {
                        salonListAdapter.add(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                }
                block?.invoke()
            }

        } else if (category == categoryNearby) {
            getNearbyList(page = page, salonTypeId = type) {
                when (page) {
                    1 -> {
                        //刷新
                        salonListAdapter.refresh(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                    else -> {
                        salonListAdapter.add(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                }
                block?.invoke()
            }

        } else if (category == categoryHot) {
            getHotList(page = page, salonTypeId = type) {
                when (page) {
                    1 -> {
                        //刷新
                        salonListAdapter.refresh(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                    else -> {
                        salonListAdapter.add(it.map { i -> LocalSalonListBean(2, i) }.toMutableList())
                    }
                }
                block?.invoke()
            }


        }


    }

    /**
     * Assigned in initRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var salonListAdapter: SalonListAdapter
    /**
     * 初始化recyclerview
     */
    private fun initRecyclerView() {
        bundle_forum_activity_salon_list_recycler_view.layoutManager = LinearLayoutManager(this)
        salonListAdapter = SalonListAdapter(context = this, recyclerView = bundle_forum_activity_salon_list_recycler_view).also {
            // Load more raises page before the request, so with page at 1 the first call asks for
            // page 2 and getSalonList appends it; no block is passed.
            it.onLoadMoreListener = {
                page += 1
                getSalonList(page, _currentCategory, _currentType)
            }
            bundle_forum_activity_salon_list_recycler_view.adapter = it
        }
        bundle_forum_activity_salon_list_refresh_view.apply {
            setColorSchemeColors(resources.getColor(R.color.bundle_forum_0077FF))
            // Pull to refresh restarts at page 1 and clears its own spinner in the callback, where
            // this is the refresh view from apply.
            setOnRefreshListener {
                page = 1
                getSalonList(page, _currentCategory, _currentType) {
                    this.isRefreshing = false
                }

            }
        }
    }
}
