/*
 * Lists the user's hot shop promotions page by page and lets each row be opened, deleted or viewed
 * through the HotShopItemLisener callbacks that the adapter calls. loadData sends the shared
 * HotShopListRequest through TaskLogic, and setListData appends the reply, advancing the request
 * page only after a full page of 10. A pull refresh, or onResume with isNeedRefreshHotShop set,
 * resets the request and reloads. Adding first asks the server whether a new promotion is allowed,
 * and ChoiceListCache is cleared before an edit or add screen opens.
 */
package com.alvatia.app.hot_shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.hot_shop.adapter.HotShopListAdapter;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.hot_shop.HotShopItem;
import com.alvatia.model.hot_shop.HotShopListRequest;
import com.alvatia.model.hot_shop.HotShopListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_hot_shop)
public class HotShopActivity
  extends BaseActivity
{
  /**
   * Static flag read by onResume: when it is true, it is cleared and the list reloads from a reset
   * request.
   */
  public static boolean isNeedRefreshHotShop = false;
  private HotShopListAdapter mAdapter;
  @ViewById(R.id.hot_shop_add_btn)
  SwitchIconView mAddIcon;
  @ViewById(R.id.hot_shop_listview)
  ClimbListView mListView;
  @ViewById(R.id.not_data_view)
  RelativeLayout mNoDataLayout;
  private HotShopListRequest mRequest;
  private TaskLogic mTaskLogic;
  @ViewById(R.id.toptitle)
  TopTitleView mTopTitle;
  
  private HotShopListAdapter getAdapter()
  {
    if (this.mAdapter == null)
    {
      this.mAdapter = new HotShopListAdapter(this);
      this.mAdapter.setLisener(new HotShopItemLisener()
      {
        public void edit(HotShopItem item)
        {
          // Only items in state 1 or 2 open the detail screen; for other states the edit tap does
          // nothing.
          if ((item.getState() == 1) || (item.getState() == 2))
          {
            ZbjClickManager.getInstance().setPageValue("" + item.getPromotionId());
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看活动"));
            // Both cached lists are emptied before the detail screen is opened with the promotion
            // id under the hot_id extra.
            ChoiceListCache.getInstence().clearChoiceList();
            ChoiceListCache.getInstence().clearNetServiIdList();
            HotShopDetailOrEditActivity_.intent(HotShopActivity.this).extra("hot_id", item.getPromotionId()).start();
          }
        }
        
        public void onDel(final HotShopItem item)
        {
          // Only onSureListener acts, calling del, so dismissing or discarding the box leaves the
          // item in place.
          String[] buttonTexts = new String[2];
          buttonTexts[0] = "确定";
          buttonTexts[1] = "取消";
          BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener()
          {
            public void onDiscardListener(View view) {}
            
            public void onDismissListener(View view, int type) {}
            
            public void onSureListener(View view)
            {
              HotShopActivity.this.del(item);
            }
          };
          new ZBJMessageBox.Builder(HotShopActivity.this).setText("确认删除活动？").setButtonText(buttonTexts).setListener(listener).build().showBox();
        }
        
        public void see(HotShopItem item)
        {
          ZbjClickManager.getInstance().setPageValue("" + item.getPromotionId());
          ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看效果"));
          // Opens the web effect page, passing the page name under url and the promotion id under
          // hot_id.
          Intent intent = new Intent(HotShopActivity.this, HotShopSeeWebActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("url", "zbj-winport-effect.html");
          bundle.putLong("hot_id", item.getPromotionId());
          intent.putExtras(bundle);
          HotShopActivity.this.startActivity(intent);
        }
      });
      this.mListView.setAdapter(this.mAdapter);
    }
    return this.mAdapter;
  }
  
  private HotShopListRequest getRequest()
  {
    if (this.mRequest == null) {
      this.mRequest = new HotShopListRequest();
    }
    return this.mRequest;
  }
  
  private TaskLogic getLogic()
  {
    if (this.mTaskLogic == null) {
      this.mTaskLogic = new TaskLogic(this);
    }
    return this.mTaskLogic;
  }
  
  private void loadData()
  {
    getLogic().hotShopList(getRequest(), new ZBJCallback<HotShopListResponse>()
    {
      public void onComplete(ZBJResponseData zbjResponseData)
      {
        // Gestures are re-enabled and both spinners stopped before the result code is checked, so
        // a failed call still ends the refresh animation; setListData may then turn load-more off
        // again.
        HotShopActivity.this.mListView.setPullLoadEnable(true);
        HotShopActivity.this.mListView.setPullRefreshEnable(true);
        HotShopActivity.this.mListView.stopRefresh();
        HotShopActivity.this.mListView.stopLoadMore();
        if (zbjResponseData.getResultCode() == 0)
        {
          List<HotShopItem> list = ((HotShopListResponse)zbjResponseData.getResponseInnerParams()).getDataList();
          HotShopActivity.this.setListData(list);
        }
      }
    });
  }
  
  private void setListData(List<HotShopItem> listData)
  {
    if (listData != null)
    {
      // Page 0 marks a first load, so the existing rows are dropped before the reply is added.
      if (getRequest().getPage() == 0) {
        getAdapter().removeAll();
      }
      // A page shorter than 10 items is the last one
      if (listData.size() < 10) {
        this.mListView.setPullLoadEnable(false);
      } else {
        // For example, a first reply of 10 items moves the page from 0 to 1 for the next
        // load-more, while a reply of 7 leaves it at 0 and ends paging.
        getRequest().setPage(getRequest().getPage() + 1);
      }
      getAdapter().addList(listData);
      // The no-data view is only shown here; onResume and a pull refresh hide it before a reload.
      if (getAdapter().getCount() <= 0) {
        setNodataView();
      }
    }
  }
  
  private void setNodataView()
  {
    this.mNoDataLayout.setVisibility(View.VISIBLE);
  }
  
  @Click({2131821468, 2131821463})
  void addClick(View view)
  {
    // The server is asked first; only a 0 result code logs the click, clears the choice list (not
    // the service id list) and opens the detail screen with no hot_id.
    getLogic().checkAddHotShop(new ZBJCallback<BaseResponse>()
    {
      public void onComplete(ZBJResponseData zbjResponseData)
      {
        if (zbjResponseData.getResultCode() == 0)
        {
          ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "添加"));
          ChoiceListCache.getInstence().clearChoiceList();
          HotShopDetailOrEditActivity_.intent(HotShopActivity.this).start();
        }
      }
    });
  }
  
  private void del(final HotShopItem item)
  {
    // The row is removed locally only after the server returns 0, and the no-data view is shown if
    // that leaves the list empty.
    getLogic().delHotShop(item.getPromotionId(), new ZBJCallback<BaseResponse>()
    {
      public void onComplete(ZBJResponseData zbjResponseData)
      {
        if (zbjResponseData.getResultCode() == 0)
        {
          ToastUtils.show(HotShopActivity.this, "删除成功", 2);
          ZbjClickManager.getInstance().setPageValue("" + item.getPromotionId());
          ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除"));
          HotShopActivity.this.getAdapter().removeItem(item);
          if (HotShopActivity.this.getAdapter().getCount() <= 0) {
            HotShopActivity.this.mNoDataLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }
  
  @AfterViews
  void initData()
  {
    this.mTopTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
    this.mTopTitle.setMiddleText("限时折扣");
    this.mTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener()
    {
      public void onLeftClick(View view)
      {
        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
        HotShopActivity.this.finish();
      }
      
      public void onRightClick(View view) {}
    });
    // Both pull gestures start off and the first page is loaded at once; the load callback turns
    // them on after the reply arrives.
    this.mListView.setRefreshLayout((SmartRefreshLayout)this.mListView.getParent());
    this.mListView.setPullLoadEnable(false);
    this.mListView.setPullRefreshEnable(false);
    this.mListView.setXListViewListener(new ClimbListView.IXListViewListener()
    {
      public void onLoadMore()
      {
        HotShopActivity.this.loadData();
      }
      
      public void onRefresh()
      {
        // The no-data view is hidden first because setListData can only show it, never hide it.
        HotShopActivity.this.mNoDataLayout.setVisibility(View.GONE);
        HotShopActivity.this.getRequest().reSet();
        HotShopActivity.this.loadData();
      }
    });
    loadData();
  }
  
  protected void onResume()
  {
    super.onResume();
    if (isNeedRefreshHotShop)
    {
      // The flag is cleared before loading, so a later resume does not reload again unless the
      // flag is set anew.
      isNeedRefreshHotShop = false;
      this.mNoDataLayout.setVisibility(View.GONE);
      getRequest().reSet();
      loadData();
    }
  }
  
  /**
   * Callbacks the list adapter uses to pass row actions back to this activity.
   */
  public static abstract interface HotShopItemLisener
  {
    public abstract void edit(HotShopItem item);
    
    public abstract void onDel(HotShopItem item);
    
    public abstract void see(HotShopItem item);
  }
}
