/*
 * Adds the "bundle_forum" group's activity routes to the shared path-to-RouteMeta map. Several
 * classes are reached through two keys each. ZClubSubPageWebActivity is reached by its own name
 * and by circle_detail, the forum BridgeWebActivity by classroom_detail_web_event and
 * class_detail, and SalonListActivity by salonlist and salon_list. In the two pairs where one key
 * declares extras, the other key declares none, so the pairs are not interchangeable in what they
 * describe.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.forum.activity.CalendarActivity;
import com.alvatia.witkey.forum.activity.ClassRoomListActivity;
import com.alvatia.witkey.forum.activity.MapActivity;
import com.alvatia.witkey.forum.salon.SalonDetailActivity;
import com.alvatia.witkey.forum.salon.SalonListActivity;
import com.alvatia.witkey.forum.activity.TeacherListActivity;
import com.alvatia.witkey.forum.activity.ZClubSubPageWebActivity;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.alvatia.witkey.forum.activity.ClubListActivity;
import com.alvatia.witkey.plaza.activity.PublicDynamicActivity;
import com.alvatia.witkey.forum.activity.SchoolListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$bundle_forum implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class name's case while the stored path is lower-cased, as in the other
    // earlier entries. The added entries below store their key unchanged.
    atlas.put("/bundle_forum/ZClubSubPageWebActivity", RouteMeta.build(RouteType.ACTIVITY, ZClubSubPageWebActivity.class, "/bundle_forum/zclubsubpagewebactivity", "bundle_forum", null, -1, -2147483648));
    atlas.put("/bundle_forum/calendar", RouteMeta.build(RouteType.ACTIVITY, CalendarActivity.class, "/bundle_forum/calendar", "bundle_forum", null, -1, -2147483648));
    atlas.put("/bundle_forum/class_room_list", RouteMeta.build(RouteType.ACTIVITY, ClassRoomListActivity.class, "/bundle_forum/class_room_list", "bundle_forum", null, -1, -2147483648));
    // This BridgeWebActivity comes from com.alvatia.witkey.forum.web and is not the class routed
    // by /app/bridge_web_view. id and type share code 3, and url has 8, as on every route that
    // declares url.
    atlas.put("/bundle_forum/classroom_detail_web_event", RouteMeta.build(RouteType.ACTIVITY, BridgeWebActivity.class, "/bundle_forum/classroom_detail_web_event", "bundle_forum", new HashMap<String, Integer>() {{put("id", 3); put("type", 3); put("url", 8); }}, -1, -2147483648));
    // lat and lon share code 7, the only extras in these tables with that code, and title gets 8.
    atlas.put("/bundle_forum/map", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/bundle_forum/map", "bundle_forum", new HashMap<String, Integer>() {{put("lon", 7); put("title", 8); put("lat", 7); }}, -1, -2147483648));
    // salonId takes code 3, the same code as id, type and sortType in this group.
    atlas.put("/bundle_forum/salon_detail", RouteMeta.build(RouteType.ACTIVITY, SalonDetailActivity.class, "/bundle_forum/salon_detail", "bundle_forum", new HashMap<String, Integer>() {{put("salonId", 3); put("salonUrl", 8); }}, -1, -2147483648));
    // salonlist and /bundle_forum/salon_list below are distinct keys for the same class, and only
    // this one declares sortType.
    atlas.put("/bundle_forum/salonlist", RouteMeta.build(RouteType.ACTIVITY, SalonListActivity.class, "/bundle_forum/salonlist", "bundle_forum", new HashMap<String, Integer>() {{put("sortType", 3); }}, -1, -2147483648));
    atlas.put("/bundle_forum/teacher_list", RouteMeta.build(RouteType.ACTIVITY, TeacherListActivity.class, "/bundle_forum/teacher_list", "bundle_forum", null, -1, -2147483648));
    // Routes the code uses that this table lacked.
    atlas.put("/bundle_forum/circle_detail", RouteMeta.build(RouteType.ACTIVITY, ZClubSubPageWebActivity.class, "/bundle_forum/circle_detail", "bundle_forum", null, -1, -2147483648));
    // circle_list reaches ClubListActivity, while circle_detail above reaches
    // ZClubSubPageWebActivity.
    atlas.put("/bundle_forum/circle_list", RouteMeta.build(RouteType.ACTIVITY, ClubListActivity.class, "/bundle_forum/circle_list", "bundle_forum", null, -1, -2147483648));
    // class_detail reaches the same forum BridgeWebActivity as classroom_detail_web_event but
    // declares none of its id, type or url extras.
    atlas.put("/bundle_forum/class_detail", RouteMeta.build(RouteType.ACTIVITY, BridgeWebActivity.class, "/bundle_forum/class_detail", "bundle_forum", null, -1, -2147483648));
    // PublicDynamicActivity is imported from com.alvatia.witkey.plaza.activity, outside the forum
    // packages, though its route is in this group.
    atlas.put("/bundle_forum/public", RouteMeta.build(RouteType.ACTIVITY, PublicDynamicActivity.class, "/bundle_forum/public", "bundle_forum", null, -1, -2147483648));
    // The fully qualified name is the same class as the SalonListActivity import, so both salon
    // list keys open one activity. /bundle_mine/salon_list is a separate key that reaches
    // SalonActivity.
    atlas.put("/bundle_forum/salon_list", RouteMeta.build(RouteType.ACTIVITY, com.alvatia.witkey.forum.salon.SalonListActivity.class, "/bundle_forum/salon_list", "bundle_forum", null, -1, -2147483648));
    atlas.put("/bundle_forum/school_list", RouteMeta.build(RouteType.ACTIVITY, SchoolListActivity.class, "/bundle_forum/school_list", "bundle_forum", null, -1, -2147483648));
  }
}
