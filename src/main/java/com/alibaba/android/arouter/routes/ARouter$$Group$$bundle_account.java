/*
 * Adds the activity routes of the "bundle_account" group to the router's shared path-to-RouteMeta
 * map. Each entry maps a path to an activity class from com.alvatia.witkey.account.activity, with
 * no declared extras, priority -1 and extra Integer.MIN_VALUE. Every key here is lower-case, so
 * the stored path matches its key character for character. The table only names the screens; it
 * imposes no order between the steps of a flow.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.account.activity.EnterActivity;
import com.alvatia.witkey.account.activity.ForgetPasswordCollectMessageCodeActivity;
import com.alvatia.witkey.account.activity.ForgetPasswordCollectPasswordActivity;
import com.alvatia.witkey.account.activity.ForgetPasswordCollectPhoneActivity;
import com.alvatia.witkey.account.activity.LoginActivity;
import com.alvatia.witkey.account.activity.QuickLoginCollectMessageCodeActivity;
import com.alvatia.witkey.account.activity.QuickLoginCollectPhoneActivity;
import com.alvatia.witkey.account.activity.RegisterActivity;
import com.alvatia.witkey.account.activity.GuideActivity;

import java.util.Map;

public class ARouter$$Group$$bundle_account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bundle_account/enter", RouteMeta.build(RouteType.ACTIVITY, EnterActivity.class, "/bundle_account/enter", "bundle_account", null, -1, -2147483648));
    // The three forget_password_collect_* routes and the two quick_login_collect_* routes below
    // each point at a distinct activity. Callers move between steps by key, so renaming one key
    // breaks the callers that use it.
    atlas.put("/bundle_account/forget_password_collect_message_code", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordCollectMessageCodeActivity.class, "/bundle_account/forget_password_collect_message_code", "bundle_account", null, -1, -2147483648));
    atlas.put("/bundle_account/forget_password_collect_password", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordCollectPasswordActivity.class, "/bundle_account/forget_password_collect_password", "bundle_account", null, -1, -2147483648));
    atlas.put("/bundle_account/forget_password_collect_phone", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordCollectPhoneActivity.class, "/bundle_account/forget_password_collect_phone", "bundle_account", null, -1, -2147483648));
    atlas.put("/bundle_account/quick_login_collect_message_code", RouteMeta.build(RouteType.ACTIVITY, QuickLoginCollectMessageCodeActivity.class, "/bundle_account/quick_login_collect_message_code", "bundle_account", null, -1, -2147483648));
    atlas.put("/bundle_account/quick_login_collect_phone", RouteMeta.build(RouteType.ACTIVITY, QuickLoginCollectPhoneActivity.class, "/bundle_account/quick_login_collect_phone", "bundle_account", null, -1, -2147483648));
    // "regist" is kept as spelled, because the key is the only string a lookup can match.
    atlas.put("/bundle_account/regist", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/bundle_account/regist", "bundle_account", null, -1, -2147483648));
    // userlogin reaches the same LoginActivity class as /account/login, so two groups share one
    // target under different keys. The guide entry that follows reaches GuideActivity, not the
    // UserGuideActivity of /bundle_app/guide.
    atlas.put("/bundle_account/userlogin", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/bundle_account/userlogin", "bundle_account", null, -1, -2147483648));
    // Routes the code uses that this table lacked.
    atlas.put("/bundle_account/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/bundle_account/guide", "bundle_account", null, -1, -2147483648));
  }
}
