/*
 * Registers the two activity routes of the "zwork" group, the community list and the office
 * products list, into ARouter's map, keyed by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renratia.client.biz_space.activity.CommunityListActivity;
import com.renratia.client.biz_space.activity.OfficeProductsListActivity;

import java.util.Map;

/**
 * Routes of the "zwork" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$zwork implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Paths in this group use capitalised segments ("CommunityList"). A lookup must match that
    // case exactly, because the map key is the literal string.
    atlas.put("/zwork/CommunityList", RouteMeta.build(RouteType.ACTIVITY, CommunityListActivity.class, "/zwork/CommunityList", "zwork", null, -1, -2147483648));
    atlas.put("/zwork/OfficeProductsList", RouteMeta.build(RouteType.ACTIVITY, OfficeProductsListActivity.class, "/zwork/OfficeProductsList", "zwork", null, -1, -2147483648));
  }
}
