/*
 * Drives the face verification activities against a WalletServer created fresh for each test.
 * ZBJFace.verifyStart opens MainActivity, which first starts PermissionActivity, and open() grants
 * every permission it asked for. The route answer's step field decides which page MainActivity
 * shows, and the tests wait on the UI with WalletServer.idleUntil. The outcome callbacks append to
 * one shared StringBuilder, so a test can assert both which callback ran and that it ran only
 * once. The bind-phone and description pages are opened through their own static starters from a
 * plain Activity.
 */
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
import android.widget.Toast;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.face.R;
import com.telnoren.face.ZBJFace;
import com.telnoren.face.config.Constants;
import com.telnoren.face.session.Session;
import com.telnoren.face.util.ToastUtils;
import com.telnoren.finance.wallet.WalletServer;
import com.telnoren.platform.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FaceVerificationTest {

    private WalletServer server;
    /**
     * Outcomes are appended in call order. For example onFailed(0) adds "failed:0", so a second
     * callback would show up as extra text.
     */
    private final StringBuilder result = new StringBuilder();

    /**
     * Only the four outcome callbacks write to result. The four submit hooks return false and
     * record nothing.
     */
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
        // An app targeting SDK 28 gets text toasts that carry their view (ToastUtils reads it); this
        // host renders text toasts in the system, so ToastUtils is handed such a toast.
        Toast toast = new Toast(RuntimeEnvironment.getApplication());
        TextView message = new TextView(RuntimeEnvironment.getApplication());
        message.setId(android.R.id.message);
        toast.setView(message);
        // tos is static, so setting it with a null target replaces the toast that ToastUtils uses
        // for every later call in the test.
        Field tos = ToastUtils.class.getDeclaredField("tos");
        tos.setAccessible(true);
        tos.set(null, toast);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opened as the platform opens it (ZBJFace.verifyStart from a screen), with the permissions granted. */
    private MainActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The session argument is checked later as the sessionId header on the route request.
        ZBJFace.getInstance().verifyStart(caller, "1002", "session-1", "13800000000", "dfp", false, callBack);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MainActivity face = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // MainActivity starts the permission request first. That activity is only created, and the
        // grant is delivered by calling onRequestPermissionsResult directly.
        Intent ask = shadowOf(face).getNextStartedActivity();
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, ask).create().get();
        // The same three permissions are granted in the order given, one result per name.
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

        // The first request the server receives is the route request, and its sessionId header
        // carries the session passed to verifyStart.
        String route = server.server.takeRequest(5, TimeUnit.SECONDS).getHeader("sessionId");
        assertEquals("session-1", route);
        // the Megvii ID-card licence is refused (no licence here), so the screen says the check failed
        final Field shown = MainActivity.class.getDeclaredField("alertDialog");
        shown.setAccessible(true);
        // alertDialog is private, so it is read by reflection. idleUntil keeps polling until the
        // dialog exists and is showing.
        WalletServer.idleUntil(() -> shown.get(face) != null && ((Dialog) shown.get(face)).isShowing());
        Dialog dialog = (Dialog) shown.get(face);
        assertEquals("连接失败，请检查网络", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Cancelling the failure dialog reports only onCancel and finishes the screen.
        assertEquals("cancel", result.toString());
        assertTrue(face.isFinishing());
    }

    @Test
    public void faceStepStopsWhenTheLivenessLicenceIsRefused() throws Exception {
        server.answer("newliveVerify/newMobileRoute", "{\"resCode\":\"1\",\"resMsg\":\"\",\"step\":3,\"orderId\":\"o1\","
                + "\"oriRZMobile\":\"\",\"rzSign\":0,\"updateCode\":0,\"realName\":\"张三\",\"idCard\":\"500101199001011234\"}");
        final MainActivity face = open();
        final TextView title = face.findViewById(R.id.title);
        // Step 3 opens the face step directly, recognised by its title, because the served route
        // already carries a name and an ID number.
        WalletServer.idleUntil(() -> "刷脸验证".contentEquals(title.getText()));

        android.view.View next = face.findViewById(R.id.verify_before_next_btn);
        next.performClick();
        // The error text sits under the same parent as the next button, so it is looked up there.
        final TextView error = ((android.view.View) next.getParent()).findViewById(R.id.tv_error_msg);
        WalletServer.idleUntil(() -> error.getText().length() > 0);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        assertEquals("连接失败，请检查网络", error.getText().toString());
    }

    @Test
    public void aFailedRouteRequestShowsTheFailedPage() throws Exception {
        // no route answer is served, so the route request ends in HTTP 404
        final MainActivity face = open();
        // The failed page's tip view exists only after that page has been inflated, so its
        // appearance is the signal to stop waiting.
        WalletServer.idleUntil(() -> face.findViewById(R.id.message_big_tips) != null);
        assertEquals("网络异常，请稍后重试[4]",
                ((TextView) face.findViewById(R.id.message_big_tips)).getText().toString());

        face.findViewById(R.id.message_btn).performClick();
        // The failed page's button reports onFailed with code 0 and finishes the screen.
        assertEquals("failed:0", result.toString());
        assertTrue(face.isFinishing());
    }

    @Test
    public void anIdCardUploadAnsweredWithAnErrorPageEndsItsLoading() throws Exception {
        server.answer("newliveVerify/newMobileRoute", "{\"resCode\":\"1\",\"resMsg\":\"\",\"step\":2,\"orderId\":\"o1\","
                + "\"oriRZMobile\":\"\",\"rzSign\":0,\"updateCode\":0,\"realName\":\"\",\"idCard\":\"\"}")
                .answer("resource/getUploadParam", "<html>502 Bad Gateway</html>");
        final MainActivity face = open();
        WalletServer.idleUntil(() -> face.findViewById(R.id.idcard_next_btn) != null);

        Intent scanned = new Intent().putExtra("side", 0).putExtra("idcardImg", new byte[]{1, 2, 3});
        // The scan result is fed in as if the scan page had returned it, which starts the upload
        // and shows the loading view.
        face.onActivityResult(Constants.INTO_IDCARDSCAN_PAGE, Activity.RESULT_OK, scanned);
        final android.view.View loading = face.findViewById(R.id.loading);
        assertEquals(android.view.View.VISIBLE, loading.getVisibility());
        // The loading view must be hidden again after the bad answer. Otherwise the wait times out
        // and the test fails.
        WalletServer.idleUntil(() -> loading.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void bindPhoneStoresTheNumberTheCodeWasSentTo() throws Exception {
        server.answer("newliveVerify/sendSms", "{\"resCode\":\"1\",\"verKey\":\"key-1\"}")
                .answer("newliveVerify/verifySms", "{\"resCode\":\"1\",\"resMsg\":\"\"}");
        // Session.mobile is static. Clearing it keeps a value left by another test from passing
        // the final check.
        Session.mobile = null;
        Activity face = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.bindPhone(face);
        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(face).getNextStartedActivity()).setup().get();
        TextView phone = bind.findViewById(R.id.face_phone_edit);

        phone.setText("13800000000");
        bind.findViewById(R.id.face_verifycode_send_btn).performClick();
        // Waiting for the send-code request makes sure the code went to the first number before
        // the field is edited.
        server.server.takeRequest(5, TimeUnit.SECONDS);
        phone.setText("13900000000");
        ((TextView) bind.findViewById(R.id.face_verifycode_edit)).setText("2468");
        // Next is tapped on every poll until the server has seen its second request, the code
        // check.
        WalletServer.idleUntil(() -> {
            bind.findViewById(R.id.next_btn).performClick();
            return server.server.getRequestCount() == 2;
        });
        WalletServer.idleUntil(bind::isFinishing);
        // The stored number is the one the code was sent to, not the number typed afterwards.
        assertEquals("13800000000", Session.mobile);
    }

    @Test
    public void bindPhoneSendsACodeToAValidNumberAndChecksIt() throws Exception {
        server.answer("newliveVerify/sendSms", "{\"resCode\":\"1\",\"verKey\":\"key-1\"}")
                .answer("newliveVerify/verifySms", "{\"resCode\":\"1\",\"resMsg\":\"\"}");
        Activity face = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.bindPhone(face);
        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(face).getNextStartedActivity()).setup().get();
        TextView phone = bind.findViewById(R.id.face_phone_edit);

        phone.setText("1380000");
        bind.findViewById(R.id.face_verifycode_send_btn).performClick();
        // A seven-digit number is refused locally with a toast, and no request reaches the server.
        assertEquals(0, server.server.getRequestCount());
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000000");
        bind.findViewById(R.id.face_verifycode_send_btn).performClick();
        // The send-code request body carries the valid number typed in.
        assertTrue(server.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("13800000000"));
        ((TextView) bind.findViewById(R.id.face_verifycode_edit)).setText("2468");
        WalletServer.idleUntil(() -> {
            bind.findViewById(R.id.next_btn).performClick();
            return server.server.getRequestCount() == 2;
        });
        WalletServer.idleUntil(bind::isFinishing);
        // A passed code check finishes the page with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }

    @Test
    public void descriptionPageShowsAndGoesBack() {
        Activity face = Robolectric.buildActivity(Activity.class).setup().get();
        DescriptionActivity.checkIdCardUploadDesc(face);
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class,
                shadowOf(face).getNextStartedActivity()).setup().get();
        // The back button alone finishes the description page.
        description.findViewById(R.id.tv_back).performClick();
        assertTrue(description.isFinishing());
    }
}
