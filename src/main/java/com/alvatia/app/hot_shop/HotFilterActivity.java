/*
 * Lets the user search services by keyword and pick them, keeping the picks in the shared
 * ChoiceListCache singleton. A refresh, from the search click or a pull gesture, resets the
 * request and sets the keyword. Every load also sends the cached service ids, and the reply fills
 * the adapter through updateUI. The adapter's choice callback updates the count text and confirm
 * button, and confirming finishes with result code 151.
 */
package com.alvatia.app.hot_shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.hot_shop.adapter.HotChoiceServiceAdapter;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.model.hot_shop.HotShopServiceResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_hot_filter)
public class HotFilterActivity
  extends BaseActivity
{
  /**
   * getAdapter needs mListview bound, because it installs the adapter on the list when it first
   * creates it.
   */
  private HotChoiceServiceAdapter mAdapter;
  @ViewById(R.id.nocontent)
  NoContentView mEmptyView;
  @ViewById(R.id.search_task_key)
  EditTextDeleteView mKeyEdit;
  @ViewById(R.id.mListView)
  ClimbListView mListview;
  @ViewById(R.id.hot_choose_num_text)
  TextView mNumText;
  @ViewById(R.id.hot_choose_ok_text)
  SwitchIconView mOkText;
  private OrderLogic mOrderLogic;
  private HotServiceRequest mRequest;
  
  private HotChoiceServiceAdapter getAdapter()
  {
    if (this.mAdapter == null)
    {
      this.mAdapter = new HotChoiceServiceAdapter(this, new ArrayList<>(0));
      this.mAdapter.setLisener(new HotChooseServiceActivity.ChoiceLisener()
      {
        public void onChoice(int num)
        {
          HotFilterActivity.this.setChoiceNum(num);
        }
      });
      this.mListview.setAdapter(this.mAdapter);
    }
    return this.mAdapter;
  }
  
  private OrderLogic getOrderLogic()
  {
    if (this.mOrderLogic == null) {
      this.mOrderLogic = new OrderLogic(this);
    }
    return this.mOrderLogic;
  }
  
  private HotServiceRequest getRequest()
  {
    if (this.mRequest == null) {
      this.mRequest = new HotServiceRequest();
    }
    return this.mRequest;
  }
  
  /**
   * When isRefresh is true, the request is reset and the keyword is read; an empty keyword shows a
   * toast and returns without sending anything. When it is false, the current request state is
   * kept, including the keyword.
   */
  private void load(boolean isRefresh)
  {
    if (isRefresh)
    {
      getRequest().reSet();
      String key = this.mKeyEdit.getText().toString();
      if (TextUtils.isEmpty(key))
      {
        ToastUtils.show(this, "请输入关键词", 1);
        return;
      }
      getRequest().setKeyWord(key);
    }
    List<Long> list = ChoiceListCache.getInstence().getNetServiIdList();
    getRequest().setServiceList(list);
    getOrderLogic().searchShop(getRequest(), new ZBJCallback<HotShopServiceResponse>()
    {
      public void onComplete(ZBJResponseData zbjResponseData)
      {
        // Both pull gestures are turned back on before updateUI, so updateUI can still switch
        // load-more off when a page comes back short; they are turned on whatever the result code.
        HotFilterActivity.this.mListview.setPullLoadEnable(true);
        HotFilterActivity.this.mListview.setPullRefreshEnable(true);
        if (zbjResponseData.getResultCode() == 0) {
          HotFilterActivity.this.updateUI((HotShopServiceResponse)zbjResponseData.getResponseInnerParams());
        }
      }
    });
  }
  
  // Updates the counter and toggles the confirm button with the selection count
  private void setChoiceNum(int num)
  {
    this.mNumText.setText("已选择" + ChoiceListCache.getInstence().size() + "件");
    if ((num <= 0) && (this.mOkText.isEnabled()))
    {
      this.mOkText.switchState();
      this.mOkText.setEnabled(false);
    }
    if ((num > 0) && (!this.mOkText.isEnabled()))
    {
      this.mOkText.switchState();
      this.mOkText.setEnabled(true);
    }
  }
  
  private void updateUI(HotShopServiceResponse response)
  {
    if (response != null)
    {
      // Page 0 means a fresh search, so the old rows are cleared before the new ones are added.
      if (getRequest().getPage() == 0) {
        getAdapter().removeAllListData();
      }
      getAdapter().addListItems(response.getList());
      // A short reply ends paging: for instance, with a page size of 20, a reply of 15 items
      // disables load-more.
      if ((response.getList().size() == 0) || (response.getList().size() < getRequest().getPageSize())) {
        this.mListview.setPullLoadEnable(false);
      }
      if (getAdapter().getCount() == 0) {
        this.mEmptyView.setVisibility(View.VISIBLE);
      } else {
        this.mEmptyView.setVisibility(View.GONE);
      }
    }
  }
  
  @Click({2131820941})
  void backReturn()
  {
    finish();
  }
  
  /**
   * Pull gestures start off, so nothing loads until a keyword search; the count text and the
   * button state are set from the cache size at start.
   */
  @AfterViews
  void init()
  {
    this.mEmptyView.setImageResource(R.drawable.hot_no_data);
    this.mEmptyView.setTextString("暂无符合条件的服务");
    this.mListview.setRefreshLayout((SmartRefreshLayout)this.mListview.getParent());
    this.mListview.setPullLoadEnable(false);
    this.mListview.setPullLoadEnable(false);
    this.mListview.setXListViewListener(new ClimbListView.IXListViewListener()
    {
      public void onLoadMore()
      {
        HotFilterActivity.this.load(false);
      }
      
      public void onRefresh()
      {
        HotFilterActivity.this.load(true);
      }
    });
    this.mNumText.setText("已选择" + ChoiceListCache.getInstence().size() + "件");
    setChoiceNum(ChoiceListCache.getInstence().size());
  }
  
  @Click({2131821464})
  void loadData()
  {
    load(true);
  }
  
  @Click({2131821461})
  void okResult()
  {
    setResult(151);
    finish();
  }
}
