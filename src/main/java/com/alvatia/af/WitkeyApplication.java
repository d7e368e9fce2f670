/*
 * Application subclass. It registers two macore start-up logics for the witkey process. After the
 * base start-up has run, it copies the screen size into ApplicationGlobal.
 */
package com.alvatia.af;

import com.alvatia.config.RouterConstants;
import com.telnoren.school.base.SchoolApplicationLogic;

/**
 * The app's Application (named in the manifest). BaseApplication runs the start chain; the main
 * process also gets its macore logic. ApplicationGlobal.init, the other start path, is not run:
 * the screen size its readers take comes from here.
 */
public class WitkeyApplication extends BaseApplication {

    @Override
    protected void initializeLogic() {
        // MainApplicationLogic is registered with 999 and the school logic with 998. The two
        // numbers set their relative order in the base class's start chain.
        registerApplicationLogic(RouterConstants.WITKEY_PROCESS, 999, MainApplicationLogic.class);
        // The school plugin's provider lives beside witkey_provider: its widgets route there in-process.
        registerApplicationLogic(RouterConstants.WITKEY_PROCESS, 998, SchoolApplicationLogic.class);
    }

    @Override
    public void onCreate() {
        // Runs first, so WIDTH and HEIGHT hold whatever the base start-up has set by the time they
        // are copied.
        super.onCreate();
        // Readers of ApplicationGlobal see zero or stale values if they read before this point.
        ApplicationGlobal.WIDTH = WIDTH;
        ApplicationGlobal.HEIGHT = HEIGHT;
    }
}
