/*
 * Tests three account screens through UserServer, which answers each path from its answers map and
 * returns what was sent to a path, or null if it was never asked. The address screen is reached
 * through the router route. It shows the saved province, city and area with the detail line, and
 * saves an edited detail while keeping the loaded ids. The nickname and real-name screens check
 * their inputs locally with toasts before sending anything.
 */
package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account-info screens: the shop address (/app/ADDRESS_EVENT), the nickname the user-info page
 * opens, and the real-name check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoScreensTest {

    private final UserServer server = new UserServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theShopAddressShowsTheSavedPlaceAndSavesTheEditedOne() throws Exception {
        // The saved address; its areaId 500112 must reappear in the save request, showing the ids
        // loaded here are sent back.
        server.answers.put("/shop/getAddress", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"provinceId\":50,\"provinceName\":\"重庆\","
                + "\"cityId\":5001,\"cityName\":\"重庆市\",\"areaId\":500112,\"areaName\":\"渝北区\",\"address\":\"金开大道1号\"}}");
        // The router tables and ARouter must be set up before build(...).navigation(), or the
        // route cannot be resolved to the address screen.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
        // Navigation only records the started intent under Robolectric, so the test reads that
        // intent and builds the activity from it itself.
        ARouter.getInstance().build("/app/ADDRESS_EVENT").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final UserInfoAddressActivity activity = Robolectric.buildActivity(UserInfoAddressActivity.class, opened).setup().get();
        final TextView place = activity.findViewById(R.id.user_address_value);
        UserServer.idleUntil(() -> place.getText().length() > 0);
        // Province, city and area names are joined with single spaces.
        assertEquals("重庆 重庆市 渝北区", place.getText().toString());
        EditText detail = activity.findViewById(R.id.user_address_value_detail);
        assertEquals("金开大道1号", detail.getText().toString());

        // A detail of one space is refused with a toast, so the check trims before testing for
        // emptiness; this happens without any network wait.
        detail.setText(" ");
        activity.findViewById(R.id.commit).performClick();
        assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());
        detail.setText("金开大道2号");
        activity.findViewById(R.id.commit).performClick();
        // The screen finishes only after the save answer arrives, so finishing marks the end of
        // the round trip.
        UserServer.idleUntil(() -> activity.isFinishing());
        String sent = server.request("/shop/setAddressByMaps");
        // The request must carry the new detail and the original areaId.
        assertTrue(sent, sent.contains("金开大道2号") && sent.contains("500112"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNicknameMustBeNewBeforeItIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.USER_NICK_NAME, "阿七");
        final EditNickNameActivity activity = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.nickname_edit);
        assertEquals("阿七", name.getText().toString());
        // The unchanged current name is refused locally with a toast.
        activity.findViewById(R.id.upload_nickname).performClick();
        assertEquals("该昵称您正在使用", ShadowToast.getTextOfLatestToast());
        name.setText("");
        activity.findViewById(R.id.upload_nickname).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server: a null from request means the path was never called.
        assertNull(server.request("/wxdingpa/user/modifyUserNickName"));

        name.setText("老七");
        activity.findViewById(R.id.upload_nickname).performClick();
        UserServer.idleUntil(() -> activity.isFinishing());
        assertTrue(server.request("/wxdingpa/user/modifyUserNickName").contains("老七"));
        assertEquals(activity.getString(R.string.user_nick_name_change_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRealNameCheckWantsBothFieldsAndSendsTheCardUpperCased() throws Exception {
        final CheckRealNameActivity activity = Robolectric.buildActivity(CheckRealNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.check_real_name_username_edit);
        EditText card = activity.findViewById(R.id.check_real_name_usercard_edit);
        activity.findViewById(R.id.check_real_name_sub_text).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王小明");
        activity.findViewById(R.id.check_real_name_sub_text).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // The card is typed ending in a lowercase x; the request below must carry it upper-cased.
        card.setText("50011219900101123x");
        activity.findViewById(R.id.check_real_name_sub_text).performClick();
        UserServer.idleUntil(() -> activity.isFinishing());
        String sent = server.request("/pay/authCard");
        assertTrue(sent, sent.contains("50011219900101123X") && sent.contains("王小明"));
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
    }
}
