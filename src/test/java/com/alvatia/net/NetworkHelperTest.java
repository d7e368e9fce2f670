/*
 * Posts a multipart form through NetworkHelper.doPostForm to a MockWebServer and checks that a
 * Chinese message in the JSON answer survives decoding.
 */
package com.alvatia.net;

import static org.junit.Assert.assertEquals;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The multipart form post (the avatar upload's path): the answer is read as UTF-8 JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void formAnswerKeepsChineseText() throws Exception {
        // The answer declares a UTF-8 charset, so the message must come back as the same Chinese
        // text.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody("{\"result\":0,\"msg\":\"上传成功\"}"));
        // No file is passed, only the JSON text, and the answer is parsed into a BaseResponse.
        BaseResponse response = NetworkHelper.doPostForm(server.url("/upload").toString(), "{\"uid\":\"1\"}",
                BaseResponse.class, (File) null, false);
        assertEquals("上传成功", response.getMsg());
    }
}
