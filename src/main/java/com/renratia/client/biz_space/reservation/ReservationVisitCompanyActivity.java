/*
 * Collects a visitor reservation (name, phone, visit date, workshop, company, reason and notes),
 * posts it through Tina, then opens a success page. Workshop and company come back as
 * HermesEventBus events from chooser screens opened with ARouter. Choosing a workshop clears the
 * company and refreshes the phone number that is shown and dialed. Five Boolean flags gate the
 * submit button; the text watcher, the date picker and the event handlers keep them current. The
 * activity registers for events in initView and unregisters in onDestroy; the name is prefilled
 * from a server lookup and the phone from the cached user.
 */
package com.renratia.client.biz_space.reservation;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.devin.apply_permission.ApplyPermission;
import com.devin.tool_aop.annotation.SingleClick;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.WorkshopEventModel;
import com.renratia.client.base.utils.KeyBoardUtils;
import com.renratia.client.base.utils.RegexUtils;
import com.renratia.client.base.utils.TimeUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.renratia.client.base.widget.ZworkToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.logic.SpaceLogic;
import com.renratia.client.biz_space.reservation.model.ChooseCompanyEventModel;
import com.renratia.client.biz_space.reservation.model.GetWorkShopPhoneRequest;
import com.renratia.client.biz_space.reservation.model.GetWorkShopPhoneResponse;
import com.renratia.client.biz_space.reservation.model.GetWorkShopRealInfoResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.bespeak.interview.InterviewPost;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 描述：访客预约，选择工场、公司和时间后提交预约信息
 */
@Route(path = "/space/visit/company")
public class ReservationVisitCompanyActivity
        extends BaseActivity
        implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private EditText etName, etPhone, etCause, etNotes;
    private Button btnSubmit;
    /**
     * Boxed Booleans: each must be set before the first submit click, because the condition there
     * unboxes all five and a null would throw; initView sets them to false.
     */
    private Boolean isNameEdited, isPhoneEdited, isTimeSelected, isFactorySelected, isCompanySelected;
    private TextView tvTel, tvNumber, tvTime, tvFactory, tvCompany;
    private TimePickerView mPvCustomTime;
    private String mTimeSub, phone;
    /**
     * Maximum length of the notes field, checked in afterTextChanged.
     */
    private int num = 200;//限制输入字数
    /**
     * Latest text seen by onTextChanged, from whichever watched field changed; afterTextChanged
     * compares its length against num.
     */
    private CharSequence wordNum;//记录输入的内容
    private int selectionStart, selectionEnd;//光标
    /**
     * Epoch milliseconds of the chosen day, sent as bespeakTime; mTimeSub holds the same day as a
     * yyyy-MM-dd string for display and for the success page.
     */
    private Long mTimeSubLong;
    private Intent mIntent;
    /**
     * 1 while the notes field has focus, otherwise 0; only in state 1 does afterTextChanged count
     * characters and enforce the limit.
     */
    private int whoHasFocus;//记录焦点在哪个EditText上
    private SpaceLogic mSpaceLogic;
    /**
     * Number shown in the call dialog and dialed; it is replaced only when a workshop lookup
     * returns a non-empty number.
     */
    private String spacePhoneStr = "400-0000000";//场地接口返回的电话号

    /**
     * Both reset to 0 when a new workshop is chosen; companyId is passed to the company chooser
     * and the success page.
     */
    private int workShopId, companyId;//选择的园区和公司id
    private String workShopName, companyName;//选择的园区和公司name

    private ZworkToolbar stb;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, so the user starts from the form
        // rather than typing.
        setContentView(R.layout.module_space_reservation_visitcompany);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mSpaceLogic = new SpaceLogic(this);
        // initView must run before the picker and data setup, because both write into views it
        // looks up (tvTime and etName).
        initView();
        initBookTimePicker();
        initData();

    }

    @Override
    protected void onDestroy() {
        HermesEventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initData() {
        getRealName();//获取用户真实姓名
    }

    /**
     * Builds a year/month/day picker whose selectable range starts tomorrow and ends forty years
     * from today, so a visit cannot be booked for today or the past.
     */
    private void initBookTimePicker() {
        Calendar nowDate = Calendar.getInstance();
        int nowYear = nowDate.get(Calendar.YEAR);
        int nowMonth = nowDate.get(Calendar.MONTH);
        int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);
        nowDate.set(nowYear, nowMonth, nowDay);

        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient by default, so on the last day of a month nowDay + 1 rolls over to
        // the first day of the next month.
        startDate.set(nowYear, nowMonth, nowDay + 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear + 40, nowMonth, nowDay);
        mPvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTimeSub = TimeUtils.date2String(date, "yyyy-MM-dd");
                tvTime.setText(mTimeSub);
                // The submit check only tests isTimeSelected, so this listener is the only place
                // that makes a date valid for submission.
                mTimeSubLong = date.getTime();
                isTimeSelected = true;
            }
        })
                .setDate(nowDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.module_space_dia_layout_pickerview_time_choose,
                        new CustomListener() {//布局里设置完成按钮的点击事件
                            @Override
                            public void customLayout(View v) {
                                final TextView mTvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Delivers the date on the wheels to the
                                        // OnTimeSelectListener above, which fills the time fields,
                                        // before the picker closes.
                                        mPvCustomTime.returnData();
                                        mPvCustomTime.dismiss();//点击完成就消失
                                    }
                                });
                            }
                        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.module_base_999999))
                .setLineSpacingMultiplier(1.6f)
                .build();
    }


    private void initView() {
        //toolbar内容设置
        stb = (ZworkToolbar)findViewById(R.id.stb);
        stb.setText("访客预约");

        //让当前的activity订阅选择公司/工厂event事件
        HermesEventBus.getDefault().register(this);

        tvTel = (TextView) findViewById(R.id.module_space_tel_tv);
        tvNumber = (TextView) findViewById(R.id.textView);
        tvTime = (TextView) findViewById(R.id.module_space_time_tv);
        tvFactory = (TextView) findViewById(R.id.module_space_factory_tv);
        tvCompany = (TextView) findViewById(R.id.module_space_company_tv);
        etName = (EditText) findViewById(R.id.module_space_name_et);
        etPhone = (EditText) findViewById(R.id.module_space_phone_et);
        etCause = (EditText) findViewById(R.id.module_space_cause_et);
        etNotes = (EditText) findViewById(R.id.module_space_notes_et);
        btnSubmit = (Button) findViewById(R.id.module_space_submit_btn);
        etNotes.addTextChangedListener(this);
        etNotes.setOnFocusChangeListener(this);

        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);

        tvTel.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvFactory.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        //电话号码部分文字改变颜色
        SpannableStringBuilder style = new SpannableStringBuilder(tvTel.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca));
        // Colours characters 6 to 18 of the layout's phone text, so that text must be at least 18
        // characters long or setSpan throws.
        style.setSpan(foregroundColorSpan, 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTel.setText(style);

        isNameEdited = false;
        isPhoneEdited = false;
        isTimeSelected = false;
        isCompanySelected = false;
        isFactorySelected = false;

        // With no cached user, the phone field stays empty and the user must type it.
        if(UserCache.getInstance().getUser() == null){
            return;
        }
        // Filling the phone field fires onTextChanged, which sets isPhoneEdited to true before any
        // click.
        etPhone.setText(UserCache.getInstance().getUser().getMobile());
    }

    //获取用户真实姓名
    private void getRealName(){
        mSpaceLogic.getWorkShopRealInfo(new ZBJCallback<GetWorkShopRealInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Result code 0 means success; on any other code, or a null body, the name field
                // is left for the user to fill in.
                if (zbjResponseData.getResultCode() == 0) {//接口请求成功
                    GetWorkShopRealInfoResponse getWorkShopRealInfoResponse = (GetWorkShopRealInfoResponse) zbjResponseData.getResponseInnerParams();
                    if (getWorkShopRealInfoResponse != null) {
                        etName.setText(getWorkShopRealInfoResponse.getRealName());

                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.module_space_time_tv) {//时间选择
            // Hides the keyboard, which would otherwise cover the date picker.
            KeyBoardUtils.closeKeybord(etName, this);
            mPvCustomTime.show();
            //时间选择后显示到tvTime上，时间戳另外用个字段存储

        } else if (viewId == R.id.module_space_factory_tv) {//选工厂
            ARouter
                    .getInstance()
                    .build("/space/choose/factory")
                    .withString("factory", String.valueOf(tvFactory.getText()))
                    .navigation();
        } else if (viewId == R.id.module_space_company_tv) {//选公司
            // The company chooser needs a workshop id, so it opens only after a workshop event has
            // arrived.
            if(isFactorySelected){
                ARouter
                        .getInstance()
                        .build("/space/choose/company")
                        .withString("workShopName", workShopName)//选择园区的名字和id
                        .withInt("workShopId", workShopId)
                        .withInt("companyId", companyId)
                        .navigation();
            }else{
                ZworkToast.show(this, "请先选择要预约的工场");
            }

        } else if (viewId == R.id.module_space_submit_btn) {//submit按钮
            // All five flags must be true; otherwise a toast asks the user to fill in the rest and
            // nothing is sent.
            if(isNameEdited && isPhoneEdited && isTimeSelected && isFactorySelected && isCompanySelected){
                reservationVisitCompany();
            }else{
                ZworkToast.show(this, "请补全预约信息");
            }
        } else if (viewId == R.id.module_space_tel_tv) {//拨打电话
            // The call dialog appears only after CALL_PHONE is granted, because ACTION_CALL dials
            // without further confirmation; on denial nothing happens.
            ApplyPermission
                    .get(new ApplyPermission.CallBack() {
                        @Override
                        public void onDenied() {

                        }

                        @Override
                        public void onGranted() {
                            telDialog();
                        }

                    })
                    .apply(ReservationVisitCompanyActivity.this, Manifest.permission.CALL_PHONE, false);
        }
    }

    //订阅选择工场后发送的event事件
    //MAIN代表在主线程处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFactoryEventMessage(final WorkshopEventModel eventModel) {
        final String workShopname = eventModel.getWorkShopName();
        tvFactory.setText(workShopname);
        // A company belongs to one workshop, so switching workshops clears the chosen company, its
        // id and name, and its flag, forcing a new company choice before submit.
        tvCompany.setText("");//切换工厂后选中公司重置
        isCompanySelected = false;
        companyId = 0;
        companyName = null;
        workShopName = workShopname;
        workShopId = eventModel.getWorkShopId();
        isFactorySelected = true;
        // The phone request runs asynchronously, so spacePhoneStr keeps its old value until the
        // reply arrives.
        getWorkShopPhone(workShopId);//获取当前园区的电话号码

    }

    //订阅选择公司后发送的event事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCompanyEventMessage(ChooseCompanyEventModel eventModel) {
        // Runs on the main thread per the subscription, so the views can be updated directly.
        companyName = eventModel.getCompanyName();
        companyId = eventModel.getCompanyId();
        tvCompany.setText(companyName);
        isCompanySelected = true;
    }

    //获取工场电话号码
    private void getWorkShopPhone(int workShopId){
        GetWorkShopPhoneRequest getWorkShopPhoneRequest = new GetWorkShopPhoneRequest();
        getWorkShopPhoneRequest.setWorkShopId(workShopId);
        mSpaceLogic.getWorkShopPhone(getWorkShopPhoneRequest, new ZBJCallback<GetWorkShopPhoneResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {//接口请求成功
                    GetWorkShopPhoneResponse getWorkShopPhoneResponse = (GetWorkShopPhoneResponse) zbjResponseData.getResponseInnerParams();
                    if (getWorkShopPhoneResponse != null) {
                        //获取电话号码success
                        if(!TextUtils.isEmpty(getWorkShopPhoneResponse.getWorkShopPhoneNumber())){
                            spacePhoneStr = getWorkShopPhoneResponse.getWorkShopPhoneNumber();
                            String phoneStr = "社区电话：" + getWorkShopPhoneResponse.getWorkShopPhoneNumber();
                            SpannableStringBuilder style = new SpannableStringBuilder(phoneStr);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca));
                            // Index 5 is the length of the five-character prefix "社区电话：", so only
                            // the number is coloured; for example, a 12-character number gives a
                            // span from 5 to 17.
                            style.setSpan(foregroundColorSpan, 5, phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTel.setText(style);
                        }

                    }
                }
            }
        });
    }

    //提交访客预约信息
    private void reservationVisitCompany(){
        String name = etName.getText().toString();
        // A name of 11 or more characters is rejected with a toast and nothing is sent; an empty
        // name never gets here because isNameEdited would be false.
        if(name.length() > 10){
            ZworkToast.show(this, "姓名长度不可以超过10");
        }else{
            Editable mEtPhoneText = etPhone.getText();
            // isPhoneEdited guarantees the field is not empty at this point, so phone is always
            // taken from the current text once it passes the mobile or landline check.
            if(!TextUtils.isEmpty(mEtPhoneText)){
                if(RegexUtils.isMobileExact(mEtPhoneText) || RegexUtils.isTel(mEtPhoneText)){
                    phone = mEtPhoneText.toString();
                }else{
                    ZworkToast.show(this, "请输入正确的电话号码");
                    return;
                }
            }

            InterviewPost.Request request = new InterviewPost.Request();
            request.bespeakName = name;
            request.mobile = phone;
            request.workshopId = workShopId;
            request.workshopName = workShopName;
            request.companyId = companyId;
            request.companyName = companyName;
            request.bespeakTime = mTimeSubLong;//预约时间
            request.reason = etCause.getText().toString();
            request.remarks = etNotes.getText().toString();

            // The progress indicator is hidden in both onSuccess and onFail, so every path that
            // shows it also hides it.
            showProgress();
            Tina.build()
                    .callBack(new TinaSingleCallBack<InterviewPost>() {
                        @Override
                        public void onSuccess(InterviewPost response) {
                            hideProgress();
                            // A null response hides the progress but shows no message and leaves
                            // the form open.
                            if (response != null) {
                                ZworkToast.show(getApplication(), "预约成功");

                                ARouter
                                        .getInstance()
                                        .build("/space/book/success")
                                        .withString("workShopName", workShopName)
                                        .withString("reservationTime", mTimeSub)//预约时间
                                        .withInt("companyId", companyId)//公司ID
                                        .navigation();

                                // Closes the form so that Back from the success page does not
                                // return to an already submitted reservation.
                                finish();
                            }
                        }
                        @Override
                        public void onFail(TinaException e) {
                            hideProgress();
                            ZworkToast.show(mActivity, e.getErrorMsg());
                        }
                    })
                    .call(request)
                    .request();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by the name, phone and notes fields; both flags are recomputed from the current field
     * contents whichever field changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        wordNum = s;//赋值
        isNameEdited = etName.getText().toString().length() > 0;
        isPhoneEdited = etPhone.getText().toString().length() > 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counting and trimming apply only while the notes field has focus, so edits to name or
        // phone skip this block.
        if(whoHasFocus == 1){
            int number = s.length();
            selectionStart = etNotes.getSelectionStart();
            selectionEnd = etNotes.getSelectionEnd();

            // Shows the current length against 200, for example "37/200".
            tvNumber.setText(number + "/" + 200);
            //超出字数限制时删除光标前的一个字
            if(wordNum.length() > num){
                s.delete(selectionStart - 1, selectionEnd);
                etNotes.setText(s);
                ZworkToast.show(this, "已超过" + num + "字");
            }
        }
    }

    /**
     * Builds a confirm dialog showing spacePhoneStr; Cancel only closes it, while Confirm closes
     * it and places a call to that number. It is reached only from the permission grant in
     * onClick.
     */
    protected void telDialog(){
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogview = inflater.inflate(R.layout.module_biz_space_dialog_tel, null);
        TextView mTvMsg1 = (TextView) dialogview.findViewById(R.id.module_biz_my_dialog_tv1);
        TextView mTvMsg2 = (TextView) dialogview.findViewById(R.id.module_biz_my_dialog_tv2);
        View btnCancel = dialogview.findViewById(R.id.module_biz_my_dialog_cancel);
        View btnConfirm = dialogview.findViewById(R.id.module_biz_my_dialog_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mIntent = new Intent();
                // The tel: URI carries the number as stored, including any dashes.
                Uri uri = Uri.parse("tel:" + spacePhoneStr);
                mIntent.setData(uri);
                mIntent.setAction(Intent.ACTION_CALL);
                startActivity(mIntent);
            }
        });
        mTvMsg1.setText("是否拨打电话");
        mTvMsg2.setText(spacePhoneStr);
        mTvMsg2.setVisibility(View.VISIBLE);
        dialog.setContentView(dialogview);
        dialog.show();
    }

    /**
     * Only the notes field registers this listener, so it tracks whether notes holds focus; any
     * other view resets the state to 0.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.module_space_notes_et) {
            if(hasFocus){
                whoHasFocus = 1;
            }else{
                whoHasFocus = 0;
            }
        } else {
            whoHasFocus = 0;
        }

    }
}
