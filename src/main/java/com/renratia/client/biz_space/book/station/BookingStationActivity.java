/*
 * Booking screen for visiting a workspace: the routed extras name the workshop, and the user
 * enters a name, a phone, a visit date and optional notes that are posted as a VisitPost request.
 * onCreate injects the extras, builds the views and the date picker, then starts two lookups that
 * prefill the community phone line and the real name. One TextWatcher, shared by the three edit
 * fields, keeps the name and phone flags and the notes counter current, and the picker callback
 * sets the date flag. Submit goes ahead only when all three flags are true; success routes to the
 * confirmation page and finishes this screen.
 */
package com.renratia.client.biz_space.book.station;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.devin.apply_permission.ApplyPermission;
import com.devin.tool_aop.annotation.SingleClick;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.KeyBoardUtils;
import com.renratia.client.base.utils.RegexUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.logic.SpaceLogic;
import com.renratia.client.biz_space.reservation.model.GetWorkShopPhoneRequest;
import com.renratia.client.biz_space.reservation.model.GetWorkShopPhoneResponse;
import com.renratia.client.biz_space.reservation.model.GetWorkShopRealInfoResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.bespeak.visit.VisitPost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：     预约参观 Activity
 */
@Route(path = "/space/book/station")
public class BookingStationActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private ZworkToolbar stb;
    private TextView tvFactory;
    private TextView tvAddress;
    private TextView tvTel;
    private TextView tvNumber;
    private TextView tvTime;
    private EditText etName;
    private ImageView ivTime;
    private EditText etPhone;
    private EditText etNotes;
    private Button btnSubmit;
    /**
     * Set only by bookStation, once the entered number passes the mobile or landline check, and
     * sent as the request's mobile.
     */
    private String phone;
    private String mTimeSub;
    /**
     * Epoch milliseconds of the picked date, sent as bespeakTime; mTimeSub holds the same date as
     * yyyy-MM-dd text for the success page.
     */
    private long mTimeSubLong;
    private Intent mIntent;
    private TimePickerView mPvCustomTime;
    /**
     * 1 while the notes field has focus, otherwise 0; afterTextChanged runs the counter and limit
     * only when it is 1.
     */
    private int whoHasFocus;
    /**
     * These three boxed flags are set in initView before any click can reach onClick, which
     * unboxes them.
     */
    private Boolean isTimeSelected;
    private Boolean isPhoneEdited;
    private Boolean isNameEdited;
    /**
     * Maximum length of the notes text; the counter label hardcodes the same 200.
     */
    private int num = 200;//最大数字
    /**
     * The text most recently passed to onTextChanged by any of the three watched fields, read back
     * in afterTextChanged.
     */
    private CharSequence wordNum;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Number shown in and dialled from the call dialog; it keeps this initial value unless the
     * phone lookup returns a non-empty number.
     */
    private String spacePhoneStr = "400-0000000";
    private SpaceLogic mSpaceLogic;

    @Autowired
    public int workShopId;
    @Autowired
    public String workShopName;
    @Autowired
    public String workShopAddress;
    @Autowired
    public int stationType;

    /**
     * Injection must come before initView and the phone lookup, because both read the routed
     * fields; the picker is built here so the date views can show it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_book_station);
        ARouter.getInstance().inject(this);
        // Keeps the soft keyboard hidden when the window first gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mSpaceLogic = new SpaceLogic(this);

        initView(savedInstanceState);
        initBookTimePicker();

        ZbjClickManager.getInstance().setPageValue(CommonUtils.isSettled() ? "已入驻" : "未入驻");

        getWorkShopPhone(workShopId);
        getRealName();
    }

    /**
     * Date picker limited to year, month and day, opening on today with the earliest pick tomorrow
     * and the latest 40 years ahead.
     */
    private void initBookTimePicker() {
        Calendar nowDate = Calendar.getInstance();
        int nowYear = nowDate.get(Calendar.YEAR);
        int nowMonth = nowDate.get(Calendar.MONTH);
        int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);

        nowDate.set(nowYear, nowMonth, nowDay);

        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient by default, so a day past month end rolls over, e.g. 31 January plus
        // one gives 1 February.
        startDate.set(nowYear, nowMonth, nowDay + 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear + 40, nowMonth, nowDay);

        mPvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                mTimeSub = formatter.format(date);
                tvTime.setText(mTimeSub);
                // Setting isTimeSelected here is the only way the date condition for submitting
                // becomes true.
                mTimeSubLong = date.getTime();
                // 预约时间选择过
                isTimeSelected = true;
            }
        }).setDate(nowDate)
          .setRangDate(startDate, endDate)
          .setLayoutRes(R.layout.module_space_dia_layout_pickerview_time_choose, new CustomListener() {
              @Override
              public void customLayout(View v) {
                  TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                  tvSubmit.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // The custom layout replaces the picker's own buttons, so this finish
                          // view must call returnData, which fires onTimeSelect, before
                          // dismissing.
                          mPvCustomTime.returnData();
                          mPvCustomTime.dismiss();
                      }
                  });
              }
          }).setType(new boolean[]{true, true, true, false, false, false})
          .isCenterLabel(false)
          .setDividerColor(this.getResources().getColor(R.color.module_base_999999))
          .setLineSpacingMultiplier(1.6f)
          .build();
    }

    private void initView(Bundle savedInstanceState) {
        stb = (ZworkToolbar) findViewById(R.id.stb);
        stb.setText("预约参观");
        tvFactory = ((TextView) findViewById(R.id.module_space_factory_tv));
        tvAddress = ((TextView) findViewById(R.id.module_space_address_tv));
        tvFactory.setText(workShopName);
        tvAddress.setText(workShopAddress);
        tvTel = ((TextView) findViewById(R.id.module_space_tel_tv));

        tvNumber = (TextView) findViewById(R.id.textView);
        tvTime = ((TextView) findViewById(R.id.module_space_time_et));
        etName = (EditText) findViewById(R.id.module_space_name_et);
        ivTime = ((ImageView) findViewById(R.id.module_space_time_iv));
        etPhone = ((EditText) findViewById(R.id.module_space_phone_et));
        etNotes = ((EditText) findViewById(R.id.module_space_notes_et));
        etNotes.addTextChangedListener(this);
        etNotes.setOnFocusChangeListener(this);
        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        btnSubmit = ((Button) findViewById(R.id.module_space_submit_btn));
        // The watchers are attached before this prefill, so setting the text fires onTextChanged;
        // the reset of the flags below still runs after it.
        if (UserCache.getInstance().getUser() != null) {
            etPhone.setText(UserCache.getInstance().getUser().getMobile());
        }
        tvTel.setOnClickListener(this);
        ivTime.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // A prefilled phone or name counts again as soon as any watched field changes, because
        // onTextChanged recomputes both flags from the field contents.
        isTimeSelected = false;
        isPhoneEdited = false;
        isNameEdited = false;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        int viewId = v.getId();
        // The name field's keyboard is closed first so it does not sit over the picker.
        if (viewId == R.id.module_space_time_iv || viewId == R.id.module_space_time_et) {
            KeyBoardUtils.closeKeybord(etName, this);
            mPvCustomTime.show();
        } else if (viewId == R.id.module_space_submit_btn) {
            // All three flags must be true; otherwise a toast asks the user to finish the form and
            // nothing is sent.
            if (isNameEdited && isPhoneEdited && isTimeSelected) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "提交"));
                bookStation();
            } else {
                ZworkToast.show(BookingStationActivity.this, "请补全预约信息");
            }
        } else if (viewId == R.id.module_space_tel_tv) {
            // The call dialog is shown only after CALL_PHONE is granted, since its confirm button
            // starts ACTION_CALL; on denial nothing happens.
            ApplyPermission.get(new ApplyPermission.CallBack() {
                @Override
                public void onGranted() {
                    telDialog();
                }

                @Override
                public void onDenied() {

                }
            }).apply(this, Manifest.permission.CALL_PHONE, false);
        }
    }

    /**
     * Asks the server for the workshop's phone and, on success with a non-empty number, stores it
     * for dialling and shows it after a label. Any other result code shows tvTel with its existing
     * text, coloured from index 6 to 18.
     */
    private void getWorkShopPhone(int workShopId) {
        GetWorkShopPhoneRequest request = new GetWorkShopPhoneRequest();
        request.setWorkShopId(workShopId);
        mSpaceLogic.getWorkShopPhone(request, new ZBJCallback<GetWorkShopPhoneResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                int resultCode = zbjResponseData.getResultCode();
                if (resultCode == 0) {
                    GetWorkShopPhoneResponse response = (GetWorkShopPhoneResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.getWorkShopPhoneNumber())) {
                            tvTel.setVisibility(View.VISIBLE);
                            spacePhoneStr = response.getWorkShopPhoneNumber();
                            String phoneStr = "社区电话：" + response.getWorkShopPhoneNumber();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(phoneStr);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca));
                            // The label is 5 characters, so the span from 5 to the end colours
                            // only the number, e.g. a 5-digit number gives a 10-character string
                            // coloured from 5 to 10.
                            spannableStringBuilder.setSpan(colorSpan, 5, phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTel.setText(spannableStringBuilder);
                        }
                    }
                } else {
                    tvTel.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvTel.getText().toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca));
                    spannableStringBuilder.setSpan(colorSpan, 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTel.setText(spannableStringBuilder);
                }
            }
        });
    }

    /**
     * Prefills the name field with the real name returned by the server; the setText goes through
     * the watcher, so it updates isNameEdited.
     */
    private void getRealName() {
        mSpaceLogic.getWorkShopRealInfo(new ZBJCallback<GetWorkShopRealInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                int resultCode = zbjResponseData.getResultCode();
                if (resultCode == 0) {
                    GetWorkShopRealInfoResponse response = (GetWorkShopRealInfoResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        etName.setText(response.getRealName());
                    }
                }
            }
        });
    }

    /**
     * Validates the form and posts the booking: a non-empty phone must match the mobile or the
     * landline pattern, and the name may be at most 10 characters. Then it fills the request from
     * the routed fields and the inputs and sends it through Tina, with a progress indicator shown
     * until the callback.
     */
    private void bookStation() {
        Editable mEtPhoneText = this.etPhone.getText();
        if (!TextUtils.isEmpty(mEtPhoneText)) {
            if (!RegexUtils.isMobileExact(mEtPhoneText) && !RegexUtils.isTel(mEtPhoneText)) {
                ZworkToast.show(BookingStationActivity.this, "请输入正确的电话号码");
                return;
            } else {
                phone = mEtPhoneText.toString();
            }
        }

        String pupNameEtTxt = this.etName.getText().toString();

        // Counts UTF-16 chars of the raw text, so "张三" is 2 and an 11-character name is rejected.
        if (pupNameEtTxt.length() > 10) {
            ZworkToast.show(BookingStationActivity.this, "姓名长度不可以超过10");
            return;
        }

        VisitPost.Request request = new VisitPost.Request();
        request.workshopId = workShopId;
        request.workshopName = workShopName;
        request.bespeakName = pupNameEtTxt;
        request.mobile = phone;
        // Only the date is picked, so this is the chosen day at whatever time of day the picker's
        // Date carries.
        request.bespeakTime = mTimeSubLong;
        request.spaceType = stationType;
        request.remarks = this.etNotes.getText().toString();

        showProgress();
        Tina.build().callBack(new TinaSingleCallBack<VisitPost>() {
            @Override
            public void onSuccess(VisitPost response) {
                hideProgress();
                if (response != null) {
                    ARouter.getInstance().build("/space/book/station/success")
                            .withString("workShopName", workShopName)
                            .withInt("stationType", stationType)
                            .withString("bookStationTime", mTimeSub)
                            .navigation();
                    // Finishing after navigation keeps Back from returning to the filled-in form.
                    // A null response only hides the progress and leaves the screen open.
                    finish();
                }
            }

            @Override
            public void onFail(TinaException e) {
                hideProgress();
                if (e != null) {
                    ZworkToast.show(BookingStationActivity.this.mActivity, e.getErrorMsg());
                }
            }
        })
        .call(request)
        .request();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by the name, phone and notes fields, so both flags are recomputed from the fields'
     * current text whichever one changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        wordNum = s;
        isNameEdited = etName.getText().toString().length() > 0;
        isPhoneEdited = etPhone.getText().toString().length() > 0;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only edits made while the notes field has focus update the counter or enforce the limit.
        if (whoHasFocus == 1) {
            /** 得到文本的长度*/
            int number = s.length();
            selectionStart = etNotes.getSelectionStart();
            selectionEnd = etNotes.getSelectionEnd();
            // Shows the current length against the limit, e.g. 37 characters gives "37/200".
            tvNumber.setText(number + "/200");
            if (wordNum.length() > num) {

                // Removes the character just before the cursor through the end of any selection,
                // e.g. typing the 201st character at the end removes that character. The trimmed
                // text is then written back and a toast reports the limit.
                s.delete(selectionStart - 1, selectionEnd);
                etNotes.setText(s);
                ZworkToast.show(BookingStationActivity.this, "已超过" + num + "字");
            }
        }
    }


    /**
     * Confirmation dialog that shows spacePhoneStr; cancel only dismisses, while confirm dismisses
     * and places a call to that number.
     */
    protected void telDialog() {
        final Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.module_biz_space_dialog_tel, null);
        view.findViewById(R.id.module_biz_my_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.module_biz_my_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mIntent = new Intent();
                // A tel: URI with ACTION_CALL dials directly rather than opening the dialer, which
                // is why CALL_PHONE is requested before this dialog appears.
                mIntent.setData(Uri.parse("tel:" + spacePhoneStr));
                mIntent.setAction(Intent.ACTION_CALL);

                startActivity(mIntent);
            }
        });
        //设置内容
        TextView tv1 = (TextView) view.findViewById(R.id.module_biz_my_dialog_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.module_biz_my_dialog_tv2);
        tv1.setText("是否拨打电话");
        tv2.setText(spacePhoneStr);
        tv2.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Registered on the notes field only; focus there sets whoHasFocus to 1, and losing it or any
     * other view sets 0.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.module_space_notes_et) {
            if (hasFocus) {
                whoHasFocus = 1;
            } else {
                whoHasFocus = 0;
            }
        } else {
            whoHasFocus = 0;
        }
    }
}
