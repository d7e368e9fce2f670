/*
 * Registers the seventeen activity routes of the "space" group into ARouter's map, keyed by path.
 * They cover booking meeting rooms, sites and stations, picking and visiting companies or
 * factories, and managing stations and sub-accounts. Several paths share one target class, so a
 * screen can be reached under more than one path. Renaming a path only breaks the callers of that
 * path, not the other paths to the same screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renratia.client.biz_space.book.meeting.MeetingOrderConfirmActivity;
import com.renratia.client.biz_space.book.meeting.MeetingRoomTradingTipActivity;
import com.renratia.client.biz_space.book.site.BookingSiteActivity;
import com.renratia.client.biz_space.book.station.BookingStationActivity;
import com.renratia.client.biz_space.book.station.BookingStationSuccess;
import com.renratia.client.biz_space.book.station.WorkshopDetailActivity;
import com.renratia.client.biz_space.book.station.WorkshopsListActivity;
import com.renratia.client.biz_space.manage.station.MyStationListActivity;
import com.renratia.client.biz_space.manage.station.MySubAccountListActivity;
import com.renratia.client.biz_space.reservation.ChooseCompanyActivity;
import com.renratia.client.biz_space.reservation.ChooseFactoryActivity;
import com.renratia.client.biz_space.reservation.ReservationVisitCompanyActivity;
import com.renratia.client.biz_space.reservation.ReservationVisitFactoryActivity;
import com.renratia.client.biz_space.reservation.ReservationVisitSelectActivity;

import java.util.Map;

/**
 * Routes of the "space" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$space implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both "/space/book/meeting" and "/space/book_meeting_confirm" open
    // MeetingOrderConfirmActivity.
    atlas.put("/space/book/meeting", RouteMeta.build(RouteType.ACTIVITY, MeetingOrderConfirmActivity.class, "/space/book/meeting", "space", null, -1, -2147483648));
    atlas.put("/space/book/meeting/trading_tips", RouteMeta.build(RouteType.ACTIVITY, MeetingRoomTradingTipActivity.class, "/space/book/meeting/trading_tips", "space", null, -1, -2147483648));
    atlas.put("/space/book/site", RouteMeta.build(RouteType.ACTIVITY, BookingSiteActivity.class, "/space/book/site", "space", null, -1, -2147483648));
    // The site list path opens WorkshopsListActivity, whose name does not follow the path.
    atlas.put("/space/book/site/list", RouteMeta.build(RouteType.ACTIVITY, WorkshopsListActivity.class, "/space/book/site/list", "space", null, -1, -2147483648));
    // BookingStationSuccess is the target of three paths: "/space/book/site/success",
    // "/space/book/station/success" and "/space/book/success".
    atlas.put("/space/book/site/success", RouteMeta.build(RouteType.ACTIVITY, BookingStationSuccess.class, "/space/book/site/success", "space", null, -1, -2147483648));
    atlas.put("/space/book/station", RouteMeta.build(RouteType.ACTIVITY, BookingStationActivity.class, "/space/book/station", "space", null, -1, -2147483648));
    atlas.put("/space/book/station/success", RouteMeta.build(RouteType.ACTIVITY, BookingStationSuccess.class, "/space/book/station/success", "space", null, -1, -2147483648));
    atlas.put("/space/book/success", RouteMeta.build(RouteType.ACTIVITY, BookingStationSuccess.class, "/space/book/success", "space", null, -1, -2147483648));
    atlas.put("/space/book_meeting_confirm", RouteMeta.build(RouteType.ACTIVITY, MeetingOrderConfirmActivity.class, "/space/book_meeting_confirm", "space", null, -1, -2147483648));
    atlas.put("/space/bookselect", RouteMeta.build(RouteType.ACTIVITY, ReservationVisitSelectActivity.class, "/space/bookselect", "space", null, -1, -2147483648));
    atlas.put("/space/choose/company", RouteMeta.build(RouteType.ACTIVITY, ChooseCompanyActivity.class, "/space/choose/company", "space", null, -1, -2147483648));
    atlas.put("/space/choose/factory", RouteMeta.build(RouteType.ACTIVITY, ChooseFactoryActivity.class, "/space/choose/factory", "space", null, -1, -2147483648));
    // "/space/factory/detail" opens WorkshopDetailActivity, not a class named after factories.
    atlas.put("/space/factory/detail", RouteMeta.build(RouteType.ACTIVITY, WorkshopDetailActivity.class, "/space/factory/detail", "space", null, -1, -2147483648));
    atlas.put("/space/my_station", RouteMeta.build(RouteType.ACTIVITY, MyStationListActivity.class, "/space/my_station", "space", null, -1, -2147483648));
    atlas.put("/space/my_sub_account", RouteMeta.build(RouteType.ACTIVITY, MySubAccountListActivity.class, "/space/my_sub_account", "space", null, -1, -2147483648));
    atlas.put("/space/visit/company", RouteMeta.build(RouteType.ACTIVITY, ReservationVisitCompanyActivity.class, "/space/visit/company", "space", null, -1, -2147483648));
    atlas.put("/space/visit/factory", RouteMeta.build(RouteType.ACTIVITY, ReservationVisitFactoryActivity.class, "/space/visit/factory", "space", null, -1, -2147483648));
  }
}
