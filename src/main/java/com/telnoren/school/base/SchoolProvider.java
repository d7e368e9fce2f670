/*
 * Router provider that registers one SchoolAction under the SCHOOL_ACTION key when its actions are
 * registered.
 */
package com.telnoren.school.base;

import com.spinytech.macore.MaProvider;

public class SchoolProvider extends MaProvider {

    @Override
    protected void registerActions() {
        //注册SchoolAction
        registerAction(SchoolRouterConstants.SCHOOL_ACTION, new SchoolAction());
    }
}
