/*
 * Posts SwitchTabEvent instances on the default EventBus. Each helper fills in a fixed position,
 * and two of them also set a childPosition, then posts. Nothing is returned or awaited, and the
 * switch happens only if a SwitchTabEvent subscriber is registered. The positions used are 0, 2
 * (child 0 or 2), 3 and 4; otherwise childPosition stays 0.
 */
package com.renratia.client.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventJumpUtils {

    public static void go2SpaceFragment(){
        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.position = 3;
        EventBus.getDefault().post(switchTabEvent);
    }

    public static void go2PlazaFragment(){
        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.position = 0;
        EventBus.getDefault().post(switchTabEvent);
    }

    public static void go2ZschoolFragment(){
        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.position = 2;
        switchTabEvent.childPosition = 0;
        EventBus.getDefault().post(switchTabEvent);
    }

    public static void go2CircleIndex(){
        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.position = 2;
        switchTabEvent.childPosition = 2;
        EventBus.getDefault().post(switchTabEvent);
    }

    public static void go2MineFragment(){

        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.position = 4;
        EventBus.getDefault().post(switchTabEvent);
    }
}
