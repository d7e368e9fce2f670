// Stand-in for spinytech ModularizationArchitecture (macore) RouterResponse: the answer of LocalRouter.route.
package com.spinytech.macore.router;

import com.spinytech.macore.MaActionResult;

import java.util.concurrent.Future;

public class RouterResponse {
    private final boolean mIsAsync;
    private final Future<MaActionResult> mFuture;
    private final MaActionResult mResult;

    RouterResponse(boolean isAsync, Future<MaActionResult> future, MaActionResult result) {
        mIsAsync = isAsync;
        mFuture = future;
        mResult = result;
    }

    public boolean isAsync() {
        return mIsAsync;
    }

    public MaActionResult get() throws Exception {
        return mFuture != null ? mFuture.get() : mResult;
    }
}
