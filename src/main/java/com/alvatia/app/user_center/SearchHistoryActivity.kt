/*
 * Shows the saved task search history in a list and starts a search from typed text, the keyboard
 * action or a tapped history entry. onCreate builds the footer view, loads the history from
 * TaskLogic into an ArrayAdapter, attaches listeners, and then posts a layout check that decides
 * whether the clear control appears as a list footer or as a separate text view. Each search moves
 * the keyword to the front of the history, trims the list, saves it as JSON through
 * WitkeySettings, opens SearchResultActivity with the keyword and finishes this screen. Clearing
 * writes an empty string to the same setting and empties the list in place.
 */
package com.alvatia.app.user_center

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter

import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.cache.WitkeySettings
import com.alvatia.app.order.logic.TaskLogic
import com.alvatia.utils.ConvertUtils
import com.alvatia.utils.JSONHelper
import com.alvatia.witkey.R
import kotlinx.android.synthetic.main.activity_search_history.*

class SearchHistoryActivity: ZbjBaseActivity(){

    // Backing list for mAdapter; clearHistory and insertIntoHistory change it in place so the
    // adapter sees the change on the next notify.
    private lateinit var searchListDataArr: MutableList<String>

    private lateinit var footerView: View
    private lateinit var mAdapter: ArrayAdapter<String>
    private lateinit var mTaskLogic: TaskLogic


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_history)
        initView()
        initData()
        initListener()
        // updateUI must run after initData has set the adapter, because it measures the rows that
        // the adapter produces.
        updateUI()
    }

    private fun initView() {
        footerView = View.inflate(this, R.layout.item_clear_history, null)
    }

    private fun initData(){
        mTaskLogic = TaskLogic(this)
        this.searchListDataArr = mTaskLogic.searchTaskHistory
        mAdapter = ArrayAdapter<String>(this, R.layout.item_search_task_history, searchListDataArr)
        mSearchListView.adapter = mAdapter
    }

    private fun updateUI(){
        // Posting waits until the list has been laid out, so child views and their bottom
        // coordinates exist. For example, if the last row ends at 600px and 45dp is 90px on a 2x
        // screen, then 690 is compared with the list's bottom edge, and a larger value means the
        // footer would not fit.
        mSearchListView.post{
            val lastVisibleChildIndex = mSearchListView.lastVisiblePosition
            val lastVisibleChild = mSearchListView.getChildAt(lastVisibleChildIndex)
            // There is no child when no rows are visible, such as with an empty history; in that
            // case neither clear control is changed.
            if (lastVisibleChild != null) {
                val bottom = lastVisibleChild.bottom + ConvertUtils.dip2px(this, 45f)
                val containerHeight = mSearchListView.bottom
                if (bottom > containerHeight) {
                    mSearchListView.removeFooterView(footerView)
                    mSearchClearText.visibility = View.VISIBLE
                } else {
                    mSearchListView.addFooterView(footerView)
                    mSearchClearText.visibility = View.GONE
                }
            }
        }
    }

    private fun initListener(){
        mSearchBackImg.setOnClickListener { finish() }

        mSearchInputView.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // Accepts the send or search IME actions, or a hardware Enter key event; empty input
            // leaves handled false so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event!!.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Concatenating with "" turns the Editable into a String.
                val keyword = "" + mSearchInputView.getText()
                if (!TextUtils.isEmpty(keyword)) {
                    doSearch(keyword)
                    handled = true
                }
            }
            handled
        }

        mSearchText.setOnClickListener {
            val keyword = "" +  mSearchInputView.text
            if (!TextUtils.isEmpty(keyword)) {
                doSearch(keyword)
            }
        }

        footerView.setOnClickListener { clearHistory() }

        mSearchClearText.setOnClickListener { clearHistory() }

        mSearchListView.setOnItemClickListener { parent, view, position, id ->
            val keyword = mAdapter.getItem(position)
            doSearch(keyword!!)
        }
    }

    private fun clearHistory() {
        // The cleared state is saved first, so the history stays empty even if the list changes
        // below are skipped.
        WitkeySettings.setSearcTaskhHistory("")
        if (null != searchListDataArr) {
            searchListDataArr.clear()
        }
        refreshList()
        // With no entries there is nothing to clear, so both clear controls are removed or hidden.
        mSearchListView.removeFooterView(footerView)
        mSearchClearText.visibility = View.GONE
    }

    // The history screen finishes after starting the result screen, so the result screen takes its
    // place in the back stack.
    private fun doSearch(searchText: String) {

        if (!TextUtils.isEmpty(searchText)) {
            val style = searchText
            insertIntoHistory(style)
            val mIntent = Intent(this, SearchResultActivity::class.java)
            val bundle = Bundle()
            bundle.putString(SearchResultActivity.SEARCH_TEXT, style)
            mIntent.putExtras(bundle)
            this.startActivity(mIntent)
            finish()
        }
    }

    private fun insertIntoHistory(insertedStr: String) {
        if (null != searchListDataArr) {
            // Removing before inserting keeps each keyword only once; for example, searching b
            // with history [a, b, c] gives [b, a, c].
            searchListDataArr.remove(insertedStr)
            searchListDataArr.add(0, insertedStr)
            calculatedHistoryLength()
            WitkeySettings.setSearcTaskhHistory(JSONHelper.objToJson(searchListDataArr))
        }
    }

    private fun calculatedHistoryLength() {
        if (null != searchListDataArr) {
            // Keeps at most 20 entries. New entries go to index 0, so a 21st search drops the
            // oldest entry at the end. The trimmed value is a subList view of the previous list.
            if (searchListDataArr.size > 20) {
                searchListDataArr = searchListDataArr.subList(0, 20)
            }
        }
    }

    private fun refreshList(){
        if (mSearchListView != null){
            mAdapter.notifyDataSetChanged()
        }
    }

}
