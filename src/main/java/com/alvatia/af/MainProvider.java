/*
 * Maps six string keys to action objects through registerAction, so a request naming a key such as
 * "login_action" can be resolved to its action; these six keys are the only names under which this
 * provider registers anything.
 */
package com.alvatia.af;

import com.spinytech.macore.MaProvider;
import com.alvatia.af.action.DownZbjAppAction;
import com.alvatia.af.action.FestivalWebAction;
import com.alvatia.af.action.LoginAction;
import com.alvatia.af.action.OrderDetailAction;
import com.alvatia.af.action.OrderWebViewAction;
import com.alvatia.af.action.SignUpDetailAction;

public class MainProvider extends MaProvider {

    @Override
    protected void registerActions() {
        registerAction("sign_up_detail_action", new SignUpDetailAction());
        registerAction("login_action", new LoginAction());
        registerAction("order_web_view_action", new OrderWebViewAction());
        registerAction("down_zbjapp_action", new DownZbjAppAction());
        registerAction("order_detail_action", new OrderDetailAction());
        registerAction("festival_web_action", new FestivalWebAction());
    }
}
