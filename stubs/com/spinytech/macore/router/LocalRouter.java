// Stand-in for spinytech ModularizationArchitecture (macore) LocalRouter: routes requests to the registered providers' actions in this process.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.MaProvider;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalRouter {
    private static LocalRouter sInstance;

    private final HashMap<String, MaProvider> mProviders = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized LocalRouter getInstance(MaApplication application) {
        if (sInstance == null) {
            sInstance = new LocalRouter();
        }
        return sInstance;
    }

    public void registerProvider(String providerName, MaProvider provider) {
        mProviders.put(providerName, provider);
    }

    /**
     * This stub ignores the request's domain, so every route stays in this process; the library's
     * LocalRouter passes requests for another process's domain on to the wide router.
     */
    public RouterResponse route(final Context context, RouterRequest request) throws Exception {
        MaProvider provider = mProviders.get(request.provider);
        final MaAction action = provider == null ? null : provider.findAction(request.action);
        if (action == null) {
            return new RouterResponse(false, null, new MaActionResult(MaActionResult.CODE_NOT_FOUND,
                    "Not found the action: " + request.provider + "/" + request.action, null));
        }
        final HashMap<String, String> data = new HashMap<>(request.data);
        if (action.isAsync(context, data)) {
            return new RouterResponse(true, mExecutor.submit(new Callable<MaActionResult>() {
                @Override
                public MaActionResult call() {
                    return action.invoke(context, data);
                }
            }), null);
        }
        return new RouterResponse(false, null, action.invoke(context, data));
    }
}
