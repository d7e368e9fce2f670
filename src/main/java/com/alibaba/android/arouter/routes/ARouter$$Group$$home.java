/*
 * Registers the single "home" route, "/home/main", which opens MainFragmentActivity, into the map
 * ARouter passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.app.main_frame.MainFragmentActivity;

import java.util.Map;

/**
 * Routes of the "home" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This path is the only way to reach MainFragmentActivity through these tables.
    atlas.put("/home/main", RouteMeta.build(RouteType.ACTIVITY, MainFragmentActivity.class, "/home/main", "home", null, -1, -2147483648));
  }
}
