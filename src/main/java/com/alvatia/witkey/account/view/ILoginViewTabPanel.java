/*
 * A login tab panel that exposes its view and a hook to refresh it.
 */
package com.alvatia.witkey.account.view;

import android.view.View;

public interface ILoginViewTabPanel {
    View getView();
    void refreshView();
}
