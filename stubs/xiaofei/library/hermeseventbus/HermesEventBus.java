// Stand-in for Xiaofei's HermesEventBus (cross-process EventBus): one process here, so it hands everything on to greenrobot's EventBus.
package xiaofei.library.hermeseventbus;

import org.greenrobot.eventbus.EventBus;

public class HermesEventBus {
    private static final HermesEventBus sInstance = new HermesEventBus();

    public static HermesEventBus getDefault() {
        return sInstance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    /**
     * Reaches only this process's subscribers; HermesEventBus also delivers to other processes.
     */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
