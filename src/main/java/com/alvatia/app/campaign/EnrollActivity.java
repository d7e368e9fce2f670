/*
 * Collects one service's enrollment in a campaign. The service name and price come from the
 * launching intent, and a spec lookup decides whether the user must also pick a spec combination
 * from a dialog. The user chooses a spend-threshold coupon or a discount coupon, fills in its
 * fields and a free-order stock count, and Submit copies all of this into the EnrollRequest passed
 * in the extras before sending it through OrderLogic. The fields bRule, ruleDataList, ruleInfo and
 * TYPE_RED carry state from the spec lookup and the clicks through to Submit. On success the
 * activity sets result code 2 and closes, and leaving by back asks for confirmation first.
 */
package com.alvatia.app.campaign;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.model.campaign.VerboseServiceSpecInfo;
import com.alvatia.model.campaign.VerboseServiceSpecInfoRequest;
import com.alvatia.model.campaign.VerboseServiceSpecInfoResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ZBJInputFilter;

import java.util.List;

public class EnrollActivity extends BaseActivity implements View.OnClickListener {
    //标记红包类型 satisfy代表满减红包  discount代表折扣红包
    private static final int TYPE_RED_SATISFY = 0;
    private static final int TYPE_RED_DISCOUNT = 1;
    /**
     * Holds the selected coupon type, one of the two constants above. initAttribute sets it to
     * TYPE_RED_SATISFY, the two tabs switch it, and Submit's switch reads it, so a value matching
     * neither case would skip the coupon checks entirely.
     */
    private int TYPE_RED = -1;

    /**
     * Extra keys the launcher must use: the request is read as a Serializable and the other three
     * as strings.
     */
    public static final String ENROLL_REQUEST = "enroll_request";
    public static final String UNIT = "unit";
    public static final String AMOUNT_APP = "amount_app";
    public static final String AMOUNT = "amount";

    private ImageView imgBack, imgGo, imgSatisfye, imgDiscount;
    private TextView tvName, tvPricrUnit;
    private RelativeLayout layoutRule;
    private TextView tvRule, tvSatisfy, tvDiscount;
    private LinearLayout layoutSatisfy, layoutDiscount;
    private EditText edSatisfy, edReduce, edDiscount, edInventory;
    private TextView tvSubmit;

    private OrderLogic orderLogic;
    private EnrollRequest enrollRequest;
    /**
     * Unit suffix, app price and base price from the extras. amountApp wins for display when
     * present, while amount is what Submit parses as the price when the service has no spec.
     */
    private String unit, amountApp, amount;
    private boolean bRule; //判断该服务是否有规格项
    private List<VerboseServiceSpecInfo> ruleDataList; //规格项数据
    /**
     * Spec combination picked in the dialog. It stays null until a row is tapped, and Submit stops
     * while bRule is true and this is still null.
     */
    private VerboseServiceSpecInfo ruleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        orderLogic = new OrderLogic(this);
        // Order matters: initData reads both the extras loaded by initAttribute and the views
        // bound by initView.
        initAttribute();
        initView();
        initData();
    }

    /**
     * 初始化参数
     */
    private void initAttribute() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            enrollRequest = (EnrollRequest) bundle.getSerializable(ENROLL_REQUEST);
            unit = bundle.getString(UNIT);
            amountApp = bundle.getString(AMOUNT_APP);
            amount = bundle.getString(AMOUNT);
        }
        // Starts on the spend-threshold coupon, so Submit validates edSatisfy and edReduce unless
        // the discount tab is tapped.
        TYPE_RED = TYPE_RED_SATISFY;
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.title_left);
        imgGo = (ImageView) findViewById(R.id.img_go);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPricrUnit = (TextView) findViewById(R.id.tv_price_unit);
        layoutRule = (RelativeLayout) findViewById(R.id.layout_rule);
        tvRule = (TextView) findViewById(R.id.tv_rule);
        tvSatisfy = (TextView) findViewById(R.id.tv_satisfy);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        imgSatisfye = (ImageView) findViewById(R.id.img_satisfy);
        imgDiscount = (ImageView) findViewById(R.id.img_discount);
        layoutSatisfy = (LinearLayout) findViewById(R.id.layout_satisfy);
        edSatisfy = (EditText) findViewById(R.id.ed_satisfy);
        edReduce = (EditText) findViewById(R.id.ed_reduce);
        layoutDiscount = (LinearLayout) findViewById(R.id.layout_discount);
        edDiscount = (EditText) findViewById(R.id.ed_discount);
        edInventory = (EditText) findViewById(R.id.ed_inventory);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        imgBack.setOnClickListener(this);
        imgGo.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        tvSatisfy.setOnClickListener(this);
        tvDiscount.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // Only the discount field gets ZBJInputFilter; the other numeric fields are checked only
        // when Submit parses them.
        InputFilter[] inputFilters = new InputFilter[]{new ZBJInputFilter()};
        edDiscount.setFilters(inputFilters);
    }

    private void initData() {
        // Without the request, unit or base price, nothing is shown and the spec lookup is
        // skipped, so bRule stays false.
        if (enrollRequest != null && !TextUtils.isEmpty(unit) && !TextUtils.isEmpty(amount)) {
            tvName.setText(enrollRequest.getServiceName());
            // The display price prefers amountApp. With amount "99", amountApp "79" and unit
            // "/item", the label reads ¥79/item.
            if (TextUtils.isEmpty(amountApp)) {
                if (!TextUtils.isEmpty(amount)) {
                    tvPricrUnit.setText("\u00a5" + amount + unit);
                }
            } else {
                tvPricrUnit.setText("\u00a5" + amountApp + unit);
            }
        } else {
            return;
        }
        VerboseServiceSpecInfoRequest request = new VerboseServiceSpecInfoRequest();
        request.setServiceId(enrollRequest.getServiceId());
        // The call is asynchronous: until it returns, bRule is false, so a Submit made before the
        // reply uses amount as the price without requiring a spec.
        orderLogic.getVerboseServiceSpecInfo(request, new ZBJCallback<VerboseServiceSpecInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    VerboseServiceSpecInfoResponse response = (VerboseServiceSpecInfoResponse) zbjResponseData.getResponseInnerParams();
                    // A non-empty spec list shows the spec row and sets bRule, which forces a
                    // choice in Submit. An empty list or a non-zero result code hides the row.
                    if (response != null && response.getSpecCombinationList() != null && response.getSpecCombinationList().size() > 0) {
                        layoutRule.setVisibility(View.VISIBLE);
                        ruleDataList = response.getSpecCombinationList();
                        bRule = true;
                    } else {
                        layoutRule.setVisibility(View.GONE);
                    }
                } else {
                    layoutRule.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                showQuitEnroll();
                break;
            case R.id.tv_rule:
            case R.id.img_go:
                showDialogChooseRule();
                break;
            case R.id.tv_discount:
                // Switching tabs only changes visibility and styling. Text typed into the hidden
                // fields stays in its EditTexts, but Submit reads only the fields of the selected
                // type.
                TYPE_RED = TYPE_RED_DISCOUNT;
                imgSatisfye.setVisibility(View.GONE);
                imgDiscount.setVisibility(View.VISIBLE);
                layoutSatisfy.setVisibility(View.GONE);
                layoutDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setTextColor(ContextCompat.getColor(this, com.just.library.R.color.white));
                tvDiscount.setBackgroundResource(R.drawable.img_bg_ok);
                tvSatisfy.setTextColor(ContextCompat.getColor(this, R.color.text_11));
                tvSatisfy.setBackgroundResource(R.drawable.img_bg_no);
                break;
            case R.id.tv_satisfy:
                TYPE_RED = TYPE_RED_SATISFY;
                imgSatisfye.setVisibility(View.VISIBLE);
                imgDiscount.setVisibility(View.GONE);
                layoutSatisfy.setVisibility(View.VISIBLE);
                layoutDiscount.setVisibility(View.GONE);
                tvSatisfy.setTextColor(ContextCompat.getColor(this, com.just.library.R.color.white));
                tvSatisfy.setBackgroundResource(R.drawable.img_bg_ok);
                tvDiscount.setTextColor(ContextCompat.getColor(this, R.color.text_11));
                tvDiscount.setBackgroundResource(R.drawable.img_bg_no);
                break;
            case R.id.tv_submit:
                Submit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitEnroll();
        }
        return false;
    }

    /**
     * 退出报名的提示窗
     */
    private void showQuitEnroll() {
        // The dialog is shown first, so the custom content set on its window below replaces the
        // layout the AlertDialog installs rather than being replaced by it.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_enroll_layout.xml文件中定义view内容
        window.setContentView(R.layout.dialog_enroll_layout);
        // 为确认按钮添加事件,关闭报名页面
        TextView tvLeft = (TextView) window.findViewById(R.id.tv_left);
        // The left button closes the whole activity without submitting; the right one only
        // dismisses the dialog.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvRight = (TextView) window.findViewById(com.telnoren.platform.R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 选择规格项的 dialog
     */
    private void showDialogChooseRule() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_choose_rule, null);
        // The dialog is not cancelable, so it closes only through a row tap or the quit icon.
        final Dialog dialog = new AlertDialog.Builder(this, R.style.normal_dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        LinearLayout layoutRules = (LinearLayout) layout.findViewById(R.id.layout_rule);
        layoutRules.removeAllViews();
        // Builds one row per spec combination, in the order received. Each row captures its index
        // in finalI so its tap handler reads the right entry.
        for (int i = 0; i < ruleDataList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_linear_rule, null);
            TextView tvItemRule = (TextView) view.findViewById(R.id.tv_item_rule);
            tvItemRule.setText(ruleDataList.get(i).getSpecCombination());
            final int finalI = i;
            tvItemRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap replaces any earlier choice and shows the spec's own price. A price of
                    // 120 with unit "/item" gives ¥120/item.
                    ruleInfo = ruleDataList.get(finalI);
                    tvRule.setText(ruleInfo.getSpecCombination());
                    tvPricrUnit.setText("\u00a5" + ruleInfo.getPrice() + unit);
                    dialog.dismiss();
                }
            });
            layoutRules.addView(view);
        }
        ImageView imgQuit = (ImageView) layout.findViewById(R.id.img_quit);
        imgQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void Submit() {
        // The click is logged before any validation, so presses that fail validation are logged
        // too.
        ClickElement element = new ClickElement("button", "提交报名");
        ZbjClickManager.getInstance().insertNormalLog(element);
        //----------基本项------------
        if (bRule) {
            if (ruleInfo == null) {
                ZBJToast.show(this, "请选择规格项，该项不能为空噢");
                return;
            }
            enrollRequest.setServiceRule(ruleInfo.getSpecCombination());
            enrollRequest.setServicePrice(ruleInfo.getPrice());
        } else {
            if (!TextUtils.isEmpty(amount)) {
                enrollRequest.setServicePrice(Double.parseDouble(amount));
            }
        }
        //-------------------红包--------------
        switch (TYPE_RED) {
            case TYPE_RED_SATISFY:
                // Both threshold and reduction must be filled. For example, 100 and 20 store
                // enoughMoney 100 and faceValue 20 with coupon type 0. A parse failure stops with
                // a toast, but setCouponType and any earlier setter have already changed the
                // request.
                if (!TextUtils.isEmpty(edSatisfy.getText().toString()) && !TextUtils.isEmpty(edReduce.getText().toString())) {
                    enrollRequest.setCouponType(0);
                    try {
                        enrollRequest.setEnoughMoney(Double.parseDouble(edSatisfy.getText().toString()));
                        enrollRequest.setFaceValue(Double.parseDouble(edReduce.getText().toString()));
                    } catch (NumberFormatException e) {
                        ZBJToast.show(this, "请填写正确的满减红包金额");
                        return;
                    }
                } else {
                    ZBJToast.show(this, "请填写满减红包项，该项不能为空噢");
                    return;
                }
                break;
            case TYPE_RED_DISCOUNT:
                if (!TextUtils.isEmpty(edDiscount.getText().toString())) {
                    // Coupon type 1 carries only the discount value from edDiscount.
                    enrollRequest.setCouponType(1);
                    try {
                        enrollRequest.setDiscount(Double.parseDouble(edDiscount.getText().toString()));
                    } catch (NumberFormatException e) {
                        ZBJToast.show(this, "请填写正确的折扣红包折扣");
                        return;
                    }
                } else {
                    ZBJToast.show(this, "请填写折扣红包项，该项不能为空噢");
                    return;
                }
                break;
        }
        //----------------库存--------------
        if (!TextUtils.isEmpty(edInventory.getText().toString())) {
            try {
                enrollRequest.setFreeCount(Long.parseLong(edInventory.getText().toString()));
            } catch (NumberFormatException e) {
                ZBJToast.show(this, "请填写正确的免单库存（整数）");
                return;
            }
        } else {
            ZBJToast.show(this, "请填写免单库存项，该项不能为空噢");
            return ;
        }
        // The loader is dismissed on every reply. Only result code 0 shows the success toast, sets
        // result code 2 for the caller and finishes; any other code leaves the form open for
        // another try.
        final ZBJLoadingProgress loading = ZBJLoadingProgress.getLoadingObject(this);
        loading.showLoading(false);
        orderLogic.actionEnroll(enrollRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                loading.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    ZBJToast.show(EnrollActivity.this, "报名成功");
                    EnrollActivity.this.setResult(2);
                    finish();
                }
            }
        });
    }
}
