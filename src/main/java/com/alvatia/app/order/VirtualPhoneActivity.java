/*
 * Shows the contact numbers for one task and lets the seller phone the buyer or change their own
 * contact number. onCreate reads the task and buyer ids from the intent extras, binds the views,
 * wires the listeners and then calls initData. initData fetches the buyer's virtual number and the
 * seller's real number through OrderLogic; on failure it shows a reload layout whose button runs
 * initData again. The edit dialog checks the typed number and passes it to modifyContactPhone,
 * which sends the update with the same two ids and, on success, shows the new number.
 */
package com.alvatia.app.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.draft.GetVirtualPhoneRequest;
import com.alvatia.model.draft.GetVirtualPhoneResponse;
import com.alvatia.model.draft.UpdateSellerPhoneRequest;
import com.alvatia.model.draft.UpdateSellerPhoneResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/virtual/phone")
public class VirtualPhoneActivity extends ZbjBaseActivity {

    /**
     * Extras keys read by getBundleData; both values are read as longs.
     */
    public static final String KEY_TASK_ID = "task_id";
    public static final String KEY_BUYER_ID = "buyer_id";

    private OrderLogic mOrderLogic;
    private long mTaskId;
    private long mBuyerId;
    private TextView mBuyerPhoneText;
    private TopTitleView mTopTitleView;

    private ImageView mHelpImg;
    private LinearLayout mCallPhone;
    private TextView mSellerPhone;
    private RelativeLayout mModilySellerContactPhone;
    private LinearLayout mEmptyLayout;
    private Button mReloadBtn;

    /**
     * Built on the first tap and reused afterwards, so its listeners keep the phone field from
     * that first inflation.
     */
    private Dialog mContactBuyerDialog;
    private ImageView mTipsCloseIcon;
    private RelativeLayout mTipsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_phone);

        mOrderLogic = new OrderLogic(VirtualPhoneActivity.this);

        getBundleData();

        initView();

        initListener();

        initData();
    }

    private void getBundleData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing key gives 0, and with no extras at all both fields stay 0, so the requests
            // then carry id 0.
            mTaskId = bundle.getLong(KEY_TASK_ID, 0);
            mBuyerId = bundle.getLong(KEY_BUYER_ID, 0);

            // The page value is the task id as a string, e.g. 1234 becomes "1234". It is set only
            // when extras exist.
            ZbjClickManager.getInstance().setPageValue(mTaskId + "");
        }
    }

    private void initView() {
        this.mTopTitleView = (TopTitleView) findViewById(R.id.top_title);

        this.mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);

        this.mTopTitleView.setMiddleText("联系雇主");

        this.mBuyerPhoneText = (TextView) findViewById(R.id.buyer_phone);
        this.mHelpImg = (ImageView) findViewById(R.id.help);
        this.mCallPhone = (LinearLayout) findViewById(R.id.call);
        this.mSellerPhone = (TextView) findViewById(R.id.seller_phone);

        this.mModilySellerContactPhone = (RelativeLayout) findViewById(R.id.modify_seller_contact_phone);
        // Stays disabled until the first initData callback enables it, so the dialog cannot open
        // before a fetch returns. It is enabled after a failed fetch as well.
        mModilySellerContactPhone.setEnabled(false);
        this.mEmptyLayout = (LinearLayout) findViewById(R.id.network_ly);
        this.mReloadBtn = (Button) findViewById(R.id.reload_data);

        mTipsCloseIcon = (ImageView) findViewById(R.id.virtual_phone_tips_close);
        mTipsContainer = (RelativeLayout) findViewById(R.id.virtual_phone_tips_container);

        int lrPadding = ConvertUtils.dip2px(this, 12);
        int tbPadding = ConvertUtils.dip2px(this, 6);
        // Padding is 12dp left and right and 6dp top in pixels. The 6dp bottom padding is applied
        // only on Lollipop and later; older versions get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            mTipsContainer.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        } else {
            mTipsContainer.setPadding(lrPadding, tbPadding, lrPadding, 0);
        }
    }

    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                VirtualPhoneActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        mHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "小号说明"));
                Intent intent = new Intent(VirtualPhoneActivity.this, BridgeWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "privacy-number.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the CharSequence into a String. The text stays empty until a
                // fetch returns a non-empty number, so a tap before that does nothing.
                String buyerPhone = mBuyerPhoneText.getText() + "";
                if (TextUtils.isEmpty(buyerPhone)) {
                    return;
                }
                try {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "打电话"));
                    Intent callIntent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The catch swallows anything startActivity throws, such as no app
                    // handling the intent.
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + buyerPhone));
                    startActivity(callIntent);
                } catch (Exception e) {

                }

            }
        });


        mModilySellerContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyContactPhoneDialog();
            }
        });

        mReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry runs the whole fetch again and shows a new loading indicator.
                VirtualPhoneActivity.this.initData();
            }
        });

        mTipsCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关闭提醒"));
                mTipsContainer.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The indicator is dismissed in the callback whatever the result code.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(VirtualPhoneActivity.this);
        progress.showLoading();

        GetVirtualPhoneRequest request = new GetVirtualPhoneRequest();
        request.setTaskId(mTaskId);
        request.setCustomerId(mBuyerId);

        mOrderLogic.getVirtualPhone(request, new ZBJCallback<GetVirtualPhoneResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                mModilySellerContactPhone.setEnabled(true);
                // Result code 0 means success. Any other code shows the network layout and leaves
                // the phone texts unchanged.
                if (zbjResponseData.getResultCode() == 0) {
                    mEmptyLayout.setVisibility(View.GONE);
                    GetVirtualPhoneResponse response = (GetVirtualPhoneResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        // An empty field leaves the current text in place, so a reload never
                        // blanks a number already shown.
                        if (!TextUtils.isEmpty(response.getCustomerVirtualPhone()))
                            mBuyerPhoneText.setText(response.getCustomerVirtualPhone());

                        if (!TextUtils.isEmpty(response.getSellerRealPhone()))
                            mSellerPhone.setText(response.getSellerRealPhone());
                    }
                } else {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showModifyContactPhoneDialog() {
        // The view is inflated and the listeners attached only once. Later calls just show the
        // same dialog, with any text left in the field.
        if (mContactBuyerDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.layout_modify_contact_phone_dialog, null);

            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            final EditTextDeleteView phoneView = (EditTextDeleteView) view.findViewById(R.id.contact_phone);
            phoneView.setDelImgRes(R.drawable.icon_close_small);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips dismissing while the activity is finishing.
                    if (!isFinishing())
                        mContactBuyerDialog.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String contactPhone = phoneView.getText() + "";
                    // Checks run in order: empty, longer than 11 characters, then non-digit.
                    // "13800138000" passes, "138001380000" fails on length and "138-0013" fails as
                    // non-numeric. Only an upper bound is checked, so any all-digit string of 1 to
                    // 11 characters is sent.
                    if (TextUtils.isEmpty(contactPhone)) {
                        VirtualPhoneActivity.this.showTip("请填写手机号码");
                    } else if (contactPhone.length() > 11) {
                        VirtualPhoneActivity.this.showTip("请填写正确的手机号码");
                    } else if (!isNumeric(contactPhone)) {
                        VirtualPhoneActivity.this.showTip("手机号码必须是数字");
                    } else {
                        modifyContactPhone(contactPhone);
                    }
                }
            });

            mContactBuyerDialog = new Dialog(this, R.style.dialog);
            mContactBuyerDialog.setContentView(view);

        }
        // Shows the dialog only when the activity is not finishing and the dialog is not already
        // visible.
        if (!isFinishing() && !mContactBuyerDialog.isShowing())
            mContactBuyerDialog.show();
    }

    /**
     * matches() needs the whole string to fit [0-9]*, so "123" is true and "12a" is false. The
     * empty string also matches, but the ok handler rejects it before calling this. The pattern is
     * compiled on every call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);//matches()是全匹配
        return isNum.matches();
    }

    /**
     * Sends the new number with the current task and buyer ids. On a non-zero result code only the
     * indicator is hidden, so the dialog stays open with the input for another try.
     */
    private void modifyContactPhone(final String phone) {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(VirtualPhoneActivity.this);
        progress.showLoading();

        UpdateSellerPhoneRequest request = new UpdateSellerPhoneRequest();
        request.setCustomerId(mBuyerId);
        request.setTaskId(mTaskId);
        request.setUpdatePhone(phone);

        mOrderLogic.updateSellerPhone(request, new ZBJCallback<UpdateSellerPhoneResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    // The seller text is set from the submitted value, not from the response.
                    mSellerPhone.setText(phone);
                    // The dialog is dismissed only if it exists, the activity is not finishing and
                    // it is still showing.
                    if (
                            mContactBuyerDialog != null &&
                                    !isFinishing() &&
                                    mContactBuyerDialog.isShowing())
                        mContactBuyerDialog.dismiss();
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "修改电话"));
                    VirtualPhoneActivity.this.showTip("修改成功");
                }
            }
        });
    }
}
