/*
 * A 42dp filter bar with two check-box buttons, recommend and type, built over two lists of
 * FilterBean. setOnItemClickListener fills the recommend list at once, fetches activity types
 * through Tina, then binds both buttons in the request callback. Checking a button opens a
 * full-screen PopupWindow under the bar. Its RecyclerView adapter edits the shared list in place,
 * so the chosen item stays marked the next time the popup opens. Picking an item logs a click,
 * updates the button, dismisses the popup and passes the bean with its ItemType to the caller; the
 * dismiss listener then unchecks the button.
 */
package com.alvatia.witkey.forum.salon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.platform.config.ClickElement
import com.alvatia.data_report.ZbjClickManager
import com.alvatia.witkey.circle.listActivityType.ActivityTypeResData
import com.alvatia.witkey.circle.listActivityType.ListActivityTypeGet
import com.alvatia.witkey.forum.R
import com.alvatia.witkey.forum.salon.bean.FilterBean
import com.alvatia.witkey.forum.utils.dp2px

/**
 * Horizontal bar of two filter buttons, recommend and type. Each opens a full-size popup list
 * while checked. Buttons are bound only after setOnItemClickListener and the type request return.
 */
class SalonFilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Entries are appended on each initOriginalData call. The adapters flip isChecked on these
     * same objects, so the selection persists across popups.
     */
    private val recommendDataList: MutableList<FilterBean> = mutableListOf()
    private val typeDataList: MutableList<FilterBean> = mutableListOf()
    /**
     * Assigned only in the bind callback of setOnItemClickListener. The popup lambdas read them,
     * and popups can only open after that callback has run.
     */
    private lateinit var recommendButton: CheckBox
    private lateinit var typeButton: CheckBox

    /**
     * Index into the four recommend entries that is marked checked and shown as button text. It
     * must be 0..3 when setOnItemClickListener runs, or get throws. For example, 1 selects "最新".
     */
    var categoryOffset = 0

    init {
        // Full width by a fixed 42dp height.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(42f))
        orientation = HORIZONTAL
        // Passing this as root attaches the layout's children, which include the two button ids
        // looked up later.
        inflate(context, R.layout.bundle_forum_layout_salon_filter_group, this)
    }

    /**
     * Tells the caller's block which list the clicked bean came from.
     */
    enum class ItemType {
        RECOMMEND,
        TYPE,
    }

    /**
     * Nothing is bound until the type request returns. If it fails, the type list holds only the
     * 全部类型 entry.
     */
    fun setOnItemClickListener(block: (ItemType, FilterBean) -> Unit) {
        // step 1 初始化数据
        initOriginalData {
            // step 2 绑定视图
            // 推荐
            findViewById<CheckBox>(R.id.bundle_forum_salon_recommend_filter_button).apply {
                recommendButton = this
                // This is the same entry that initOriginalData marked checked.
                text = recommendDataList[categoryOffset].name
                // Only a change to checked opens the popup. Unchecking comes from the popup's
                // dismiss listener and does nothing here.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        openRecommendWindow(
                            context,
                            recommendDataList,
                            this@SalonFilterView,
                            {
                                block(ItemType.RECOMMEND, it)
                            }
                        )
                    }
                }
            }

            //类型
            findViewById<CheckBox>(R.id.bundle_forum_salon_type_filter_button).apply {
                typeButton = this
                // Index 0 always exists, because "全部类型" is added before any fetched type, even
                // when the request fails.
                text = typeDataList[0].name
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        openTypeWindow(context, typeDataList, this@SalonFilterView, {
                            block(ItemType.TYPE, it)
                        })
                    }
                }
            }
        }
    }

    /**
     * The recommend entries are added synchronously. block runs only inside the type callback,
     * after typeDataList is filled.
     */
    private fun initOriginalData(block: () -> Unit) {
        recommendDataList.apply {
            // 加入推荐数据
            add(FilterBean(0, "推荐", false))
            add(FilterBean(1, "最新", false))
            add(FilterBean(2, "附近", false))
            add(FilterBean(3, "热门", false))
            // 设置默认
            get(categoryOffset).isChecked = true
        }

        // The type list is built and the views are bound only when Tina delivers a result.
        getAllType {
            typeDataList.apply {
                // Starts checked, so the first type popup highlights this entry.
                add(FilterBean(0, "全部类型", true))
                it.forEach {
                    // Each response item's sId and activityTypeName become the bean's id and name.
                    add(FilterBean(it.sId, it.activityTypeName, false))
                }
                block()
            }
        }
    }

    //获取所有类型
    private fun getAllType(success: (List<ActivityTypeResData>) -> Unit) {
        Tina.build().call(ListActivityTypeGet.Request())
            .callBack(object : TinaSingleCallBack<ListActivityTypeGet>() {
                override fun onSuccess(response: ListActivityTypeGet?) {
                    // A null response or null list becomes an empty list, which leaves only the
                    // "全部类型" entry.
                    success(response?.list ?: arrayListOf())
                }

                // Failure is treated like an empty response, so the buttons are still bound.
                override fun onFail(tinaException: TinaException?) {
                    success(arrayListOf())
                }
            }).request()
    }

    //推荐这个为需要有效果的
    inner class RecommendFilterRecyclerAdapter(
            private val context: Context,
            val arrayList: MutableList<FilterBean> = mutableListOf(),
            val block: ((FilterBean) -> Unit)? = null
    ) : RecyclerView.Adapter<RecommendFilterRecyclerAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.bundle_forum_adapter_salon_filter_view, parent, false)
            return Holder(itemView)
        }

        /**
         * A checked bean gets the blue color and a visible icon. An unchecked bean's icon is
         * INVISIBLE, so the row keeps its width in the vertical list.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = arrayList[position]
            holder.textView?.apply {
                text = bean.name
                if (bean.isChecked) {
                    setTextColor(this@RecommendFilterRecyclerAdapter.context.resources.getColor(R.color.bundle_forum_0077FF))
                    holder.imageView?.visibility = View.VISIBLE
                } else {
                    holder.imageView?.visibility = View.INVISIBLE
                }
                // Clears every checked bean, then checks this one, so one item stays checked. The
                // list is not re-bound here, because the block closes the popup and the next popup
                // binds from the updated beans.
                setOnClickListener {
                    arrayList.filter { it.isChecked }.forEach {
                        it.isChecked = false
                    }
                    bean.isChecked = true
                    block?.invoke(bean)
                }
            }
        }

        override fun getItemCount(): Int {
            return arrayList.size
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Both lookups are nullable. If the text view is missing, binding and the click
             * listener are skipped.
             */
            val textView: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_filter_view_item_view)
            val imageView: ImageView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_filter_view_icon_view)
        }
    }


    //类型这个只是一个点击事件 和显示全部的功能
    inner class TypeFilterRecyclerAdapter(
            private val context: Context,
            val arrayList: MutableList<FilterBean> = mutableListOf(),
            val block: ((FilterBean) -> Unit)? = null
    ) : RecyclerView.Adapter<TypeFilterRecyclerAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.bundle_forum_adapter_salon_filter_view, parent, false)
            return Holder(itemView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = arrayList[position]
            holder.textView?.apply {
                text = bean.name
                if (bean.isChecked) {
                    setTextColor(this@TypeFilterRecyclerAdapter.context.resources.getColor(R.color.bundle_forum_0077FF))
                    holder.imageView?.visibility = View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so unchecked grid cells take no space for the
                    // icon.
                    holder.imageView?.visibility = View.GONE
                }
                setOnClickListener {
                    // Same single-checked rule as the recommend adapter, applied to typeDataList.
                    arrayList.filter { it.isChecked }.forEach {
                        it.isChecked = false
                    }
                    bean.isChecked = true
                    block?.invoke(bean)
                }
            }
        }

        override fun getItemCount(): Int {
            return arrayList.size
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_filter_view_item_view)
            val imageView: ImageView? = itemView.findViewById(R.id.bundle_forum_adapter_salon_filter_view_icon_view)
        }
    }

    /**
     * A new window and adapter are built on every open. Only the list passed in carries state
     * between opens.
     */
    private fun openRecommendWindow(
            context: Context,
            arrayList: MutableList<FilterBean>,
            anchorView: View,
            block: (FilterBean) -> Unit
    ) {
        val window = PopupWindow()
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.MATCH_PARENT

        val view = inflate(context, R.layout.bundle_forum_layout_salon_filter_view, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bundle_forum_layout_salon_filter_view_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Order matters: the log and button text are set first, then dismiss runs the dismiss
        // listener that unchecks the button, and only then is the caller notified.
        recyclerView.adapter = RecommendFilterRecyclerAdapter(context, arrayList, {
            ZbjClickManager.getInstance()
                .insertNormalLog(ClickElement("classification", it.name))//点击推荐类型
            recommendButton.text = it.name
            window.dismiss()

            block(it)

        })
        // Tapping this area outside the list closes the popup without a selection, so block is not
        // called.
        view.findViewById<View>(R.id.bundle_forum_layout_salon_filter_view_extra_view).setOnClickListener {
            window.dismiss()
        }

        window.contentView = view
        window.isTouchable = true
        // Being focusable and outside-touchable lets the back key or an outside touch dismiss the
        // window, and that path also runs the dismiss listener.
        window.isFocusable = true
        window.isOutsideTouchable = true
        // Resetting the check means the next tap checks the button again and reopens the popup.
        // Without it, the next tap would just uncheck the button and open nothing.
        window.setOnDismissListener {
            recommendButton.isChecked = false
        }
        // Placed 1 pixel below the bar, with no horizontal offset.
        window.showAsDropDown(anchorView, 0, 1)
    }

    private fun openTypeWindow(
            context: Context,
            arrayList: MutableList<FilterBean>,
            anchorView: View,
            block: (FilterBean) -> Unit
    ) {
        val window = PopupWindow()
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.MATCH_PARENT

        val view = inflate(context, R.layout.bundle_forum_layout_salon_filter_view, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bundle_forum_layout_salon_filter_view_recycler_view)
        // Types are shown in a two-column grid.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = TypeFilterRecyclerAdapter(context, arrayList, {
            ZbjClickManager.getInstance()
                .insertNormalLog(ClickElement("classification", it.name))//点击选择type类型
            // The branch is chosen by name, not id. "全部类型" restores the grey text and grey
            // triangle, and any other type turns both blue.
            if ("全部类型" == it.name) {

                //全部类型修改字体颜色，和筛选标志
                typeButton.setTextColor(recyclerView.resources.getColor(R.color.bundle_forum_666666))
                val drawable: Drawable =
                    recyclerView.resources.getDrawable(R.drawable.bundle_forum_triangle_constant_bababa_select)
                // setCompoundDrawables draws with the bounds already set on the drawable. Without
                // this call the bounds stay zero and the triangle would not show.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                typeButton.setCompoundDrawables(null, null, drawable, null)
            } else {
                //选择类型，修改字体颜色和筛选标志
                typeButton.setTextColor(recyclerView.resources.getColor(R.color.bundle_forum_0077FF))
                val drawable: Drawable =
                    recyclerView.resources.getDrawable(R.drawable.bundle_forum_triangle_constant_0077ff_select)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                typeButton.setCompoundDrawables(null, null, drawable, null)
            }
            // Text is set after the color and drawable, so all three reflect the same pick before
            // the window closes.
            typeButton.text = it.name
            window.dismiss()

            block(it)
        })
        view.findViewById<View>(R.id.bundle_forum_layout_salon_filter_view_extra_view).setOnClickListener {
            window.dismiss()
        }
        window.contentView = view
        window.isTouchable = true
        window.isFocusable = true
        window.isOutsideTouchable = true
        // Same reset as the recommend popup, applied to the type button.
        window.setOnDismissListener {
            typeButton.isChecked = false
        }
        window.showAsDropDown(anchorView, 0, 1)
    }
}
