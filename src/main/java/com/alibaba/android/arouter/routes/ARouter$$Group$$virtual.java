/*
 * Registers the single "virtual" route, "/virtual/phone", which opens VirtualPhoneActivity, into
 * ARouter's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.app.order.VirtualPhoneActivity;

import java.util.Map;

/**
 * Routes of the "virtual" group, in the form arouter-compiler writes.
 */
public class ARouter$$Group$$virtual implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name "virtual" is the path's first segment, and ARouter uses it to pick this
    // table.
    atlas.put("/virtual/phone", RouteMeta.build(RouteType.ACTIVITY, VirtualPhoneActivity.class, "/virtual/phone", "virtual", null, -1, -2147483648));
  }
}
