// Stand-in for spinytech ModularizationArchitecture (macore) LocalRouterConnectService: the service other processes bind to reach this process's router (one process here).
package com.spinytech.macore.router;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LocalRouterConnectService extends Service {
    private final IBinder mBinder = new Binder();

    /**
     * The binder here answers no route calls, unlike the library's AIDL router binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
