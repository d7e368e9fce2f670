// Stand-in for RongCloud IMKit io.rong.imkit.widget.AutoRefreshListView: the message list of the conversation screen.
package io.rong.imkit.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A plain ListView in this stub, unlike the IMKit widget, which adds a pull-to-refresh header for
 * loading older messages.
 */
public class AutoRefreshListView extends ListView {
    public AutoRefreshListView(Context context) {
        super(context);
    }
}
