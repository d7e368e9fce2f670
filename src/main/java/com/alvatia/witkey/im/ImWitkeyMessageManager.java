/*
 * Registers the app's custom RongIM message types and the templates that display them. getInstance
 * creates one shared manager on its first call and returns it afterwards. addBuyerMessage
 * registers thirteen message content classes with RongIM, and addBuyerMsgProvider registers nine
 * display templates. The templates cover notice, service, create-order, publish-order,
 * group-notice, both Huhu, sensitive and system messages. The consult-card, group remark, group
 * update and group notification types are registered here without a matching template.
 */
package com.alvatia.witkey.im;

import com.lanvevio.bobowitkey.msg_type.ConsultCardMessage;
import com.alvatia.witkey.im.im_ui.providers.CreateOrderProvider;
import com.alvatia.witkey.im.im_ui.providers.GroupNoticeProvider;
import com.alvatia.witkey.im.im_ui.providers.HuhuConfirmProvider;
import com.alvatia.witkey.im.im_ui.providers.HuhuNoticeProvider;
import com.alvatia.witkey.im.im_ui.providers.NoticeProvider;
import com.alvatia.witkey.im.im_ui.providers.PublishOrderProvider;
import com.alvatia.witkey.im.im_ui.providers.SensitiveProvider;
import com.alvatia.witkey.im.im_ui.providers.ServiceProvider;
import com.alvatia.witkey.im.im_ui.providers.SystemProvider;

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

/**
 * IM 消息管理
 */

public class ImWitkeyMessageManager{

    /**
     * Public and not final, so other code can replace or clear it; getInstance builds a fresh
     * manager whenever it finds null.
     */
    public static ImWitkeyMessageManager instance;

    public static ImWitkeyMessageManager getInstance() {
        if (null == instance) {
            instance = new ImWitkeyMessageManager();
        }
        return instance;
    }


    /**
     * Each call passes a message content class to RongIM.registerMessageType; the list includes
     * the SDK's own GroupNotificationMessage alongside the app's types.
     */
    public void addBuyerMessage(){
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
     * Each call creates a new provider object, so calling this more than once hands RongIM fresh
     * provider instances each time.
     */
    public void addBuyerMsgProvider(){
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
