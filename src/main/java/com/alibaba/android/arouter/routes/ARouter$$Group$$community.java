/*
 * Registers the single "community" route, which opens ChooseTopicListActivity at
 * "/community/topic/list", into ARouter's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.plaza.activity.ChooseTopicListActivity;

import java.util.Map;

/**
 * Routes of the "community" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$community implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "community" matches the path's first segment. ARouter loads this table by
    // that name.
    atlas.put("/community/topic/list", RouteMeta.build(RouteType.ACTIVITY, ChooseTopicListActivity.class, "/community/topic/list", "community", null, -1, -2147483648));
  }
}
