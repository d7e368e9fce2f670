/*
 * Runs a quick-booking screen for visiting a workshop. The user's real name and cached mobile
 * prefill the form, a date picker supplies the visit day, and a workshop chosen on another route
 * arrives as a WorkshopEventModel over HermesEventBus. That event shows the workshop section,
 * loads its coordinates, address and surroundings onto an AMap view, and fetches the phone number
 * that the call dialog dials. Four Boolean flags, kept current by the text watcher, the picker and
 * the event handler, gate submission. Submission validates name and phone, posts a VisitPost
 * request and moves to the success route.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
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
import com.renratia.client.base.event.WorkshopEventModel;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.KeyBoardUtils;
import com.renratia.client.base.utils.RegexUtils;
import com.renratia.client.base.utils.TimeUtils;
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
import com.alvatia.witkey.bespeak.workshopInfo.WorkshopInfoGet;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * @Description 预约参观工厂界面
 */
@Route(path = "/space/visit/factory")
public class ReservationVisitFactoryActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * tv_address, tvSurroundTraffic and tvSurroundFacility are filled only by getLocationData,
     * after a workshop has been chosen; tvNumber shows the notes character counter.
     */
    private TextView tvTel, tvNumber, tvTime, tvFactory, tvSurroundTraffic, tvSurroundFacility, tv_address, mLocation;
    private Button btnSubmit;
    private EditText etName, etPhone, etNotes;
    private String workShopName;
    /**
     * Created in onCreate before initData, so the real-name and phone lookups always have an
     * instance to call through.
     */
    private SpaceLogic mSpaceLogic;
    //自定义控件
    private TimePickerView mPvCustomTime;//预约时间选择器
    /**
     * The picked visit day as "yyyy-MM-dd" text, passed on to the success screen after booking.
     */
    private String mTimeSub;
    /**
     * Epoch milliseconds of the picked date, sent as bespeakTime; it stays null until the picker
     * returns a date.
     */
    private Long mTimeSubLong;
    private MapView mMapView;
    /**
     * Obtained once from mMapView in initView and reused by changeCamera and the marker code in
     * getLocationData.
     */
    private AMap mAMap;
    //名字，电话，时间，工厂是否已编辑或选择
    private Boolean isNameEdited, isPhoneEdited, isTimeSelected, isFactorySelected;
    /**
     * Reused for each call intent built in telDialog.
     */
    private Intent mIntent;
    private ZworkToolbar stb;
    private String address;
    private String surroundFacility;
    private String surroundTraffic;
    /**
     * Latitude and longitude are kept as strings from the workshop response and parsed with
     * Double.parseDouble each time they are used, both for the map and for the open-map dialog.
     */
    private String latitude;
    private String longitude;
    private FrameLayout mLocationTitle;
    /**
     * Set by handleFactoryEventMessage and used for the location lookup, the phone lookup and the
     * booking request; it stays 0 until a workshop event arrives.
     */
    private int workShopId;

    /**
     * 编辑备注时
     */
    private int whoHasFocus;// 0:其他, 1:etNotes
    /**
     * selectionStart and selectionEnd record the notes cursor range in afterTextChanged, so that
     * an over-limit insertion can be removed at that point.
     */
    private int selectionStart;
    /**
     * The latest text seen by onTextChanged from any of the three watched fields; afterTextChanged
     * reads its length only while the notes field has focus.
     */
    private CharSequence wordNum;
    private int selectionEnd;
    /**
     * Maximum number of characters allowed in the notes, shown as the denominator of the counter.
     */
    private int num = 200;
    private LinearLayout ltFactory;//工厂地点布局，选择工厂后显示
    /**
     * Assigned only after the phone text passes the mobile or landline check, and then sent as the
     * request mobile.
     */
    private String phone;
    /**
     * Number dialed and shown in the call dialog; it is replaced only when the workshop phone
     * lookup returns a non-empty number.
     */
    private String spacePhoneStr = "400-0000000";

    /**
     * The setup order matters: views and flags first, then the picker, then the network lookups
     * whose callbacks write into those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_space_reservation_visitfactory);
        // Keeps the soft keyboard hidden when the screen opens, even though the form contains edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mSpaceLogic = new SpaceLogic(this);
        initView(savedInstanceState);
        initBookTimePicker();
        initData();
    }

    /**
     * Only the real name is loaded at start; workshop data waits for the selection event.
     */
    private void initData() {
        getRealName();
    }

    /**
     * Loads the chosen workshop's location and surroundings, centers the map on it with one
     * marker, and reveals the location header; a null response or data leaves the views unchanged.
     */
    private void getLocationData() {
        showProgress();
        WorkshopInfoGet.Request request = new WorkshopInfoGet.Request();
        request.workshopId = workShopId;
        Tina.build().callBack(new TinaSingleCallBack<WorkshopInfoGet>() {
            @Override
            public void onSuccess(WorkshopInfoGet response) {
                hideProgress();
                if (response != null && response.data != null) {
                    longitude = response.data.longitude;
                    latitude = response.data.latitude;
                    address = response.data.address;
                    surroundFacility = response.data.surroundFacility;
                    surroundTraffic = response.data.surroundTraffic;
                    // CameraPosition takes target, zoom, tilt and bearing, so the map opens at
                    // zoom 18 with a 30 degree tilt and 30 degree bearing on the workshop.
                    changeCamera(CameraUpdateFactory.newCameraPosition(
                           new CameraPosition(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 18, 30, 30)));
                    // Clearing first removes the marker of any previously chosen workshop, so only
                    // one marker is shown.
                    mAMap.clear();
                    mAMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(0.0f)));
                    tvSurroundTraffic.setText(surroundTraffic);
                    tvSurroundFacility.setText(surroundFacility);
                    tv_address.setText(address);
                    mLocationTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(TinaException exception) {
                // Progress is hidden on both paths; a failure keeps the previous location data in
                // the fields.
                hideProgress();
                if (exception != null) {
                    ZworkToast.show(mActivity, exception.getErrorMsg());
                }
            }
        }).call(request).request();
    }

    /**
     * 初始化预约时间选择器
     */
    private void initBookTimePicker() {
        // The picker opens on today but only allows dates from tomorrow up to forty years ahead.
        final Calendar nowDate = Calendar.getInstance();
        int year = nowDate.get(Calendar.YEAR);
        int month = nowDate.get(Calendar.MONTH);
        int day = nowDate.get(Calendar.DAY_OF_MONTH);

        nowDate.set(year, month, day);
        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so day + 1 rolls over month ends: on 31 January the start becomes 1
        // February.
        startDate.set(year, month, day + 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year + 40, month, day);
        mPvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored both as text for display and as milliseconds for the
                // request, and it marks the time flag as filled.
                mTimeSub = TimeUtils.date2String(date, "yyyy-MM-dd");
                tvTime.setText(mTimeSub);
                mTimeSubLong = date.getTime();
                isTimeSelected = true;
            }
        }).setDate(nowDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.module_space_dia_layout_pickerview_time_choose, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        // The custom layout's finish button has to call returnData itself;
                        // otherwise onTimeSelect would not receive the selected date before the
                        // picker closes.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvCustomTime.returnData();
                                mPvCustomTime.dismiss();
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

    /**
     * Binds views and listeners, registers for bus events, colors part of the phone label, resets
     * the four flags and starts the map.
     */
    private void initView(Bundle savedInstanceState) {
        stb = (ZworkToolbar) findViewById(R.id.stb);
        stb.setText("快速预约");
        // Registration here pairs with the unregister in onDestroy, so workshop events reach this
        // screen only while it exists.
        HermesEventBus.getDefault().register(this);
        tvTel = (TextView) findViewById(R.id.module_space_tel_tv);
        tvNumber = (TextView) findViewById(R.id.textView);
        tvTime = (TextView) findViewById(R.id.module_space_time_tv);
        tvFactory = (TextView) findViewById(R.id.module_space_factory_tv);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mLocationTitle = (FrameLayout) findViewById(R.id.vp_factories_title);
        mLocation = (TextView) findViewById(R.id.tv_open_map);
        tvSurroundTraffic = (TextView) findViewById(R.id.module_space_surroundtraffic_tv);
        tvSurroundFacility = (TextView) findViewById(R.id.module_space_surroundfacility_tv);
        etName = (EditText) findViewById(R.id.module_space_name_et);
        etPhone = (EditText) findViewById(R.id.module_space_tel_et);
        etNotes = (EditText) findViewById(R.id.module_space_notes_et);
        ltFactory = (LinearLayout) findViewById(R.id.vp_factories);
        ltFactory.setVisibility(View.GONE);
        // One TextWatcher serves the notes, name and phone fields; only the notes field gets the
        // focus listener that enables the counter.
        etNotes.addTextChangedListener(this);
        etNotes.setOnFocusChangeListener(this);
        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        mLocation.setOnClickListener(this);
        btnSubmit = (Button) findViewById(R.id.module_space_submit_btn);
        tvTel.setOnClickListener(this);
        tvFactory.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        //设置数字为蓝色字体
        SpannableStringBuilder builder = new SpannableStringBuilder(tvTel.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca));
        // Colors characters 6 through 17 of the layout's initial phone label blue;
        // getWorkShopPhone later replaces this text with its own span.
        builder.setSpan(blueSpan, 6, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTel.setText(builder);
        //判断是否选择或编辑了：名字，电话，工厂，时间
        isFactorySelected = false;
        isTimeSelected = false;
        isNameEdited = false;
        isPhoneEdited = false;
        // mMapView.onCreate must receive the saved state before getMap and before the lifecycle
        // forwarding further down.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Prefilling the phone after the watcher is attached runs onTextChanged, so isPhoneEdited
        // becomes true when a cached mobile exists.
        if (UserCache.getInstance().getUser() != null) {
            etPhone.setText(UserCache.getInstance().getUser().getMobile());
        }
    }

    /**
     * 获取用户实名认证信息，默认展示名字
     */
    private void getRealName() {
        // Fills the name field only when the result code is 0 and the response body is present;
        // failures leave the field empty, which keeps isNameEdited false.
        mSpaceLogic.getWorkShopRealInfo(new ZBJCallback<GetWorkShopRealInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetWorkShopRealInfoResponse> zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetWorkShopRealInfoResponse responseData = zbjResponseData.getResponseInnerParams();
                    if (responseData != null)
                        etName.setText(responseData.getRealName());
                }
            }
        });
    }

    /**
     * 订阅消息
     *
     * @param eventModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFactoryEventMessage(WorkshopEventModel eventModel) {
        // Handles a WorkshopEventModel posted on the bus, delivered on the main thread so the
        // views can be changed directly.
        workShopName = eventModel.getWorkShopName();
        workShopId = eventModel.getWorkShopId();
        tvFactory.setText(workShopName);
        // Setting the factory flag here makes the workshop one of the four submission
        // requirements; a later event simply overwrites the previous choice.
        isFactorySelected = true;
        ltFactory.setVisibility(View.VISIBLE);
        // 获取工厂地理位置
        getLocationData();
        // 根据workShopId获取社区电话
        getWorkShopPhone(workShopId);
    }

    /**
     * 根据工厂信息获取社区电话
     *
     * @param workShopId
     */
    private void getWorkShopPhone(int workShopId) {
        GetWorkShopPhoneRequest request = new GetWorkShopPhoneRequest();
        request.setWorkShopId(workShopId);
        mSpaceLogic.getWorkShopPhone(request, new ZBJCallback<GetWorkShopPhoneResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetWorkShopPhoneResponse> zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetWorkShopPhoneResponse data = zbjResponseData.getResponseInnerParams();
                    if (data != null && !TextUtils.isEmpty(data.getWorkShopPhoneNumber())) {
                        // The dialed number and the label change together, so the dialog always
                        // offers the number shown on screen.
                        spacePhoneStr = data.getWorkShopPhoneNumber();
                        String phoneStr = "社区电话：" + data.getWorkShopPhoneNumber();
                        //设置数字为蓝色字体
                        SpannableStringBuilder builder = new SpannableStringBuilder(phoneStr);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.module_biz_space_0689ca));
                        // Index 5 is the length of the "社区电话：" prefix, so only the number after it
                        // turns blue.
                        builder.setSpan(blueSpan, 5, phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTel.setText(builder);
                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.module_space_tel_tv) {
            // The call dialog appears only after CALL_PHONE is granted, because its confirm button
            // starts a direct call; a denial does nothing.
            ApplyPermission.get(new ApplyPermission.CallBack() {
                @Override
                public void onGranted() {
                    telDialog();
                }

                @Override
                public void onDenied() {

                }
            }).apply(this, Manifest.permission.CALL_PHONE, false);
        } else if (viewId == R.id.tv_open_map) {
            // latitude and longitude come from getLocationData, and the open-map view sits inside
            // the location section that a workshop event makes visible.
            CommonUtils.showSelectMapDialog(ReservationVisitFactoryActivity.this, Double.parseDouble(latitude), Double.parseDouble(longitude), address);
        } else if (viewId == R.id.module_space_time_tv) {
            // Closes the keyboard through the name field before the picker opens.
            KeyBoardUtils.closeKeybord(etName, this);
            mPvCustomTime.show();
        } else if (viewId == R.id.module_space_factory_tv) {
            // Opens the workshop chooser with the current label text; the selection comes back
            // through handleFactoryEventMessage, not through an activity result.
            ARouter.getInstance().build("/space/choose/factory")
                    .withString("factory", String.valueOf(tvFactory.getText()))
                    .navigation();
        } else if (viewId == R.id.module_space_submit_btn) {
            // All four flags must be true; the click is logged only when the form passes this
            // check.
            if (isNameEdited && isPhoneEdited && isTimeSelected && isFactorySelected) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("submit_btn", "提交预约"));
                reservationVisitFactory();
            } else {
                ZworkToast.show(this, "请补全预约信息");
            }
        }
    }

    /**
     * 预约参观工厂
     */
    private void reservationVisitFactory() {
        // Rejects names longer than 10 characters before any phone check or request.
        String name = etName.getText().toString();
        if (name.length() > 10) {
            ZworkToast.show(ReservationVisitFactoryActivity.this, "姓名长度不可以超过10");
            return;
        }
        Editable mEtPhoneText = etPhone.getText();
        // The text is accepted if it matches either the exact mobile pattern or the landline
        // pattern.
        if (!TextUtils.isEmpty(mEtPhoneText)) {
            if (RegexUtils.isMobileExact(mEtPhoneText) || RegexUtils.isTel(mEtPhoneText)) {
                this.phone = mEtPhoneText.toString();
            } else {
                ZworkToast.show(ReservationVisitFactoryActivity.this, "请输入正确的电话号码");
                return;
            }
        }
        VisitPost.Request vpRequest = new VisitPost.Request();
        vpRequest.workshopId = workShopId;
        vpRequest.workshopName = workShopName;
        vpRequest.bespeakName = name;
        vpRequest.mobile = phone;
        vpRequest.bespeakTime = mTimeSubLong;
        // spaceType is always sent as the fixed value 7.
        vpRequest.spaceType = 7;
        vpRequest.remarks = etNotes.getText().toString();

        showProgress();
        Tina.build().callBack(new TinaSingleCallBack<VisitPost>() {
            @Override
            public void onSuccess(VisitPost response) {
                hideProgress();
                // On success the screen shows a toast, opens the success route with the workshop
                // name and date text, and then finishes so the back button does not return to the
                // filled form.
                if (response != null) {
                    ZworkToast.show(getApplication(), "预约成功");
                    ARouter.getInstance().build("/space/book/success")
                            .withString("workShopName", workShopName)
                            .withString("reservationTime", mTimeSub)
                            .navigation();
                    finish();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                hideProgress();
                if (exception != null) {
                    ZworkToast.show(mActivity, exception.getErrorMsg());
                }
            }
        }).call(vpRequest).request();
    }

    /**
     * Moves the camera instantly, without animation.
     */
    private void changeCamera(CameraUpdate update) {
        mAMap.moveCamera(update);
    }

    /**
     * The AMap MapView needs each activity lifecycle step forwarded to it; onResume, onPause,
     * onSaveInstanceState and onDestroy do only that, besides the bus unregister.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later workshop events from reaching views of a destroyed activity.
        HermesEventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }

    // 以下三个方法判断名字与电话号码的改变，并统计备注字数
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for any of the three watched fields; both flags are recomputed from the current name
     * and phone text, so clearing either field makes submission impossible again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        wordNum = s;
        isNameEdited = etName.getText().toString().length() > 0 ? true : false;
        isPhoneEdited = etPhone.getText().toString().length() > 0 ? true : false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter and the limit apply only while the notes field has focus, because the shared
        // watcher also fires for name and phone.
        if (whoHasFocus == 1) {
            int number = s.length();
            selectionStart = etNotes.getSelectionStart();
            selectionEnd = etNotes.getSelectionEnd();
            tvNumber.setText(number + "/" + num);
            // If a keystroke brings the notes to 201 characters with the cursor at 201, the range
            // 200 to 201 is deleted, leaving 200 characters and the toast.
            if (wordNum.length() > num) {
                selectionEnd = etNotes.getSelectionEnd();
                s.delete(selectionStart - 1,
                        selectionEnd);
                // Setting the text again runs the watcher once more; by then the length is back
                // within the limit, so no further deletion occurs.
                etNotes.setText(s);
                ZworkToast.show(this, "已超过" + num + "字");
            }
        }
    }

    /**
     * Builds a confirm dialog that shows spacePhoneStr; confirm dismisses it and fires ACTION_CALL
     * with a tel: URI, which dials without a further confirmation step.
     */
    protected void telDialog() {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.module_biz_space_dialog_tel, null);
        TextView tv1 = (TextView) view.findViewById(R.id.module_biz_my_dialog_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.module_biz_my_dialog_tv2);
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
                mIntent.setData(Uri.parse("tel:" + spacePhoneStr));
                mIntent.setAction("android.intent.action.CALL");
                startActivity(mIntent);
            }
        });
        tv1.setText("是否拨打电话");
        tv2.setText(spacePhoneStr);
        tv2.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Tracks whether the notes field holds focus; a focus change from any other view resets the
     * state to 0.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int vId = v.getId();
        if (vId == R.id.module_space_notes_et) {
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
