package com.telnoren.finance.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telnoren.finance.wallet.WalletServer;
import com.telnoren.finance.wallet.ZbjWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    private static final String USER = "{\"code\":\"%s\",\"errMsg\":\"\",\"data\":{\"realName\":\"张三\",\"phone\":\"13800000000\","
            + "\"balance\":\"88.50\",\"bankCardCount\":1,\"strongVerifyFace\":1}}";

    private WalletServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new WalletServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The wallet opens as the program opens it: ZbjWallet.useWallet goes to the "wallet_" page. */
    private WalletActivity openWallet(String status) throws Exception {
        server.answer("wallet/user/info", String.format(USER, status));
        // the caller is a screen of the app (useWallet starts the page from it)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ZbjWallet.getInstance().useWallet(caller, "1002", "token%3D", "u1", "fdp");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        final WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        WalletServer.idleUntil(() -> activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void walletEntryOpensMyWalletWhenTheAccountIsOpen() throws Exception {
        WalletActivity activity = openWallet("SUCCESS");
        assertEquals("u1", server.server.takeRequest().getRequestUrl().queryParameter("userId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void walletEntryAsksForThePayPasswordFirst() throws Exception {
        WalletActivity activity = openWallet("NOT_SET_PAYPWD");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StepTableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("type", 0));
        assertEquals("13800000000", next.getStringExtra("mobile"));
    }
}
