/*
 * Robolectric tests of the source-file upload screen opened with task_id 123. One recreates the
 * screen and then delivers a camera result to the new instance. The other calls canOpenCamera and
 * inspects the capture intent it started. The class-wide loopback server is shut down after the
 * last test, and Config.type is reset then.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvatia.af.FileProviderRoots;
import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Uploading an order's source files, opened with the task id: a photo the camera hands back to a
 * screen that the system recreated meanwhile (so the shot's path is gone) is ignored; the camera writes
 * the shot through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadSourceFileActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
        // Restores the default Config.type once the class is done, since it is static and shared.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void aPhotoReturnedToARecreatedScreenIsIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadSourceFileActivity.class);
        // task_id is put as a long, 123L.
        intent.putExtra("task_id", 123L);
        // recreate() destroys the activity and builds a new instance, so anything kept only in
        // instance fields, such as the shot's path, is gone.
        UploadSourceFileActivity activity = Robolectric.buildActivity(UploadSourceFileActivity.class, intent)
                .setup().recreate().get();
        // Request code 0 with RESULT_OK and no data is delivered to the new instance.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        // The upload control staying disabled shows the result was ignored rather than treated as
        // a photo.
        assertFalse(activity.findViewById(R.id.upload_file_text).isEnabled());
    }

    @Test
    public void theCameraIsHandedAContentAddressForThePhoto() throws Exception {
        FileProviderRoots.forget();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadSourceFileActivity.class);
        intent.putExtra("task_id", 123L);
        UploadSourceFileActivity activity = Robolectric.buildActivity(UploadSourceFileActivity.class, intent)
                .setup().get();
        // Calls canOpenCamera directly on the built screen; the capture intent it starts is read
        // back on the next line.
        activity.canOpenCamera();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output address must use the content scheme, so the camera writes the shot through
        // the app's file provider.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
