/*
 * Builds SPUMessageBox on a bare activity and checks that an empty title drops the title view
 * while the text still shows.
 */
package com.alvatia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The campaign screens' message box, built by chained builder calls. */
@RunWith(RobolectricTestRunner.class)
public class SPUMessageBoxTest {

    @Test
    public void anEmptyTitleIsSkippedAndTheChainGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setTitle must return the builder even for an empty title, so the chain goes on to
        // setText.
        new SPUMessageBox.Builder(activity).setTitle("").setText("请确认报名").build().showBox();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Null means the dialog holds no title view.
        assertEquals(null, dialog.findViewById(com.alvatia.witkey.R.id.message_box_title));
        assertEquals("请确认报名",
                ((TextView) dialog.findViewById(com.alvatia.witkey.R.id.message_box_text)).getText().toString());
    }
}
