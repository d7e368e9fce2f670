/*
 * Robolectric test that registers the bundled default notification sound with the shadow media
 * player and records each player the app creates. It then builds the settings activity and taps
 * the default-ring row, and checks the recorded player's source and playing state. One
 * MockWebServer from Loopback.serve() stays up for the whole class and is shut down after the last
 * test.
 */
package com.alvatia.app.main_frame.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.witkey.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The message-notification settings screen: choosing a ringtone row plays that ringtone as a preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class ActivitySettingNewsTest {

    /**
     * Shared by every test in the class; created once before them and shut down once after them.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void choosingTheDefaultRingtonePlaysIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The source is built the way an android.resource address is written: scheme, then package
        // name, then the raw resource id. An equal DataSource is what the player must end up with.
        DataSource defaultRing = DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification_default));
        // Registers media info for this source so the shadow player accepts it. Without it the
        // player cannot load the sound.
        ShadowMediaPlayer.addMediaInfo(defaultRing, new ShadowMediaPlayer.MediaInfo());
        // A one-slot array lets the lambda below store a value while the captured variable stays
        // effectively final. A later player would overwrite the slot.
        final MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        // setup() runs create, start and resume, so the row's click handling is in place before
        // the tap.
        ActivitySettingNews screen = Robolectric.buildActivity(ActivitySettingNews.class).setup().get();

        screen.findViewById(R.id.setting_notification_default_ring).performClick();

        // If the tap created no player, played[0] is still null and this line fails rather than
        // the assertion.
        assertEquals(defaultRing, shadowOf(played[0]).getDataSource());
        assertTrue(played[0].isPlaying());
    }
}
