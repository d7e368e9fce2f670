/*
 * On creation, registers a SchoolProvider with the local router under SCHOOL_PROVIDER, so the
 * school actions can be reached through the router.
 */
package com.telnoren.school.base;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

public class SchoolApplicationLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        //注册SchoolProvider
        LocalRouter.getInstance(mApplication).registerProvider(SchoolRouterConstants.SCHOOL_PROVIDER, new SchoolProvider());
    }
}
