/*
 * Feeds raw bodies and transport results to ZBJResponseDecode and checks the result codes and
 * fields it produces. A good body gives 0 in either the errCode/data or the result/msg format, a
 * business error gives 4 and an unreadable body gives 3. The transport code is passed straight
 * through, and a null array gives 2.
 */
package com.alvatia.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZBJResponseDecodeTest {

    /**
     * Minimal parameter type for the decoder: one name field, and any non-zero errCode counts as a
     * data error.
     */
    public static class Item implements ZBJResponseParams {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean isDataError(int errCode) {
            return errCode != 0;
        }
    }

    private final ZBJResponseDecode decode = new ZBJResponseDecode();

    @Test
    public void errCodeFormatTakesDataField() {
        ZBJResponseData<Item> data = decode.decode("{\"errCode\":0,\"errMsg\":\"ok\",\"data\":{\"name\":\"shop\"}}", Item.class);
        assertEquals(0, data.getResultCode());
        assertEquals("shop", data.getResponseInnerParams().getName());
        assertEquals("ok", data.getResponseBSData().getErrMsg());
    }

    @Test
    public void resultFormatConvertsWholeBody() {
        // With result and msg in place of errCode, the whole body, not a data field, becomes the
        // Item.
        ZBJResponseData<Item> data = decode.decode("{\"result\":0,\"msg\":\"\",\"name\":\"whole\"}", Item.class);
        assertEquals(0, data.getResultCode());
        assertEquals("whole", data.getResponseInnerParams().getName());
    }

    @Test
    public void businessErrorIsCodeFourAndKeepsMessage() {
        ZBJResponseData data = decode.decode("{\"errCode\":1001,\"errMsg\":\"token expired\"}", Item.class);
        assertEquals(4, data.getResultCode());
        assertEquals(1001, data.getResponseBSData().getErrCode());
        assertEquals("token expired", data.getResponseBSData().getErrMsg());
    }

    @Test
    public void unknownBodyIsCodeThreeWithRawText() {
        // The raw text is kept as the error message and no Item is built.
        ZBJResponseData data = decode.decode("<html>busy</html>", Item.class);
        assertEquals(3, data.getResultCode());
        assertEquals("<html>busy</html>", data.getResponseBSData().getErrMsg());
        assertNull(data.getResponseInnerParams());
    }

    @Test
    public void transportErrorsPassThrough() {
        // A two-element array carries a transport code and a message, and decode passes both
        // through unchanged.
        ZBJResponseData failed = decode.decode(new Object[]{1, "网络出问题了，请检查网络"}, Item.class);
        assertEquals(1, failed.getResultCode());
        assertEquals("网络出问题了，请检查网络", failed.getErrMsg());
        assertEquals(2, decode.decode((Object[]) null, Item.class).getResultCode());
    }
}
