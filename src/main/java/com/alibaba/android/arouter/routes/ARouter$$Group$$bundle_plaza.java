/*
 * Registers the two activity routes of the "bundle_plaza" group into ARouter's map, keyed by path,
 * in the same form as the other route tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.plaza.activity.PublicDynamicActivity;
import com.alvatia.witkey.plaza.activity.PublicDynamicWebActivity;

import java.util.Map;

/**
 * Routes of the "bundle_plaza" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$bundle_plaza implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path named PublicDynamicActivity opens PublicDynamicWebActivity. The class
    // PublicDynamicActivity is reached only through the "Old" path below.
    atlas.put("/bundle_plaza/PublicDynamicActivity", RouteMeta.build(RouteType.ACTIVITY, PublicDynamicWebActivity.class, "/bundle_plaza/PublicDynamicActivity", "bundle_plaza", null, -1, -2147483648));
    atlas.put("/bundle_plaza/PublicDynamicActivityOld", RouteMeta.build(RouteType.ACTIVITY, PublicDynamicActivity.class, "/bundle_plaza/PublicDynamicActivityOld", "bundle_plaza", null, -1, -2147483648));
  }
}
