/*
 * Shows salon activities in a pull-to-refresh list, loaded ten at a time through a Tina request.
 * The first page loads once, when the fragment is visible and has a view. Pull-to-refresh reloads
 * page one, and the adapter's load-more callback fetches the next page. The shared page counter
 * moves forward before each load-more request and moves back when that request fails. Each fetched
 * item is wrapped as a LocalSalonListBean with type 2 before it reaches the adapter.
 */
package com.alvatia.witkey.forum.salon

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO
import com.alvatia.witkey.circle.listReviewActivity.ListReviewActivityGet
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.adapter.SalonIndexAdapter
import com.alvatia.witkey.forum.salon.bean.LocalSalonListBean

/**
 *
 *     desc   : 沙龙列表
 */
class ZSalonFragment : Fragment() {

    companion object {
        @JvmStatic
        fun getInstance() : ZSalonFragment {
            return ZSalonFragment()
        }
    }

    /**
     * Assigned in onViewCreated, so the callbacks that use it rely on the view having been created
     * first.
     */
    private lateinit var salonIndexAdapter : SalonIndexAdapter

    var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bundle_forum_fragment_salon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.bundle_forum_fragment_salon_refresh_view)
            .apply {
                this.setColorSchemeColors(this.resources.getColor(R.color.bundle_forum_0077FF))
                setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Page is reset to 1 only after the reload succeeds. On failure, onFail
                        // just stops the spinner and the counter keeps its value.
                        getHistorySalonList { it ->
                            page = 1
                            this@apply.isRefreshing = false
                            salonIndexAdapter.refresh(it.map { LocalSalonListBean(2, it) }.toMutableList())
                        }
                    }
                })
            }

        view.findViewById<RecyclerView>(R.id.bundle_forum_fragment_salon_recycler_view)
            .apply {
                layoutManager = LinearLayoutManager(this.context)
                var adapter = SalonIndexAdapter(this.context, recyclerView = this)
                // The counter is pre-incremented, so from page 1 the request asks for page 2, and
                // page is already 2 before the reply arrives.
                adapter.onLoadMoreListener = {
                    getHistorySalonList(++page) {
                        salonIndexAdapter.add(it.map { LocalSalonListBean(2, it) }.toMutableList())
                    }
                }
                salonIndexAdapter = adapter
                this.adapter = adapter
            }

        // Re-applies the current hint now that the view exists, because a hint set before creation
        // found view null and skipped the first load.
        setUserVisibleHint(userVisibleHint)
    }

    private var isFirst = true
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // isFirst limits the initial load to one time, and the view check postpones it until
        // onViewCreated calls in again.
        if (isVisibleToUser && isFirst && view != null) {
            isFirst = false
            view!!.findViewById<SwipeRefreshLayout>(R.id.bundle_forum_fragment_salon_refresh_view).isRefreshing = true
            getHistorySalonList {
                view?.findViewById<SwipeRefreshLayout>(R.id.bundle_forum_fragment_salon_refresh_view)?.isRefreshing = false
                salonIndexAdapter.refresh(it.map { LocalSalonListBean(2, it) }.toMutableList())
            }
        }
    }


    /**
     * 获取沙龙列表
     */
    fun getHistorySalonList(page: Int = 1, success : ((list : List<ListActivityAppResDTO>) -> Unit)) {
        ListReviewActivityGet.Request()
                .apply { this.currentPage = page;this.pageSize = 10 }
                .let { Tina.build().call(it) }
                .callBack(object : TinaSingleCallBack<ListReviewActivityGet>() {

                    override fun onSuccess(response: ListReviewActivityGet?) {
                        // A null response or null list becomes an empty list, so the success
                        // callback still runs.
                        var list = response?.list ?: mutableListOf<ListActivityAppResDTO>()
                        success(list)
                    }

                    override fun onFail(exception: TinaException?) {
                        // Steps back only when this request was for the latest load-more page. If
                        // page is 3 and the page-3 request fails, page returns to 2, so the next
                        // load-more asks for 3 again.
                        if (page > 1 && page == this@ZSalonFragment.page) this@ZSalonFragment.page = page - 1
                        view?.findViewById<SwipeRefreshLayout>(R.id.bundle_forum_fragment_salon_refresh_view)?.isRefreshing = false
                    }
                }).request()
    }

}
