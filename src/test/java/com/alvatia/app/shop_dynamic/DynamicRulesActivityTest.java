package com.alvatia.app.shop_dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The community rules page, opened from the seller's dynamics: it loads the rules page and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRulesActivityTest {

    @Before
    public void setUp() {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = 8;
        Config.init();
    }

    @After
    public void tearDown() {
        // Only the static type is restored; LOCAL_PORT keeps the value 8.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void loadsTheRulesPageAndBackClosesIt() {
        DynamicRulesActivity activity = Robolectric.buildActivity(DynamicRulesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicRulesActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("社区规章", ((TextView) activity.findViewById(R.id.top_middle_text)).getText().toString());
        String url = ((WebView) activity.findViewById(R.id.base_web_view)).getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8/") && url.contains("Communityrules.html"));

        // onKeyDown is called directly with a back key-down event, and that alone must finish the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
