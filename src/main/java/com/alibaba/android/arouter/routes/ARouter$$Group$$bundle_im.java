/*
 * Adds the six activity routes of the "bundle_im" group to the shared map. The first three keys
 * keep their original case while their stored paths are lower-cased. ContactListActivity,
 * ConversationListDynamicActivity, PrivateLetterChatActivity and BuyerInfoActivity bind to
 * different classes here than under /app and /bundle_app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvatia.witkey.MessageBox.MessageActivity;
import com.alvatia.witkey.MessageBox.PrivateLetterChatActivity;
import com.alvatia.witkey.im.BuyerInfoActivity;
import com.alvatia.witkey.im.ContactListActivity;
import com.alvatia.witkey.im.ConversationListDynamicActivity;
import com.alvatia.witkey.im.IMTransferActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * MessageActivity and PrivateLetterChatActivity come from com.alvatia.witkey.MessageBox, and the
 * other four targets come from com.alvatia.witkey.im.
 */
public class ARouter$$Group$$bundle_im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bundle_im/ContactListActivity", RouteMeta.build(RouteType.ACTIVITY, ContactListActivity.class, "/bundle_im/contactlistactivity", "bundle_im", null, -1, -2147483648));
    atlas.put("/bundle_im/ConversationListDynamicActivity", RouteMeta.build(RouteType.ACTIVITY, ConversationListDynamicActivity.class, "/bundle_im/conversationlistdynamicactivity", "bundle_im", null, -1, -2147483648));
    atlas.put("/bundle_im/PrivateLetterChatActivity", RouteMeta.build(RouteType.ACTIVITY, PrivateLetterChatActivity.class, "/bundle_im/privateletterchatactivity", "bundle_im", null, -1, -2147483648));
    atlas.put("/bundle_im/buyer_info", RouteMeta.build(RouteType.ACTIVITY, BuyerInfoActivity.class, "/bundle_im/buyer_info", "bundle_im", null, -1, -2147483648));
    // im_private is the only route in this group with declared extras. imKey and toUid take 8,
    // sceneType takes 3, and taskId takes 4, the same code taskId has on /app/order_new_web.
    atlas.put("/bundle_im/im_private", RouteMeta.build(RouteType.ACTIVITY, IMTransferActivity.class, "/bundle_im/im_private", "bundle_im", new HashMap<String, Integer>() {{put("imKey", 8); put("toUid", 8); put("sceneType", 3); put("taskId", 4); }}, -1, -2147483648));
    // message_box reaches MessageActivity, whose simple name differs from its key.
    atlas.put("/bundle_im/message_box", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/bundle_im/message_box", "bundle_im", null, -1, -2147483648));
  }
}
