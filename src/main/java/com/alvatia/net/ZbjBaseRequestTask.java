/*
 * Mutable record of one HTTP call. The client reads its params and image flag to build the
 * request, hands it to the secure manager for encryption and decryption, and passes its result
 * field to the success callback.
 */
package com.alvatia.net;

public class ZbjBaseRequestTask {
    public static final int ENCRYPT_NO = 0;
    public static final int ENCRYPT_RSA = 1;
    public static final int ENCRYPT_AES = 2;

    public ZbjRequestParams requestParams;
    public ZbjRequestParams initRequestParams;
    public int encryptType = ENCRYPT_NO;
    public boolean isImage;
    public String result;
    public int resultCode;
    public String errMsg;
    public long kTimestamp;

    /**
     * Copies the original's fields into a separate params object, so later changes to
     * requestParams fields leave initRequestParams as it was. The jsonParams string and formParams
     * map are shared references, not copies. Null params leaves both fields null.
     */
    public ZbjBaseRequestTask(ZbjRequestParams params) {
        requestParams = params;
        if (params != null) {
            initRequestParams = new ZbjRequestParams(params.url);
            initRequestParams.jsonParams = params.jsonParams;
            initRequestParams.isPost = params.isPost;
            initRequestParams.isForm = params.isForm;
            initRequestParams.boundary = params.boundary;
            initRequestParams.formParams = params.formParams;
        }
    }
}
