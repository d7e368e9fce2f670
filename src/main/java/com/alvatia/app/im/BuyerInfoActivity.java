/*
 * Shows an employer's profile in the chat module. It reads the contact id from the launching
 * intent, fetches buyer info from the server, then starts a group lookup and an avatar fetch, and
 * fills the views from each reply. onCreate binds the views before reading the extras, so the
 * network callbacks find them ready. The remark and group rows open editor screens only after
 * buyer info has loaded, passing the id shown on screen. When the static needRefreshBln flag is
 * set, onResume reloads the data and clears the flag.
 */
package com.alvatia.app.im;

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
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.activities.EditContactRemarkActivity;
import com.alvatia.app.im.activities.ManageContactGroupActivity;
import com.alvatia.app.im.adapter.BuyerInfoAdapter;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.listener.ZbjImUserNameFaceGetListener;
import com.alvatia.bundle.im.model.GetUserFaceResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.GetBuyerInfoRequest;
import com.alvatia.model.im.GetBuyerInfoResponse;
import com.alvatia.model.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.TextImageView;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 雇主信息
 */
@Route(path = "/bundle_app/buyer_info")
public class BuyerInfoActivity extends BaseActivity implements View.OnClickListener {

    private TopTitleView mTopTitleView;
    private ZBJGridView mBuyerInfoGridView;
    private TextView mBuyerStatusTextView;
    private TextView mBuyerNicknameTextView;
    private TextView mBuyerIdTextView;
    private TextView mBuyerLoactionTextView;
    private RelativeLayout mBuyerRemarkLayout;
    private TextView mBuyerRemarkTextView;
    private RelativeLayout mBuyerGroupLayout;
    private TextView mBuyerGroupTextView;
    private TextImageView mBuyerFaceCircleTextImageView;
    private TextView mCopyTextView;
    private LinearLayout mLocateLayout;
    private TextView mReportText;

    private BuyerInfoAdapter mBuyerInfoAdapter;
    public static final String TO_USER_ID = "to_user_id";

    /**
     * Id exactly as passed in the intent; the avatar lookup and the chat user info update always
     * use this full form.
     */
    private String mToUserIdStr;
    /**
     * Group of this buyer from the group lookup, passed to the group manager; stays 0 until a
     * lookup returns a group.
     */
    private long mGroupId;
    /**
     * Raw remark from the server, kept apart from the view text, which shows a placeholder when
     * the remark is empty.
     */
    private String mRemarkStr;
    /**
     * Set once updateUI has run, so the remark and group rows do not open before the id text holds
     * a real employer id.
     */
    private boolean mBuyerInfoLoaded = false;

    private ImLogic mImlogic;
    /**
     * Static, so it is shared by every instance of this screen; onResume reloads and resets it.
     */
    public static boolean needRefreshBln = false;

    public static final String IS_REAL_USER_ID = "is_real_user_id";
    private boolean isRealUserId = false;
    /**
     * Id sent to the server when the intent does not mark the id as real; derived from
     * mToUserIdStr in getBundleData.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_info);
        mImlogic = new ImLogic(this);
        initView();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.show(this, "数据异常，请重试", 1);
            finish();
        } else {
            mToUserIdStr = bundle.getString(TO_USER_ID);
            isRealUserId = bundle.getBoolean(IS_REAL_USER_ID);
            // Ids longer than 16 characters have their first 16 characters dropped; for example a
            // 20-character id keeps only its last 4. Shorter ids are used whole.
            if (mToUserIdStr.length() > 16) {
                userId = mToUserIdStr.substring(16);
            } else {
                userId = mToUserIdStr;
            }
        }

        // The full id is sent when the intent marks it as a real user id, otherwise the shortened
        // one; onResume repeats the same choice.
        if (isRealUserId) {
            getBuyerInfo(mToUserIdStr);
        } else {
            getBuyerInfo(userId);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshBln) {
            getBuyerInfo(isRealUserId ? mToUserIdStr : userId);
            // Cleared after the reload starts, so each setting of the flag causes one request.
            needRefreshBln = false;
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mBuyerInfoGridView = (ZBJGridView) findViewById(R.id.buyer_data_gridView);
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
        mReportText = (TextView) findViewById(R.id.buyer_info_report_tips);

        mTopTitleView.setMiddleText("雇主信息");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // Starts with no data; updateUI later replaces its rows with the CRM info list.
        mBuyerInfoAdapter = new BuyerInfoAdapter(this, null);
        mBuyerInfoGridView.setAdapter(mBuyerInfoAdapter);

        mBuyerGroupLayout.setOnClickListener(this);
        mBuyerRemarkLayout.setOnClickListener(this);
        mCopyTextView.setOnClickListener(this);

    }

    /**
     * Looks up the contact group of the buyer. A null body or an empty group name shows the
     * ungrouped label, a null body leaves mGroupId unchanged, and a non-zero result code changes
     * nothing.
     */
    private void getUserGroupId(long contactId) {
        GetUserGroupIdRequest request = new GetUserGroupIdRequest();
        request.setContactUserId(contactId);
        mImlogic.getUserGroupId(request, new ZBJCallback<GetUserGroupIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    GetUserGroupIdResponse response = (GetUserGroupIdResponse) responseData.getResponseInnerParams();
                    if (response == null) {
                        mBuyerGroupTextView.setText("未分组");
                    } else {
                        if (TextUtils.isEmpty(response.getGroupName())) {
                            mBuyerGroupTextView.setText("未分组");
                        } else {
                            mBuyerGroupTextView.setText(response.getGroupName());
                        }
                        mGroupId = response.getGroupId();
                    }
                }
            }
        });
    }

    /**
     * Shows a loading dialog that is dismissed on every completion, whatever the result code. The
     * current chat user id is sent as the seat id. On success the group lookup starts with the
     * employer id from the response before the views are filled.
     */
    private void getBuyerInfo(String contactUserId) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        GetBuyerInfoRequest request = new GetBuyerInfoRequest();
        request.setEmployer_id(contactUserId);
        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        mImlogic.getBuyerInfo(request, new ZBJCallback<GetBuyerInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    final GetBuyerInfoResponse response = (GetBuyerInfoResponse) responseData.getResponseInnerParams();
                    if (response != null) {
                        getUserGroupId(response.getEmployer_id());
                        updateUI(response);
                    }

                }
            }
        });
    }

    private void updateUI(final GetBuyerInfoResponse response) {
        if (response != null) {
            // Kept so the click handler can tell an empty remark from the placeholder text shown
            // in its place.
            mRemarkStr = response.getRemark();
            if (TextUtils.isEmpty(response.getRemark())) {
                mBuyerRemarkTextView.setText("添加雇主备注名");
            } else {
                mBuyerRemarkTextView.setText(response.getRemark());
            }
            // The avatar arrives asynchronously for the full intent id. When it does, the default
            // face is set first, then the chat user info and the avatar badge use the remark if
            // there is one, otherwise the brand name.
            ZBJImEvent.getInstance().getImUserNameFace(mToUserIdStr, new ZbjImUserNameFaceGetListener() {
                @Override
                public void onImUserNameFaceGet(GetUserFaceResponse.Data data) {

                    mBuyerFaceCircleTextImageView.setImageResource(R.drawable.default_face);
                    if (TextUtils.isEmpty(response.getRemark())) {
                        ZBJImEvent.getInstance().updateImUserInfo(mToUserIdStr, response.getEmployer_id(), response.getBrandName(), data.getUserAvatar(),
                                Conversation.ConversationType.CUSTOMER_SERVICE);
                        ImUtils.setImageState(BuyerInfoActivity.this, response.getBrandName(), 0, 3, data.getUserAvatar(), mBuyerFaceCircleTextImageView);
                    } else {
                        ZBJImEvent.getInstance().
                                updateImUserInfo(mToUserIdStr, response.getEmployer_id(), mRemarkStr, data.getUserAvatar(), Conversation.ConversationType.CUSTOMER_SERVICE);
                        ImUtils.setImageState(BuyerInfoActivity.this, mRemarkStr, 0, 3, data.getUserAvatar(), mBuyerFaceCircleTextImageView);
                    }
                }
            });

            if (TextUtils.isEmpty(response.getPersonAddr())) {
                mLocateLayout.setVisibility(View.GONE);
            } else {
                mBuyerLoactionTextView.setText(response.getPersonAddr());
                mLocateLayout.setVisibility(View.VISIBLE);
            }


            mBuyerNicknameTextView.setText(response.getBrandName());
            // Written as text; the remark and group click handlers parse it back into a long.
            mBuyerIdTextView.setText("" + response.getEmployer_id());
            mBuyerInfoLoaded = true;
            // Activity levels 0, 1 and 2 map to labels; any other value leaves the previous text.
            if (response.getActive_level() == 0) {
                mBuyerStatusTextView.setText("不活跃");
            } else if (response.getActive_level() == 1) {
                mBuyerStatusTextView.setText("一般活跃");
            } else if (response.getActive_level() == 2) {
                mBuyerStatusTextView.setText("非常活跃");
            }

            // A null or empty CRM list leaves the adapter's current rows in place.
            if (response.getBaseCrmInfoList() != null && response.getBaseCrmInfoList().size() > 0) {
                if (mBuyerInfoAdapter == null) {
                    mBuyerInfoAdapter = new BuyerInfoAdapter(this, response.getBaseCrmInfoList());
                } else {
                    mBuyerInfoAdapter.removeAllListData();
                    mBuyerInfoAdapter.addList(response.getBaseCrmInfoList());
                }
            }

            // The report link shows only when the server sends a report URL and the user is not a
            // sub-account; a null UserCache counts as not a sub-account.
            if (!TextUtils.isEmpty(response.getReportUrl()) && !(UserCache.getInstance() != null && UserCache.getInstance().isSubAccount())) {
                mReportText.setVisibility(View.VISIBLE);
                mReportText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toReportWeb(response);
                    }
                });
            } else {
                mReportText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends uid and uname, each URL-encoded as UTF-8, to the report URL and opens it in a login
     * web page with login_type 1. For example, id 42 and name "A B" add "&uid=42&uname=A+B". If
     * encoding throws, whatever was appended before the failure is kept.
     */
    private void toReportWeb(GetBuyerInfoResponse response) {
        Intent intent;
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("&uid=" + URLEncoder.encode(String.valueOf(response.getEmployer_id()), "utf-8"));
            sb.append("&uname=" + URLEncoder.encode(response.getBrandName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        intent = new Intent(this, CommonLoginWebActivity.class);
        Bundle bu = new Bundle();
        bu.putInt("login_type", 1);
        bu.putString("url", response.getReportUrl() + sb.toString());

        intent.putExtras(bu);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_tv:
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 获取剪贴板管理器
                // Copies the employer id exactly as shown in the id view.
                clip.setText(mBuyerIdTextView.getText().toString());
                ToastUtils.show(this, "复制成功", 2);
                break;
            case R.id.buyer_remark_layout://设置备注
                if (!mBuyerInfoLoaded) break;

                Intent intentRemark = new Intent(this, EditContactRemarkActivity.class);
                Bundle bundleRemark = new Bundle();
                // An empty stored remark sends an empty string rather than the placeholder shown
                // in the view.
                if (TextUtils.isEmpty(mRemarkStr)) {
                    bundleRemark.putString("contact_remark", "");
                } else {
                    bundleRemark.putString("contact_remark", mBuyerRemarkTextView.getText().toString());
                }
                // The contact id is parsed from the displayed id text, which updateUI set from the
                // employer id; the loaded check above makes sure that text has been filled.
                bundleRemark.putLong("contact_id", Long.valueOf(mBuyerIdTextView.getText().toString()));
                intentRemark.putExtras(bundleRemark);
                startActivity(intentRemark);
                break;
            case R.id.buyer_group_layout://移动分组
                if (!mBuyerInfoLoaded) break;
                Intent intent = new Intent(this, ManageContactGroupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("buyer_id", Long.valueOf(mBuyerIdTextView.getText().toString()));
                // Still 0 if the group lookup has not returned a group.
                bundle.putLong("group_id", mGroupId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
