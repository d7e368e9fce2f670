/*
 * A FrameLayout that switches between content, loading, empty, error and no-network screens. Each
 * screen's layout is inflated on first use and cached in addViews by layout id. Showing a screen
 * makes its cached view visible and hides every other cached one. viewStatus skips repeat switches
 * and is reset on detach, when the cached views are removed. Taps on the error and no-network
 * screens are forwarded to multipleClick.
 */
package com.telnoren.platform.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telnoren.platform.R
import java.util.HashMap
import kotlin.properties.Delegates

class MultipleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 正常显示界面状态
         */
        const val STATUS_CONTENT = 0x00
        /**
         * 加载界面状态
         */
        const val STATUS_LOADING = 0x01
        /**
         * 数据空界面状态
         */
        const val STATUS_EMPTY = 0x02
        /**
         * 错误界面状态
         */
        const val STATUS_ERROR = 0x03
        /**
         * 无网络界面状态
         */
        const val STATUS_NO_NETWORK = 0x04
        /**
         * 默认不显示
         */
        const val NULL_RESOURCE_ID = -1
    }

    /**
     * 视图解析器
     */
    private var inflater: LayoutInflater by Delegates.notNull()
    /**
     * 缺省视图ResId
     */
    private var emptyViewResId: Int by Delegates.notNull()
    /**
     * 错误视图ResId
     */
    private var errorViewResId: Int by Delegates.notNull()
    /**
     * 加载视图ResId
     */
    private var loadingViewResId: Int by Delegates.notNull()

    /**
     * 无网络视图ResId
     */
    private var noNetworkViewResId: Int by Delegates.notNull()

    /**
     * Defaults to NULL_RESOURCE_ID, in which case the content is whatever children the XML
     * declares, since those are never in addViews and so are never hidden.
     */
    private var contentViewResId: Int by Delegates.notNull()

    /**
     * Maps layout resource id to its inflated root view. It only holds screens shown at least
     * once.
     */
    private val addViews = HashMap<Int, View>()

    /**
     * Starts at NULL_RESOURCE_ID so the first show call of any kind always goes through.
     */
    var viewStatus = NULL_RESOURCE_ID

    var multipleClick:MultipleClick? = null

    init {
        inflater = LayoutInflater.from(context)
        val a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0)
        emptyViewResId = a.getResourceId(R.styleable.MultipleStatusView_emptyView
                , R.layout.multiple_status_empty_view)
        errorViewResId = a.getResourceId(R.styleable.MultipleStatusView_errorView
                , R.layout.multiple_status_error_view)
        loadingViewResId = a.getResourceId(R.styleable.MultipleStatusView_loadingView
                , R.layout.multiple_status_loading_view)

        noNetworkViewResId = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView,
                R.layout.multiple_status_no_network_view)

        // Every other screen falls back to a bundled default layout, but content has none, so it
        // stays NULL_RESOURCE_ID unless set.
        contentViewResId = a.getResourceId(R.styleable.MultipleStatusView_contentView, NULL_RESOURCE_ID)
        a.recycle()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the XML children have been added, so the initial state is content.
        showContent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAddViews()
        // With the cache cleared, the status must also be reset, or the next show call for the
        // same state would be skipped and nothing would be re-inflated.
        viewStatus = NULL_RESOURCE_ID
    }

    /**
     * 显示正常内容界面
     */
    fun showContent() {
        if (viewStatus != STATUS_CONTENT) {
            changeView(STATUS_CONTENT, contentViewResId)
        }
    }

    /**
     * 显示数据空界面
     */
    fun showEmpty() {
        if (viewStatus != STATUS_EMPTY) {
            changeView(STATUS_EMPTY, emptyViewResId)
        }
    }

    /**
     * 显示错误界面
     */
    fun showError() {
        if (viewStatus != STATUS_ERROR) {
            changeView(STATUS_ERROR, errorViewResId)
        }
    }

    /**
     * 显示网络缺省界面
     */
    fun showNoNetWork() {
        if (viewStatus != STATUS_NO_NETWORK) {
            changeView(STATUS_NO_NETWORK, noNetworkViewResId)
        }
    }

    /**
     * 显示加载界面
     */
    fun showLoading() {
        if (viewStatus != STATUS_LOADING) {
            changeView(STATUS_LOADING, loadingViewResId)
        }
    }

    /**
     * 设置显示界面
     *
     * @param status 状态
     * @param resId  资源ID
     */
    private fun changeView(status: Int, resId: Int) {
        // The status is set before inflating so click handlers on the new view already see the
        // current state.
        viewStatus = status
        inflateView(resId)
        showView(resId)
    }

    /**
     * 显示view
     *
     * @param resId 资源ID
     */
    private fun showView(resId: Int) {
        val iterator = addViews.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Compares by layout id; when content has no layout id, no cached view matches, so
            // every overlay is hidden and the XML children show through.
            item.value.visibility = if (item.key == resId) View.VISIBLE else View.GONE
        }
    }

    /**
     * 及时加载view,防止重复加载
     *
     * @param resId 资源ID
     */
    private fun inflateView(resId: Int) {
        // Each layout is inflated once; later switches only toggle visibility.
        if (resId != NULL_RESOURCE_ID && !addViews.containsKey(resId)) {
            val view = inflater.inflate(resId, null)
            addViews[resId] = view
                //设置整个view的点击事件
                view.setOnClickListener {
                    handleRootClick(it)
                }
            // This child is optional; when the layout lacks that id, only root taps are handled.
            val childView = view.findViewById<View>(R.id.child_opeation_view)
                childView?.setOnClickListener {
                    handleChildClick(it)
                }
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * 钩子方法，Child被点击回调
     */
    private fun handleChildClick(view: View) {
        when(viewStatus){
            // Taps in any other state are ignored.
            STATUS_ERROR , STATUS_NO_NETWORK -> multipleClick?.onChildClick(viewStatus)
        }
    }

    /**
     * 钩子方法，Root被点击回调
     */
    private fun handleRootClick(view: View) {
        when(viewStatus){
            STATUS_ERROR, STATUS_NO_NETWORK -> multipleClick?.onRootClick(viewStatus)
        }
    }

    /**
     * 清除所有被展示的view
     */
    private fun clearAddViews() {
        try {
            val iterator = addViews.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                removeView(item.value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even if a removal throws, so the next show always re-inflates from scratch.
            addViews.clear()
        }
    }

    /**
     * 处理多视图点击
     */
    interface MultipleClick{
        fun onRootClick(status: Int)
        fun onChildClick(status: Int)
    }
    /**
     * 处理多视图点击, 适配器模式~
     */
    open class MultipleClickAdapter:MultipleClick{
        override fun onRootClick(status: Int) {
        }
        override fun onChildClick(status: Int) {
        }
    }
}
