/*
 * Registers the four activity routes of the "my" group into ARouter's map: feedback, order and
 * reservation screens, each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.mine.activity.FeedbackCommunityActivity;
import com.alvatia.witkey.mine.activity.MyOrderActivity;
import com.alvatia.witkey.mine.activity.MyReservationActivity;

import java.util.Map;

/**
 * Routes of the "my" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/my/feedback" and "/my/feedbackCommunity" both open FeedbackCommunityActivity, so either
    // path reaches the same screen. Removing one path breaks only the callers that use that path.
    atlas.put("/my/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackCommunityActivity.class, "/my/feedback", "my", null, -1, -2147483648));
    atlas.put("/my/feedbackCommunity", RouteMeta.build(RouteType.ACTIVITY, FeedbackCommunityActivity.class, "/my/feedbackCommunity", "my", null, -1, -2147483648));
    atlas.put("/my/order", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/my/order", "my", null, -1, -2147483648));
    atlas.put("/my/reservation", RouteMeta.build(RouteType.ACTIVITY, MyReservationActivity.class, "/my/reservation", "my", null, -1, -2147483648));
  }
}
