/*
 * Books a visit to a workspace site. The route injects the workshop id, names and address; the
 * screen then fetches the site's phone and the user's real name in the background, lets the user
 * pick a date and fill in name, phone, purpose and notes, and posts the booking. One text watcher
 * serves the name, phone and notes fields, and focus state decides whether the notes counter and
 * 200-character cap apply. Submit goes ahead only when three flags (name filled, phone filled,
 * date picked) are all true, and a successful post routes to the success page and closes this one.
 */
package com.renratia.client.biz_space.book.site;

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
 * <p>描述：预约场地页面</p>
 */
@Route(path = "/space/book/site")
public class BookingSiteActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private ZworkToolbar stb;
    private TextView tvFactory;
    private TextView tvAddress;
    private TextView tvTel;
    private EditText etTodo;
    private TextView tvTime;
    private ImageView ivTime;
    private EditText etName;
    private EditText etPhone;
    private EditText etNotes;
    private Button btnSubmit;
    private TimePickerView mPvCustomTime;
    /**
     * Boxed flags stay null until initView assigns them; the submit check unboxes all three, so
     * they must be set before any click.
     */
    private Boolean isTimeSelected;
    private Boolean isPhoneEdited;
    private Boolean isNameEdited;


    private SpaceLogic mSpaceLogic;
    /**
     * 预约根据此参数
     */
    @Autowired
    public int workShopId;
    /**
     * Filled by route injection; fieldName and fieldAddress fill the header, and workShopName goes
     * into the booking request and the success route.
     */
    @Autowired
    public String workShopName;
    @Autowired
    public String fieldName;
    @Autowired
    public String fieldAddress;
    @Autowired
    public int spaceType;

    /**
     * Phone sent with the booking; bookSite sets it only after the entered text passes the
     * mobile-or-landline check.
     */
    private String phone;

    private TextView tvNumber;

    /**
     * Text most recently reported by onTextChanged for any of the three watched fields;
     * afterTextChanged compares its length with num only while notes has focus.
     */
    private CharSequence wordNum;
    /**
     * Character cap for the notes field, also shown in the over-limit toast.
     */
    private int num = 200;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Chosen date as epoch milliseconds (sent as bespeakTime) and as yyyy-MM-dd text (shown and
     * passed to the success page); both stay null until a date is picked.
     */
    private Long mTimeSubLong;
    private String mTimeSub;
    /**
     * Number dialed from the call dialog; it is replaced only when the phone request returns a
     * non-empty number, otherwise this default is dialed.
     */
    private String spacePhoneStr = "400-0000000";
    /**
     * 确定焦点是否是在备注这个有字数限制的控件上
     */
    private int whoHasFocus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.module_space_book_site);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initView, which writes the injected fieldName and fieldAddress into the
        // header.
        ARouter.getInstance().inject(this);
        mSpaceLogic = new SpaceLogic(this);
        initView();
        // Builds the picker up front so a tap on the time field can show it directly.
        initBookTimePicker();

         //初始化zbj上传操作
        ZbjClickManager.getInstance().setPageValue(CommonUtils.isSettled() ? "已入驻" : "未入驻");

        // Both requests are asynchronous and update views when they return; the real name lands in
        // etName and, through the shared watcher, sets isNameEdited.
        getWorkShopPhone(workShopId);
        getRealName();
    }


    private void initView() {
        stb = (ZworkToolbar) findViewById(R.id.stb);
        stb.setText("场地预约");
        tvFactory = (TextView) findViewById(R.id.module_space_factory_tv);
        tvAddress = (TextView) findViewById(R.id.module_space_address_tv);
        tvFactory.setText(fieldName);
        tvAddress.setText(fieldAddress);
        tvTel = (TextView) findViewById(R.id.module_space_tel_tv);
        tvNumber = (TextView) findViewById(R.id.textView);
        etTodo = (EditText) findViewById(R.id.module_space_todo_et);
        tvTime = (TextView) findViewById(R.id.module_space_time_et);
        etName = (EditText) findViewById(R.id.module_space_name_et);
        ivTime = (ImageView) findViewById(R.id.module_space_time_iv);
        etPhone = (EditText) findViewById(R.id.module_space_phone_et);
        etNotes = (EditText) findViewById(R.id.module_space_notes_et);

        // This activity is the watcher for notes, name and phone alike, but the focus listener
        // sits on notes only, so whoHasFocus is 1 just while notes is focused.
        etNotes.addTextChangedListener(this);
        etNotes.setOnFocusChangeListener(this);

        //添加监听器

        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);


        btnSubmit = (Button) findViewById(R.id.module_space_submit_btn);
        // Prefills the phone with the cached user's mobile when a user is cached; the watcher is
        // already attached, so this runs onTextChanged.
        if (UserCache.getInstance().getUser() != null){
            etPhone.setText(UserCache.getInstance().getUser().getMobile());
        }

        tvTel.setOnClickListener(this);
        ivTime.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Gives the boxed flags their starting value; from here on only onTextChanged and the date
        // picker's callback change them.
        isTimeSelected = false;
        isPhoneEdited = false;
        isNameEdited = false;


    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Hides the soft keyboard, using etName as the anchor view, then shows the picker built in
        // initBookTimePicker.
        if (viewId == R.id.module_space_time_tv || viewId == R.id.module_space_time_et) {
            KeyBoardUtils.closeKeybord(etName, BookingSiteActivity.this);
            mPvCustomTime.show();
        } else if (viewId == R.id.module_space_submit_btn) {
            // Needs a non-empty name, a non-empty phone and a picked date; length and format
            // checks follow in bookSite, and the click log is written only when this gate passes.
            if (isNameEdited && isPhoneEdited && isTimeSelected) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("submit_btn", "提交预约"));
                bookSite();
            } else {
                ZworkToast.show(BookingSiteActivity.this, "请补全预约信息");
            }
        } else if (viewId == R.id.module_space_tel_tv) {
            // The call dialog opens only once CALL_PHONE is granted, since telDialog starts
            // ACTION_CALL directly; on denial nothing happens.
            ApplyPermission.get(new ApplyPermission.CallBack() {
                @Override
                public void onGranted() {
                    //如果有权限则直接拨打
                    telDialog();
                }

                @Override
                public void onDenied() {
                }
            }).apply(BookingSiteActivity.this, Manifest.permission.CALL_PHONE, false);
        }

    }

    /**
     * 获取工作室联系电话
     *
     * @param workShopId
     */
    private void getWorkShopPhone(int workShopId) {
        GetWorkShopPhoneRequest request = new GetWorkShopPhoneRequest();
        request.setWorkShopId(workShopId);
        // A result code of 0 counts as success; a non-empty number is then saved for dialing and
        // shown with only the digits colored.
        mSpaceLogic.getWorkShopPhone(request, new ZBJCallback<GetWorkShopPhoneResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetWorkShopPhoneResponse response = (GetWorkShopPhoneResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null && !TextUtils.isEmpty(response.getWorkShopPhoneNumber())) {
                        tvTel.setVisibility(View.VISIBLE);
                        spacePhoneStr = response.getWorkShopPhoneNumber();
                        // 设置TextView部分文字颜色
                        String phoneStr = "社区电话：" + response.getWorkShopPhoneNumber();
                        SpannableStringBuilder sb = new SpannableStringBuilder(phoneStr);
                        // Offset 5 is the length of the prefix 社区电话：, so the color covers just the
                        // number; for 023-1234 the text has 13 characters and the span runs from 5
                        // to 13.
                        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca)),//设置可点击文字的颜色
                                5, phoneStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTel.setText(sb);
                    }
                } else {
                    // On a non-zero result the label keeps its layout text, is made visible with a
                    // fixed range colored, and spacePhoneStr keeps its default.
                    tvTel.setVisibility(View.VISIBLE);
                    SpannableStringBuilder sb = new SpannableStringBuilder(tvTel.getText().toString());
                    sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca)),//设置可点击文字的颜色
                            6, 18,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTel.setText(sb);
                }
            }
        });
    }

    /**
     * 提交预约
     */
    private void bookSite() {
        String name = etName.getText().toString();
        // Names over 10 characters are rejected before any request; an 11-character name shows a
        // toast and returns.
        if (name.length() > 10) {
            ZworkToast.show(this, "姓名长度不可以超过10");
            return;
        }
        Editable mEtPhoneText = etPhone.getText();
        // An empty phone skips validation and leaves phone unchanged, but the submit gate already
        // requires a non-empty phone; a non-empty value must match either the mobile or the
        // landline pattern.
        if (!TextUtils.isEmpty(mEtPhoneText)) {
            if (!RegexUtils.isMobileExact(mEtPhoneText) && !RegexUtils.isTel(mEtPhoneText)) {
                ZworkToast.show(this, "请输入正确的电话号码");
                return;
            }
            phone = mEtPhoneText.toString();
        }
        VisitPost.Request request = new VisitPost.Request();
        request.workshopId = workShopId;
        request.workshopName = workShopName;
        request.bespeakName = name;
        request.mobile = phone;
        // Epoch milliseconds from onTimeSelect; the submit gate guarantees a date was picked.
        request.bespeakTime = mTimeSubLong;
        request.application = etTodo.getText().toString();
        request.spaceType = 5;
        request.spaceName = fieldName;
        request.application = etTodo.getText().toString();
        request.remarks = etNotes.getText().toString();
        // The progress indicator is hidden in both callbacks, so success and failure both clear
        // it.
        showProgress();
        Tina.build().callBack(new TinaSingleCallBack<VisitPost>() {
            @Override
            public void onSuccess(VisitPost response) {
                hideProgress();
                // A null response only hides the progress and leaves the user here; a non-null one
                // opens the success page with the yyyy-MM-dd date and closes this screen.
                if (response != null) {
                    ARouter.getInstance().build("/space/book/site/success")
                            .withString("workShopName", workShopName)
                            .withString("fieldName", fieldName)
                            .withString("bookSiteTime", mTimeSub)
                            .navigation();
                    finish();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                hideProgress();
                if (null != exception) {
                    ZworkToast.show(mActivity, exception.getErrorMsg());
                }
            }
        }).call(request).request();


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // afterTextChanged uses whoHasFocus to tell notes edits apart from name and phone edits,
        // which share this watcher.
        if (v.getId() == R.id.module_space_notes_et) {
            if (hasFocus) {
                // 此处为得到焦点时的处理内容
                whoHasFocus = 1;
            } else {
                // 此处为失去焦点时的处理内容
                whoHasFocus = 0;
            }
        } else {
            whoHasFocus = 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for all three watched fields; both flags are recomputed from the fields themselves
        // rather than from s, so a change in any field updates both.
        wordNum = s;//记录输入的内容
        /**
         * 记录联系人和联系方式输入框是否已填写
         */
        isNameEdited = (etName.getText().toString().length() > 0);
        isPhoneEdited = (etPhone.getText().toString().length() > 0);


    }

    @Override
    public void afterTextChanged(Editable s) {
        if (whoHasFocus == 1) {
            /**
             * 监听备注框的输入
             */
            int number = s.length();
            // The cursor is read after the edit, so selectionStart - 1 is the last character
            // typed; typing a 201st character at the end gives start 201, and delete(200, 201)
            // removes it, bringing the count back to 200. The counter is written before the trim,
            // and resetting the text runs the watcher again.
            selectionStart = etNotes.getSelectionStart();
            selectionEnd = etNotes.getSelectionEnd();
            tvNumber.setText(number + "/200");
            if (wordNum.length() > num) {
                //删除多余输入的字（不会显示出来）
                s.delete(selectionStart - 1, selectionEnd);
                etNotes.setText(s);
                ZworkToast.show(this, "已超过" + num + "字");
            }
        }
    }

    /**
     * 获取用户的真实姓名
     */
    private void getRealName() {
        // Fills the name field only when the call succeeds with a non-null body; otherwise the
        // field stays as the user left it.
        mSpaceLogic.getWorkShopRealInfo(new ZBJCallback<GetWorkShopRealInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetWorkShopRealInfoResponse response = (GetWorkShopRealInfoResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        etName.setText(response.getRealName());
                    }
                }
            }
        });
    }

    private void initBookTimePicker() {//Dialog 时间选择器
        // Initial selection is today, and the range runs from tomorrow to 40 years out; Calendar
        // is lenient, so day + 1 on 31 January rolls over to 1 February.
        Calendar nowDate = Calendar.getInstance();
        int nowYear = nowDate.get(Calendar.YEAR);
        int nowMonth = nowDate.get(Calendar.MONTH);
        int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);
        nowDate.set(nowYear, nowMonth, nowDay);
        Calendar startDate = Calendar.getInstance();
        startDate.set(nowYear, nowMonth, nowDay + 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear + 40, nowMonth, nowDay);

        //时间选择器
        mPvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the date as milliseconds and as formatted text, shows it, and marks the
                // date as chosen.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                mTimeSubLong = date.getTime();
                mTimeSub = f.format(date);
                tvTime.setText(mTimeSub);
                isTimeSelected = true;
            }
        })
                .setDate(nowDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.module_space_dia_layout_pickerview_time_choose, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect;
                                // dismissing alone would not set it.
                                mPvCustomTime.returnData();
                                mPvCustomTime.dismiss();
                            }
                        });
                    }
                }).
                        setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.module_base_999999))
                .setLineSpacingMultiplier(1.6f)
                .build();
    }

    /**
     * Shows a confirm dialog with spacePhoneStr; confirming dismisses it and starts ACTION_CALL,
     * which places the call directly, so the only caller reaches it after CALL_PHONE is granted.
     */
    protected void telDialog() {


        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.module_biz_space_dialog_tel, null);
        TextView tv1 = (TextView) view.findViewById(R.id.module_biz_my_dialog_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.module_biz_my_dialog_tv2);
        view.findViewById(R.id.module_biz_my_dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.module_biz_my_dialog_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent mIntent = new Intent();// 创建Intent对象
                        mIntent.setData(Uri.parse("tel:" + spacePhoneStr));// 设置电话号码
                        mIntent.setAction(Intent.ACTION_CALL);// 设置动作
                        startActivity(mIntent);

                    }
                });
        tv1.setText("是否拨打电话");
        tv2.setText(spacePhoneStr);
        tv2.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        dialog.show();


    }
}
