/*
 * Builds and fills the header of a user home page from an AccountHomeDTO, then handles taps on it.
 * initHeaderView inflates the layout, initView binds the widgets and registers listeners, and
 * initData writes the DTO into them, showing or hiding rows and tag grids based on which fields
 * hold content. The context and data stored by initHeaderView are read again by onClick, so
 * initHeaderView must run before any click is handled. Taps log a click event and then open either
 * a route with a tab index or the shop web page.
 */
package com.alvatia.witkey.mine.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ExpandableLayout;
import com.alvatia.ablum.NoScrollGridView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ZBJToast;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.alvatia.witkey.mine.adapter.UserFlagsAdapter;
import com.alvatia.witkey.mine.model.UserFlags;
import com.alvatia.witkey.mine.utils.ImUtils;
import com.alvatia.witkey.rake.getAccountHome.AccountHomeDTO;

import java.util.ArrayList;
import java.util.List;

public class UserHomePageHeaderView implements View.OnClickListener {
    private TextView expandIndustryTv;
    private ImageView expandIndustryImg;
    private TextView expandServerTv;
    private ImageView expandServerImg;
    private TextImageView faceImg;
    private TextView locationTv;
    private TextView nameTv;
    private LinearLayout numAttentionLayout;
    private TextView numAttentionTv;
    private LinearLayout numDynamicLayout;
    private TextView numDynamicTv;
    private LinearLayout numFansLayout;
    private TextView numFansTv;
    private TextView sloganTv;
    private RelativeLayout serverLayoutOne;
    private RelativeLayout serverLayoutTwo;
    private TextView companyNameTv;
    private TextView companyLocationTv;
    private LinearLayout nameLayout;
    private LinearLayout locationLayout;
    private LinearLayout ruzhuShequLayout;
    private LinearLayout scaleLayout;
    private TextView companyScaleTv;
    private TextView companyForumTv;
    private TextView infoTv;
    private TextView selfIntroTv;
    private TextView goShopTv;
    private NoScrollGridView industryGridView;
    private NoScrollGridView serverAreaGridView;
    /**
     * Created only when the matching list has at least one name; otherwise these stay null.
     */
    private UserFlagsAdapter attentionIndustryAdapter;
    private UserFlagsAdapter serverAreaAdapter;
    /**
     * 没有值时显示默认值
     */
    private TextView careServiceEmpty;
    /**
     * 布局只有一行时高度
     */
    private final static int oneLinesHeight=30;
    /**
     * 布局有两行时高度
     */
    private final static int twoLinesHeight=68;


    /**
     * Set in initHeaderView. initData uses them to build adapters and convert dp, and onClick uses
     * them for navigation and logging.
     */
    private Context context;
    private AccountHomeDTO data;
    private ExpandableLayout industryExpandLayout;
    private ExpandableLayout serverExpandLayout;
    /**
     * Does no setup; everything happens in initHeaderView.
     */
    public UserHomePageHeaderView() {
    }

    /**
     * 初始化 UI
     */
    public View initHeaderView(Context context, AccountHomeDTO data) {
        // These must be stored first: initData passes context to the adapters, and later clicks
        // read data.
        this.context = context;
        this.data = data;

        // Inflated without a parent; the caller attaches the returned view.
        View headerView = View.inflate(context, R.layout.bundle_mine_user_home_page_header_view,null);
        // initView must run before initData, because initData writes into the widgets that
        // initView looks up.
        initView(headerView);
        initData(data);
        return headerView;
    }

    private void initView(View v) {
        // Each cast must match the widget type in the layout; a mismatch throws ClassCastException
        // here.
        faceImg = (TextImageView) v.findViewById(R.id.face_img);

        nameTv = (TextView) v.findViewById(R.id.name_tv);
        locationTv = (TextView) v.findViewById(R.id.location_tv);

        infoTv = (TextView) v.findViewById(R.id.info_tv);
        numDynamicLayout = (LinearLayout) v.findViewById(R.id.num_dynamic_layout);
        numFansLayout = (LinearLayout) v.findViewById(R.id.num_fans_layout);
        numAttentionLayout = (LinearLayout) v.findViewById(R.id.num_attention_layout);
        numDynamicTv = (TextView) v.findViewById(R.id.num_dynamic_tv);
        numFansTv = (TextView) v.findViewById(R.id.num_fans_tv);
        numAttentionTv = (TextView) v.findViewById(R.id.num_attention_tv);
        selfIntroTv = (TextView) v.findViewById(R.id.self_intro_tv);
        industryExpandLayout= (ExpandableLayout) v.findViewById(R.id.industry_expand_layout);
        industryGridView= (NoScrollGridView) v.findViewById(R.id.industry_grid_view);
        expandIndustryTv = (TextView) v.findViewById(R.id.industry_expand_tv);
        expandIndustryImg = (ImageView) v.findViewById(R.id.industry_expand_img);
        goShopTv = (TextView) v.findViewById(R.id.go_shop_tv);
        sloganTv = (TextView) v.findViewById(R.id.slogan_tv);
        serverExpandLayout= (ExpandableLayout) v.findViewById(R.id.server_area_expand_layout);
        serverAreaGridView= (NoScrollGridView) v.findViewById(R.id.server_area_grid_view);
        expandServerTv = (TextView) v.findViewById(R.id.server_area_expand_tv);
        expandServerImg = (ImageView) v.findViewById(R.id.server_area_expand_img);
        nameLayout = (LinearLayout) v.findViewById(R.id.company_name_title_layout);
        companyNameTv = (TextView) v.findViewById(R.id.company_name_tv);
        companyLocationTv = (TextView) v.findViewById(R.id.company_location_tv);
        locationLayout = (LinearLayout) v.findViewById(R.id.company_location_title_layout);
        scaleLayout = (LinearLayout) v.findViewById(R.id.company_scale_title_layout);
        companyScaleTv = (TextView) v.findViewById(R.id.company_scale_tv);
        companyForumTv = (TextView) v.findViewById(R.id.company_forum_tv);
        ruzhuShequLayout = (LinearLayout) v.findViewById(R.id.company_forum_title_layout);
        serverLayoutOne = (RelativeLayout) v.findViewById(R.id.server_layout_one);
        serverLayoutTwo = (RelativeLayout) v.findViewById(R.id.server_layout_two);
        careServiceEmpty=(TextView) v.findViewById(R.id.attention_industry_no_val);
        // On expand, the label switches and the arrow turns to 180 degrees; on hide, it returns to
        // 0. The duration comes from the layout, so the arrow keeps time with its animation.
        industryExpandLayout.setOnMyClickListener(new ExpandableLayout.MyOnClickListener() {
            @Override
            public void onHide(int duration) {
                expandIndustryTv.setText("展开");
                ViewCompat.animate(expandIndustryImg).setDuration(duration).rotation(0).start();
            }

            @Override
            public void onExpand(int duration) {
                expandIndustryTv.setText("关闭");
                ViewCompat.animate(expandIndustryImg).setDuration(duration).rotation(180).start();
            }
        });
        serverExpandLayout.setOnMyClickListener(new ExpandableLayout.MyOnClickListener() {

            @Override
            public void onHide(int duration) {
                expandServerTv.setText("展开");
                ViewCompat.animate(expandServerImg).setDuration(duration).rotation(0).start();
            }

            @Override
            public void onExpand(int duration) {
                expandServerTv.setText("关闭");
                ViewCompat.animate(expandServerImg).setDuration(duration).rotation(180).start();
            }
        });

        // This object is the click listener for these four views, and onClick tells them apart by
        // id.
        goShopTv.setOnClickListener(this);
        numDynamicLayout.setOnClickListener(this);
        numFansLayout.setOnClickListener(this);
        numAttentionLayout.setOnClickListener(this);
    }

    private void initData(AccountHomeDTO data) {
        // The numeric userId is turned into a string and compared with the cached id string to
        // pick the own-shop or other-user label.
        if (String.valueOf(data.userId).equals(UserCache.getInstance().getUserId())) {
            //我的店铺
            goShopTv.setText("我的店铺");
        } else {
            //他的店铺
            goShopTv.setText("TA的店铺");
        }
        // Only non-empty category names are kept. A null or empty list gives an empty result; for
        // example, names "A", "" and "B" give two flags.
        List<UserFlags> attentionList = new ArrayList<>();
        if(data.attentionCategories!=null&&data.attentionCategories.size()>0) {
            for (int i = 0; i < data.attentionCategories.size(); i++) {
                if (!TextUtils.isEmpty(data.attentionCategories.get(i).categoryName)) {
                    UserFlags attentionFlag = new UserFlags();
                    attentionFlag.setName(data.attentionCategories.get(i).categoryName);
                    attentionList.add(attentionFlag);
                }
            }
        }
        List<UserFlags> settledList = new ArrayList<>();
        if(data.settledCategories!=null&&data.settledCategories.size()>0) {
            for (int i = 0; i < data.settledCategories.size(); i++) {
                if (!TextUtils.isEmpty(data.settledCategories.get(i).categoryName)) {
                    UserFlags s = new UserFlags();
                    s.setName(data.settledCategories.get(i).categoryName);
                    settledList.add(s);
                }
            }
        }
        // More than 4 names uses the 68dp two-line height, otherwise 30dp. More than 8 also shows
        // the expand header. For example, 6 names give two lines with no header, and 10 give two
        // lines plus the header.
        if(attentionList.size()>0) {
            industryExpandLayout.setVisibility(View.VISIBLE);
            attentionIndustryAdapter = new UserFlagsAdapter(context, attentionList);
            industryGridView.setAdapter(attentionIndustryAdapter);
            if (attentionList.size() > 4) {
                careServiceEmpty.setVisibility(View.GONE);
                industryExpandLayout .setContentRelativeLayoutHeight(ConvertUtils.dip2px(context,twoLinesHeight));
            } else {
                careServiceEmpty.setVisibility(View.GONE);
                industryExpandLayout .setContentRelativeLayoutHeight(ConvertUtils.dip2px(context,oneLinesHeight));
            }
            if (attentionList.size() > 8) {
                industryExpandLayout.setHeaderVisible();
            } else {
                industryExpandLayout.setHeaderGone();
            }
        }else {
            industryExpandLayout.setVisibility(View.GONE);
            careServiceEmpty.setVisibility(View.VISIBLE);
            industryExpandLayout.setHeaderGone();
        }
        // The slogan is hidden when companyIntroduction is empty. The setView call further down
        // only sets text, so it never shows the slogan again.
        if(TextUtils.isEmpty(data.companyIntroduction)) {
            sloganTv.setVisibility(View.GONE);
        }
        // Uses the same 4 and 8 thresholds as the attention grid. An empty list hides the area
        // with no placeholder.
        if(settledList.size()>0) {
            serverExpandLayout.setVisibility(View.VISIBLE);
            serverAreaAdapter = new UserFlagsAdapter(context, settledList);
            serverAreaGridView.setAdapter(serverAreaAdapter);
            if (settledList.size() > 4) {
                serverExpandLayout.setContentRelativeLayoutHeight(ConvertUtils.dip2px(context, twoLinesHeight));
            } else {
                serverExpandLayout.setContentRelativeLayoutHeight(ConvertUtils.dip2px(context, oneLinesHeight));
            }
            if (settledList.size() > 8) {
                serverExpandLayout.setHeaderVisible();
            } else {
                serverExpandLayout.setHeaderGone();
            }
        }else {
            serverExpandLayout.setVisibility(View.GONE);
            serverExpandLayout.setHeaderGone();
        }
        // A new random colour index is drawn each time the header is built, so the fallback
        // background can differ between builds.
        ImUtils.setImageState(context,data.nickname, ImUtils.random(),data.avatarUrl,faceImg);
        // An empty cityName leaves whatever text the layout already holds.
        setView(locationTv,data.cityName);
        String infoStr="";
        // Joins the non-empty parts. Company "C" with post "P" gives "C · P"; post alone gives
        // "P".
        if (!TextUtils.isEmpty(data.companyName)) {
            infoStr=data.companyName;
        }
        if (!TextUtils.isEmpty(data.postName)) {
            if (!TextUtils.isEmpty(infoStr)) {
                infoStr = infoStr + " · " + data.postName;
            }else {
                infoStr=data.postName;
            }
        }
        setView(nameTv,data.nickname);
        // The trim means whitespace-only parts also fall back to the placeholder; for example,
        // company "  " with no post.
        if(infoStr.trim().length()!=0) {
            infoTv.setText(infoStr);
        }else{
            infoTv.setText("未填写公司.未填写岗位");
        }
        // Concatenating with "" turns each count into text, so setView always writes it.
        setView(numDynamicTv,""+data.dynamicDZNum);
        setView(numFansTv,""+data.followerNum);
        setView(numAttentionTv,""+data.followingNum);

        // A null or whitespace-only introduction shows the placeholder.
        if(data.introduction!=null&&data.introduction.trim().length()!=0) {
            selfIntroTv.setText(data.introduction);
        }else{
            selfIntroTv.setText("暂未填写个人介绍");
        }

        // The second block is hidden only when all four company fields are null or blank; any one
        // present keeps it visible.
        if ((data.companyName == null || data.companyName.trim().length() == 0)
                && (data.companyCityName == null || data.companyCityName.trim().length() == 0)
                && (data.companyScale == null || data.companyScale.trim().length() == 0)
                && (data.location == null || data.location.length() == 0)) {
            //相关内容都没有，隐藏，否则显示
            serverLayoutTwo.setVisibility(View.GONE);
        } else {
            serverLayoutTwo.setVisibility(View.VISIBLE);
        }
        setView(sloganTv,data.companyIntroduction);

        // Each company row is shown or hidden by its own field. isEmpty does not trim, so a
        // whitespace-only name or city still shows its row.
        if (!TextUtils.isEmpty(data.companyName)) {
            nameLayout.setVisibility(View.VISIBLE);
            companyNameTv.setText(data.companyName);
        } else {
            nameLayout.setVisibility(View.GONE);
        }

        if ( !TextUtils.isEmpty(data.companyCityName)) {
            locationLayout.setVisibility(View.VISIBLE);
            companyLocationTv.setText(data.companyCityName);
        }else {
            locationLayout.setVisibility(View.GONE);
        }

        // Here location is trimmed, so a whitespace-only value hides the forum row.
        if (data.location== null || data.location.trim().length() == 0) {
            ruzhuShequLayout.setVisibility(View.GONE);
        } else {
            setView(companyForumTv,data.location);
            ruzhuShequLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.companyScale)) {
            scaleLayout.setVisibility(View.VISIBLE);
            companyScaleTv.setText(data.companyScale);
        } else {
            scaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty content leaves the TextView's current text unchanged, so layout defaults stay
     * in place.
     */
    private void setView(TextView textView, String content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A non-zero isSubUser counts as a sub-account. It must be non-null, because intValue is
        // called on it for every click.
        boolean isSubUser = (data.isSubUser.intValue() == 0 ? false : true);
        if (id == R.id.num_dynamic_layout) {
            // Every tab uses the same route. The byte tab picks the page: 0 for dynamics, 1 for
            // following, 2 for fans. The userId is narrowed with intValue and then widened to
            // long.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "动态"));
            ARouter.getInstance()
                    .build("/bundle_mine/MyFocuseEvent")
                    .withLong("user_id", data.userId.intValue())
                    .withBoolean("isSubAccount", isSubUser)
                    .withByte("tab", (byte) 0)
                    .navigation();
        } else if (id  == R.id.go_shop_tv) {
            // Without a jumpUrl, only a shop-not-found toast appears and nothing is logged. With
            // one, the URL is logged and then opened in CommonWebActivity.
            if (!TextUtils.isEmpty(data.jumpUrl)) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("shop_link", data.jumpUrl));
                if (data.userId.equals(UserCache.getInstance().getUserId())) {
                    //我的店铺
                }
                CommonWebActivity.open(context, "我的店铺", data.jumpUrl,null);
            } else {
                ZBJToast.show(context, "店铺不存在");
            }

        } else if (id == R.id.num_fans_layout) {
            // Same route as the dynamics entry, opened on tab 2.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "粉丝"));
            ARouter.getInstance()
                    .build("/bundle_mine/MyFocuseEvent")
                    .withLong("user_id", data.userId.intValue())
                    .withBoolean("isSubAccount", isSubUser)
                    .withByte("tab", (byte) 2)
                    .navigation();
        } else if (id == R.id.num_attention_layout) {
            // Same route again, opened on tab 1.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关注"));
            ARouter.getInstance()
                    .build("/bundle_mine/MyFocuseEvent")
                    .withLong("user_id", data.userId.intValue())
                    .withBoolean("isSubAccount", isSubUser)
                    .withByte("tab", (byte) 1)
                    .navigation();
        }
    }

}
