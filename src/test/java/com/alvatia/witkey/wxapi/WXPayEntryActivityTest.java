/*
 * Feeds two pay answers straight into WXPayEntryActivity.onResp and reads the outcome from the
 * latest toast and isFinishing. A loopback server from Loopback.serve is started once before all
 * tests and shut down after all of them. The application class is WitkeyApplication, so
 * Robolectric creates and starts that application for each test. Each case builds its own activity
 * from an explicit intent.
 */
package com.alvatia.witkey.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat pay callback screen (opened by WeChat with an explicit intent): a paid answer says so and
 * closes, a cancelled one says so and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class WXPayEntryActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The anonymous subclass supplies getType, returning 5 for every answer, so only errCode
     * differs between the cases.
     */
    private static BaseResp answer(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    private WXPayEntryActivity open() {
        return Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
    }

    @Test
    public void paidClosesAndCancelledStays() {
        WXPayEntryActivity paid = open();
        paid.onResp(answer(BaseResp.ErrCode.ERR_OK));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());

        // A fresh activity is opened because the first one is already finishing.
        WXPayEntryActivity cancelled = open();
        cancelled.onResp(answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(cancelled.isFinishing());
    }
}
