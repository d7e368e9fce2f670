/*
 * Backs a list of campaign enrollment entries: each entry gets one of five row layouts chosen from
 * its activity and check state, filled by a shared base binder plus a binder for that state. Rows
 * open for enrollment launch the enrollment screen for a result. Under-review rows offer removal
 * and approved rows offer an exit request, each confirmed in a dialog and sent through OrderLogic.
 * After a successful removal or exit request the adapter reloads the list with the filters it was
 * built with and replaces its rows through refreshData. The shared loading progress is shown
 * before each request and dismissed on failure or when the reload answers.
 */
package com.alvatia.app.campaign.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.campaign.EnrollActivity;
import com.alvatia.app.campaign.NavigationServerLitsActivity;
import com.alvatia.app.campaign.holder.EnrollBaseHolder;
import com.alvatia.app.campaign.holder.EnrollHolder;
import com.alvatia.app.campaign.holder.EnrollIngHolder;
import com.alvatia.app.campaign.holder.EnrollNoHolder;
import com.alvatia.app.campaign.holder.EnrollOkHolder;
import com.alvatia.app.campaign.holder.EnrollUnderHolder;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.campaign.ApplyForExitingRequest;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.model.campaign.GetNavigationServiceListModel;
import com.alvatia.model.campaign.GetNavigationServiceListRequest;
import com.alvatia.model.campaign.GetNavigationServiceListResponse;
import com.alvatia.model.campaign.RemoveEnrollmentRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row binding keeps one holder per recycled view, stored as the view's tag, so each state's binder
 * only updates texts, visibility and listeners.
 */
public class EnrollAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned by the adapter and starts empty, so getCount is 0 until refreshData copies the first
     * batch in.
     */
    private List<GetNavigationServiceListModel> mDataList = new ArrayList<>();
    private OrderLogic orderLogic;
    /**
     * Shared request object: each enroll click writes the row's service id and name into it before
     * serializing it, and refreshList reads navId, scheduleId and activityId from it.
     */
    private EnrollRequest enrollRequest;
    /**
     * Category ids and level are held only so refreshList can send the same filters as the list
     * that built this adapter.
     */
    private List<Long> categoryIds;
    private long categoryLevel;
    /**
     * One progress object from the context, shared by every row action and by refreshList.
     */
    private ZBJLoadingProgress progress;
    /**
     * Scratch field written and returned by getItemViewType.
     */
    private int TYPE;

    /**
     * View type constants must run 0 to 4 without gaps, because BaseAdapter requires
     * getItemViewType to return a value below getViewTypeCount.
     */
    private final int TYPE_IMMEDIATELY_ENROLL = 0;
    private final int TYPE_AUDITING_ING = 1;
    private final int TYPE_AUDITING_NO = 2;
    private final int TYPE_AUDITING_OK = 3;
    private final int TYPE_AUDITING_UNDER = 4;
    /**
     * Count of row layouts, returned as getViewTypeCount, one more than the highest type constant.
     */
    private final int TYPE_MAX = 5;

    /**
     * The context must be a NavigationServerLitsActivity, because the enroll click casts it to
     * start the enrollment screen for a result.
     */
    public EnrollAdapter(Context context, OrderLogic orderLogic, EnrollRequest enrollRequest, List<Long> categoryIds, long categoryLevel) {
        mContext = context;
        this.orderLogic = orderLogic;
        this.enrollRequest = enrollRequest;
        this.categoryIds = categoryIds;
        this.categoryLevel = categoryLevel;
        progress = ZBJLoadingProgress.getLoadingObject(context);
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, then
     * notifies the ListView so visible rows are bound again.
     */
    public void refreshData(List<GetNavigationServiceListModel> data) {
        mDataList.clear();
        mDataList.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so they are not stable across a refreshData that reorders
        // rows.
        return i;
    }

    /**
     * Chooses the layout for a row; the ListView also uses it to hand back a recycled view of the
     * same type.
     */
    @Override
    public int getItemViewType(int position) {
        // activityState -1 wins over checkState: an entry with activityState -1 and checkState 2
        // gets the enroll row, not the approved row. Otherwise checkState 0, 1, 2 and 3 map to
        // types 1, 2, 3 and 4.
        GetNavigationServiceListModel emrolData = mDataList.get(position);
        int activityState = emrolData.getActivityState();
        int checkState = emrolData.getCheckState();
        if (activityState == -1) {
            //立即报名
            TYPE = TYPE_IMMEDIATELY_ENROLL;
        } else if (checkState == 0) {
            //审核中
            TYPE = TYPE_AUDITING_ING;
        } else if (checkState == 1) {
            //审核未通过
            TYPE = TYPE_AUDITING_NO;
        } else if (checkState == 2) {
            //审核通过
            TYPE = TYPE_AUDITING_OK;
        } else if (checkState == 3) {
            //退出
            TYPE = TYPE_AUDITING_UNDER;
        }
        return TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Five layouts, so the ListView keeps five separate pools of recycled views.
        return TYPE_MAX;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        final GetNavigationServiceListModel model = mDataList.get(position);
        final EnrollHolder enrollHolder;
        final EnrollIngHolder enrollIngHolder;
        final EnrollNoHolder enrollNoHolder;
        final EnrollOkHolder enrollOkHolder;
        final EnrollUnderHolder enrollUnderHolder;
        // Because the ListView only passes back a convertView created for the same type, the tag
        // cast in each branch matches the holder class made in that branch.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_IMMEDIATELY_ENROLL:
                //报名表
                if (convertView == null) {
                    // Inflated without a parent, so the root layout params in the item layout are
                    // not applied by the ListView parent.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enroll_holder, null);
                    enrollHolder = new EnrollHolder(convertView);
                    // Holder saved as the tag so later binds of a recycled view skip findViewById
                    // work.
                    convertView.setTag(enrollHolder);
                } else {
                    enrollHolder = (EnrollHolder) convertView.getTag();
                }
                setEnrollData(enrollHolder, model, position);
                break;
            case TYPE_AUDITING_ING:
                //审核中
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enroll_ing_holder, null);
                    enrollIngHolder = new EnrollIngHolder(convertView);
                    convertView.setTag(enrollIngHolder);
                } else {
                    enrollIngHolder = (EnrollIngHolder) convertView.getTag();
                }
                setEnrollIngData(enrollIngHolder, model, position);
                break;
            case TYPE_AUDITING_NO:
                //审核未通过
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enroll_no_holder, null);
                    enrollNoHolder = new EnrollNoHolder(convertView);
                    convertView.setTag(enrollNoHolder);
                } else {
                    enrollNoHolder = (EnrollNoHolder) convertView.getTag();
                }
                setEnrollNoData(enrollNoHolder, model, position);
                break;
            case TYPE_AUDITING_OK:
                //审核通过
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enroll_ok_holder, null);
                    enrollOkHolder = new EnrollOkHolder(convertView);
                    convertView.setTag(enrollOkHolder);
                } else {
                    enrollOkHolder = (EnrollOkHolder) convertView.getTag();
                }
                setEnrollOkData(enrollOkHolder, model, position);
                break;
            case TYPE_AUDITING_UNDER:
                //退出
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enroll_under_holder, null);
                    enrollUnderHolder = new EnrollUnderHolder(convertView);
                    convertView.setTag(enrollUnderHolder);
                } else {
                    enrollUnderHolder = (EnrollUnderHolder) convertView.getTag();
                }
                setEnrollUnderData(enrollUnderHolder, model, position);
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * Rows in the exit state show rule, coupon, inventory, online period and editor note, and get
     * no action listener.
     */
    private void setEnrollUnderData(EnrollUnderHolder enrollUnderHolder, GetNavigationServiceListModel model, int position) {
        setBaseData(enrollUnderHolder, model, position);
        //报名规格
        if (!TextUtils.isEmpty(model.getServiceRule())) {
            enrollUnderHolder.tvRule.setVisibility(View.VISIBLE);
            enrollUnderHolder.tvRule.setText("  报名规格：" + model.getServiceRule());
        } else {
            enrollUnderHolder.tvRule.setVisibility(View.GONE);
        }
        //报名红包
        if (!TextUtils.isEmpty(model.getCouponDesc())) {
            enrollUnderHolder.tvRedDesc.setVisibility(View.VISIBLE);
            enrollUnderHolder.tvRedDesc.setText("  报名红包：" + model.getCouponDesc());
        } else {
            enrollUnderHolder.tvRedDesc.setVisibility(View.GONE);
        }
        //库存数量
        if (model.getInventory() != 0) {
            enrollUnderHolder.tvInventory.setVisibility(View.VISIBLE);
            enrollUnderHolder.tvInventory.setText("  库存数量：" + model.getInventory());
        } else {
            enrollUnderHolder.tvInventory.setVisibility(View.GONE);
        }
        //上线时间
        if (!TextUtils.isEmpty(model.getStartTime()) && !TextUtils.isEmpty(model.getEndTime())) {
            String start = stringToDate(model.getStartTime());
            // stringToDate returns 19 characters as year-month-day hour:minute:second. Dropping
            // the first 5 (year and dash) and the last 3 (colon and seconds) leaves month-day
            // hour:minute.
            String startShort = start.substring(5, start.length() - 3);
            String end = stringToDate(model.getEndTime());
            String endShort = end.substring(5, end.length() - 3);
            enrollUnderHolder.tvTime.setText("上线时间：" + startShort + "  至  " + endShort);
        }
        //编辑的提示语
        if (!TextUtils.isEmpty(model.getEditorNote())) {
            enrollUnderHolder.tvComment.setText(model.getEditorNote());
        } else {
            enrollUnderHolder.tvComment.setText("");
        }
    }

    /**
     * Approved rows repeat the exit-state fields and add the exit request action.
     */
    private void setEnrollOkData(EnrollOkHolder enrollOkHolder, final GetNavigationServiceListModel model, int position) {
        setBaseData(enrollOkHolder, model, position);
        //报名规格
        if (!TextUtils.isEmpty(model.getServiceRule())) {
            enrollOkHolder.tvRule.setVisibility(View.VISIBLE);
            enrollOkHolder.tvRule.setText("  报名规格：" + model.getServiceRule());
        } else {
            enrollOkHolder.tvRule.setVisibility(View.GONE);
        }
        //报名红包
        if (!TextUtils.isEmpty(model.getCouponDesc())) {
            enrollOkHolder.tvRedDesc.setVisibility(View.VISIBLE);
            enrollOkHolder.tvRedDesc.setText("  报名红包：" + model.getCouponDesc());
        } else {
            enrollOkHolder.tvRedDesc.setVisibility(View.GONE);
        }
        //库存数量
        if (model.getInventory() != 0) {
            enrollOkHolder.tvInventory.setVisibility(View.VISIBLE);
            enrollOkHolder.tvInventory.setText("  库存数量：" + model.getInventory());
        } else {
            enrollOkHolder.tvInventory.setVisibility(View.GONE);
        }
        //上线时间
        if (!TextUtils.isEmpty(model.getStartTime()) && !TextUtils.isEmpty(model.getEndTime())) {
            String start = stringToDate(model.getStartTime());
            String startShort = start.substring(5, start.length() - 3);
            String end = stringToDate(model.getEndTime());
            String endShort = end.substring(5, end.length() - 3);
            enrollOkHolder.tvTime.setText("上线时间：" + startShort + "  至  " + endShort);
        }
        //编辑的提示语
        if (!TextUtils.isEmpty(model.getEditorNote())) {
            enrollOkHolder.tvComment.setText(model.getEditorNote());
        } else {
            enrollOkHolder.tvComment.setText("");
        }
        //申请退出点击事件
        enrollOkHolder.tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "申请退出"));
                /**
                 * getApplicationExit为0时可申请退出，否则已提交过退出申请
                 */
                if (model.getApplicationExit() == 0) {
                    //申请退出
                    final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                    // The dialog is shown before setContentView, and its whole window content is
                    // then replaced by the custom layout.
                    dlg.show();
                    Window window = dlg.getWindow();
                    // 设置显示内容
                    window.setContentView(R.layout.apply_quit_dialog);
                    // The confirm view is looked up by an id from the platform's R class, while
                    // the cancel view uses the app's R class; both must exist in the dialog
                    // layout.
                    TextView ok = (TextView) window.findViewById(com.telnoren.platform.R.id.quit);
                    //点击确认方法
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "确认退出"));
                            // The loading indicator goes up before the request; the request
                            // carries only the signup id.
                            progress.showLoading(false);
                            dlg.dismiss();
                            ApplyForExitingRequest applyForExitingRequest = new ApplyForExitingRequest();
                            applyForExitingRequest.setSignupId(model.getSignupId());
                            orderLogic.applyForExiting(applyForExitingRequest, new ZBJCallback<BaseResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData zbjResponseData) {
                                    // Result code 0 reloads the list, and that reload dismisses
                                    // the loading indicator, then shows the success dialog. Any
                                    // other code only dismisses the loading indicator and leaves
                                    // the row unchanged.
                                    if (zbjResponseData.getResultCode() == 0) {
                                        refreshList(progress);
                                        okDialog();
                                    } else {
                                        progress.dismisLoading();
                                    }
                                }
                            });
                        }
                    });
                    TextView look = (TextView) window.findViewById(R.id.look);
                    //点击暂不退出方法
                    look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "暂不退出"));
                            dlg.dismiss();
                        }
                    });
                } else {
                    // A nonzero applicationExit means a request was already sent, so no dialog is
                    // opened.
                    ZBJToast.show(mContext, "已提交退出申请，请耐心等待运营人员处理");
                }
            }
        });
    }

    /**
     * Rejected rows show rule, coupon, inventory and note only: no online period and no action.
     */
    private void setEnrollNoData(EnrollNoHolder enrollNoHolder, final GetNavigationServiceListModel model, int position) {
        setBaseData(enrollNoHolder, model, position);
        //报名规格
        if (!TextUtils.isEmpty(model.getServiceRule())) {
            enrollNoHolder.tvRule.setVisibility(View.VISIBLE);
            enrollNoHolder.tvRule.setText("  报名规格：" + model.getServiceRule());
        } else {
            enrollNoHolder.tvRule.setVisibility(View.GONE);
        }
        //报名红包
        if (!TextUtils.isEmpty(model.getCouponDesc())) {
            enrollNoHolder.tvRedDesc.setVisibility(View.VISIBLE);
            enrollNoHolder.tvRedDesc.setText("  报名红包：" + model.getCouponDesc());
        } else {
            enrollNoHolder.tvRedDesc.setVisibility(View.GONE);
        }
        //库存数量
        if (model.getInventory() != 0) {
            enrollNoHolder.tvInventory.setVisibility(View.VISIBLE);
            enrollNoHolder.tvInventory.setText("  库存数量：" + model.getInventory());
        } else {
            enrollNoHolder.tvInventory.setVisibility(View.GONE);
        }
        //编辑的提示语
        if (!TextUtils.isEmpty(model.getEditorNote())) {
            enrollNoHolder.tvComment.setText(model.getEditorNote());
        } else {
            enrollNoHolder.tvComment.setText("");
        }
    }

    /**
     * Under-review rows share the same fields and add the delete action.
     */
    private void setEnrollIngData(EnrollIngHolder enrollIngHolder, final GetNavigationServiceListModel model, int position) {
        setBaseData(enrollIngHolder, model, position);
        //报名规格
        if (!TextUtils.isEmpty(model.getServiceRule())) {
            enrollIngHolder.tvRule.setVisibility(View.VISIBLE);
            enrollIngHolder.tvRule.setText("  报名规格：" + model.getServiceRule());
        } else {
            enrollIngHolder.tvRule.setVisibility(View.GONE);
        }
        //报名红包
        if (!TextUtils.isEmpty(model.getCouponDesc())) {
            enrollIngHolder.tvRedDesc.setVisibility(View.VISIBLE);
            enrollIngHolder.tvRedDesc.setText("  报名红包：" + model.getCouponDesc());
        } else {
            enrollIngHolder.tvRedDesc.setVisibility(View.GONE);
        }
        //库存数量
        if (model.getInventory() != 0) {
            enrollIngHolder.tvInventory.setVisibility(View.VISIBLE);
            enrollIngHolder.tvInventory.setText("  库存数量：" + model.getInventory());
        } else {
            enrollIngHolder.tvInventory.setVisibility(View.GONE);
        }
        //删除报名
        enrollIngHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除报名
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除报名"));
                // Uses the support library's AlertDialog, unlike the platform AlertDialog used for
                // the exit request.
                final android.support.v7.app.AlertDialog dlg = new android.support.v7.app.AlertDialog.Builder(mContext).create();
                dlg.show();
                Window window = dlg.getWindow();
                // 设置显示内容
                window.setContentView(R.layout.del_sign_dialog);
                TextView ok = (TextView) window.findViewById(R.id.del);
                //点击确认方法
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "不再报名"));
                        dlg.dismiss();
                        // Here the dialog is dismissed before the loading indicator is shown; the
                        // request is built from the signup id alone.
                        progress.showLoading(false);
                        RemoveEnrollmentRequest removeEnrollmentRequest = new RemoveEnrollmentRequest();
                        removeEnrollmentRequest.setSignupId(model.getSignupId());
                        orderLogic.removeEnrollment(removeEnrollmentRequest, new ZBJCallback<BaseResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData zbjResponseData) {
                                // Only result code 0 triggers the reload; the reload is what
                                // clears the loading indicator on success.
                                if (zbjResponseData.getResultCode() == 0) {
                                    //确认删除之后，需要刷新一下列表
                                    refreshList(progress);
                                } else {
                                    progress.dismisLoading();
                                }
                            }
                        });
                    }
                });
                TextView look = (TextView) window.findViewById(R.id.look);
                //点击再想想方法
                look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "再想想"));
                        dlg.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Enroll rows get only the base fields plus the enroll button.
     */
    private void setEnrollData(EnrollHolder enrollHolder, final GetNavigationServiceListModel model, int position) {
        setBaseData(enrollHolder, model, position);
        //立即报名
        enrollHolder.tvEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "立即报名"));
                // Mutates the shared enrollRequest, so it holds the service id and name of the
                // last row clicked; the bundle serializes it at click time.
                enrollRequest.setServiceId(model.getServiceId());
                enrollRequest.setServiceName(model.getSubject());
                Intent intent = new Intent(mContext, EnrollActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("enroll_request", enrollRequest);
                // Unit and both prices go along as separate strings so the enrollment screen can
                // show the same price the row shows.
                bundle.putString("unit", model.getUnit());
                bundle.putString("amount_app", model.getAmountApp());
                bundle.putString("amount", model.getAmount());
                intent.putExtras(bundle);
                ((NavigationServerLitsActivity) mContext).startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 为各个类型共有的控件赋值
     */
    private void setBaseData(EnrollBaseHolder enrollBaseHolder, GetNavigationServiceListModel model, int position) {
        // Only the first row shows the header text block; every other row hides it, including a
        // recycled first-row view.
        if (position == 0) {
            enrollBaseHolder.layoutTxt.setVisibility(View.VISIBLE);
        } else {
            enrollBaseHolder.layoutTxt.setVisibility(View.GONE);
        }
        //服务图片
        if (!TextUtils.isEmpty(model.getImgurl())) {
            ImageUtils.displayImage(enrollBaseHolder.imgFace, model.getImgurl(), R.drawable.default_shop);
        } else {
            enrollBaseHolder.imgFace.setImageResource(R.drawable.default_shop);
        }
        //服务主题
        if (!TextUtils.isEmpty(model.getSubject())) {
            enrollBaseHolder.tvTitle.setText(model.getSubject());
        } else {
            enrollBaseHolder.tvTitle.setText("");
        }
        //报名价
        if (TextUtils.isEmpty(model.getAmountApp())) {
            if (!TextUtils.isEmpty(model.getAmount())) {
                enrollBaseHolder.tvAmount.setText("¥" + model.getAmount());
            } else {
                enrollBaseHolder.tvAmount.setText("");
            }
        } else {
            enrollBaseHolder.tvAmount.setText("¥" + model.getAmountApp());
        }
        //单位
        if (!TextUtils.isEmpty(model.getUnit())) {
            enrollBaseHolder.tvUnit.setText(model.getUnit());
        } else {
            enrollBaseHolder.tvUnit.setText("");
        }
        //省钱的差价
        if (!TextUtils.isEmpty(model.getAmount()) && !TextUtils.isEmpty(model.getAmountApp())) {
            double amounts = Double.parseDouble(model.getAmount());
            double appos = Double.parseDouble(model.getAmountApp());
            double diffPrice = amounts - appos;
            DecimalFormat decimalFormat = new DecimalFormat(".##");
            String diffPr = decimalFormat.format(diffPrice);
            enrollBaseHolder.tvSavePrice.setText("省" + diffPr + "元");
        } else {
            enrollBaseHolder.tvSavePrice.setText("");
        }
        //成交笔数
        enrollBaseHolder.tvSales.setText("成交" + model.getSales() + "笔");
    }

    /**
     * Shown only after a successful exit request; its single button just closes it.
     */
    private void okDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置显示内容
        window.setContentView(R.layout.apply_quit_ok);
        TextView ok = (TextView) window.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

    }

    /**
     * 刷新列表
     */
    public void refreshList(final ZBJLoadingProgress zbjLoadingProgress) {
        GetNavigationServiceListRequest getNavigationServiceListRequest = new GetNavigationServiceListRequest();
        getNavigationServiceListRequest.setCategoryIds(categoryIds);
        getNavigationServiceListRequest.setCategoryLevel(categoryLevel);
        getNavigationServiceListRequest.setNavId(enrollRequest.getNavId());
        getNavigationServiceListRequest.setScheduleId(enrollRequest.getScheduleId());
        getNavigationServiceListRequest.setActivityId(enrollRequest.getActivityId());
        orderLogic.getNavigationServiceList(getNavigationServiceListRequest, new ZBJCallback<GetNavigationServiceListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                zbjLoadingProgress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    // The inner params are cast to the response type that the callback was
                    // declared with.
                    GetNavigationServiceListResponse getNavigationServiceListResponse = (GetNavigationServiceListResponse) zbjResponseData.getResponseInnerParams();
                    if (getNavigationServiceListResponse != null && getNavigationServiceListResponse.getList() != null && getNavigationServiceListResponse.getList().size() > 0) {
                        refreshData(getNavigationServiceListResponse.getList());
                    }
                }
            }
        });
    }

    /**
     * Expects epoch milliseconds as a decimal string; parsing a non-numeric string throws
     * NumberFormatException. The date is formatted in the device's default time zone, and a new
     * formatter is built on each call.
     */
    private String stringToDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millis = new Long(dateStr);
        Date date = new Date(millis);
        String format = formatter.format(date);
        return format;
    }
}
