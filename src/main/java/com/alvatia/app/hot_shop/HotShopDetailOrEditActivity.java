/*
 * Screen for creating or, when hot_id is positive, editing a timed discount promotion, with a
 * header view for the name, dates, per-person limit and tag, and a list of service rows below it.
 * The rows are built from the shared ChoiceListCache singleton, and each row's text watchers write
 * discount, sale price and remaining quantity straight into the cached items. init builds the rows
 * and, in edit mode, loads the detail asynchronously. That detail sets mUserPermission, which
 * decides whether rows can be edited, deleted or added. The add row refills the cache and starts a
 * chooser activity; its result rebuilds the rows, and ok() validates the header and the cached
 * items before submitting them.
 */
package com.alvatia.app.hot_shop;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.hot_shop.EditHotShopRequest;
import com.alvatia.model.hot_shop.HotShopDetailResponse;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.KeyUp;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_hotshop_detailoredit)
public class HotShopDetailOrEditActivity extends BaseActivity {

    @ViewById(R.id.toptitle)
    TopTitleView mTitle;

    @ViewById(R.id.hot_ok_btn)
    SwitchIconView mOkBtn;

    @ViewById(R.id.hot_headerview)
    HotDetailHeaderView mHeaderView;

    @ViewById(R.id.hot_linear)
    LinearLayout mListLinear;

    /**
     * Snapshot of the cache's choice list, retaken on every reSetListView. checkInputState
     * requires it to be non-empty, a delete removes the item from it, and the add row copies it
     * back into the cache before the chooser starts.
     */
    private List<HotShopServiceItem> tmpList = new ArrayList<>(0);

    /**
     * Promotion id passed in the launching intent; a positive value means edit mode, and the
     * default 0 means add mode.
     */
    @Extra
    long hot_id;

    /**
     * Request code for the chooser started from the add row; result() only rebuilds when the
     * chooser returns ADD_SHOP_RESULT_CODE.
     */
    public static final int ADD_SHOP_REQUEST_CODE = 150;
    public static final int ADD_SHOP_RESULT_CODE = 151;

    /**
     * Rows inflated by the last reSetListView, in display order, with the add row last; kept so
     * the next rebuild can remove them from mListLinear.
     */
    List<View> mListViews = new ArrayList<>(0);

    private TaskLogic mTaskLogic;

    public interface ArrItemClickLisener {
        void onAdd();

        void onDel(HotShopServiceItem item);
    }

    public interface StateChangeLisener {
        void onChanged();
    }

    /**
     * Promotion states reported by the server; only PERMISSION_NOT_START lets rows be edited,
     * deleted or added. New promotions keep that default because setData never runs for them.
     */
    public static final int PERMISSION_NOT_START = 1;
    public static final int PERMISSION_STARTING = 2;
    public static final int PERMISSION_ENDED = 3;
    private int mUserPermission = PERMISSION_NOT_START;

    /**
     * Routes the hardware back key through returnBack, so add mode asks for confirmation instead
     * of closing directly.
     */
    @KeyUp(KeyEvent.KEYCODE_BACK)
    void keyBack() {
        returnBack();
    }

    @AfterViews
    void init() {
        mTitle.setLeftImage(R.drawable.img_back);
        mTitle.setMiddleText("添加限时折扣");
        mTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                returnBack();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // The header reports each field change here, so the OK button tracks the header's inputs
        // as the user types.
        mHeaderView.setmLisener(new StateChangeLisener() {
            @Override
            public void onChanged() {
                setOkState();
            }
        });
        // Builds rows from whatever the cache already holds; in edit mode loadData rebuilds them
        // again once the server detail arrives.
        reSetListView();
        if (hot_id > 0)
            loadData();
        setOkState();
    }

    @Click(R.id.hot_ok_btn)
    void ok() {
        // Milliseconds in one day; mtime * 30 is computed in long, giving 2,592,000,000.
        long mtime = 86400000;
        // Both dates are parsed at midnight, so an end date equal to the start date gives equal
        // timestamps and is rejected.
        long startTime = TimeUtils.string2Timestamp(mHeaderView.getStartTimeStr() + " 00:00:00");
        long endTime = TimeUtils.string2Timestamp(mHeaderView.getEndTimeStr() + " 00:00:00");
        if (endTime <= startTime) {
            ToastUtils.show(this, "截止时间不能小于开始时间", 1);
            return;
        }

        BigInteger startBig = BigInteger.valueOf(startTime);
        BigInteger endBig = BigInteger.valueOf(endTime);
        BigInteger space = BigInteger.valueOf(mtime * 30);
        BigInteger end_start = endBig.subtract(startBig);
        // Only a span longer than 30 days is refused: exactly 2,592,000,000 ms, e.g. 30 days,
        // passes, and 31 days fails.
        if (end_start.compareTo(space) > 0) {
            ToastUtils.show(this, "活动时间不能超过30天", 1);
            return;
        }
        // Checks every chosen service and stops at the first failure. A discount of "0" is what
        // the discount watcher stores for empty input, and a remain of 0 is what the limit watcher
        // stores for an empty field.
        for (HotShopServiceItem item : ChoiceListCache.getInstence().getChoiceList()) {
            if (item.getDiscount().equals("0")) {
                ToastUtils.show(this, "请添加折扣", 1);
                return;
            }
            if (item.getRemain() <= 0) {
                ToastUtils.show(this, "请添加活动限量", 1);
                return;
            }
        }
        EditHotShopRequest request = new EditHotShopRequest();
        request.setTitle(mHeaderView.getNameStr());
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setLimitNum(mHeaderView.getNumByOneStr());
        request.setTag(mHeaderView.getTagStr());
        request.setList(ChoiceListCache.getInstence().getChoiceList());
        // The promotion id is set only in edit mode; without it the request is sent as a new
        // promotion.
        if (hot_id > 0)
            request.setPromotionId(hot_id);
        getTaskLogic().editHotShop(request, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only result code 0 is handled here. Success raises the static refresh flag on
                // HotShopActivity and closes this screen; other codes leave it open with no
                // message from this callback.
                if (zbjResponseData.getResultCode() == 0) {
                    if (hot_id > 0) {
                        ToastUtils.show(HotShopDetailOrEditActivity.this, "修改成功", 2);
                    } else {
                        ToastUtils.show(HotShopDetailOrEditActivity.this, "添加成功", 2);
                    }
                    HotShopActivity.isNeedRefreshHotShop = true;
                    finish();
                }
            }
        });
    }

    /**
     * The cache was already reset to tmpList before the chooser started, so any other result code
     * leaves the rows matching the cache.
     */
    @OnActivityResult(ADD_SHOP_REQUEST_CODE)
    void result(int result) {
        if (result == ADD_SHOP_RESULT_CODE) {
            reSetListView();
            setNum(ChoiceListCache.getInstence().size());
            setOkState();
        }
    }

    private void loadData() {
        getTaskLogic().hotShopDetail(hot_id, new ZBJCallback<HotShopDetailResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // On success the row list and the OK state are both refreshed, since the header
                // fields and the cache have just changed.
                if (zbjResponseData.getResultCode() == 0) {
                    HotShopDetailResponse response = (HotShopDetailResponse) zbjResponseData.getResponseInnerParams();
                    setData(response);
                    setOkState();
                }
            }
        });
    }

    private void setData(HotShopDetailResponse response) {
        if (response == null || mHeaderView == null)
            return;
        // The permission must be stored before setServiceList rebuilds the rows, because
        // reSetListView reads mUserPermission to lock or unlock each row.
        mUserPermission = response.getState();
        mHeaderView.setPermission(mUserPermission);
        mHeaderView.setNameText(response.getTitle());
        mHeaderView.setStartTimeText(TimeUtils.longToStringDayByMM(response.getStartTime()) + "    ");
        mHeaderView.setEndTimeText(TimeUtils.longToStringDayByMM(response.getEndTime()) + "    ");
        // A limit of -1 or lower leaves the per-person field as it is.
        if (response.getLimitNum() > -1)
            mHeaderView.setNumByOneText("" + response.getLimitNum());
        mHeaderView.setTagText(response.getTag());
        setServiceList(response.getServiceList());
    }


    /**
     * A null list is ignored. Otherwise the server's services are recorded with setNetServiIdList
     * and appended to the choice list, and the rows and count are refreshed from the cache.
     */
    private void setServiceList(List<HotShopServiceItem> list) {
        if (list != null) {
            ChoiceListCache.getInstence().setNetServiIdList(list);
            ChoiceListCache.getInstence().addAll(list);
            reSetListView();
            setNum(ChoiceListCache.getInstence().size());
        }
    }

    private void setNum(int num) {
        if (mHeaderView != null)
            mHeaderView.setNumText(num);
    }

    /**
     * switchState toggles the button's look, so it is called only when the enabled flag actually
     * has to change. Calling this twice with unchanged input does nothing the second time.
     */
    private void setOkState() {
        if (!checkInputState() && mOkBtn.isEnabled()) {
            mOkBtn.switchState();
            mOkBtn.setEnabled(false);
        }
        if (checkInputState() && !mOkBtn.isEnabled()) {
            mOkBtn.switchState();
            mOkBtn.setEnabled(true);
        }
    }

    /**
     * Requires a non-empty name, both dates and a tag, and at least one service row. Discount and
     * limit values are checked only in ok().
     */
    private boolean checkInputState() {

        return mHeaderView != null && !TextUtils.isEmpty(mHeaderView.getNameStr())
                && !TextUtils.isEmpty(mHeaderView.getStartTimeStr()) && !TextUtils.isEmpty(mHeaderView.getEndTimeStr())
                && !TextUtils.isEmpty(mHeaderView.getTagStr())
                && tmpList.size() > 0;
    }

    /**
     * Edit mode closes at once. Add mode shows a confirm/cancel box; only the confirm button
     * finishes, and cancel or dismiss leave the screen open.
     */
    private void returnBack() {
        if (hot_id > 0)
            finish();
        else {
            final String[] str = {"确定", "取消"};

            BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
                @Override
                public void onSureListener(View view) {
                    finish();
                }

                @Override
                public void onDiscardListener(View view) {

                }

                @Override
                public void onDismissListener(View view, int dismissType) {

                }
            };
            ZBJMessageBox dialog = new ZBJMessageBox.Builder(HotShopDetailOrEditActivity.this).setText("未完成设置，确认退出吗？").setButtonText(str).setListener(listener).build();
            dialog.showBox();
        }
    }

    /**
     * Created lazily and reused for both the detail load and the submit.
     */
    private TaskLogic getTaskLogic() {
        if (mTaskLogic == null) {
            mTaskLogic = new TaskLogic(this);
        }
        return mTaskLogic;
    }

    /**
     * Formats sale prices with two decimals, e.g. 12.5 becomes "12.50" and 170 becomes "170.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("###0.00");
    /**
     * Holds a row's child views and is stored as the row's tag, so the delete handler can reach
     * the holder of the last row.
     */
    class ViewHolder {
        private ViewHolder(View v) {
            mItemLayout = (RelativeLayout) v.findViewById(R.id.service_item_layout);
            mAddText = (TextView) v.findViewById(R.id.service_item_add_text);
            mDelImg = (ImageView) v.findViewById(R.id.service_item_del_img);
            mFaceImg = (ImageView) v.findViewById(R.id.service_item_img);
            mTitleText = (TextView) v.findViewById(R.id.service_item_title_text);
            mPriceText = (TextView) v.findViewById(R.id.service_item_price_text);
            mDiscountText = (TextView) v.findViewById(R.id.service_item_discount_text);
            mDiscountEdit = (EditText) v.findViewById(R.id.service_item_discount_edit);
            mLimitEdit = (EditText) v.findViewById(R.id.service_item_limit_edit);
        }

        RelativeLayout mItemLayout;
        TextView mAddText;
        ImageView mDelImg;
        ImageView mFaceImg;
        TextView mTitleText;
        TextView mPriceText;
        TextView mDiscountText;
        EditText mDiscountEdit;
        EditText mLimitEdit;
    }

    /**
     * Removes the previous rows, snapshots the cache into tmpList, then inflates size + 1 rows.
     * For example, 3 cached services give rows 0 to 2 for the services and row 3 as the add row.
     */
    private void reSetListView() {
        for (View v : mListViews) {
            mListLinear.removeView(v);
        }
        mListViews.clear();
        tmpList = new ArrayList<>(0);
        tmpList.addAll(ChoiceListCache.getInstence().getChoiceList());
        for (int i = 0; i < ChoiceListCache.getInstence().size() + 1; i++) {

            final View v = LayoutInflater.from(this).inflate(R.layout.item_hotservice, null);
            final ViewHolder holder = new ViewHolder(v);
            v.setTag(holder);
            // Item rows show the service and hide the add text; the item object is shared with the
            // cache, so edits made here change what ok() submits.
            if (i < ChoiceListCache.getInstence().size()) {
                final HotShopServiceItem item = ChoiceListCache.getInstence().getChoiceList().get(i);
                ImageUtils.displayImage(holder.mFaceImg, item.getImgUrl(), R.drawable.default_face);
                holder.mTitleText.setText(item.getSubject());
                holder.mPriceText.setText("原价：￥" + item.getAmount());
                // Shows the sale price, falling back to the original amount while no sale has been
                // computed.
                holder.mDiscountText.setText("折扣价：￥" + (TextUtils.isEmpty(item.getSale()) ? item.getAmount() : item.getSale()));
                holder.mDiscountEdit.setText(item.getDiscount());
                if (item.getRemain() > -1)
                    holder.mLimitEdit.setText("" + item.getRemain());

                if (mUserPermission == PERMISSION_NOT_START) {
                    holder.mDelImg.setVisibility(View.VISIBLE);
                    setBtnState(holder.mDiscountEdit, true);
                    setBtnState(holder.mLimitEdit, true);
                } else {
                    holder.mDelImg.setVisibility(View.GONE);
                    setBtnState(holder.mDiscountEdit, false);
                    setBtnState(holder.mLimitEdit, false);
                }

                holder.mAddText.setVisibility(View.GONE);
                holder.mItemLayout.setVisibility(View.VISIBLE);

                // Each change to the discount field rewrites the item's discount and sale and
                // updates the row's price text.
                holder.mDiscountEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String str = s.toString();
                        // Empty input or a lone "." resets the discount to "0", which ok()
                        // rejects, and the sale to the full amount.
                        if (TextUtils.isEmpty(str) || str.equals(".")) {
                            item.setDiscount("0");
                            item.setSale(item.getAmount());
                            holder.mDiscountText.setText("折扣价：￥" + (TextUtils.isEmpty(item.getSale()) ? item.getAmount() : item.getSale()));
                            return;
                        }
                        String[] twoStr = str.split("\\.");
                        // More than two decimals are cut back, e.g. "8.555" becomes "8.55". The
                        // setText call fires this watcher again with the shortened text, which
                        // then takes the normal path.
                        if (twoStr.length == 2 && twoStr[1].length() > 2) {
                            twoStr[1] = twoStr[1].substring(0, 2);
                            holder.mDiscountEdit.setText(twoStr[0] + "." + twoStr[1]);
                            holder.mDiscountEdit.setSelection(holder.mDiscountEdit.getText().length());
                            return;
                        }
                        // Discounts are counted out of ten: an amount of "200" with discount "8.5"
                        // gives 200 * 8.5 / 10 = 170, stored as "170.00".
                        if (Float.parseFloat(str) < 10) {
                            item.setDiscount(TextUtils.isEmpty(str) ? "0" : str);
                            float price = Float.parseFloat(item.getAmount());
                            float discount = Float.parseFloat(item.getDiscount());
                            float sale = price * discount / 10;
                            item.setSale(decimalFormat.format(sale));
                            holder.mDiscountText.setText("折扣价：￥" + (TextUtils.isEmpty(item.getSale()) ? item.getAmount() : item.getSale()));

                        } else {
                            // Drops trailing characters until the value is below 10, e.g. "95"
                            // becomes "9" and "10" becomes "1". setText fires the watcher again
                            // with the shortened value.
                            while (Float.parseFloat(str) >= 10) {
                                str = str.substring(0, str.length() - 1);
                            }
                            holder.mDiscountEdit.setText(str);
                            holder.mDiscountEdit.setSelection(holder.mDiscountEdit.getText().length());
                            ToastUtils.show(HotShopDetailOrEditActivity.this, "折扣不能大于10折", 1);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.mDiscountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus, a "0" placeholder is cleared so the user can type over it.
                        // Otherwise the caret move is posted so it runs after the current focus
                        // handling, placing the caret at the end.
                        if (hasFocus) {
                            if (holder.mDiscountEdit.getText().toString().equals("0")) {
                                holder.mDiscountEdit.setText("");
                            } else {
                                holder.mDiscountEdit.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.mDiscountEdit.setSelection(holder.mDiscountEdit.getText().length());
                                    }
                                });
                            }

                        }
                    }
                });
                holder.mLimitEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty limit stores 0, which ok() rejects with the "add a limit"
                        // message; other text is parsed as an integer.
                        if (TextUtils.isEmpty(s.toString())) {
                            item.setRemain(0);
                        } else {
                            item.setRemain(Integer.parseInt(s.toString()));
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.mLimitEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (hasFocus) {
                            holder.mLimitEdit.post(new Runnable() {
                                @Override
                                public void run() {
                                    holder.mLimitEdit.setSelection(holder.mLimitEdit.getText().length());
                                }
                            });


                        }
                    }
                });


                // Delete removes the item from both the cache and tmpList and detaches only this
                // row; the view stays in mListViews until the next rebuild.
                holder.mDelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mUserPermission == PERMISSION_NOT_START) {
                            ChoiceListCache.getInstence().remove(item);
                            tmpList.remove(item);
                            mListLinear.removeView(v);
                            // The last entry in mListViews is the add row, so it becomes visible
                            // again even if the 20-service cap had hidden it.
                            if (mListViews.size() > 0) {
                                ViewHolder tmpHolder = (ViewHolder) mListViews.get(mListViews.size() - 1).getTag();
                                tmpHolder.mAddText.setVisibility(View.VISIBLE);
                            }
                            setNum(ChoiceListCache.getInstence().size());
                            setOkState();
                        }
                    }
                });
            } else {
                // The add row's index equals the number of services, so its text shows only while
                // fewer than 20 services are chosen and the promotion has not started.
                if (mUserPermission == PERMISSION_NOT_START && i < 20) {
                    holder.mAddText.setVisibility(View.VISIBLE);
                } else {
                    holder.mAddText.setVisibility(View.GONE);
                }
                holder.mItemLayout.setVisibility(View.GONE);
                holder.mDelImg.setVisibility(View.GONE);
                holder.mAddText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Before the chooser opens, the choice list is replaced with tmpList and
                        // the server id list is cleared, so rows deleted here are not passed back
                        // in.
                        if (mUserPermission == PERMISSION_NOT_START) {
                            ChoiceListCache.getInstence().clearChoiceList();
                            ChoiceListCache.getInstence().clearNetServiIdList();
                            ChoiceListCache.getInstence().addAll(tmpList);
                            HotChooseServiceActivity_.intent(HotShopDetailOrEditActivity.this).startForResult(ADD_SHOP_REQUEST_CODE);
                        }
                    }
                });

            }
            mListViews.add(v);
            mListLinear.addView(v);
        }
    }

    /**
     * Overload for TextView; the calls above pass EditText fields, so they resolve at compile time
     * to the EditText overload below.
     */
    private void setBtnState(TextView tv, boolean enable) {
        tv.setEnabled(enable);
        if (enable)
            tv.setTextColor(getResources().getColor(R.color.text_10));
        else
            tv.setTextColor(getResources().getColor(R.color.text_11));
    }

    /**
     * Enables or disables the field and switches between the editable and disabled text colours.
     */
    private void setBtnState(EditText tv, boolean enable) {
        tv.setEnabled(enable);
        if (enable)
            tv.setTextColor(getResources().getColor(R.color.text_9));
        else
            tv.setTextColor(getResources().getColor(R.color.text_11));
    }
}
