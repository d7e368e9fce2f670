/*
 * Shows one service's details for a campaign and lets the user enter how many pieces to sign up.
 * The service and activity ids come from the intent, and a single detail request fills the views
 * and records whether binding is allowed. Save checks binding permission, a positive amount and
 * the remaining capacity. It then returns the amount and service id to the caller with result code
 * 10086. The top-right icon opens a help web page.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.Config;
import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.activity.OrderWebViewActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.campaign.GetSpuDetailRequest;
import com.alvatia.model.campaign.GetSpuDetailResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

public class CampaignServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String SPU_SERVICE_ID = "spu_service_id";
    public static final String SIGN_UP_STATE = "sign_up_state";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String SPU_SIGN_UP_AMOUNT = "spu_sign_up_amount";

    private ImageView mBackImageView;
    private ImageView mSpuHelpImageView;
    private ImageView mServiceFaceImageView;
    private TextView mServiceTitleTextView;
    private TextView mServicePriceTextView;
    private TextView mServiceUnitTextView;
    private EditText mSignUpPieceEditText;
    private TextView mServiceContentTextView;
    private TextView mSaveTextView;
    /**
     * Missing extras are read by Bundle.getLong as 0.
     */
    private long mSpuServiceId;
    private long mActiticyId;
    private OrderLogic mOrderLogic;
    /**
     * Stays null until a detail request succeeds, and it is set in the same callback as
     * mCanBindBln.
     */
    private GetSpuDetailResponse mResponse;
    /**
     * Stays false until a detail response arrives, so saving before then only shows the not-joined
     * toast.
     */
    private boolean mCanBindBln = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_service_detail);
        mOrderLogic = new OrderLogic(this);
        initView();
        initData();

    }

    private void initData() {
        getBundle();
    }

    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mSpuServiceId = bundle.getLong(SPU_SERVICE_ID);
        mActiticyId = bundle.getLong(ACTIVITY_ID);
        int signUpState = bundle.getInt(SIGN_UP_STATE);
        getSpuDetail(mSpuServiceId, signUpState);
    }

    private void initView() {
        mServiceFaceImageView = (ImageView) findViewById(R.id.service_face_iv);
        mServiceTitleTextView = (TextView) findViewById(R.id.service_title_tv);
        mServicePriceTextView = (TextView) findViewById(R.id.service_price_tv);
        mSignUpPieceEditText = (EditText) findViewById(R.id.sign_up_piece_et);
        mServiceContentTextView = (TextView) findViewById(R.id.service_content_tv);
        mSaveTextView = (TextView) findViewById(R.id.save_service_tv);
        mServiceUnitTextView = (TextView) findViewById(R.id.service_unit_tv);
        mBackImageView = (ImageView) findViewById(R.id.top_left_image);
        mSpuHelpImageView = (ImageView) findViewById(R.id.top_right_image);
        mSaveTextView.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        mSpuHelpImageView.setOnClickListener(this);
    }

    private void getSpuDetail(long spuServiceId, int state) {
        GetSpuDetailRequest request = new GetSpuDetailRequest();
        request.setSpuId(spuServiceId);
        request.setState(state);
        request.setActivityId(mActiticyId);
        mOrderLogic.getSpuDetail(request, new ZBJCallback<GetSpuDetailResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjData) {
                // Only result code 0 is handled, and any other code leaves the views empty and
                // binding disabled.
                if (0 == zbjData.getResultCode()) {
                    GetSpuDetailResponse response = (GetSpuDetailResponse) zbjData.getResponseInnerParams();
                    mResponse = response;
                    mCanBindBln = response.isCanBind();
                    updateUI(response);

                }
            }
        });
    }

    private void updateUI(GetSpuDetailResponse response) {
        ImageUtils.displayImage(mServiceFaceImageView, response.getSpuImgUrl(), R.drawable.default_shop);
        mServiceTitleTextView.setText(response.getSpuTitle());
        mServicePriceTextView.setText(response.getSpuPrice());
        // A zero amount leaves the field empty instead of showing 0.
        mSignUpPieceEditText.setText(response.getSpuSignUpAmount() == 0 ? "" : "" + response.getSpuSignUpAmount());
        // Appending "" means fromHtml never receives null. A null introduction is displayed as the
        // text null.
        mServiceContentTextView.setText(Html.fromHtml(response.getIntroduction() + ""));
        if (!TextUtils.isEmpty(response.getUnit())) {
            // The unit is shown after a slash next to the price, so a unit of piece reads as
            // /piece.
            mServiceUnitTextView.setText("/" + response.getUnit());
        } else {
            mServiceUnitTextView.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            case R.id.top_right_image:
                Intent intent = new Intent(this, OrderWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The help page address is the configured web base plus the page name.
                bundle.putString("url", Config.JAVA_WEB_BASE_RUL + "spu-introduce.html");
                bundle.putString("title", "SPU服务");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.save_service_tv:
                // An empty field counts as 0, which then leads to the prompt asking for a
                // quantity.
                long signUpPiece = 0;
                if (!TextUtils.isEmpty(mSignUpPieceEditText.getText().toString())) {
                    signUpPiece = Long.parseLong(mSignUpPieceEditText.getText().toString());
                }

                // Checks run in this order: the user can bind, the amount is positive, capacity
                // remains, and the amount does not exceed capacity. With 5 remaining, entering 7
                // shows "you can still sign up 5 pieces", while entering 5 returns the result.
                if (mCanBindBln) {
                    if (signUpPiece > 0) {
                        // Zero or negative remaining capacity means sign-up is full, and break
                        // leaves the screen open.
                        if (mResponse!=null&&mResponse.getRemainAmount() <= 0) {
                            ToastUtils.show(this, "sorry，报名已满", 1);
                            break;
                        }
                        if (mResponse!=null&&signUpPiece > mResponse.getRemainAmount()) {
                            ToastUtils.show(this, "您还可以报名" + (mResponse.getRemainAmount()) + "件", 1);
                            break;
                        }
                        Intent pieceAmountIntent = new Intent();
                        pieceAmountIntent.putExtra(SPU_SIGN_UP_AMOUNT, signUpPiece);
                        pieceAmountIntent.putExtra(SPU_SERVICE_ID, mSpuServiceId);
                        // The caller must check for result code 10086 and read SPU_SIGN_UP_AMOUNT
                        // and SPU_SERVICE_ID from the returned intent.
                        setResult(10086, pieceAmountIntent);
                        finish();
                    } else {
                        ToastUtils.show(this, "请填写报名件数", 1);
                    }

                } else {
                    ToastUtils.show(this, "您未入驻该类目", 1);
                }
                break;
        }
    }
}
