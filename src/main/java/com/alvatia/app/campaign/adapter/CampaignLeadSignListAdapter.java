/*
 * Renders a merchant's services as a campaign sign-up list, with one of five row layouts chosen
 * from each item's activity and review state. addData swaps in the items and the campaign
 * parameters, and getItemViewType picks the layout and view holder that getView inflates or
 * reuses. Each setXxxData method first fills the fields every row shares through setBaseData, then
 * adds its state's own text and buttons. The buttons log a click and call OrderLogic with a
 * request built from the item and the stored LeadSignParams. Some results change the item and call
 * notifyDataSetChanged to redraw, and a successful sign-up instead asks the activity to reload its
 * list.
 */
package com.alvatia.app.campaign.adapter;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.campaign.CampaignLeadSignListActivity;
import com.alvatia.app.campaign.holder.BaseHolder;
import com.alvatia.app.campaign.holder.CheckViewHolder;
import com.alvatia.app.campaign.holder.FinishViewHolder;
import com.alvatia.app.campaign.holder.PassViewHolder;
import com.alvatia.app.campaign.holder.SignViewHolder;
import com.alvatia.app.campaign.holder.UnpassViewHolder;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignApplyQuitRequest;
import com.alvatia.model.campaign.CampaignApplyQuitResponse;
import com.alvatia.model.campaign.CampaignDeleteSignRequest;
import com.alvatia.model.campaign.CampaignDeleteSignResponse;
import com.alvatia.model.campaign.LeadSignParams;
import com.alvatia.model.campaign.ServiceListItem;
import com.alvatia.model.campaign.ServiceSignUpRequest;
import com.alvatia.model.campaign.ServiceSignUpResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;
import com.telnoren.platform.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CampaignLeadSignListAdapter extends BaseAdapter {
    /**
     * The five row-type codes start at 1, not 0. getViewTypeCount returns TYPE_MAX (6), so the
     * framework's allowed range 0..5 covers all of them and 0 is never returned.
     */
    private final int TYPE_SIGN = 1; // 未报名
    private final int TYPE_CHECKING = 2; // 审核中
    private final int TYPE_PASS = 3; // 审核通过
    private final int TYPE_UNPASS = 4; // 未通过
    private final int TYPE_FINISH = 5; // 已结束
    private final int TYPE_MAX = 6;
    /**
     * Position of the row whose sale-point field last got a finger-up touch. Rows are rebuilt on
     * every notifyDataSetChanged, so setSignData uses this to put focus back on the field the user
     * was typing in.
     */
    private int touchedPosition;
    private CampaignLeadSignListActivity context;
    /**
     * The adapter owns this list. addData refills it in place rather than keeping the caller's
     * list.
     */
    List<ServiceListItem> data = new ArrayList<ServiceListItem>();
    private OrderLogic logic;
    private ZBJLoadingProgress progress; // loading界面
    /**
     * Scratch value written by getItemViewType and returned from it. It is shared across calls
     * rather than being a local.
     */
    private int TYPE;
    /**
     * Starts as an empty instance so that reading params before addData has run does not hit null.
     * The sign-up request takes the activity id, phone, QQ and room id from it.
     */
    private LeadSignParams params = new LeadSignParams();
    /**
     * One value shared by every row. The text watchers overwrite it on each keystroke, and the
     * finish button reloads it from its own row's field before sending.
     */
    private String editServiceSalePoint;
    private boolean resetText;
    private String inputAfterText;
    private int cursorPos;

    public CampaignLeadSignListAdapter(CampaignLeadSignListActivity context, OrderLogic logic) {
        this.context = context;
        this.logic = logic;
        // One loading overlay for the whole adapter. Every network action shows it, and every
        // callback branch dismisses it.
        progress = ZBJLoadingProgress.getLoadingObject(context);
    }

    /**
     * Replaces the whole content. The list is cleared and then filled, so a second call does not
     * append, and the view is told to redraw.
     */
    public void addData(List<ServiceListItem> data, LeadSignParams params) {
        this.params = params;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id means nothing once the list has been replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // When activityState is -1 the row is TYPE_SIGN whatever the check state is. Otherwise
        // checkState picks the type: 0 is checking, 1 is unpass, 2 is pass and 3 is finish. For
        // example, activityState 5 with checkState 2 gives TYPE_PASS (3).
        ServiceListItem item = data.get(position);
        int activityState = item.getActivityState();
        int checkState = item.getCheckState();
        if (activityState == -1) {
            TYPE = TYPE_SIGN;
        } else {
            if (checkState == 0) {
                TYPE = TYPE_CHECKING;
            } else {
                if (checkState == 1) {
                    TYPE = TYPE_UNPASS;
                } else {
                    if (checkState == 2) {
                        TYPE = TYPE_PASS;
                    } else {
                        if (checkState == 3) {
                            TYPE = TYPE_FINISH;
                        }
                    }
                }
            }
        }
        return TYPE;
    }

    @Override
    public int getViewTypeCount() {

        // Must be greater than the largest code from getItemViewType. The list keeps a separate
        // pool of recycled views for each type.
        return TYPE_MAX;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is worked out again here so that it picks the same holder class the recycled
        // convertView was tagged with. ListView only hands back a convertView from the pool of the
        // same type, so the cast of getTag is matched to the layout.
        final ServiceListItem item = data.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_SIGN: {
                SignViewHolder signViewHolder;
                if (convertView == null) {
                    // The row is inflated with no parent, so the layout's root layout params are
                    // not applied. The holder is stored as the tag so that a recycled view skips
                    // findViewById.
                    convertView = LayoutInflater.from(context).inflate(R.layout.sign_item, null);
                    signViewHolder = new SignViewHolder(convertView);
                    convertView.setTag(signViewHolder);
                } else {
                    signViewHolder = (SignViewHolder) convertView.getTag();
                }
                setSignData(signViewHolder, item, position);
                break;
            }
            case TYPE_CHECKING: {
                CheckViewHolder checkViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.check_item, null);
                    checkViewHolder = new CheckViewHolder(convertView);
                    convertView.setTag(checkViewHolder);
                } else {
                    checkViewHolder = (CheckViewHolder) convertView.getTag();
                }
                setCheckingData(checkViewHolder, item);
                break;
            }
            case TYPE_PASS: {
                PassViewHolder passViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.pass_item, null);
                    passViewHolder = new PassViewHolder(convertView);
                    convertView.setTag(passViewHolder);
                } else {
                    passViewHolder = (PassViewHolder) convertView.getTag();
                }
                setPassData(passViewHolder, item);
                break;
            }
            case TYPE_UNPASS: {
                UnpassViewHolder unpassViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.unpass_item, null);
                    unpassViewHolder = new UnpassViewHolder(convertView);
                    convertView.setTag(unpassViewHolder);
                } else {
                    unpassViewHolder = (UnpassViewHolder) convertView.getTag();
                }
                setUnpassData(unpassViewHolder, item);
                break;
            }
            case TYPE_FINISH: {
                FinishViewHolder finishViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.finish_item, null);
                    finishViewHolder = new FinishViewHolder(convertView);
                    convertView.setTag(finishViewHolder);
                } else {
                    finishViewHolder = (FinishViewHolder) convertView.getTag();
                }
                setFinishData(finishViewHolder, item);
                break;
            }
        }
        return convertView;
    }

    /**
     * 记录按钮点击日志
     *
     * @param id 当前服务ID
     * @param en 按钮名称
     */
    private void clickEvent(int id, String en) {
        // The service id is set as the page value first and the button name is logged after it.
        // This keeps the same click-logging order at every call in this adapter.
        ZbjClickManager.getInstance().setPageValue(id + "");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", en));
    }

    /**
     * 数据绑定
     *
     * @param baseHolder
     * @param item
     */
    private void setBaseData(BaseHolder baseHolder, ServiceListItem item) {
        String tvContent = item.getSubject();
        int sales = item.getSales();
        String imgUrl = item.getImgurl();
        String appPrice = item.getAmountApp();
        String unit = item.getUnit();
        String pcPrice = item.getAmount();
        // If either price string fails to parse, the exception is caught and the saving stays 0.
        // The row then shows no saving label.
        double cha = 0;
        try{
            // The saving is the PC price minus the app price. For example, an amount of "100" and
            // an app amount of "80" give 20.0, which is later shown as "省20.00".
            cha = Double.parseDouble(pcPrice) - Double.parseDouble(appPrice);
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        baseHolder.mContent.setText(tvContent);
        ImageUtils.displayImage(baseHolder.mImageView, imgUrl, R.drawable.default_face);
        // A row with zero sales keeps its space (INVISIBLE), so the layout does not shift between
        // rows.
        if (sales == 0) {
            baseHolder.mSale.setVisibility(View.INVISIBLE);
        } else {
            baseHolder.mSale.setText(sales + "笔");
            baseHolder.mSale.setVisibility(View.VISIBLE);
        }
        // An app price of "", "0" or "0.0" counts as no app price. Then only the PC price is
        // shown, with "/unit" added when a unit exists, for example "¥100/次".
        if (TextUtils.equals("" + appPrice, "") || TextUtils.equals("" + appPrice, "0.0") || TextUtils.equals("" + appPrice, "0")) {
            baseHolder.mSavePrice.setVisibility(View.GONE);
            baseHolder.mUnit.setText(!TextUtils.isEmpty(unit) ? Util.getRMBUnit() + pcPrice + "/" + unit : Util.getRMBUnit() + pcPrice);
        } else {
            // A difference that prints as "0.0" means the two prices are equal, so the saving
            // label is hidden. A negative difference is still shown.
            if (TextUtils.equals("" + cha, "") || TextUtils.equals("" + cha, "0.0") || TextUtils.equals("" + cha, "0")) {
                baseHolder.mSavePrice.setVisibility(View.GONE);
            } else {
                baseHolder.mSavePrice.setText("省" + String.format("%.2f", cha));
                baseHolder.mSavePrice.setVisibility(View.VISIBLE);
            }
            String price;
            // TextUtils.isEmpty also treats null as empty, so a null app price falls back to the
            // PC price here.
            if (TextUtils.isEmpty(appPrice)) {
                price = pcPrice;
            } else {
                price = appPrice;
            }
            baseHolder.mUnit.setText(!TextUtils.isEmpty(unit) ? Util.getRMBUnit() + price + "/" + unit : Util.getRMBUnit() + price);
        }
    }

    /**
     * 未报名状态
     *
     * @param signViewHolder
     * @param item
     * @param position
     */
    private void setSignData(final SignViewHolder signViewHolder, final ServiceListItem item, final int position) {
        // This is the "not signed up" row. It can be collapsed, showing only the sign-up button,
        // or expanded, showing the sale-point field with cancel and finish. The item's
        // clickSignFlag decides which.
        setBaseData(signViewHolder, item);
        // 获取焦点准备
        signViewHolder.editService.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchedPosition = position;
                }
                return false;
            }
        });
        // 获取焦点
        if (touchedPosition == position) {
            signViewHolder.editService.requestFocus();
        } else {
            signViewHolder.editService.clearFocus();
        }
        // 设置editText监听
        signViewHolder.editService.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editServiceSalePoint = TextUtils.isEmpty(s.toString()) ? "" : s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editServiceSalePoint = TextUtils.isEmpty(s.toString()) ? "" : s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 点击事件
        // 立即报名
        signViewHolder.nowSign.setOnClickListener(new View.OnClickListener() {
            // Expanding only flips the item's flag and redraws. The block at the end of
            // setSignData then shows the field and its buttons from that flag.
            @Override
            public void onClick(View v) {
                clickEvent(item.getServiceId(), "立即报名");
                item.setClickSignFlag(true);
                notifyDataSetChanged();
            }
        });
        // 取消
        signViewHolder.cancleSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(item.getServiceId(), "取消");
                item.setClickSignFlag(false);
                notifyDataSetChanged();
            }
        });
        // 完成
        signViewHolder.finishSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from this row's own holder, so the shared field cannot carry
                // over text from another row. The loading overlay is shown before checking, so
                // each reject branch must dismiss it.
                editServiceSalePoint = signViewHolder.editService.getText().toString().trim();
                progress.showLoading();
                if (!TextUtils.isEmpty(editServiceSalePoint)) {
                    // The length is counted after trimming. A 25-character sale point is rejected
                    // with a toast and no request is sent.
                    if (editServiceSalePoint.length() > 24) {
                        progress.dismisLoading();
                        ToastUtils.show(context, "服务卖点不能超过24个字", 1);
                    } else {
                        ServiceSignUpRequest request = new ServiceSignUpRequest();
                        request.setActivityId(params.getActivityId());
                        request.setTelephone(params.getmPhone());
                        request.setQq(params.getmQq());
                        request.setRoomId(params.getRoomId());
                        request.setServiceId(item.getServiceId());
                        request.setServiceIntroduction(editServiceSalePoint);
                        request.setServiceName(item.getSubject());
                        request.setShopName(UserCache.getInstance().getUser().getBrandName());
                        // The request combines campaign-wide params with this item's id and
                        // subject, and the shop name comes from the cached user. The callback
                        // dismisses loading before looking at the result.
                        logic.serviceSignUp(request, new ZBJCallback<ServiceSignUpResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData zbjResponseData) {
                                progress.dismisLoading();
                                // A non-zero result code only removes the overlay and shows no
                                // message. Flag 1 means success, and any other flag, or a null
                                // body, is reported as the campaign being taken down.
                                if (zbjResponseData.getResultCode() == 0) {
                                    ServiceSignUpResponse response = (ServiceSignUpResponse) zbjResponseData.getResponseInnerParams();
                                    if (response != null && response.getFlag() == 1) {
                                        clickEvent(item.getServiceId(), "完成");
                                        editServiceSalePoint = "";
                                        signViewHolder.editService.setText("");
                                        // On success the field is cleared and the activity reloads
                                        // the list from the server. The row is not changed
                                        // locally, so its new state comes from fresh data.
                                        context.getSignupServiceList();
                                    } else {
                                        ToastUtils.show(context, "活动已经下架！", 3);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    progress.dismisLoading();
                    ToastUtils.show(context, "服务卖点不能为空", 1);
                }
            }
        });


        // Every visibility is set in both branches because the holder may be recycled from a row
        // in the other state. A field left unset would keep the old row's look.
        if (item.getClickSignFlag()) {
            signViewHolder.nowSign.setVisibility(View.GONE);
            signViewHolder.view1.setVisibility(View.GONE);
            signViewHolder.editService.setVisibility(View.VISIBLE);
            signViewHolder.view2.setVisibility(View.VISIBLE);
            signViewHolder.cancleSign.setVisibility(View.VISIBLE);
            signViewHolder.finishSign.setVisibility(View.VISIBLE);
            // Focus is requested in the expanded branch even without a prior touch. The collapsed
            // branch turns focusability off so that a hidden field cannot hold focus.
            signViewHolder.editService.setFocusable(true);
            signViewHolder.editService.requestFocus();
            signViewHolder.editService.setFocusableInTouchMode(true);
        } else {
            signViewHolder.nowSign.setVisibility(View.VISIBLE);
            signViewHolder.view1.setVisibility(View.VISIBLE);
            signViewHolder.editService.setVisibility(View.GONE);
            signViewHolder.view2.setVisibility(View.GONE);
            signViewHolder.cancleSign.setVisibility(View.GONE);
            signViewHolder.finishSign.setVisibility(View.GONE);
            signViewHolder.editService.setFocusable(false);
            signViewHolder.editService.setFocusableInTouchMode(false);
        }
    }

    /**
     * 审核中状态
     *
     * @param checkViewHolder
     * @param item
     */
    private void setCheckingData(CheckViewHolder checkViewHolder, final ServiceListItem item) {
        // This is the "under review" row. It shows the submitted sale point and offers to withdraw
        // the application through a confirmation dialog.
        setBaseData(checkViewHolder, item);
        checkViewHolder.textService.setText("服务卖点：" + item.getServiceIntroduction());
        checkViewHolder.delSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(item.getServiceId(), "删除报名");
                // The dialog must be shown before its window content is replaced. Its buttons can
                // only be found after setContentView.
                final AlertDialog dlg = new AlertDialog.Builder(context).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.del_sign_dialog);
                TextView ok = (TextView) window.findViewById(R.id.del);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting is keyed by the item's refund id.
                        progress.showLoading();
                        CampaignDeleteSignRequest request = new CampaignDeleteSignRequest();
                        request.setRefundId(item.getRefundId());
                        logic.serviceDeleteSign(request, new ZBJCallback<CampaignDeleteSignResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData zbjResponseData) {
                                progress.dismisLoading();
                                CampaignDeleteSignResponse response = (CampaignDeleteSignResponse) zbjResponseData.getResponseInnerParams();
                                // When the result code is non-zero, nothing is shown beyond
                                // removing the overlay, and the dialog stays open.
                                if (zbjResponseData.getResultCode() == 0) {
                                    if (response != null && response.getFlag()) {
                                        ToastUtils.show(context, "报名删除成功", 2);
                                        clickEvent(item.getServiceId(), "不再报名");
                                        // Setting activityState to -1 makes getItemViewType map
                                        // this row to TYPE_SIGN. With the flag cleared, the redraw
                                        // shows the collapsed sign-up row without a server reload.
                                        item.setActivityState(-1);
                                        item.setClickSignFlag(false);
                                        notifyDataSetChanged();
                                        dlg.cancel();
                                    } else {
                                        // A false flag is reported as the service having already
                                        // passed review. The dialog stays open in that case.
                                        ToastUtils.show(context, "您已经审核通过", 2);
                                    }
                                }
                            }
                        });
                    }
                });
                // The "think again" button only closes the dialog and logs the choice.
                TextView cancel = (TextView) window.findViewById(R.id.look);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        clickEvent(item.getServiceId(), "再想想");
                    }
                });
            }
        });
    }

    /**
     * 未通过状态
     *
     * @param unpassViewHolder
     * @param item
     */
    private void setUnpassData(UnpassViewHolder unpassViewHolder, ServiceListItem item) {
        // This is the "rejected" row. It shows only text: the sale point and the editor's note,
        // with no buttons.
        setBaseData(unpassViewHolder, item);
        unpassViewHolder.unpassService.setText("服务卖点：" + item.getServiceIntroduction());
        unpassViewHolder.unpassXB.setText("小编留言：" + item.getEditorNote());
    }

    /**
     * 审核通过状态
     *
     * @param passViewHolder
     * @param item
     */
    private void setPassData(PassViewHolder passViewHolder, final ServiceListItem item) {
        // This is the "approved" row. It shows the online period, the sale point and the editor's
        // note, plus a button to apply to quit.
        setBaseData(passViewHolder, item);
        // The start and end times are turned into epoch-millisecond strings and formatted as
        // "yyyy-MM-dd HH:mm:ss". substring(5, length-3) removes the leading "yyyy-" and the
        // trailing ":ss", leaving "MM-dd HH:mm".
        String s1 = stringToDate(item.getStartTime().toString());
        String s = s1.substring(5, s1.length() - 3);
        String e1 = stringToDate(item.getEndTime().toString());
        String e = e1.substring(5, e1.length() - 3);
        passViewHolder.passBeingTime.setText("上线时间：" + s + "  至  " + e);
        passViewHolder.passService.setText("服务卖点：" + item.getServiceIntroduction());
        passViewHolder.passXB.setText("小编留言：" + item.getEditorNote());
        passViewHolder.passApplyQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEvent(item.getServiceId(), "申请退出");
                // An applicationExit of 0 means no quit request is pending, and only then is the
                // confirmation dialog offered. Any other value just tells the user a request is
                // already waiting.
                if (item.getApplicationExit() == 0) {
                    final AlertDialog dlg = new AlertDialog.Builder(context).create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setContentView(R.layout.apply_quit_dialog);
                    // The quit button id comes from the platform's resource class, while the other
                    // button ids in this dialog come from the app's R.
                    TextView ok = (TextView) window.findViewById(com.telnoren.platform.R.id.quit);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progress.showLoading();
                            // The dialog closes before the request is sent. On failure, the user
                            // sees a toast and must reopen it from the row.
                            dlg.dismiss();
                            CampaignApplyQuitRequest request = new CampaignApplyQuitRequest();
                            request.setRefundId(item.getRefundId());
                            logic.serviceaApplyQuit(request, new ZBJCallback<CampaignApplyQuitResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData zbjResponseData) {
                                    progress.dismisLoading();
                                    CampaignApplyQuitResponse response = (CampaignApplyQuitResponse) zbjResponseData.getResponseInnerParams();
                                    if (zbjResponseData.getResultCode() == 0) {
                                        if (response != null && response.getFlag()) {
                                            clickEvent(item.getServiceId(), "确认退出");
                                            // On success a separate acknowledgement dialog is
                                            // shown. A non-zero result code and a false flag both
                                            // lead to the same "申请退出失败" toast.
                                            okDialog();
                                        } else {
                                            ToastUtils.show(context, "申请退出失败", 1);
                                        }
                                    } else {
                                        ToastUtils.show(context, "申请退出失败", 1);
                                    }
                                }
                            });
                        }
                    });
                    TextView look = (TextView) window.findViewById(R.id.look);
                    look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                            clickEvent(item.getServiceId(), "暂不退出");
                        }
                    });
                } else {
                    ToastUtils.show(context, "已提交退出申请，请耐心等待运营人员处理", 3);
                }
            }
        });
    }

    /**
     * Shows the quit-submitted confirmation layout with a single button that closes it.
     */
    private void okDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.apply_quit_ok);
        TextView ok = (TextView) window.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 已结束状态
     *
     * @param finishViewHolder
     * @param item
     */
    private void setFinishData(FinishViewHolder finishViewHolder, ServiceListItem item) {
        // This is the "ended" row. It shows the sale point, the online period trimmed to "MM-dd
        // HH:mm" in the same way as the approved row, and the editor's note.
        setBaseData(finishViewHolder, item);
        finishViewHolder.finishService.setText("服务卖点：" + item.getServiceIntroduction());
        String s1 = stringToDate(item.getStartTime().toString());
        String s = s1.substring(5, s1.length() - 3);
        String e1 = stringToDate(item.getEndTime().toString());
        String e = e1.substring(5, e1.length() - 3);
        finishViewHolder.finishTime.setText("上线时间：" + s + "  至  " + e);
        finishViewHolder.finishXB.setText("小编留言：" + item.getEditorNote());
    }

    /**
     * Takes milliseconds since the epoch as a decimal string and formats them in the device's
     * default time zone. A string that is not a valid long throws NumberFormatException, which
     * nothing here catches.
     */
    private String stringToDate(String s) {
        // A new formatter is made on each call and kept local.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }
}
