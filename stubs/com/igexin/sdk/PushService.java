// Stand-in for the Getui push SDK's PushService (the push connection service an app declares through a subclass): no push cloud here, so it keeps no connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
