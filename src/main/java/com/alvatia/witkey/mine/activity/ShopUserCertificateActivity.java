/*
 * Shows the shop's list of user certificates and lets the user add, edit or delete them. A
 * pull-to-refresh on the list sends a query, and the result replaces the adapter's data. Each
 * row's edit button and the add button open ShopAddCertificateActivity, and its add event triggers
 * a new refresh. The row chosen for deletion is held in a field between the confirm dialog and the
 * delete callback. The activity registers on the event bus in onCreate and unregisters in
 * onDestroy.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.ShopUserCertificateAdapter;
import com.alvatia.witkey.mine.entity.DeleteUserCertificateRequest;
import com.alvatia.witkey.mine.entity.UserCertificate;
import com.alvatia.witkey.mine.entity.UserCertificateResponse;
import com.alvatia.witkey.mine.event.ShopAddCertificateEvent;
import com.alvatia.witkey.mine.logic.ShopLogic;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopUserCertificateActivity extends ZbjBaseActivity {

    TopTitleView title;
    RecyclerView bundleMineRecycleview;
    SmartRefreshLayout bundleMineSmartRefreshLayout;
    Button bundleMineAddBtn;


    private ShopUserCertificateAdapter shopUserCertificateAdapter;
    private ShopLogic shopLogic;
    private ZBJLoadingProgress progress;
    private ZBJMessageBox deleteMsgBox;
    /**
     * Set each time the delete dialog opens, read by the delete callback, and cleared only after a
     * successful delete; opening the dialog on another row replaces it.
     */
    private UserCertificate dleUserCertificate;
    private NoContentView noContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_shop_certificate_list);
        ButterKnife.bind(this);
        // Must run before initData and addListener, because both use these view fields and would
        // throw on null without it.
        initView();
        //注册事件
        EventBus.getDefault().register(this);
        initData();
        addListener();
    }

    private void initView() {
        title=(TopTitleView)findViewById(R.id.title);
        bundleMineRecycleview=(RecyclerView)findViewById(R.id.bundle_mine_recycleview);
        bundleMineSmartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.bundle_mine_smart_refresh_layout);
        bundleMineAddBtn=(Button) findViewById(R.id.bundle_mine_add_btn);
    }

    private void initData() {
        title.setMiddleText(getString(R.string.bundle_mine_certificate_manage));
        title.setLeftImage(R.drawable.img_back);

        progress = ZBJLoadingProgress.getLoadingObject(this);
        shopLogic = new ShopLogic(this);
        shopUserCertificateAdapter = new ShopUserCertificateAdapter();
        bundleMineRecycleview.setLayoutManager(new LinearLayoutManager(this));
        bundleMineRecycleview.setAdapter(shopUserCertificateAdapter);
        // The first load is posted 100 ms later. By then onCreate has finished and addListener has
        // attached the refresh listener that runs the query.
        bundleMineSmartRefreshLayout.autoRefresh(100);
    }

    private void addListener() {
        title.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        shopUserCertificateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the row's index in the adapter data, so the item is the
                // certificate whose button was tapped.
                UserCertificate userCertificate = (UserCertificate) adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.bundle_mine_edit) {
                    forwordAddPage(userCertificate);
                } else if (viewId == R.id.bundle_mine_delete) {
                    showDeleteCertificateDialog(userCertificate);
                }
            }
        });

        bundleMineAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the add screen with no certificate extra, which separates
                // adding from editing a row.
                forwordAddPage(null);
            }
        });

        bundleMineSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryUserCertificateList();
            }
        });
    }

    private void queryUserCertificateList() {
        ZbjBaseRequest zbjBaseRequest = new ZbjBaseRequest();
        shopLogic.getUserCertificate(zbjBaseRequest, new ZBJCallback<UserCertificateResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Stops the refresh spinner before the result is checked, so it also stops when
                // the request fails.
                bundleMineSmartRefreshLayout.finishRefresh(0);
                // Only result code 0 updates the list; any other code, or a null response below,
                // leaves the rows already shown.
                if (zbjResponseData.getResultCode() == 0) {
                    UserCertificateResponse response = (UserCertificateResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        updateUI(response.getListCertificate());
                    }
                }
            }
        });
    }

    private void updateUI(List<UserCertificate> certificates) {
        // The new list replaces the adapter data. An empty list also shows the no-content view,
        // while a null list shows no empty view.
        shopUserCertificateAdapter.setNewData(certificates);
        if (certificates != null && certificates.isEmpty()) {
            showNoDataView();
        }
    }

    //==============================以下处理删除证书逻辑============================================
    private void showDeleteCertificateDialog(UserCertificate certificate) {
        dleUserCertificate = certificate;
        // The box is built once and then reused. Its sure button reads the field set above, so
        // every later tap deletes the row chosen most recently.
        if (deleteMsgBox == null) {
            deleteMsgBox = new ZBJMessageBox.Builder(this)
                    .setText("确定删除该资质证书?")
                    .setButtonText(new String[]{"确定", "取消"})
                    .setListener(new BaseNoticeWindow.OnButtonListener() {
                        @Override
                        public void onSureListener(View view) {
                            deleteUserCertificate();
                        }

                        @Override
                        public void onDiscardListener(View view) {

                        }

                        @Override
                        public void onDismissListener(View view, int dismissType) {

                        }
                    })
                    .build();
        }
        deleteMsgBox.showBox();
    }

    private void deleteUserCertificate() {
        // Guards against a confirm when no certificate is pending, for example after a delete has
        // already cleared the field.
        if (dleUserCertificate != null) {
            progress.showLoading();
            DeleteUserCertificateRequest deleteRequest = new DeleteUserCertificateRequest();
            deleteRequest.setCertificateId(dleUserCertificate.getCertificateId());
            shopLogic.deleteUserCertificate(deleteRequest, new ZBJCallback<ZbjBaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // Hides the loading indicator for any result, so a failed delete does not
                    // leave it showing.
                    progress.dismisLoading();
                    if (zbjResponseData.getResultCode() == 0) {
                        // Removes the row by object from the adapter's own list and then redraws
                        // the whole list; no new query is sent.
                        shopUserCertificateAdapter.getData().remove(dleUserCertificate);
                        shopUserCertificateAdapter.notifyDataSetChanged();
                        dleUserCertificate = null;
                    }
                }
            });
        }
    }
    //==============================以上处理删除证书逻辑============================================

    private void showNoDataView() {
        if (noContentView == null) {
            noContentView = new NoContentView(this);
            noContentView.setImageResource(R.drawable.bundle_platform_empty_b);
            noContentView.setTextString(getString(R.string.bundle_mine_no_certificate_tip));
        }
        // Clears the adapter data and redraws before setting the empty view, so no old rows remain
        // around the placeholder.
        shopUserCertificateAdapter.getData().clear();
        shopUserCertificateAdapter.notifyDataSetChanged();
        shopUserCertificateAdapter.setEmptyView(noContentView);
    }

    private void forwordAddPage(UserCertificate userCertificate) {
        Intent intent = new Intent(this, ShopAddCertificateActivity.class);
        if (userCertificate != null) {
            // The certificate goes in the intent as an extra; with it the add screen opens on that
            // certificate to edit it.
            intent.putExtra("EXTRA_USER_CERTIFICATE", userCertificate);
        }
        startActivity(intent);
    }

    //新增证书事件，收到后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCertificateEvent(ShopAddCertificateEvent shopAddCertificateEvent) {
        // Starts a refresh at once, and the refresh listener runs the query again so the newly
        // added certificate shows up.
        bundleMineSmartRefreshLayout.autoRefresh(0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering undoes the registration made in onCreate, so the bus stops sending events
        // to this destroyed activity.
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }
}
