/*
 * Builds a login panel that signs a user in with a phone number and an SMS code. It inflates a
 * layout and enables the verify and login buttons only while the fields they need are filled. It
 * then asks LoginSDKCore to send a code or to log in. Sending a code goes through obtainSMSCode,
 * whose callback may open a captcha dialog and retry with its data, show or hide the agreement
 * row, or start a 60-second countdown run on a main-looper Handler. A successful login posts a
 * LoginSuccessEventJava on the default EventBus. Loading state and avatar refreshes go to the
 * optional ILoginCallback.
 */
package com.alvatia.witkey.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.login.GtCaptcha;
import com.telnoren.platform.utils.gson.GsonManager;
import com.telnoren.platform.view.textview.span.WitkeyClickableSpan;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.GtCaptchaData;
import com.telnoren.sdk.login.core.model.QuickLoginResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.account.R;
import com.alvatia.witkey.account.activity.ForgetPasswordCollectPhoneActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EasyLoginPanelContainer implements ILoginViewTabPanel {
    /**
     * Static, so it is shared by every instance, and each constructor overwrites it with its own
     * context's hash code. The countdown keeps ticking only while the verify button's context
     * hashes to this latest value.
     */
    private static int tagCode = 0;
    private Context context = null;
    private ILoginCallback callback = null;

    private View root = null;
    private EditTextDeleteView bundle_account_activity_login_username_view = null;
    private EditTextDeleteView bundle_account_activity_login_captcha_view = null;
    private TextView bundle_account_activity_login_verify_btn = null;
    private TextView bundle_account_activity_login_login_button = null;
    private TextView bundle_account_activity_login_forget_password_view = null;
    private LinearLayout bundle_account_activity_login_agreement_ll;
    private ImageView bundle_account_activity_sign_up_agreement_iv;

    /**
     * 表示验证码最大秒数
     */
    private final int COUNTDOWN_MAX_SEC = 60;
    /**
     * 验证码倒计时
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left. For example, countdown posts 60. Each tick
            // decrements it, disables the button and shows the new value, so the labels run from
            // 59 down to 0 about one second apart. The message holding 0 then re-enables the
            // button and restores its label, roughly 61 seconds after the start.
            if (msg.what <= 0) {
                bundle_account_activity_login_verify_btn.setEnabled(true);
                bundle_account_activity_login_verify_btn.setText("获取验证码");
            } else {
                // Changing the delivered message's own field is harmless here, because the
                // decremented value is only read back into the label and into a new message.
                msg.what--;
                bundle_account_activity_login_verify_btn.setEnabled(false);
                bundle_account_activity_login_verify_btn.setText("重新获取(" + (msg.what) + ")");
                // A tick is queued only while the button is attached to a window and its context
                // matches tagCode. When either check fails, no further message is posted and the
                // label stays as last set.
                if (bundle_account_activity_login_verify_btn.isAttachedToWindow() && bundle_account_activity_login_verify_btn.getContext().hashCode() == tagCode) {
                    countdownHandler.sendEmptyMessageDelayed(msg.what, 1000);
                }
            }
        }
    };

    public EasyLoginPanelContainer(Context context, ILoginCallback callback) {
        this.context = context;
        // Assigned through the instance, but it writes the static field, so a newer panel replaces
        // the value that older panels' countdowns compare against.
        this.tagCode = context.hashCode();
        this.callback = callback;
        // init must run last, because inflation and the listeners use context and callback.
        init();
    }

    private void init() {
        // Inflated with no parent, so whoever adds getView() to a container supplies its layout
        // params.
        root = LayoutInflater.from(context).inflate(R.layout.bundle_account_activity_login_easy, null);
        bundle_account_activity_login_username_view = (EditTextDeleteView) root.findViewById(R.id.bundle_account_activity_login_username_view);
        bundle_account_activity_login_captcha_view = (EditTextDeleteView) root.findViewById(R.id.bundle_account_activity_login_captcha_view);
        bundle_account_activity_login_verify_btn = (TextView) root.findViewById(R.id.bundle_account_activity_login_verify_btn);
        bundle_account_activity_login_login_button = (TextView) root.findViewById(R.id.bundle_account_activity_login_login_button);
        bundle_account_activity_login_forget_password_view = (TextView) root.findViewById(R.id.bundle_account_activity_login_forget_password_view);
        bundle_account_activity_login_agreement_ll = (LinearLayout) root.findViewById(R.id.bundle_account_activity_login_agreement_ll);
        // initProtocolView must run before any click can reach the login button, because it stores
        // the Boolean tag that isCheckedProtocol unboxes.
        initProtocolView();
        initListener();
    }

    private void initProtocolView() {
        String agreement = context.getString(R.string.bundle_account_protocol_declare);
        TextView bundle_account_activity_sign_up_agreement = root.findViewById(R.id.bundle_account_activity_sign_up_agreement);
        ClickableSpan zbjServiceProtocolClick = new WitkeyClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/app/bridge_web_view").withBoolean("is_have_url", true).withString("url", WitkeySettings.getZbjNetAgreementUrl()).navigation();
            }
        };
        ClickableSpan zbjPrivacyDeclareClick = new WitkeyClickableSpan() {
            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/app/bridge_web_view").withBoolean("is_have_url", true).withString("url", WitkeySettings.getPrivacyAgreementUrl()).navigation();
            }
        };
        // The spans use fixed character offsets into the declare string. Range 7 to 16 opens the
        // service agreement URL, 16 to the end opens the privacy URL, and 7 to the end is colored
        // blue. A string shorter than 16 characters makes setSpan throw.
        SpannableStringBuilder style = new SpannableStringBuilder(agreement);
        style.setSpan(zbjServiceProtocolClick, 7, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(zbjPrivacyDeclareClick, 16, agreement.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0077FF")), 7, agreement.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpans.
        bundle_account_activity_sign_up_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        bundle_account_activity_sign_up_agreement.setText(style);

        bundle_account_activity_sign_up_agreement_iv = root.findViewById(R.id.bundle_account_activity_sign_up_agreement_iv);
        // The tag holds the checked state as a Boolean and starts unchecked. Each click reads the
        // old value, shows the drawable for the opposite state and stores the flipped value.
        bundle_account_activity_sign_up_agreement_iv.setTag(false);
        bundle_account_activity_sign_up_agreement_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = (boolean) bundle_account_activity_sign_up_agreement_iv.getTag();
                bundle_account_activity_sign_up_agreement_iv.setImageResource(isCheck ? R.drawable.check_boxes_unselected : R.drawable.check_boxes_select);
                bundle_account_activity_sign_up_agreement_iv.setTag(!isCheck);
            }
        });
    }

    /**
     * 是否勾选了协议
     */
    private boolean isCheckedProtocol(){
        // The cast relies on the Boolean tag set in initProtocolView; a view whose tag is missing
        // would throw here.
        return (boolean) bundle_account_activity_sign_up_agreement_iv.getTag();
    }

    /**
     * 是否显示协议
     * @param isNewReister true:新用户显示
     */
    private void setShowProtocol(boolean isNewReister){
        // Called only from the 555 help branch. The login click checks the agreement only while
        // this row is visible, so hiding it also drops that requirement.
        bundle_account_activity_login_agreement_ll.setVisibility(isNewReister ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        bundle_account_activity_login_username_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The verify button depends only on the phone field. The login button needs both
                // the phone and the code fields to be non-empty, so it is recomputed on every edit
                // to either one.
                if (!TextUtils.isEmpty(s)) {
                    bundle_account_activity_login_verify_btn.setEnabled(true);
                    if (!TextUtils.isEmpty(bundle_account_activity_login_captcha_view.getText())) {
                        bundle_account_activity_login_login_button.setEnabled(true);
                    } else {
                        bundle_account_activity_login_login_button.setEnabled(false);
                    }

                } else {
                    bundle_account_activity_login_verify_btn.setEnabled(false);
                    bundle_account_activity_login_login_button.setEnabled(false);

                }
            }
        });
        bundle_account_activity_login_captcha_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher for the login button but leaves the verify button
                // alone, since sending a code needs only the phone number.
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(bundle_account_activity_login_username_view.getText())) {
                        bundle_account_activity_login_login_button.setEnabled(true);
                    } else {
                        bundle_account_activity_login_login_button.setEnabled(false);
                    }
                } else {
                    bundle_account_activity_login_login_button.setEnabled(false);
                }
            }
        });
        bundle_account_activity_login_forget_password_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is logged before the activity starts, so it is recorded even if
                // navigation does not happen.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "忘记密码"));
                context.startActivity(new Intent(context, ForgetPasswordCollectPhoneActivity.class));
            }
        });

        bundle_account_activity_login_verify_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the number is sent as typed. Passing null captcha
                // data makes obtainSMSCode use the request form that has no captcha.
                if (TextUtils.isEmpty(bundle_account_activity_login_username_view.getText())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                obtainSMSCode(bundle_account_activity_login_username_view.getText().toString(),null);
            }
        });
        bundle_account_activity_login_login_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bundle_account_activity_login_username_view.getText())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(bundle_account_activity_login_captcha_view.getText())) {
                    Toast.makeText(context, "请填写短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement must be ticked only when the row is visible. The row is hidden
                // unless a 555 help reply asked for it, so by default this check is skipped.
                if(bundle_account_activity_login_agreement_ll.getVisibility() == View.VISIBLE
                        && !isCheckedProtocol()){
                    Toast.makeText(context, context.getString(R.string.bundle_account_confirm_protocol_declare), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The page value is cleared before the click is logged, so this log entry carries
                // an empty page value.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "动态登录"));
                doLogin (bundle_account_activity_login_username_view.getText().toString(), bundle_account_activity_login_captcha_view.getText().toString());
            }
        });
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void refreshView() {
        // Uses the same both-fields-non-empty rule as the text watchers, so the login button is
        // correct when this tab is shown again after edits made elsewhere.
        if (!TextUtils.isEmpty(bundle_account_activity_login_username_view.getText())
                && !TextUtils.isEmpty(bundle_account_activity_login_captcha_view.getText())) {
            bundle_account_activity_login_login_button.setEnabled(true);
        } else {
            bundle_account_activity_login_login_button.setEnabled(false);
        }

        if (null != callback) {
            // The avatar is reset only when the panel is on screen, so a hidden tab does not
            // overwrite what the visible tab shows.
            if (root.isShown()) {  // isShown判断当前view是否显示到屏幕上
                callback.fullAvatar("");
            }
        }
    }

    private void doLogin(String mobile, String msgCode) {
        // Loading is turned on before the request; onFailure turns it off and shows the SDK
        // message.
        if(callback != null){
            callback.showLoading(true);
        }
        List<String> signAgreementList = new ArrayList<>();
        String signAgreementIds = WitkeySettings.getSignAgreementIds();
        // A missing or empty setting leaves an empty list. Otherwise the setting is parsed as a
        // JSON array of strings, so a value like ["a","b"] becomes two ids.
        if (!TextUtils.isEmpty(signAgreementIds)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            signAgreementList = GsonManager.INSTANCE.getGson().fromJson(signAgreementIds, type);
        }
        LoginSDKCore.getInstance().quickLoginAndSign(context, mobile, msgCode, signAgreementList, new SimpleBaseCallBack<QuickLoginResponse>() {
            @Override
            public void onSuccess(QuickLoginResponse quickLoginResponse) {
                // Only error code 0 is handled. Any other code returns with no toast and no change
                // to the loading state.
                if (quickLoginResponse.getErrCode() == 0) {
                    String sessionId = null;
                    long userId = 0;
                    boolean isSubAccount = false;
                    long subUserId = 0;
                    // The reads run in order, so a failure keeps whatever was already assigned.
                    // For example, a numeric user id with a non-numeric sub-user id gives userId
                    // set, subUserId 0 and isSubAccount as read. A missing data object leaves
                    // null, 0, 0 and false.
                    try {
                        sessionId = quickLoginResponse.getData().getSessionId();
                        String uid = quickLoginResponse.getData().getUserId();
                        isSubAccount = quickLoginResponse.getData().isSubAccount();
                        String suid = quickLoginResponse.getData().getSubUserId();
                        userId = Long.parseLong(uid);
                        subUserId = Long.parseLong(suid);
                    } catch (Exception e) { }
                    if(callback != null){
                        callback.showLoading(true);
                    }
                    // The event carries the phone number exactly as typed, together with whatever
                    // ids were parsed above.
                    EventBus.getDefault().post(new LoginSuccessEventJava(mobile, sessionId, userId, subUserId, isSubAccount));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                if(callback != null){
                    callback.showLoading(false);
                }
            }
        });
    }

    private void obtainSMSCode(String mobile,GtCaptchaData gtCaptchaData) {
        if(callback != null){
            callback.showLoading(true);
        }
        SimpleHelpCallBack<BaseResponse> simpleHelpCallBack = new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                countdown();
                if(callback != null){
                    callback.showLoading(false);
                }
            }

            @Override
            public void onHelp(int code, String message, BaseResponse baseResponse) {
                // code 143 opens a captcha dialog, code 555 toggles the agreement row, and any
                // other code is shown to the user as a toast.
                switch (code) {
                    case 143:
                        // This branch casts the context to Activity, so it needs an Activity
                        // context. When the captcha is submitted, obtainSMSCode runs again with
                        // its data, which turns loading back on and sends the captcha form of the
                        // request.
                        new GtCaptcha().showGtCaptchaDialog((Activity) context, new GtCaptcha.GtCallback() {
                            @Override
                            public void onSubmited(GtCaptchaData gtCaptchaData) {
                                obtainSMSCode(mobile,gtCaptchaData);
                            }
                        });
                        break;
                    case 555:
                        // The row is shown only when the message is non-empty and does not parse
                        // as true, ignoring case. For example, "false" or "abc" shows it, while
                        // "true", "TRUE" or an empty message hides it.
                        boolean showProtocol = !TextUtils.isEmpty(message) && !Boolean.parseBoolean(message);
                        setShowProtocol(showProtocol);
                        break;
                    default:
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                }
                // Loading is turned off for every help code, including the captcha case before the
                // dialog is answered.
                if(callback != null){
                    callback.showLoading(false);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                if(callback != null){
                    callback.showLoading(false);
                }
            }
        };
        // Null captcha data marks a first attempt; non-null data comes only from the captcha retry
        // above.
        if (gtCaptchaData == null) {
            LoginSDKCore.getInstance().quickLoginSms(mobile, simpleHelpCallBack);
        } else {
            LoginSDKCore.getInstance().quickLoginSms(mobile, gtCaptchaData, simpleHelpCallBack);
        }
    }

    /**
     * 开始验证码倒计时
     */
    private void countdown() {
        // The countdown starts at 60; the Handler's first tick lowers it to 59 before showing it.
        countdownHandler.sendEmptyMessage(COUNTDOWN_MAX_SEC);
    }
}
