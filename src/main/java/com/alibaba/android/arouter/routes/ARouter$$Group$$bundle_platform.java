/*
 * Fills the map ARouter hands in with the four activity routes of the "bundle_platform" group,
 * each keyed by its full path. Every entry is built by RouteMeta.build from the route type, the
 * target class, the path, the group name, null parameter types and the two trailing arguments -1
 * and Integer.MIN_VALUE that every table here passes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.widget.JumpWebPageRenderActivity;
import com.alvatia.witkey.mine.activity.CommonWebActivity;
import com.telnoren.platform.widget.gallery.ViewPagerActivity;

import java.util.Map;

/**
 * Routes of the "bundle_platform" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$bundle_platform implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument are the same string. A lookup goes by the key, so a change to
    // one must be made to the other.
    atlas.put("/bundle_platform/JumpWebPageRenderActivity", RouteMeta.build(RouteType.ACTIVITY, JumpWebPageRenderActivity.class, "/bundle_platform/JumpWebPageRenderActivity", "bundle_platform", null, -1, -2147483648));
    // The path says "orderTrandfer" but the target is OrderDetailActivity. Callers use the path
    // exactly as spelled here.
    atlas.put("/bundle_platform/orderTrandfer", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/bundle_platform/orderTrandfer", "bundle_platform", null, -1, -2147483648));
    atlas.put("/bundle_platform/common_web", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/bundle_platform/common_web", "bundle_platform", null, -1, -2147483648));
    atlas.put("/bundle_platform/view_pager", RouteMeta.build(RouteType.ACTIVITY, ViewPagerActivity.class, "/bundle_platform/view_pager", "bundle_platform", null, -1, -2147483648));
  }
}
