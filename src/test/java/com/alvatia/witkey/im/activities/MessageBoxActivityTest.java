/*
 * Checks that MessageBoxActivity shows the message_box_content text and the right button's label
 * from its extras. With these extras, tapping the right button leaves the box open, and tapping
 * the left "取消" button finishes it. The right button is tapped first, so the activity is still
 * open when its effect is checked.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvatia.witkey.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The prompt box (the place-order plugin opens it when the seller may not order for the buyer): shows
 * the given text and buttons; "取消" closes it, the other button leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {

    @Test
    public void showsThePromptAndCancelCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class);
        intent.putExtra("message_box_content", "你尚未满足经营条件，暂不能代雇主下单");
        intent.putExtra("message_box_left", "取消");
        intent.putExtra("message_box_right", "立即完善");
        intent.putExtra("message_box_type", 1);
        MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
        assertEquals("你尚未满足经营条件，暂不能代雇主下单", ((TextView) activity.findViewById(R.id.content_tv)).getText().toString());
        TextView right = (TextView) activity.findViewById(R.id.message_box_right_tv);
        assertEquals("立即完善", right.getText().toString());

        right.performClick();
        // The right button does not finish the activity.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.message_box_left_tv).performClick();
        // The left button finishes it.
        assertTrue(activity.isFinishing());
    }
}
