package com.alvatia.af;

import com.alvatia.config.RouterConstants;

/**
 * The app's Application (named in the manifest). BaseApplication runs the start chain; the main
 * process also gets its macore logic. ApplicationGlobal.init, the other start path, is not run:
 * the screen size its readers take comes from here.
 */
public class WitkeyApplication extends BaseApplication {

    @Override
    protected void initializeLogic() {
        registerApplicationLogic(RouterConstants.WITKEY_PROCESS, 999, MainApplicationLogic.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationGlobal.WIDTH = WIDTH;
        ApplicationGlobal.HEIGHT = HEIGHT;
    }
}
