/*
 * Decodes order-detail answers through ZBJResponseDecode, wrapped in a success envelope, and
 * checks the flags CRMDetailResponse derives from them. Old bid comes from source, strict
 * selection and sum send from the ecrmTask's mode and marks, and cloud ten from version. It also
 * checks which error codes count as data errors.
 */
package com.alvatia.model.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order-detail rules CRMDetailResponse draws from the server's answer, decoded the way the
 * network layer decodes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CRMDetailResponseTest {

    /**
     * Wraps the data object in an errCode 0 envelope and fails early unless decoding yields result
     * code 0.
     */
    private CRMDetailResponse decode(String data) {
        ZBJResponseData<CRMDetailResponse> response = new ZBJResponseDecode()
                .decode("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}", CRMDetailResponse.class);
        assertEquals(0, response.getResultCode());
        return response.getResponseInnerParams();
    }

    @Test
    public void strictSelectionMarkMakesASumSendOrder() {
        // The marks list holds a null between two numbers, and decoding and the flag checks are
        // expected to cope with it.
        CRMDetailResponse response = decode("{\"source\":1,\"ecrmTask\":{\"mode\":3,\"taskId\":88,\"marks\":[12,null,67]}}");
        assertTrue(response.isOldBid());
        assertTrue(response.isStrictSelection());
        assertTrue(response.isSumSendOrder());
        assertEquals(88L, response.getEcrmTask().getTaskId());
    }

    @Test
    public void modeSeventeenIsASumSendOrderWithoutTheMark() {
        // Mode 17 alone makes a sum send order: the single mark 12 leaves strict selection false,
        // and source 0 is not an old bid.
        CRMDetailResponse response = decode("{\"source\":0,\"ecrmTask\":{\"mode\":17,\"marks\":[12]}}");
        assertFalse(response.isOldBid());
        assertFalse(response.isStrictSelection());
        assertTrue(response.isSumSendOrder());
    }

    @Test
    public void noTaskIsNeitherStrictNorSumSendAndVersionOneIsCloudTen() {
        // With no ecrmTask at all, both task flags come back false instead of failing.
        CRMDetailResponse response = decode("{\"version\":1}");
        assertFalse(response.isStrictSelection());
        assertFalse(response.isSumSendOrder());
        assertTrue(response.isCloudTenOrder());
        assertFalse(decode("{\"version\":0}").isCloudTenOrder());
    }

    @Test
    public void codes1001And1002AreNoDataErrors() {
        CRMDetailResponse response = new CRMDetailResponse();
        // Unlike an any-non-zero rule, 0, 1001 and 1002 are not data errors, while -1 and 1003
        // still are.
        assertFalse(response.isDataError(0));
        assertFalse(response.isDataError(1001));
        assertFalse(response.isDataError(1002));
        assertTrue(response.isDataError(-1));
        assertTrue(response.isDataError(1003));
    }
}
