/*
 * Registers the "plaza" group into ARouter's map: one PROVIDER route, for IndexPlazaServiceImpl,
 * and one activity route to a shop bridge web page.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.witkey.plaza.event.IndexPlazaServiceImpl;

import java.util.Map;

/**
 * Routes of the "plaza" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$plaza implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteType.PROVIDER marks a service, not a screen. ARouter builds an IndexPlazaServiceImpl
    // for this path instead of starting an activity.
    atlas.put("/plaza/forum_join_event", RouteMeta.build(RouteType.PROVIDER, IndexPlazaServiceImpl.class, "/plaza/forum_join_event", "plaza", null, -1, -2147483648));
    atlas.put("/plaza/new_task_web", RouteMeta.build(RouteType.ACTIVITY, ZbjShopBridgeWebActivity.class, "/plaza/new_task_web", "plaza", null, -1, -2147483648));
  }
}
