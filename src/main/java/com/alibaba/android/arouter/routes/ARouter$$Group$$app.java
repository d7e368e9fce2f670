/*
 * Fills the router's shared path-to-RouteMeta map with the activity routes of the "app" group when
 * loadInto runs. Each put pairs a lookup key with a target class, a stored path, the group name,
 * an optional map from extra name to integer code, priority -1 and extra Integer.MIN_VALUE.
 * Map.put replaces an entry on a repeated key, so keys must stay unique; the "/app/" prefix keeps
 * these apart from the other groups' keys. Several targets share a simple name with classes routed
 * elsewhere, so the import list decides which class each route reaches.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.app.bajie_data.BajieDataWebActivity;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.order.OrderNewWebActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.paymentdetail.PayResultActivity;
import com.alvatia.app.scan_code.CaptureActivity;
import com.alvatia.app.scan_code.ShopCodeActivity;
import com.alvatia.app.shop.PayDepositWebActivity;
import com.alvatia.app.shop.ShopDepositWebActivity;
import com.alvatia.app.shop.ShopInfoActivity;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.app.shop.ShopLoginWebActivity;
import com.alvatia.app.shop.ShopViolationActivity;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.app.user.UserInfoAddressActivity;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.app.user_center.ChangeBindPhoneActivity;
import com.alvatia.app.user_center.PromoteDestserviceActivity;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.app.order.CRMActivity;
import com.alvatia.app.im.ContactListActivity;
import com.alvatia.app.main_frame.ConversationListDynamicActivity;
import com.alvatia.bundle_trademanage.activity.OrderListHallActivity;
import com.alvatia.app.MessageBox.PrivateLetterChatActivity;
import com.alvatia.widget.CommonLoginWebActivity;
import com.alvatia.app.user.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Only adds to the passed map and clears nothing. Calling it twice replaces each entry by key
   * and leaves the map's size unchanged.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its upper-case spelling while the stored path is lower-cased
    // ("/app/address_event"), and a map lookup matches only the key as written. The extras map is
    // a new anonymous HashMap subclass on each call. isEnterpriseAddress gets code 0, as every
    // "is"-prefixed extra in these tables does, and both address fields get 8.
    atlas.put("/app/ADDRESS_EVENT", RouteMeta.build(RouteType.ACTIVITY, UserInfoAddressActivity.class, "/app/address_event", "app", new HashMap<String, Integer>() {{put("isEnterpriseAddress", 0); put("address", 8); put("addressDetail", 8); }}, -1, -2147483648));
    atlas.put("/app/BajieDataWebActivity", RouteMeta.build(RouteType.ACTIVITY, BajieDataWebActivity.class, "/app/bajiedatawebactivity", "app", null, -1, -2147483648));
    // BindPhoneActivity is imported from com.alvatia.witkey.mine.activity even though its route
    // sits in the "app" group. Moving that class means changing this import, not the bundle_mine
    // table.
    atlas.put("/app/BindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/app/bindphone", "app", new HashMap<String, Integer>() {{put("isForceBind", 0); put("bindToken", 8); }}, -1, -2147483648));
    atlas.put("/app/CaptureActivity", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/app/captureactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ChangeBindPhone", RouteMeta.build(RouteType.ACTIVITY, ChangeBindPhoneActivity.class, "/app/changebindphone", "app", new HashMap<String, Integer>() {{put("usermobile", 8); }}, -1, -2147483648));
    atlas.put("/app/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/app/orderdetailactivity", "app", null, -1, -2147483648));
    atlas.put("/app/PayResultActivity", RouteMeta.build(RouteType.ACTIVITY, PayResultActivity.class, "/app/payresultactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ShopDepositWebActivity", RouteMeta.build(RouteType.ACTIVITY, ShopDepositWebActivity.class, "/app/shopdepositwebactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ShopInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ShopInfoActivity.class, "/app/shopinfoactivity", "app", null, -1, -2147483648));
    // isFromNewUserTask is the only declared extra and takes the same code 0 as the other "is"
    // flags.
    atlas.put("/app/ShopLoginWebActivity", RouteMeta.build(RouteType.ACTIVITY, ShopLoginWebActivity.class, "/app/shoploginwebactivity", "app", new HashMap<String, Integer>() {{put("isFromNewUserTask", 0); }}, -1, -2147483648));
    atlas.put("/app/ZbjShopBridgeWebActivity", RouteMeta.build(RouteType.ACTIVITY, ZbjShopBridgeWebActivity.class, "/app/zbjshopbridgewebactivity", "app", null, -1, -2147483648));
    // This BridgeWebActivity is the one from com.alvatia.widget.
    // /bundle_forum/classroom_detail_web_event routes to a different class with the same simple
    // name.
    atlas.put("/app/bridge_web_view", RouteMeta.build(RouteType.ACTIVITY, BridgeWebActivity.class, "/app/bridge_web_view", "app", null, -1, -2147483648));
    // Extra names are stored exactly as spelled, postions included. mImageUrlList is the only
    // extra in these tables with code 10.
    atlas.put("/app/browse_image_activity", RouteMeta.build(RouteType.ACTIVITY, BrowseImageActivity.class, "/app/browse_image_activity", "app", new HashMap<String, Integer>() {{put("postions", 3); put("mImageUrlList", 10); put("isLocal", 0); }}, -1, -2147483648));
    atlas.put("/app/demand_hall_activity", RouteMeta.build(RouteType.ACTIVITY, DemandHallActivity.class, "/app/demand_hall_activity", "app", null, -1, -2147483648));
    // taskId has code 4 here and on /bundle_im/im_private, so both routes declare it alike. url
    // has 8, as on every route here that declares url.
    atlas.put("/app/order_new_web", RouteMeta.build(RouteType.ACTIVITY, OrderNewWebActivity.class, "/app/order_new_web", "app", new HashMap<String, Integer>() {{put("url", 8); put("taskId", 4); }}, -1, -2147483648));
    // price shares code 8 with url and does not take the 4 that taskId uses.
    atlas.put("/app/pay_deposit_web_activity", RouteMeta.build(RouteType.ACTIVITY, PayDepositWebActivity.class, "/app/pay_deposit_web_activity", "app", new HashMap<String, Integer>() {{put("price", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/app/promotedestservice", RouteMeta.build(RouteType.ACTIVITY, PromoteDestserviceActivity.class, "/app/promotedestservice", "app", null, -1, -2147483648));
    atlas.put("/app/shop_list_activity", RouteMeta.build(RouteType.ACTIVITY, ShopListActivity.class, "/app/shop_list_activity", "app", null, -1, -2147483648));
    atlas.put("/app/shopcode", RouteMeta.build(RouteType.ACTIVITY, ShopCodeActivity.class, "/app/shopcode", "app", null, -1, -2147483648));
    atlas.put("/app/shopviolation", RouteMeta.build(RouteType.ACTIVITY, ShopViolationActivity.class, "/app/shopviolation", "app", null, -1, -2147483648));
    // Routes the code uses that this table lacked.
    atlas.put("/app/CRMActivity", RouteMeta.build(RouteType.ACTIVITY, CRMActivity.class, "/app/CRMActivity", "app", null, -1, -2147483648));
    // In these added entries the stored path equals the key with its case kept (here
    // "/app/ContactListActivity"). The entries above store a lower-cased copy instead.
    atlas.put("/app/ContactListActivity", RouteMeta.build(RouteType.ACTIVITY, ContactListActivity.class, "/app/ContactListActivity", "app", null, -1, -2147483648));
    // ContactListActivity, ConversationListDynamicActivity and PrivateLetterChatActivity here are
    // the com.alvatia.app classes. The /bundle_im routes with the same names reach the
    // com.alvatia.witkey classes.
    atlas.put("/app/ConversationListDynamicActivity", RouteMeta.build(RouteType.ACTIVITY, ConversationListDynamicActivity.class, "/app/ConversationListDynamicActivity", "app", null, -1, -2147483648));
    // The target is imported from com.alvatia.bundle_trademanage.activity, outside the app
    // packages, though it is registered under "app".
    atlas.put("/app/OrderListHallActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListHallActivity.class, "/app/OrderListHallActivity", "app", null, -1, -2147483648));
    atlas.put("/app/PrivateLetterChatActivity", RouteMeta.build(RouteType.ACTIVITY, PrivateLetterChatActivity.class, "/app/PrivateLetterChatActivity", "app", null, -1, -2147483648));
    // The target comes from com.alvatia.widget, the same package as the BridgeWebActivity behind
    // /app/bridge_web_view.
    atlas.put("/app/commonLoginWeb", RouteMeta.build(RouteType.ACTIVITY, CommonLoginWebActivity.class, "/app/commonLoginWeb", "app", null, -1, -2147483648));
    // /app/login reaches com.alvatia.app.user.LoginActivity. That is a different class from the
    // account-package LoginActivity behind /account/login and /bundle_account/userlogin.
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
  }
}
