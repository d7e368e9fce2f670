/*
 * Opens the map screen with no server: networking in the map library is switched off, a package
 * with the map app's name is installed so navigation is offered, and the screen is routed to with
 * a title and coordinates. The test checks the parsed fields, calls the private `getPopup` through
 * reflection, follows its navigation button through the chooser dialog to the view intent, and
 * closes the screen with its back button.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTestSupport;
import com.amap.api.maps2d.MapsInitializer;
import com.alvatia.witkey.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** The salon's place on the map, opened through "/bundle_forum/map": it marks the place and offers navigation. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void marksThePlaceAndOffersNavigation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the map library fetches its tiles and key check from its own hosts
        MapsInitializer.setNetworkEnable(false);
        // the Amap app is installed, so navigation is offered through it
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        // Registers an otherwise empty PackageInfo under that name with Robolectric's package
        // manager.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        // ARouter is started inside the test, since this class has no setUp.
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        ARouter.getInstance().build("/bundle_forum/map").withString("title", "Hall 3, Expo Centre")
                .withDouble("lat", 29.57).withDouble("lon", 106.55).navigation();
        // Robolectric records the routed start, so the activity is built from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // A delta of 0.0 demands the exact double passed through the intent.
        assertEquals(29.57, activity.lat, 0.0);
        assertEquals(106.55, activity.lon, 0.0);
        assertEquals("Hall 3, Expo Centre", activity.title);

        // `getPopup` is private, so it is made accessible and called with the title to get the
        // marker's info view.
        Method popup = MapActivity.class.getDeclaredMethod("getPopup", String.class);
        popup.setAccessible(true);
        View view = (View) popup.invoke(activity, "Hall 3, Expo Centre");
        assertEquals("Hall 3, Expo Centre", ((TextView) view.findViewById(R.id.bundle_forum_activity_map_popup_title)).getText().toString());
        view.findViewById(R.id.bundle_forum_activity_map_popup_nav).performClick();
        // The chooser dialog is the latest one shown after the navigation click.
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        // Picking the tv_amap option starts a view intent whose data is a URI for that app.
        choose.findViewById(R.id.tv_amap).performClick();
        Intent navigate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The URI has the app's scheme and carries the title as poiname, unencoded.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("androidamap://viewMap?")
                && navigate.getDataString().contains("poiname=Hall 3, Expo Centre"));

        // The back button finishes the screen.
        activity.findViewById(R.id.bundle_forum_activity_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
