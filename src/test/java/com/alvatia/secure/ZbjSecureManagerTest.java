/*
 * Exercises ZbjSecureManager on request tasks: encrypting a task's JSON body and setting headers,
 * decrypting answers, and checking signatures against the current app key held by ZbjSecureUtils.
 * Each test sets that key first, because both classes are shared instances and a key left by
 * another test would change the outcome.
 */
package com.alvatia.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alvatia.net.ZbjBaseRequestTask;
import com.alvatia.net.ZbjRequestParams;
import com.alvatia.utils.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ZbjSecureManagerTest {

    /**
     * Builds a task whose body is the given JSON and whose encryptType decides how encryptRequest
     * and decryptResponse treat it.
     */
    private ZbjBaseRequestTask task(int encryptType, String json) {
        ZbjRequestParams params = new ZbjRequestParams("http://127.0.0.1/api");
        params.jsonParams = json;
        ZbjBaseRequestTask task = new ZbjBaseRequestTask(params);
        task.encryptType = encryptType;
        return task;
    }

    @Test
    public void encryptedBodyRoundTripsAndHeadersAreSet() {
        ZbjSecureUtils.getInstance().setAppKey("k1".getBytes());
        ZbjSecureManager.getInstance().init("device-1", "2", "1");
        // The key time is set directly so the test can check that it is copied onto the task as
        // kTimestamp.
        ZbjSecureManager.getInstance().curKeyTime = 42L;
        ZbjBaseRequestTask task = task(ZbjBaseRequestTask.ENCRYPT_AES, "{\"a\":1}");
        Request.Builder builder = new Request.Builder().url(task.requestParams.url);

        // Fills the builder's headers and replaces the task's jsonParams with the cipher text; the
        // builder is then finished as a GET only so those headers can be read.
        ZbjSecureManager.getInstance().encryptRequest(task, builder);
        Request request = builder.get().build();
        assertEquals("application/octet-stream", request.header("Content-Type"));
        assertEquals("device-1", request.header("eid"));
        assertEquals("2", request.header("x-crypt"));
        assertEquals(42L, task.kTimestamp);
        assertNotEquals("{\"a\":1}", task.requestParams.jsonParams);

        // Feeding the cipher text back as an answer must give result code 0 and the original JSON,
        // which proves the round trip.
        ZbjSecureManager.getInstance().decryptResponse(task, task.requestParams.jsonParams.getBytes());
        assertEquals(0, task.resultCode);
        assertEquals("{\"a\":1}", task.result);
    }

    @Test
    public void plainTaskIsLeftAloneAndBadCipherTextFails() {
        ZbjSecureUtils.getInstance().setAppKey("k1".getBytes());
        ZbjBaseRequestTask plain = task(ZbjBaseRequestTask.ENCRYPT_NO, "{}");
        ZbjSecureManager.getInstance().encryptRequest(plain, new Request.Builder().url("http://127.0.0.1/"));
        assertEquals("{}", plain.requestParams.jsonParams);
        ZbjSecureManager.getInstance().decryptResponse(plain, "{\"errCode\":0}".getBytes());
        assertEquals("{\"errCode\":0}", plain.result);

        ZbjBaseRequestTask rsa = task(ZbjBaseRequestTask.ENCRYPT_RSA, "{}");
        // Bytes that are not valid RSA cipher text give result code 5 rather than an exception.
        ZbjSecureManager.getInstance().decryptResponse(rsa, "bm90IGNpcGhlcg==".getBytes());
        assertEquals(5, rsa.resultCode);
    }

    @Test
    public void signatureMustMatchTheCurrentKey() throws Exception {
        ZbjSecureUtils.getInstance().setAppKey("k1".getBytes());
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        // The expected signature is recomputed here: HMAC-SHA256 over the body, keyed with the
        // 16-byte MD5 digest of the app key, then Base64-encoded.
        mac.init(new javax.crypto.spec.SecretKeySpec(
                java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest("k1".getBytes()), 16), "HmacSHA256"));
        String signature = Base64.encodeBytes(mac.doFinal("body".getBytes()));
        assertTrue(ZbjSecureManager.getInstance().verifySignature(signature, "body"));
        assertFalse(ZbjSecureManager.getInstance().verifySignature(signature, "body2"));
        ZbjSecureUtils.getInstance().setAppKey("k2".getBytes());
        assertFalse(ZbjSecureManager.getInstance().verifySignature(signature, "body"));
    }
}
