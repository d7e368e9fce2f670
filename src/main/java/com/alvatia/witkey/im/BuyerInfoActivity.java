/*
 * Shows an employer's profile for an IM contact and links to editing the remark, changing the
 * contact group, copying the id and reporting. onCreate binds the views, then reads the target id
 * from the intent extras and requests buyer info. On success that callback fills the views and
 * starts a second request for the contact's group. The static needRefreshBln flag makes onResume
 * reload with the same id. Taps on the remark and group rows do nothing until the first load has
 * filled the views, because they read the numeric id back from the displayed id text.
 */
package com.alvatia.witkey.im;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.NotMoveGridView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ZbjImUserNameFaceGetListener;
import com.alvatia.bundle.im.model.GetUserFaceResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.im.activities.EditContactRemarkActivity;
import com.alvatia.witkey.im.activities.ManageContactGroupActivity;
import com.alvatia.app.im.adapter.BuyerInfoAdapter;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.GetBuyerInfoRequest;
import com.alvatia.model.im.GetBuyerInfoResponse;
import com.alvatia.witkey.im.module.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Route(path = "/bundle_im/buyer_info")
public class BuyerInfoActivity extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. TO_USER_ID carries the target id string, and IS_REAL_USER_ID decides
     * whether that string is queried as is or after cutting off its first 16 characters.
     */
    public static final String TO_USER_ID = "to_user_id";
    public static final String IS_REAL_USER_ID = "is_real_user_id";

    public static boolean needRefreshBln = false;

    private NotMoveGridView mBuyerInfoGridView;
    private TextImageView mBuyerFaceCircleTextImageView;
    private TextView mBuyerNicknameTextView,mBuyerIdTextView,mBuyerLoactionTextView,mCopyTextView;
    private TextView mBuyerRemarkTextView;
    private RelativeLayout mBuyerRemarkLayout;
    private TextView mBuyerStatusTextView;
    private RelativeLayout mBuyerGroupLayout;
    private TextView mBuyerGroupTextView;
    private LinearLayout mLocateLayout;

    private TopTitleView mTopTitleView;

    private BuyerInfoAdapter mBuyerInfoAdapter;

    private ImLogic mImlogic;

    private String mToUserIdStr;
    private String mRemarkStr;

    private long mGroupId;
    private TextView mReportText;
    /**
     * Set by updateUI; it gates the remark and group taps so they never parse an empty id text.
     */
    private boolean mBuyerInfoLoaded = false;

    // 用于修改备注之后刷新雇主信息
    private String userId;
    private boolean isRealUserId = false;  // 为真时直接用 to_user_id 查询，否则用截取出的用户id查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getBundleData, because the request callback writes into the
        // views it binds.
        setContentView(R.layout.bundle_im_activity_buyer_info);
        mImlogic = new ImLogic(this);
        initView();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            ToastUtils.show(this, "数据异常，请重试");
            this.finish();
        } else {
            mToUserIdStr = bundle.getString(TO_USER_ID);
            isRealUserId = bundle.getBoolean(IS_REAL_USER_ID);
            // Strings longer than 16 characters keep only what follows the 16th; for example, a
            // 20-character id leaves its last 4 characters, and shorter ids are used whole.
            if (mToUserIdStr.length() > 16) {
                userId = mToUserIdStr.substring(16);
            } else {
                userId = mToUserIdStr;
            }
        }
        // The id chosen here is the same one onResume reuses on reload.
        if (isRealUserId){
            getBuyerInfo(mToUserIdStr);
        } else {
            getBuyerInfo(userId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefreshBln is static, so any screen can request a reload for the next resume. The
        // reload queries by the same id as the first load.
        if (needRefreshBln) {
            getBuyerInfo(isRealUserId ? mToUserIdStr : userId);
            // The flag is cleared once the request starts, not when it returns, so a failed reload
            // is not retried on the next resume.
            needRefreshBln = false;
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mBuyerInfoGridView = (NotMoveGridView) findViewById(R.id.buyer_data_gridView);
        mBuyerStatusTextView = (TextView) findViewById(R.id.buyer_status_tv);
        mBuyerNicknameTextView = (TextView) findViewById(R.id.buyer_nickname_tv);
        mBuyerIdTextView = (TextView) findViewById(R.id.buyer_id_tv);
        mBuyerLoactionTextView = (TextView) findViewById(R.id.buyer_location_tv);
        mBuyerRemarkLayout = (RelativeLayout) findViewById(R.id.buyer_remark_layout);
        mBuyerRemarkTextView = (TextView) findViewById(R.id.buyer_remark_tv);
        mBuyerGroupLayout = (RelativeLayout) findViewById(R.id.buyer_group_layout);
        mBuyerGroupTextView = (TextView) findViewById(R.id.buyer_group_tv);
        mBuyerFaceCircleTextImageView = (TextImageView) findViewById(R.id.buyer_face_tv);
        mCopyTextView = (TextView) findViewById(R.id.copy_tv);
        mLocateLayout = (LinearLayout) findViewById(R.id.locate_layout);
        mReportText =  (TextView) findViewById(R.id.buyer_info_report_tips);
        /* title */
        mTopTitleView.setMiddleText("雇主信息");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                BuyerInfoActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        /* data adapter */
        mBuyerInfoAdapter = new BuyerInfoAdapter(this, null);
        // The adapter starts with no data; updateUI refills this same instance, so the grid keeps
        // showing it.
        mBuyerInfoGridView.setAdapter(mBuyerInfoAdapter);

        mBuyerGroupLayout.setOnClickListener(this);
        mBuyerRemarkLayout.setOnClickListener(this);
        mCopyTextView.setOnClickListener(this);
    }

    /**
     * 获取雇主分组的id
     * @param contactUserId
     */
    private void getUserGroupId(long contactUserId) {
        // Only result code 0 changes the view. A null response shows 未分组 and leaves mGroupId
        // unchanged, so it stays 0 if no lookup has succeeded.
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        request.setContactUserId(contactUserId);
        mImlogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetUserGroupIdResponse response = (GetUserGroupIdResponse) zbjResponseData.getResponseInnerParams();
                    if (response == null) {
                        mBuyerGroupTextView.setText("未分组");
                    } else {
                        if(TextUtils.isEmpty(response.getGroupName())){
                            mBuyerGroupTextView.setText("未分组");
                        } else {
                            mBuyerGroupTextView.setText(response.getGroupName());
                        }
                        // The id is stored even when the name is empty; the group tap passes it to
                        // ManageContactGroupActivity.
                        mGroupId = response.getGroupId();
                    }
                }
            }
        });
    }

    /**
     * 获取雇主信息
     * @param buyerId 雇主id
     */
    private void getBuyerInfo(String buyerId) {
        // The loading indicator is dismissed first thing in the callback, whatever the result
        // code, so it never stays up after a reply.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        GetBuyerInfoRequest request = new GetBuyerInfoRequest();
        request.setEmployer_id(buyerId);
        // The current Rong IM user id is sent as the seat id alongside the employer id.
        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        mImlogic.getBuyerInfo(request, new ZBJCallback<GetBuyerInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    GetBuyerInfoResponse response = (GetBuyerInfoResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        // The group lookup uses the numeric employer id from the response, not the
                        // string id that was queried.
                        getUserGroupId(response.getEmployer_id());
                        updateUI(response);
                    }

                }
            }
        });



    }

    /**
     * 界面更新
     *
     * @param response
     */
    private void updateUI(final GetBuyerInfoResponse response) {
        if (null != response) {
            // Kept for onClick and for the avatar callback below, which chooses the display name
            // from it.
            mRemarkStr = response.getRemark();
            if (TextUtils.isEmpty(response.getRemark())) {
                mBuyerRemarkTextView.setText("添加雇主备注名");
            } else {
                mBuyerRemarkTextView.setText(response.getRemark());
            }

            // The name and face lookup is keyed by mToUserIdStr, not by the trimmed id. When it
            // returns, the brand name is used if there is no remark, otherwise the remark, both
            // for updateImUserInfo and for the avatar fallback text.
            ZBJImEvent.getInstance().getImUserNameFace(mToUserIdStr, new ZbjImUserNameFaceGetListener() {

                @Override
                public void onImUserNameFaceGet(GetUserFaceResponse.Data data) {
                    mBuyerFaceCircleTextImageView.setImageResource(R.drawable.default_face);
                    if(TextUtils.isEmpty(response.getRemark()) ){
                        ZBJImEvent.getInstance().updateImUserInfo(mToUserIdStr, response.getEmployer_id(), response.getBrandName(), data.getUserAvatar(), Conversation.ConversationType.CUSTOMER_SERVICE);
                        ImageLoader.getImageByState(BuyerInfoActivity.this,
                                response.getBrandName(), 0, 3,data.getUserAvatar(), mBuyerFaceCircleTextImageView);
                    } else {
                        ZBJImEvent.getInstance().updateImUserInfo(mToUserIdStr, response.getEmployer_id(), mRemarkStr, data.getUserAvatar(), Conversation.ConversationType.CUSTOMER_SERVICE);
                        ImageLoader.getImageByState(BuyerInfoActivity.this,
                                mRemarkStr,  0, 3, data.getUserAvatar(), mBuyerFaceCircleTextImageView);
                    }

                }
            });

            // The whole location row is hidden when there is no address, rather than showing an
            // empty label.
            if (TextUtils.isEmpty(response.getPersonAddr())) {
                mLocateLayout.setVisibility(View.GONE);
            } else {
                mBuyerLoactionTextView.setText(response.getPersonAddr());
                mLocateLayout.setVisibility(View.VISIBLE);
            }
            mBuyerNicknameTextView.setText(response.getBrandName());
            // onClick later parses this text with Long.valueOf, so it must hold only the employer
            // id digits.
            mBuyerIdTextView.setText("" + response.getEmployer_id());
            // Set after the id text is filled, so taps that rely on it always find a parseable id.
            mBuyerInfoLoaded = true;

            // Only levels 0, 1 and 2 set text; any other value leaves the label as it was.
            if (response.getActive_level() == 0) {
                mBuyerStatusTextView.setText("不活跃");
            } else if (response.getActive_level() == 1) {
                mBuyerStatusTextView.setText("一般活跃");
            } else if (response.getActive_level() == 2) {
                mBuyerStatusTextView.setText("非常活跃");
            }

            // A null or empty list leaves the grid showing its previous entries.
            if (null != response.getBaseCrmInfoList() && response.getBaseCrmInfoList().size() > 0) {
                if (mBuyerInfoAdapter == null) {
                    mBuyerInfoAdapter = new BuyerInfoAdapter(this, response.getBaseCrmInfoList());
                } else {
                    mBuyerInfoAdapter.removeAllListData();
                    mBuyerInfoAdapter.addList(response.getBaseCrmInfoList());
                }
            }

            // The report link appears only when a report URL exists and the user cache is absent
            // or not a sub-account.
            if (!TextUtils.isEmpty(response.getReportUrl()) && (UserCache.getInstance() == null || !UserCache.getInstance().isSubAccount())) {
                mReportText.setVisibility(View.VISIBLE);
                mReportText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toReportWeb(response);
                    }
                });
            } else {
                mReportText.setVisibility(View.GONE);
            }
        }
    }

    /** 跳转到举报页面 */
    private void toReportWeb(GetBuyerInfoResponse response ){
        // Builds a query suffix that starts with & and is appended directly to the report URL; uid
        // and uname are URL-encoded as UTF-8. If encoding throws, whatever was appended so far is
        // still used.
        StringBuffer buffer=new StringBuffer();
        try {
            //需要拼接的参数
            buffer.append("&uid="+ URLEncoder.encode(String.valueOf(response.getEmployer_id()),"utf-8"));
            buffer.append("&uname="+URLEncoder.encode(response.getBrandName(),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Opens the web route with the full report URL as its url extra.
        ARouter.getInstance().build("/app/order_new_web")
                .withString("url", response.getReportUrl() + buffer.toString())
                .navigation();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.buyer_remark_layout) {
            // Ignored until buyer info has loaded, since the id text would still be empty.
            if (!mBuyerInfoLoaded) return;
            Intent remarkIntent = new Intent(this, EditContactRemarkActivity.class);
            Bundle remarkBundle = new Bundle();
            // With no remark an empty string is sent; otherwise it is the remark text shown in the
            // row, which updateUI set from the response.
            if (TextUtils.isEmpty(mRemarkStr)) {
                remarkBundle.putString("contact_remark", "");
            } else {
                remarkBundle.putString("contact_remark",
                        mBuyerRemarkTextView.getText().toString());
            }
            remarkBundle.putLong("contact_id",
                    Long.valueOf(mBuyerIdTextView.getText().toString()));
            remarkIntent.putExtras(remarkBundle);
            startActivity(remarkIntent);
        } else if (i == R.id.buyer_group_layout) {
            if (!mBuyerInfoLoaded) return;
            Intent groupIntent = new Intent(this, ManageContactGroupActivity.class);
            Bundle groupBundle = new Bundle();
            // mGroupId is 0 until a group lookup has returned a response.
            groupBundle.putLong("buyer_id", Long.valueOf(mBuyerIdTextView.getText().toString()));
            groupBundle.putLong("group_id", mGroupId);
            groupIntent.putExtras(groupBundle);
            startActivity(groupIntent);
        } else if (i == R.id.copy_tv) {
            // Copies the displayed employer id, the same text the remark and group screens
            // receive.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(mBuyerIdTextView.getText().toString());
            ToastUtils.show(this, "复制成功");

        }
    }
}
