// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): no platform client is installed here and no account is ever authorized.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();

    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    /** Whether the platform's app is installed: never, here. */
    public boolean isClientValid() {
        return false;
    }

    public void removeAccount() {
        removeAccount(false);
    }

    /**
     * removeCookie is ignored in this stub, so removeAccount(true) clears only the stored account;
     * ShareSDK's removeAccount(true) also removes the platform's cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Answers, on the main thread, with an error: the client is not installed. */
    public void showUser(String account) {
        fail(listener, ACTION_USER_INFOR);
    }

    /** Answers, on the main thread, with an error: the client is not installed. */
    public void share(ShareParams params) {
        fail(listener, ACTION_SHARE);
    }

    private void fail(final PlatformActionListener target, final int action) {
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action,
                        new IllegalStateException(getName() + " client is not installed"));
            }
        });
    }

    public static class ShareParams {
    }
}
