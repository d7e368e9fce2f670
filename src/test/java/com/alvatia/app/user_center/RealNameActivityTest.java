/*
 * Walks the real-name form with a cached user that has no phone, so the bind row is shown and
 * opens the phone-binding screen. Two submits are then tried, each judged by the latest toast. The
 * first uses a Latin name. The second has every text field valid but no ID photo chosen.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Real-name form (from the qualification conditions): a user without a phone is offered binding
 * one; the form takes only a Chinese name and asks for the ID photos before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    @After
    public void tearDown() {
        // Clears the cached user so the empty user set in the test does not leak into other tests.
        UserCache.getInstance().clear();
    }

    @Test
    public void checksFormAndOffersPhoneBinding() {
        // A blank UserInfo carries no phone, and that is what the visible bind row depends on.
        UserCache.getInstance().setUser(new UserInfo());
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutBind).getVisibility());
        activity.findViewById(R.id.layoutBind).performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.real_name_name_edit)).setText("Tom");
        activity.findViewById(R.id.real_name_upload_txt).performClick();
        // The toast names the name rule even though the card, mobile and address fields are still
        // empty at this point.
        assertEquals("只允许输入中文姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.real_name_name_edit)).setText("王小明");
        ((EditText) activity.findViewById(R.id.real_name_card_edit)).setText("11010519491231002x");
        // The job is set through the activity's own method, not through a text field.
        activity.setJob("设计师");
        ((EditText) activity.findViewById(R.id.real_name_mobile_edit)).setText("13800001111");
        ((EditText) activity.findViewById(R.id.real_name_address_edit)).setText("重庆市渝北区");
        activity.findViewById(R.id.real_name_upload_txt).performClick();
        assertEquals("请选择身份证正面照片", ShadowToast.getTextOfLatestToast());
    }
}
