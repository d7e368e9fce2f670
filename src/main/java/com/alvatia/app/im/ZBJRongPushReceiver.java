/*
 * Handles RongIM push notifications when they arrive or are clicked. When one arrives and the
 * app's process is not in the foreground, the screen is turned on briefly. On the first arrival
 * handled by this receiver object, the click-log manager is set up with the channel, app version,
 * network IP, database helper, page maps and current account. Each non-null notification is then
 * logged with the user id and the message's target id. Both callbacks return false, and exceptions
 * from setup or logging are swallowed.
 */
package com.alvatia.app.im;

import android.content.Context;
import android.os.PowerManager;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.NetworkAvailable;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.biz_space.config.SpaceClickPageConfig;
import com.alvatia.config.AppClickPageConfig;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.data_report.ZbjClickPage;
import com.alvatia.db.ClientDBHelper;
import com.alvatia.utils.PackageUtils;
import com.alvatia.witkey.account.config.AccountClickPageConfig;
import com.alvatia.witkey.forum.config.ForumClickPageConfig;
import com.alvatia.witkey.mine.config.MineClickPageConfig;
import com.alvatia.witkey.plaza.PlazaClickPageConfig;
import com.telnoren.platform.utils.Util;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ZBJRongPushReceiver extends PushMessageReceiver{

    /**
     * Kept per receiver object, so the click-log setup below runs once for each instance, on its
     * first notification.
     */
    private boolean isInstalledClickLog = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {

        // The foreground check uses the process list; the wake-up happens only when the app is in
        // the background.
        boolean find = AndroidProcesses.isMyProcessInTheForeground();
        if (!find)
            wakeUpAndUnlock(context);


        try {
            if (!this.isInstalledClickLog) {
                // Setup has to finish before the first log insert, which is why it comes before
                // the notification log in the same try block.
                ZbjClickManager.getInstance().init(Util.getChannel(context), PackageUtils.getVersionName(context), NetworkAvailable.getIp(context), "s", ClientDBHelper.getInstance(context));
                ZbjClickManager.getInstance().addPageMaps(AppClickPageConfig.CLICK_PAGE_MAP);
                ZbjClickManager.getInstance().addPageMaps(AccountClickPageConfig.CLICK_PAGE_MAP);
                ZbjClickManager.getInstance().addPageMaps(ForumClickPageConfig.CLICK_PAGE_MAP);
                ZbjClickManager.getInstance().addPageMaps(MineClickPageConfig.CLICK_PAGE_MAP);
                ZbjClickManager.getInstance().addPageMaps(PlazaClickPageConfig.CLICK_PAGE_MAP);
                ZbjClickManager.getInstance().addPageMaps(SpaceClickPageConfig.CLICK_PAGE_MAP);
                ZbjClickManager.getInstance().enableDebugModel(false);
                if (UserCache.getInstance().getUser() != null) {
                    // The account string joins user id and sub-account id with "##@@"; for
                    // example, user 123 with sub-account 45 gives "123##@@45". With no cached user
                    // an empty account is set.
                    ZbjClickManager.getInstance().updateAccount(UserCache.getInstance().getUser().getUser_id() + "##@@" + UserCache.getInstance().getUser().getSubAccount_id());
                } else {
                    ZbjClickManager.getInstance().updateAccount("");
                }
                // Set only after every setup call succeeds; an exception partway through leaves it
                // false, so setup runs again on the next notification.
                this.isInstalledClickLog = true;
            }
            if (pushNotificationMessage != null) {
                // The page record combines the user id and the notification's target id, separated
                // by a comma, under the "notification" page.
                ZbjClickManager.getInstance().insertNotificationLog(new ZbjClickPage("notification", UserCache.getInstance().getUser().getUser_id() + "," + pushNotificationMessage.getTargetId(), null, null), new ClickElement("notification", "聊天"));
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Only turns the screen on; nothing here dismisses the keyguard.
     */
    public void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. The 10000 ms
            // timeout is an upper bound, and the lock is released right after it is acquired.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire(10000);
            wl.release();
        }

    }

    /**
     * Clicks get no handling of their own here and return false.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

}
