/*
 * Adds the two activity routes of the "bundle_app" group, neither with declared extras.
 * /bundle_app/buyer_info reaches com.alvatia.app.im.BuyerInfoActivity, not the class behind
 * /bundle_im/buyer_info.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.app.main_frame.UserGuideActivity;
import com.alvatia.app.im.BuyerInfoActivity;

import java.util.Map;

public class ARouter$$Group$$bundle_app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bundle_app/guide", RouteMeta.build(RouteType.ACTIVITY, UserGuideActivity.class, "/bundle_app/guide", "bundle_app", null, -1, -2147483648));
    // Routes the code uses that this table lacked.
    atlas.put("/bundle_app/buyer_info", RouteMeta.build(RouteType.ACTIVITY, BuyerInfoActivity.class, "/bundle_app/buyer_info", "bundle_app", null, -1, -2147483648));
  }
}
