/*
 * Encrypts outgoing request bodies and turns replies back into text for ZBJRequestTask objects,
 * through one shared, lazily created instance. encryptRequest reads the task's initRequestParams
 * body and writes the encoded result and the headers into its requestParams, so the original body
 * stays untouched. decryptResponse and decryptParams later read data back with the routines of
 * ZbjSecureUtils. The public curKeyTime is the one piece of state shared by all tasks.
 */
package com.alvatia.secure;

import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.utils.Base64;

/**
 * 加密通信加解密管理类
 */
public class ZBJSecureManager {

    private static final String STREAM_FORMAT = "application/octet-stream";

    private static ZBJSecureManager instect;

    /**
     * Copied into each encrypted task's kTimestamp at encryption time, so a change affects only
     * tasks encrypted after it.
     */
    public long curKeyTime = 0;

    private ZBJSecureManager() {
    }

    /**
     * Synchronized, so two threads calling it first at the same moment still get the same
     * instance.
     */
    public static synchronized ZBJSecureManager getInstance() {
        if (instect == null) {
            instect = new ZBJSecureManager();
        }
        return instect;
    }

    /**
     * 请求加密
     */
    public void encryptRequest(ZBJRequestTask curTask) {

        //是否需要加密
        int encryptType = curTask.encryptType;

        // Type 0 leaves the task exactly as it was: no headers are added and the body is not
        // touched.
        if (encryptType != 0) {
            //时间戳固定每次请求时初始化
            curTask.kTimestamp = curKeyTime;
            curTask.requestParams.setHeader("Content-Type", STREAM_FORMAT);
            curTask.requestParams.addHeader("eid", ZbjClickManager.getInstance().getUUID());
            try {
                // getBytes here and new String below both use the platform default charset.
                byte[] curContentByte = (curTask.initRequestParams.getBodyContent()).getBytes();
                byte[] curSend;
                // 1 为 RSA 加密，其余为 AES 加密
                if (encryptType == 1) {
                    curTask.requestParams.addHeader("x-crypt", "1");
                    byte[] curByte = ZbjSecureUtils.getInstance()
                            .jmqqrsa(curContentByte);
                    curSend = Base64.encodeBytesToBytes(curByte);

                } else {
                    curTask.requestParams.addHeader("x-crypt", "2");
                    byte[] curByte = ZbjSecureUtils.getInstance()
                            .jmqq(curContentByte);
                    // Both branches end in Base64, so the result can be stored as a String body.
                    curSend = Base64.encodeBytesToBytes(curByte);
                }
                curTask.requestParams.setBodyContent(new String(curSend));

            } catch (Exception e) {
                // The plaintext body is not sent under the encryption headers; the empty request
                // fails on the server and its callback reports that, as for any failed request.
                curTask.requestParams.setBodyContent("");
            }
        }
    }

    /**
     * 返回加解析
     *
     * @return 0请求结果 1 返回结果
     */
    public Object[] decryptResponse(ZBJRequestTask curTask, byte[] strResponse) {
        // The code stays 0 unless a decode returns null; then getErrType gives 5 for type 1 and 6
        // for any other type.
        int curReturnCode = 0;
        String curRetBody;
        try {


            // getAESDecode never throws, so reaching the catch means Base64.decode itself failed
            // on the raw bytes.
            curRetBody = getAESDecode(Base64.decode(strResponse));

            if (curRetBody == null) {
                curReturnCode = getErrType(curTask.encryptType);
            }

        } catch (Exception e) {

            try {

                // The second attempt decodes the same data after turning it into a String.
                curRetBody = getAESDecode(Base64.decode(new String(strResponse)));
                if (curRetBody == null) {
                    curReturnCode = getErrType(curTask.encryptType);
                }

            } catch (Exception e1) {
                // As a last resort the reply is taken as plain text and the code stays 0, so a
                // body that is not Base64 comes back as its own text.
                curRetBody = new String(strResponse);
                if (curRetBody == null) {
                    curReturnCode = getErrType(curTask.encryptType);
                }
            }

        }

        // Index 0 is the Integer code and index 1 is the body String, which is null when a decode
        // returned null.
        Object curArray[] = new Object[]{curReturnCode, curRetBody};
        return curArray;
    }


    /**
     * Gives the readable form of a task's current request body. For type 2 the body is decoded
     * through getAESDecode, which yields null if that decode fails. Any other type returns the
     * stored text unchanged, and an exception yields the empty string.
     */
    public String decryptParams(ZBJRequestTask curTask) {
        String temp = "";
        try {


            byte[] encrypt = curTask.requestParams.getBodyContent().getBytes();
            if (curTask.encryptType == 2) {
                temp = getAESDecode(Base64.decode(encrypt));
            } else {
                temp = new String(encrypt);
            }

        } catch (Exception e) {
        }
        return temp;

    }


    /**
     * 签名校验
     */
    public boolean verifySignature(String hkey, String strResponse) {
        // Both strings become bytes in the default charset and go to yzqm, whose result is
        // returned as is; a null argument throws.
        return ZbjSecureUtils.getInstance().yzqm(strResponse.getBytes(), hkey.getBytes());
    }


    /**
     * 解析返回的结果
     */
    private String getAESDecode(byte[] arrEncoded) {
        String str = null;
        try {

            // Exceptions from jmxy are swallowed, so null is this method's only failure signal.
            str = ZbjSecureUtils.getInstance().jmxy(arrEncoded);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 返回的错误码定义
     */
    private int getErrType(int encryptType) {
        // Maps the task's type to the error code decryptResponse reports: 1 gives 5, anything else
        // gives 6.
        return encryptType == 1 ? 5 : 6;
    }

}
