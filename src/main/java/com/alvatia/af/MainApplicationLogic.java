/*
 * Main-process start-up step. In onCreate it registers a MainProvider with the macore LocalRouter
 * under RouterConstants.WITKEY_PROVIDER.
 */
package com.alvatia.af;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;
import com.alvatia.config.RouterConstants;

/**
 * Start-up logic of the main process: registers MainProvider, whose actions the school widgets
 * reach through the local router under "witkey_provider".
 */
public class MainApplicationLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        // Each onCreate call registers a new MainProvider instance under the same key.
        LocalRouter.getInstance(mApplication).registerProvider(RouterConstants.WITKEY_PROVIDER, new MainProvider());
    }
}
