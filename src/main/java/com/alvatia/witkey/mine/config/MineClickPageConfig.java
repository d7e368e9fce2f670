/*
 * Maps each listed activity class, by its canonical name, to a short page label string. A shared
 * static map is filled once, when the class is initialized. Callers look labels up through the
 * public CLICK_PAGE_MAP, so a lookup by an activity's class name gives its label, or null for any
 * activity not registered here.
 */
package com.alvatia.witkey.mine.config;

import com.alvatia.witkey.mine.activity.AuthenticationActivity;
import com.alvatia.witkey.mine.activity.ChangePwdActivity;
import com.alvatia.witkey.mine.activity.CourseFavoriteActivity;
import com.alvatia.witkey.mine.activity.FeedbackActivity;
import com.alvatia.witkey.mine.activity.MyClassRoomActivity;
import com.alvatia.witkey.mine.activity.MyFeedbackListActivity;
import com.alvatia.witkey.mine.activity.MyOrderActivity;
import com.alvatia.witkey.mine.activity.MyStudyRecordActivity;
import com.alvatia.witkey.mine.activity.PersonActivity;
import com.alvatia.witkey.mine.activity.SettingActivity;
import com.alvatia.witkey.mine.activity.SystemVersionActivity;
import com.alvatia.witkey.mine.activity.UserHomePageActivity;

import java.util.HashMap;

public class MineClickPageConfig {

    /**
     * The one label kept as a named constant; it is the value stored for UserHomePageActivity.
     */
    public static final String PROFILE = "home_page";

    /**
     * The field is not final and the map is a plain HashMap, so entries put here from other code
     * are seen by every later lookup.
     */
    public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<>();

    static {
        // Keys come from getCanonicalName, which for these top-level classes is the full
        // package-qualified name. For example, com.alvatia.witkey.mine.activity.SettingActivity
        // maps to setting, while a lookup by the simple name SettingActivity finds nothing.
        CLICK_PAGE_MAP.put(UserHomePageActivity.class.getCanonicalName(), PROFILE);
        CLICK_PAGE_MAP.put(ChangePwdActivity.class.getCanonicalName(), "reset_password");//修改密码
        CLICK_PAGE_MAP.put(SettingActivity.class.getCanonicalName(), "setting");//设置
        CLICK_PAGE_MAP.put(AuthenticationActivity.class.getCanonicalName(), "verification");//真实身份
        CLICK_PAGE_MAP.put(PersonActivity.class.getCanonicalName(), "user_info");//个人信息
        CLICK_PAGE_MAP.put(FeedbackActivity.class.getCanonicalName(), "advice");//提交意见
        CLICK_PAGE_MAP.put(MyOrderActivity.class.getCanonicalName(), "my_expense");//我的消费
        CLICK_PAGE_MAP.put(CourseFavoriteActivity.class.getCanonicalName(), "collectlist");//我的收藏
        CLICK_PAGE_MAP.put(SystemVersionActivity.class.getCanonicalName(), "update");//版本更新
        CLICK_PAGE_MAP.put(MyFeedbackListActivity.class.getCanonicalName(), "my_advice");//我的反馈
        CLICK_PAGE_MAP.put(MyClassRoomActivity.class.getCanonicalName(), "mycourse");//我的课程
        CLICK_PAGE_MAP.put(MyStudyRecordActivity.class.getCanonicalName(), "learnlist");//我的记录

    }
}
