/*
 * Lists the organisations passed in through EXTRA_ORG_INFO and lets the user switch the active
 * one. Tapping an organisation other than the current one opens a confirm box. Confirming saves
 * the choice through MyOrgLogic, marks it current in the adapter and posts BuyVipTypeEvent to ask
 * for a user-info refresh. The loading indicator stays up until a SyncUserInfoSuccessEventJava
 * arrives on the main thread. On success the app restarts at the home route in a cleared task; on
 * failure a retry box posts the refresh request again.
 */
package com.alvatia.witkey.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telnoren.platform.event.SyncUserInfoSuccessEventJava;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyOrgAdatper;
import com.alvatia.witkey.mine.entity.OrganizationInfo;
import com.alvatia.witkey.mine.entity.QueryOrganizationResponse;
import com.alvatia.witkey.mine.logic.MyOrgLogic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明:我的组织
 */
public class MyOrgActivity extends MineBaseActivity {

    /**
     * Intent key for the QueryOrganizationResponse parcelable this screen needs; without it the
     * activity closes at once.
     */
    public static final String EXTRA_ORG_INFO = "EXTRA_ORG_INFO";

    private MyOrgLogic myOrgLogic = new MyOrgLogic();

    private RecyclerView recyclerView;

    private MyOrgAdatper myOrgAdatper;

    /**
     * Holds the organisation list and the id of the current organisation, and is read once in
     * init.
     */
    private QueryOrganizationResponse response;

    /**
     * Created only when the extra is present; the save request and the user-info event handler
     * both use it.
     */
    private ZBJLoadingProgress progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_mine_activity_my_org);
        bindView();
        init();
        addListener();
        // Registration happens even when init has already called finish, and it is balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String fillTitle() {
        return getString(R.string.bundle_mine_my_org);
    }

    private void bindView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void init() {
        // A missing extra gives null here, which leads to a toast and finish, while recyclerView
        // is left with no adapter.
        response = getIntent().getParcelableExtra(EXTRA_ORG_INFO);
        if (response == null) {
            showToast(getString(R.string.illegal_param));
            finish();
        } else {
            progress = ZBJLoadingProgress.getLoadingObject(MyOrgActivity.this);
            myOrgAdatper = new MyOrgAdatper(response.getAlternativeIdentity());
            myOrgAdatper.setCurrentOrganizeId(response.getCurrentOrganizeId());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(myOrgAdatper);
            // Draws half-dp divider lines, including one after the last row.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .size(ScreenUtils.dip2px(this, 0.5f))
                    .colorResId(R.color.gray_line)
                    .showLastDivider()
                    .build());
        }
    }

    private void addListener() {
        // init() finishes without an adapter when the extra is missing
        if (myOrgAdatper == null) {
            return;
        }
        myOrgAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrganizationInfo organizationInfo = (OrganizationInfo) adapter.getItem(position);
                //如果点的是当前的点击了无效
                if (organizationInfo.getOrganizeId() != myOrgAdatper.getCurrentOrganizeId()) {
                    handleOrgChangeClick(organizationInfo);
                }
            }
        });
    }

    /**
     * 处理组织切换点击
     *
     * @param organizationInfo 组织信息
     */

    private void handleOrgChangeClick(final OrganizationInfo organizationInfo) {
        // The confirm text comes first and the cancel text second; only the sure callback does
        // anything.
        String[] buttonText = new String[]{"确定", "取消"};
        BaseNoticeWindow.OnButtonListener mOnButtonListener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View mView) {
                joinOrganization(organizationInfo);
            }

            @Override
            public void onDiscardListener(View mView) {

            }

            @Override
            public void onDismissListener(View mView, int operateAction) {

            }
        };
        ZBJMessageBox noticeWindow = new ZBJMessageBox.Builder(MyOrgActivity.this)
                .setText(organizationInfo.getOrganizeName())
                .setTitle("进入组织")
                .setButtonText(buttonText)
                .setListener(mOnButtonListener).build();
        noticeWindow.showBox();
    }

    /**
     * 切换组织
     */
    private void joinOrganization(final OrganizationInfo organizationInfo) {
        // The indicator is dismissed here only on failure; on success it stays shown until
        // updateUserInfoSuccess handles the refresh result.
        progress.showLoading();
        myOrgLogic.saveOrganization(MyOrgActivity.this, organizationInfo.getOrganizeId(), new ZBJCallback<ZbjBaseResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    // The adapter's current id changes only after the server accepts (result code
                    // 0), so later taps on the new organisation are ignored.
                    myOrgAdatper.setCurrentOrganizeId(organizationInfo.getOrganizeId());
                    myOrgAdatper.notifyDataSetChanged();
                    //刷新用户信息
                    EventBus.getDefault().post(new BuyVipTypeEvent());
                } else {
                    progress.dismisLoading();
                }
            }
        });
    }

    /**
     * Runs on the main thread for every SyncUserInfoSuccessEventJava posted while this activity is
     * registered, not only for events that follow a switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoSuccess(SyncUserInfoSuccessEventJava event) {
        if (event.isSuccess()) {
            showToast(getString(R.string.bundle_mine_org_change_success));
            progress.dismisLoading();
            // NEW_TASK combined with CLEAR_TASK starts home in a fresh task and removes the
            // existing activities, including this one.
            ARouter.getInstance()
                    .build("/home/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(this);
        } else {
            //在当前界面重试刷新用户信息
            showUpdateUserFailDialog();
        }

    }

    /**
     * The box cannot be cancelled and it swallows the back key, so retrying is the only way out;
     * the loading indicator from the switch stays shown meanwhile.
     */
    public void showUpdateUserFailDialog() {
        String[] buttonText = new String[]{"重试"};
        BaseNoticeWindow.OnButtonListener mOnButtonListener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View mView) {
                EventBus.getDefault().post(new BuyVipTypeEvent());
            }

            @Override
            public void onDiscardListener(View mView) {

            }

            @Override
            public void onDismissListener(View mView, int operateAction) {

            }
        };
        ZBJMessageBox noticeWindow = new ZBJMessageBox.Builder(this)
                .setText("切换组织成功，刷新用户信息失败，请点击重试")
                .setTitle("提示")
                .setButtonText(buttonText)
                .setListener(mOnButtonListener)
                .setCanceled(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key; all other keys are passed on.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).build();
        noticeWindow.showBox();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
