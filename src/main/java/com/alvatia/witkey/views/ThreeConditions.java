/*
 * A panel that shows a user's progress toward bidding: joining a category, real-name verification,
 * employer protection, phone binding, and a membership row. The constructor inflates the layout
 * and wires the four go buttons. bindCredential stores a credential and uses its fields to set
 * each row's icon, texts and visibility, plus a title that counts the conditions still open. Taps
 * reach onClick, which dispatches by view id to methods that launch the matching screen, two of
 * them through startActivityForResult on the hosting Activity. The stored credential is the only
 * state those handlers share with bindCredential, and openJoinCategory reads it.
 */
package com.alvatia.witkey.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.BaseRequest;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.JoinCateActivity;
import com.alvatia.witkey.activity.NewSettingPhoneBindEditActivity;
import com.alvatia.witkey.activity.NoBindPhoneActvity;
import com.alvatia.witkey.activity.RealNameActivity;
import com.alvatia.witkey.model.order.VerificationCredential;

import java.net.URLEncoder;

import unnamed.UserSession;

/**
 * Only a Context constructor exists, so the view is built in code and sizes itself in initViews
 * rather than from XML attributes.
 */
public class ThreeConditions extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private LinearLayout contentView;

    private TextView titleText;
    private ImageView oneImage;
    private TextView oneContentOneText;
    private TextView oneContentTwoText;
    private TextView oneGoText;
    private ImageView oneOkImage;
    private ImageView twoImage;
    private TextView twoContentOneText;
    private TextView twoContentTwoText;
    private TextView twoGoText;
    private ImageView twoOkImage;
    private ImageView threeImage;
    private TextView threeContentOneText;
    private TextView threeContentTwoText;
    private TextView threeGoText;
    private ImageView threeOkImage;
    private ImageView fourImage;
    private TextView fourContentOneText;
    private TextView fourContentTwoText;
    private TextView fourGoText;
    private ImageView fourOkImage;
    private RelativeLayout joinServerLayout;
    private TextView memberLevelText;
    private TextView memberActionText;
    private ImageView memberIcon, memberBadgeImage;

    private TextView realNameProgressText;
    private View dividerLine;

    /**
     * Null until bindCredential runs; openJoinCategory branches on it.
     */
    private VerificationCredential credential = null;

    public ThreeConditions(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        // With a null root the inflated layout's own layout_ attributes are not applied, and the
        // cast requires the layout's root element to be a LinearLayout.
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_three_conditions, null);
        addView(contentView);

        titleText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_title_txt);
        oneImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_one_img);
        oneContentOneText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_one_content_one_txt);
        oneContentTwoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_one_content_two_txt);
        oneGoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_one_go_txt);
        oneOkImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_one_ok_img);
        twoImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_two_img);
        twoContentOneText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_two_content_one_txt);
        twoContentTwoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_two_content_two_txt);
        twoGoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_two_go_txt);
        twoOkImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_two_ok_img);
        threeImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_three_img);
        threeContentOneText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_three_content_one_txt);
        threeContentTwoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_three_content_two_txt);
        threeGoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_three_go_txt);
        threeOkImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_three_ok_img);
        fourImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_four_img);
        fourContentOneText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_four_content_one_txt);
        fourContentTwoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_four_content_two_txt);
        fourGoText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_join_four_go_txt);
        fourOkImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_join_four_ok_img);
        joinServerLayout = (RelativeLayout) contentView.findViewById(R.id.join_server);
        memberLevelText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_5);
        memberActionText = (TextView) contentView.findViewById(R.id.fragment_three_conditions_6);
        memberIcon = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_7);
        memberBadgeImage = (ImageView) contentView.findViewById(R.id.fragment_three_conditions_2);

        realNameProgressText = (TextView) contentView.findViewById(R.id.real_name_ing);

        dividerLine = contentView.findViewById(R.id.line_fk);

        // Only the four go buttons are wired here; the membership action button gets its listener
        // in bindCredential, and only for levels 0 to 3.
        oneGoText.setOnClickListener(this);
        twoGoText.setOnClickListener(this);
        threeGoText.setOnClickListener(this);
        fourGoText.setOnClickListener(this);
    }

    /**
     * 签约服务
     * @Title: openContractPage
     * @return void
     */
    private void openContractPage() {
        // The tap is logged before any attempt to open the page, so it is recorded even if the
        // launch fails.
        ZbjClickManager.getInstance().insertNormalLog(new ClickPage("user_info", ""),
                new ClickElement("menu_list", "签约服务商"));
        try {
            UserInfo userInfo = UserSession.getUserInfo();
            Intent intent = new Intent(getContext(), BridgeWebActivity.class);
            Bundle bundle = new Bundle();
            // Token, bound mobile and dk are joined as a query-string fragment passed to the web
            // activity under input_str; unlike openPromiseJoin, the values are concatenated as
            // they are, with no URL encoding.
            bundle.putString("input_str",
                    "&token=" + userInfo.getToken() + "&usermobile=" + userInfo.getUsermobile() + "&dk=" + new BaseRequest().getDk());
            bundle.putString("url", Config.QIANYUE_SERVER);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any exception while building or starting the intent, including one from a missing
            // session user, ends in this toast instead of a crash.
            Toast.makeText(getContext(), "无法正确打开浏览器，请检查您是否安装了浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 绑定手机
     * @Title: openPhoneBinding
     * @return void
     */
    private void openPhoneBinding() {
        UserInfo ui = UserSession.getUserInfo();
        // With no user in the session nothing is launched.
        if (ui != null) {
            String usermobile = ui.getUsermobile();
            String mobile = ui.getMobile();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // An empty usermobile selects the first-time binding screen; otherwise the edit screen
            // is opened and given the mobile field, not usermobile, as phonenum.
            if (StringUtils.isEmpty(usermobile)) { // 没绑第一次
                intent.setClass(getContext(), NoBindPhoneActvity.class);
            } else {
                if (!StringUtils.isEmpty(usermobile)) { // 绑过第1次
                    intent.setClass(getContext(), NewSettingPhoneBindEditActivity.class);
                    bundle.putString("phonenum", mobile);
                    intent.putExtras(bundle);
                }
            }
            getContext().startActivity(intent);
        }
    }

    private void openJoinCategory() {
        // credential is set only by bindCredential, so before binding this path always shows the
        // toast instead of opening the category picker.
        if (credential != null) {
            // startActivityForResult needs the context to be an Activity, or the cast throws;
            // request code 10000 is also used by openRealNameAuth, so the host receives both
            // results under the same code.
            Intent intent = new Intent(getContext(), JoinCateActivity.class);
            ((Activity) getContext()).startActivityForResult(intent, 10000);
        } else {
            Toast.makeText(getContext(), "您已入驻其他类目，修改入驻类目请移步网站", Toast.LENGTH_SHORT).show();
        }
    }

    private void openRealNameAuth() {
        Intent intent = new Intent(getContext(), RealNameActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, 10000);
    }

    private void openPromiseJoin() {
        BaseRequest request = new BaseRequest();
        // Names and values start out unencoded so that if encoding throws, the raw strings are
        // still used to build input_str.
        String dk = "dk";
        String token = "token";
        String dkValue = request.getDk();
        String tokenValue = UserSession.getUserInfo().getToken();

        try {
            // The single-argument URLEncoder.encode uses the platform default character encoding.
            dk = URLEncoder.encode(dk);
            token = URLEncoder.encode(token);
            dkValue = URLEncoder.encode(request.getDk());
            tokenValue = URLEncoder.encode(UserSession.getUserInfo().getToken());
        } catch (Exception e) {
        }
        // Example: a dk of "a b" and a token of "t" give "&dk=a+b&token=t", since URLEncoder turns
        // a space into a plus.
        String input_str = "&" + dk + "=" + dkValue + "&" + token + "=" + tokenValue;
        Intent intent = new Intent(getContext(), BridgeWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("input_str", input_str);
        bundle.putString("title", "加入雇主保障");
        bundle.putString("url", "finish-promise.html");
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * The credential must be non-null, because every section below dereferences it.
     */
    public void bindCredential(VerificationCredential credential) {
        this.credential = credential;

        // Starts at 4, one per condition row, and drops by one for each row found met. Example:
        // isMembers 1, in a category, phone bound, the other two unmet gives 4 - 2 = 2.
        int validateNumber = 4;//表示还剩几个条件未完成
        //根据现有的权限，显示会员信息内容

        if (credential.getIsMembers() == -1) {//不显示
            joinServerLayout.setVisibility(View.GONE);
        } else if (credential.getIsMembers() == 0) {//不是会员
            // A non-member also counts joining as an open item, and nothing in this method
            // decrements it, so the title can never fall below 1 here. Example: all four rows met
            // gives 5 - 4 = 1.
            validateNumber = 5;//这个需要加1
            dividerLine.setVisibility(View.VISIBLE);
            joinServerLayout.setVisibility(View.VISIBLE);
            memberActionText.setVisibility(View.VISIBLE);
            memberActionText.setText("立即加入");
            memberLevelText.setText("获得派单资格，占领投标先机");
            memberIcon.setVisibility(View.GONE);
            memberActionText.setOnClickListener(this);//加了一个onclick事件
        } else if (credential.getIsMembers() == 1) {//1为银牌服务商
            dividerLine.setVisibility(View.VISIBLE);
            joinServerLayout.setVisibility(View.VISIBLE);
            memberActionText.setVisibility(View.VISIBLE);
            memberActionText.setText("立即升级");
            memberLevelText.setText("您是银牌服务商");
            memberIcon.setVisibility(View.GONE);
            memberBadgeImage.setImageResource(R.drawable.condition_yes);
            memberActionText.setOnClickListener(this);
        } else if (credential.getIsMembers() == 2) {//2为金牌服务商
            dividerLine.setVisibility(View.VISIBLE);
            joinServerLayout.setVisibility(View.VISIBLE);
            memberActionText.setVisibility(View.VISIBLE);
            memberActionText.setText("立即升级");
            memberLevelText.setText("您是金牌服务商");
            memberIcon.setVisibility(View.GONE);
            memberBadgeImage.setImageResource(R.drawable.condition_yes);
            memberActionText.setOnClickListener(this);
        } else if (credential.getIsMembers() == 3) {//3为钻石服务商
            dividerLine.setVisibility(View.VISIBLE);
            joinServerLayout.setVisibility(View.VISIBLE);
            memberActionText.setVisibility(View.VISIBLE);
            memberActionText.setText("立即升级");
            memberLevelText.setText("您是钻石服务商");
            memberIcon.setVisibility(View.GONE);
            memberBadgeImage.setImageResource(R.drawable.condition_yes);
            memberActionText.setOnClickListener(this);
        } else if (credential.getIsMembers() == 4) {//4为皇冠服务商
            dividerLine.setVisibility(View.VISIBLE);
            joinServerLayout.setVisibility(View.VISIBLE);
            memberBadgeImage.setImageResource(R.drawable.condition_yes);
            memberLevelText.setText("您是皇冠服务商");
        }

        // Being in a category, or in another one, counts as met.
        if (credential.getIsIn() == 1 || credential.getIsOtherIn() == 1) {//入驻类目
            oneContentTwoText.setText("您已入驻类目");
            --validateNumber;
            oneImage.setImageResource(R.drawable.condition_yes);
            oneGoText.setVisibility(View.GONE);
            oneOkImage.setVisibility(View.VISIBLE);
        } else {
            oneContentTwoText.setText("完善技能资料，易工坊为您精准派单");
            oneImage.setImageResource(R.drawable.condition_not);
            oneGoText.setVisibility(View.VISIBLE);
            oneOkImage.setVisibility(View.GONE);
        }

        // isNameAuthorized == 1 takes precedence; authStats decides the message only when it is
        // not 1.
        if (credential.getIsNameAuthorized() == 1) {//实名认证
            twoContentTwoText.setText("您已通过实名认证");
            --validateNumber;
            twoImage.setImageResource(R.drawable.condition_yes);
            twoOkImage.setVisibility(View.VISIBLE);
            twoGoText.setVisibility(View.GONE);
        } else {
            // Status 0 is the pending state: no go button is offered and the server-provided
            // authMsg is shown in the progress text.
            if (credential.getAuthStats() == 0) {
                twoContentTwoText.setText("实名认证申请中，1-3个工作日内审核完成");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.GONE);
                realNameProgressText.setVisibility(View.VISIBLE);
                realNameProgressText.setText(credential.getAuthMsg());
            } else if (credential.getAuthStats() == 1) {
                twoContentTwoText.setText("实名认证未通过");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.VISIBLE);
            } else if (credential.getAuthStats() == 2) {
                --validateNumber;
                twoContentTwoText.setText("您已通过实名认证");
                twoImage.setImageResource(R.drawable.condition_yes);
                twoOkImage.setVisibility(View.VISIBLE);
                twoGoText.setVisibility(View.GONE);
            } else if (credential.getAuthStats() == 3) {
                twoContentTwoText.setText("您取消了实名认证");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.VISIBLE);
            } else if (credential.getAuthStats() == 4) {
                twoContentTwoText.setText("实名认证未通过");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.VISIBLE);
            } else if (credential.getAuthStats() == 5) {
                twoContentTwoText.setText("实名认证未通过");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.VISIBLE);
            } else if (credential.getAuthStats() == -1) {
                twoContentTwoText.setText("90%的雇主选择与进行实名认证的服务商交易");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.VISIBLE);
            } else {
                twoContentTwoText.setText("90%的雇主选择与进行实名认证的服务商交易");
                twoImage.setImageResource(R.drawable.condition_not);
                twoOkImage.setVisibility(View.GONE);
                twoGoText.setVisibility(View.VISIBLE);
            }
        }

        if (credential.getIsUserProtected() == 1) {//雇主保障
            threeContentTwoText.setText("您已加入雇主保障-保证完成");
            --validateNumber;
            threeImage.setImageResource(R.drawable.condition_yes);
            threeOkImage.setVisibility(View.VISIBLE);
            threeGoText.setVisibility(View.GONE);
        } else {
            threeContentTwoText.setText("80%的雇主会选择与提供雇主保障的服务商交易");
            threeImage.setImageResource(R.drawable.condition_not);
            threeOkImage.setVisibility(View.GONE);
            threeGoText.setVisibility(View.VISIBLE);
        }

        if (credential.getIsPhone() == 1) {//绑定手机
            fourContentTwoText.setText("您已认证手机");
            --validateNumber;
            fourImage.setImageResource(R.drawable.condition_yes);
            fourOkImage.setVisibility(View.VISIBLE);
            fourGoText.setVisibility(View.GONE);
        } else {
            fourContentTwoText.setText("绑定手机，及时获得交易动态");
            fourImage.setImageResource(R.drawable.condition_not);
            fourOkImage.setVisibility(View.GONE);
            fourGoText.setVisibility(View.VISIBLE);
        }

        // Zero is reached only when isMembers is not 0 and all four rows are met, e.g. 4 - 4 = 0,
        // which shows the all-met title.
        if (validateNumber <= 0) {
            titleText.setText("您已满足所有抢标条件");
        } else {
            titleText.setText("再满足" + validateNumber + "个条件，就能投标赚钱");
        }
    }

    @Override
    public void onClick(View view) {
        // The membership action id arrives only if bindCredential attached this listener to it,
        // which happens for levels 0 to 3.
        switch (view.getId()) {
            case R.id.fragment_three_conditions_join_one_go_txt:
                openJoinCategory();
                break;
            case R.id.fragment_three_conditions_join_two_go_txt:
                openRealNameAuth();
                break;
            case R.id.fragment_three_conditions_join_three_go_txt:
                openPromiseJoin();
                break;
            case R.id.fragment_three_conditions_join_four_go_txt:
                openPhoneBinding();
                break;
            case R.id.fragment_three_conditions_6:
                openContractPage();
                break;
        }
    }
}
