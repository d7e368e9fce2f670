/*
 * Adds the "bundle_mine" group's routes to the shared path-to-RouteMeta map: thirteen activity
 * routes and one provider route. Upper-case keys such as MINE_PERSON keep their case in the key,
 * while the stored path is lower-cased. Lower-case keys store the same string twice. Only two
 * entries declare extras, and both pair an "is" flag (code 0) with a string-named field (code 8).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.mine.activity.ActivitySettingNews;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.alvatia.witkey.mine.activity.EnterpriseActivity;
import com.alvatia.witkey.mine.activity.FeedbackActivity;
import com.alvatia.witkey.mine.activity.FeedbackCommitActivity;
import com.alvatia.witkey.mine.activity.MemberCenterActivity;
import com.alvatia.witkey.mine.activity.MyFavoriteActivity;
import com.alvatia.witkey.mine.activity.MyFeedbackListActivity;
import com.alvatia.witkey.mine.activity.MyFocuseEventActivity;
import com.alvatia.witkey.mine.activity.PersonActivity;
import com.alvatia.witkey.mine.activity.SalonActivity;
import com.alvatia.witkey.mine.activity.SystemVersionActivity;
import com.alvatia.witkey.mine.activity.UserHomePageActivity;
import com.alvatia.witkey.mine.event.CourseDeleteServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$bundle_mine implements IRouteGroup {
  /**
   * Writes only into the passed map. Calling it again replaces each of the fourteen entries by key
   * without adding new ones.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bundle_mine/CommonWebActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/bundle_mine/commonwebactivity", "bundle_mine", null, -1, -2147483648));
    atlas.put("/bundle_mine/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/bundle_mine/feedbackactivity", "bundle_mine", null, -1, -2147483648));
    atlas.put("/bundle_mine/FeedbackCommitActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackCommitActivity.class, "/bundle_mine/feedbackcommitactivity", "bundle_mine", null, -1, -2147483648));
    // A lookup with the lower-cased stored form ("/bundle_mine/mine_enterprise") is a different
    // string and is not a key of this map. Only "/bundle_mine/MINE_ENTERPRISE" matches.
    atlas.put("/bundle_mine/MINE_ENTERPRISE", RouteMeta.build(RouteType.ACTIVITY, EnterpriseActivity.class, "/bundle_mine/mine_enterprise", "bundle_mine", null, -1, -2147483648));
    atlas.put("/bundle_mine/MINE_PERSON", RouteMeta.build(RouteType.ACTIVITY, PersonActivity.class, "/bundle_mine/mine_person", "bundle_mine", null, -1, -2147483648));
    // MINE_SETTING_NOTICE_SWITCH reaches ActivitySettingNews, so the key and the class name share
    // no wording to search by.
    atlas.put("/bundle_mine/MINE_SETTING_NOTICE_SWITCH", RouteMeta.build(RouteType.ACTIVITY, ActivitySettingNews.class, "/bundle_mine/mine_setting_notice_switch", "bundle_mine", null, -1, -2147483648));
    atlas.put("/bundle_mine/MyFocuseEvent", RouteMeta.build(RouteType.ACTIVITY, MyFocuseEventActivity.class, "/bundle_mine/myfocuseevent", "bundle_mine", null, -1, -2147483648));
    // This is the only PROVIDER route in these tables. CourseDeleteServiceImpl comes from the
    // event package and is obtained through the router as a service object rather than started as
    // an activity.
    atlas.put("/bundle_mine/course_delete_event", RouteMeta.build(RouteType.PROVIDER, CourseDeleteServiceImpl.class, "/bundle_mine/course_delete_event", "bundle_mine", null, -1, -2147483648));
    // "menbercenter" is kept as spelled. isZwork takes the flag code 0 and url takes 8.
    atlas.put("/bundle_mine/menbercenter", RouteMeta.build(RouteType.ACTIVITY, MemberCenterActivity.class, "/bundle_mine/menbercenter", "bundle_mine", new HashMap<String, Integer>() {{put("isZwork", 0); put("url", 8); }}, -1, -2147483648));
    atlas.put("/bundle_mine/mine_myfeedback", RouteMeta.build(RouteType.ACTIVITY, MyFeedbackListActivity.class, "/bundle_mine/mine_myfeedback", "bundle_mine", null, -1, -2147483648));
    // "myfavority" is kept as spelled and declares no extras.
    atlas.put("/bundle_mine/myfavority", RouteMeta.build(RouteType.ACTIVITY, MyFavoriteActivity.class, "/bundle_mine/myfavority", "bundle_mine", null, -1, -2147483648));
    // /bundle_mine/salon_list reaches SalonActivity with isSubUser and userId. The same last
    // segment under /bundle_forum reaches SalonListActivity, so only the group prefix separates
    // the two.
    atlas.put("/bundle_mine/salon_list", RouteMeta.build(RouteType.ACTIVITY, SalonActivity.class, "/bundle_mine/salon_list", "bundle_mine", new HashMap<String, Integer>() {{put("isSubUser", 0); put("userId", 8); }}, -1, -2147483648));
    atlas.put("/bundle_mine/system_version", RouteMeta.build(RouteType.ACTIVITY, SystemVersionActivity.class, "/bundle_mine/system_version", "bundle_mine", null, -1, -2147483648));
    // user_home_page declares no extras, so any values a caller attaches carry no declared codes
    // in this table.
    atlas.put("/bundle_mine/user_home_page", RouteMeta.build(RouteType.ACTIVITY, UserHomePageActivity.class, "/bundle_mine/user_home_page", "bundle_mine", null, -1, -2147483648));
  }
}
