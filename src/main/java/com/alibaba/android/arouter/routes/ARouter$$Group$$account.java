/*
 * Registers the two activity routes of the "account" group into the router's shared
 * path-to-RouteMeta map, each with no declared extras, priority -1 and extra Integer.MIN_VALUE.
 * Both targets come from com.alvatia.witkey.account.activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.account.activity.AgreementActivity;
import com.alvatia.witkey.account.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its upper-case form, but the stored path is lower-cased
    // ("/account/account_agreement"); the login entry below stores its key unchanged.
    atlas.put("/account/ACCOUNT_AGREEMENT", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/account/account_agreement", "account", null, -1, -2147483648));
    // Routes the code uses that this table lacked.
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, -2147483648));
  }
}
