package com.telnoren.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.face.R;
import com.telnoren.face.ZBJFace;
import com.telnoren.finance.wallet.WalletServer;
import com.telnoren.platform.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FaceVerificationTest {

    private WalletServer server;
    private final StringBuilder result = new StringBuilder();

    private final IFaceCallBack callBack = new IFaceCallBack() {
        @Override
        public void onSuccess() {
            result.append("success");
        }

        @Override
        public void onCancel() {
            result.append("cancel");
        }

        @Override
        public void onFailed(int code) {
            result.append("failed:").append(code);
        }

        @Override
        public void onSessionIDInvalid() {
            result.append("session");
        }

        @Override
        public boolean onSubmitIdDetail() {
            return false;
        }

        @Override
        public boolean onSubmitBindPhone() {
            return false;
        }

        @Override
        public boolean onSubmitLive() {
            return false;
        }

        @Override
        public boolean onSubmitIdCard() {
            return false;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new WalletServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opened as the platform opens it (ZBJFace.verifyStart from a screen), with the permissions granted. */
    private MainActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ZBJFace.getInstance().verifyStart(caller, "1002", "session-1", "13800000000", "dfp", false, callBack);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MainActivity face = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent ask = shadowOf(face).getNextStartedActivity();
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, ask).create().get();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};
        permissions.onRequestPermissionsResult(9999999, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return face;
    }

    @Test
    public void verificationAsksTheRouteAndStopsWhenTheIdCardLicenceIsRefused() throws Exception {
        server.answer("newliveVerify/newMobileRoute", "{\"resCode\":\"1\",\"resMsg\":\"\",\"step\":1,\"orderId\":\"o1\","
                + "\"oriRZMobile\":\"\",\"rzSign\":0,\"updateCode\":0,\"realName\":\"\",\"idCard\":\"\"}");
        final MainActivity face = open();

        String route = server.server.takeRequest(5, TimeUnit.SECONDS).getHeader("sessionId");
        assertEquals("session-1", route);
        // the Megvii ID-card licence is refused (no licence here), so the screen says the check failed
        WalletServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("连接失败，请检查网络", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("cancel", result.toString());
        assertTrue(face.isFinishing());
    }
}
