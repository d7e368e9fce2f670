/*
 * Registers the app's custom chat message types and their display providers with RongIM.
 * addBuyerMessage registers thirteen message classes with the SDK. addBuyerMsgProvider registers
 * nine providers that show some of those types in the conversation view. ConsultCardMessage,
 * GroupRemarkNoticeMessage, GroupUpdateNoticeMessage and GroupNotificationMessage get no provider
 * from this class. The methods hold no state, and the class is reached through getInstance.
 */
package com.alvatia.app.im;

import com.lanvevio.bobowitkey.msg_type.ConsultCardMessage;
import com.alvatia.app.im.im_ui.providers.CreateOrderProvider;
import com.alvatia.witkey.im.im_ui.providers.GroupNoticeProvider;
import com.alvatia.app.im.im_ui.providers.HuhuConfirmProvider;
import com.alvatia.app.im.im_ui.providers.HuhuNoticeProvider;
import com.alvatia.app.im.im_ui.providers.NoticeProvider;
import com.alvatia.app.im.im_ui.providers.PublishOrderProvider;
import com.alvatia.app.im.im_ui.providers.SensitiveProvider;
import com.alvatia.app.im.im_ui.providers.ServiceProvider;
import com.alvatia.app.im.im_ui.providers.SystemProvider;

import io.rong.imkit.RongIM;
import io.rong.message.GroupNotificationMessage;
import io.rong.servicekit.message_type.CreateOrderMessage;
import io.rong.servicekit.message_type.GroupNoticeMessage;
import io.rong.servicekit.message_type.GroupRemarkNoticeMessage;
import io.rong.servicekit.message_type.GroupUpdateNoticeMessage;
import io.rong.servicekit.message_type.HuhuConfirmMessage;
import io.rong.servicekit.message_type.HuhuNoticeMessage;
import io.rong.servicekit.message_type.NoticeMssage;
import io.rong.servicekit.message_type.PublishOrderMessage;
import io.rong.servicekit.message_type.SensitiveMessage;
import io.rong.servicekit.message_type.ServiceMessage;
import io.rong.servicekit.message_type.SystemMessage;

public class ImWitkeyMessageManager {

    /**
     * A public static field, so code outside the class can read it or replace it.
     */
    public static ImWitkeyMessageManager instance;

    /**
     * Builds the shared instance on the first call and returns that same object afterwards.
     */
    public static ImWitkeyMessageManager getInstance() {
        if (instance == null) {
            instance = new ImWitkeyMessageManager();
        }
        return instance;
    }

    /**
     * Each type must be registered here before RongIM can handle messages of that class.
     */
    public void addBuyerMessage() {
        RongIM.registerMessageType(ServiceMessage.class);
        RongIM.registerMessageType(NoticeMssage.class);
        RongIM.registerMessageType(CreateOrderMessage.class);
        RongIM.registerMessageType(PublishOrderMessage.class);
        RongIM.registerMessageType(ConsultCardMessage.class);
        RongIM.registerMessageType(GroupNoticeMessage.class);
        RongIM.registerMessageType(HuhuNoticeMessage.class);
        RongIM.registerMessageType(HuhuConfirmMessage.class);
        RongIM.registerMessageType(SensitiveMessage.class);
        RongIM.registerMessageType(GroupRemarkNoticeMessage.class);
        RongIM.registerMessageType(SystemMessage.class);
        RongIM.registerMessageType(GroupUpdateNoticeMessage.class);
        RongIM.registerMessageType(GroupNotificationMessage.class);
    }

    /**
     * Each provider is a new object per call, so calling this method twice registers a second set.
     */
    public void addBuyerMsgProvider() {
        RongIM.registerMessageTemplate(new NoticeProvider());
        RongIM.registerMessageTemplate(new ServiceProvider());
        RongIM.registerMessageTemplate(new CreateOrderProvider());
        RongIM.registerMessageTemplate(new PublishOrderProvider());
        RongIM.registerMessageTemplate(new GroupNoticeProvider());
        RongIM.registerMessageTemplate(new HuhuNoticeProvider());
        RongIM.registerMessageTemplate(new HuhuConfirmProvider());
        RongIM.registerMessageTemplate(new SensitiveProvider());
        RongIM.registerMessageTemplate(new SystemProvider());
    }
}
