/*
 * Checks that af.BaseActivity's touch handling hides the soft keyboard only for taps outside the
 * focused field, with PublishServiceActivity as the host screen. The test focuses et_content and
 * shows the keyboard through the shadow InputMethodManager. It then sends one tap at the field's
 * centre and one below the field, reading the keyboard state after each.
 */
package com.alvatia.af;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvatia.app.shop_dynamic.PublishServiceActivity;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The app's screens close the keyboard when a tap lands outside the text field being typed in, and
 * keep it open for a tap inside it (seen on the service dynamic form, which is an af.BaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A full tap: DOWN, then UP ten milliseconds later at the same point, both sent to the
     * activity's dispatchTouchEvent so its override sees them.
     */
    private static void tap(PublishServiceActivity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOutsideTheFocusedFieldHidesTheKeyboard() {
        // The settings store has to be ready before the activity is built.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        PublishServiceActivity activity = Robolectric.buildActivity(PublishServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishServiceActivity.class)).setup().get();
        EditText content = (EditText) activity.findViewById(R.id.et_content);
        content.requestFocus();
        // Robolectric's activity answers getCurrentFocus from its own field, not from the window
        shadowOf(activity).setCurrentFocus(content);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(content, 0);
        ShadowInputMethodManager keyboard = shadowOf(imm);
        // Baseline: the keyboard is up before any tap.
        assertTrue(keyboard.isSoftInputVisible());

        int[] at = new int[2];
        // Window coordinates of the field's top-left corner, the same space the touch coordinates
        // use.
        content.getLocationInWindow(at);
        // Centre of the field: a field at (0, 100) sized 400 by 80 gets a tap at (200, 140), which
        // must leave the keyboard up.
        tap(activity, at[0] + content.getWidth() / 2f, at[1] + content.getHeight() / 2f);
        assertTrue(keyboard.isSoftInputVisible());

        // 300 pixels below the field's bottom edge: for the same field the tap lands at (200,
        // 480), which must hide the keyboard.
        tap(activity, at[0] + content.getWidth() / 2f, at[1] + content.getHeight() + 300);
        assertFalse(keyboard.isSoftInputVisible());
    }
}
